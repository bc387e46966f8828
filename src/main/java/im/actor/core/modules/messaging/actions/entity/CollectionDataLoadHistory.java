/*
 * Load-progress record for one collection of data, keyed by a peer id and an integer type.
 * Equality and hashing use only those two keys, so inherited progress fields such as counts or
 * completion never change map lookups.
 */
package im.actor.core.modules.messaging.actions.entity;

import java.util.Objects;

public class CollectionDataLoadHistory extends LoadHistory {
    private final long peerUniqueId;
    private final int type;

    public CollectionDataLoadHistory(long peerUniqueId, int type) {
        this.peerUniqueId = peerUniqueId;
        this.type = type;
    }

    public long getPeerUniqueId() {
        return peerUniqueId;
    }

    public int getType() {
        return type;
    }

    @Override
    public long getAdjustedLastLoadedFlag() {
        // An unset flag reads as 0 here instead of throwing as the base does.
        return getLastLoadedFlag() != null ? getLastLoadedFlag() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CollectionDataLoadHistory that = (CollectionDataLoadHistory) o;
        return peerUniqueId == that.peerUniqueId && type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(peerUniqueId, type);
    }
}
