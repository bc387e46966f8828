/*
 * Holds one row of a sorted list store: a long key, a long order value, a query string, serialized
 * bytes, a JSON type and nullable quote and parent ids. Only the constructor sets the fields.
 */
package im.actor.runtime.storage;

public class ListEngineRecord {

    private long key;
    /**
     * Sort value of the row; the load methods of ListStorageDisplayEx take an order value as their
     * starting point.
     */
    private long order;
    private String query;
    private byte[] data;
    private String jsonType;
    private Long quoteId;
    private Long parentId;

    public ListEngineRecord(long key, long order, String query, byte[] data,
                            String jsonType, Long quoteId, Long parentId) {
        this.key = key;
        this.order = order;
        this.query = query;
        this.data = data;
        this.jsonType = jsonType;
        this.quoteId = quoteId;
        this.parentId = parentId;
    }

    public long getKey() {
        return key;
    }

    public long getOrder() {
        return order;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public byte[] getData() {
        return data;
    }

    public String getJsonType() {
        return jsonType;
    }

    public Long getQuoteId() {
        return quoteId;
    }

    public Long getParentId() {
        return parentId;
    }
}
