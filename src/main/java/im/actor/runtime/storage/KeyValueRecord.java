/*
 * Holds one raw key-value row: a long id, its serialized bytes, and a nullable group type and
 * parent id. Only the constructor sets the fields.
 */
package im.actor.runtime.storage;

public class KeyValueRecord {

    private long id;
    private byte[] data;
    private Integer groupType;
    private Integer parentId;

    public KeyValueRecord(long id, byte[] data, Integer groupType, Integer parentId) {
        this.id = id;
        this.data = data;
        this.groupType = groupType;
        this.parentId = parentId;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns the stored array itself, so edits made by a caller change this record.
     */
    public byte[] getData() {
        return data;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public Integer getParentId() {
        return parentId;
    }
}
