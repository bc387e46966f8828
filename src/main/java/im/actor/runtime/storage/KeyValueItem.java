package im.actor.runtime.storage;

/**
 * Anything kept in a KeyValueEngine implements this to supply its long key.
 */
public interface KeyValueItem {

    // Key of value in key-value engine
    public long getEngineId();

}
