package im.actor.runtime.storage;

public interface ListEngineItem {

    // Key of value in key-value engine
    public long getEngineId();

    // Sort key of value in list engine
    public long getEngineSort();

    public String getJsonType();

    public String getEngineSearch();

    public Long getQuoteId();

    /**
     * These three return boxed types, so null is a valid result.
     */
    public Long getParentId();

    public Boolean getForcePublic();

}
