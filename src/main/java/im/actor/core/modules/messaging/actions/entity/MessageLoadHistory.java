/*
 * Describes one message-history load for a peer: the progress inherited from LoadHistory plus the
 * filter it was started with (archive only, parent ids, included and excluded data types,
 * children, random ids, load mode and gap sort key). Equality and hashing look only at the peer
 * and the filter, treating list fields as unordered, so id, conductor and progress never make two
 * loads differ. isTheSame compares a stored record with a LoadFilterModel field by field, and
 * getAdjustedLastLoadedFlag turns the nullable position into a starting cursor.
 */
package im.actor.core.modules.messaging.actions.entity;

import im.actor.core.api.ApiListLoadMode;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.runtime.collections.ListUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class MessageLoadHistory extends LoadHistory {
    /**
     * Mutable and excluded from equals and hashCode.
     */
    private Long id;
    private final Long conductorId;
    private final long peerUniqueId;
    private final boolean justArchive;
    private final List<Long> parentIds;
    private final List<String> dataTypes;
    private final List<String> notDataTypes;
    private final boolean loadChildren;
    private final List<Long> randomIds;
    private ApiListLoadMode loadMode;
    private Long gapSortKey;

    public MessageLoadHistory(Long id, Long conductorId, long peerUniqueId, Integer messageCount, Integer loadedCount,
                              boolean justArchive, List<Long> parentIds, List<String> dataTypes, List<String> notDataTypes,
                              boolean loadChildren, List<Long> randomIds, ApiListLoadMode loadMode, Long lastLoadedMessageDate,
                              Long gapSortKey, boolean isLoadCompleted) {
        // The last loaded message date is stored as the base lastLoadedFlag.
        super(lastLoadedMessageDate, messageCount, loadedCount, isLoadCompleted);

        this.id = id;
        this.conductorId = conductorId;
        this.peerUniqueId = peerUniqueId;
        this.justArchive = justArchive;
        this.parentIds = parentIds;
        this.dataTypes = dataTypes;
        this.notDataTypes = notDataTypes;
        this.loadChildren = loadChildren;
        this.randomIds = randomIds;
        this.loadMode = loadMode;
        this.gapSortKey = gapSortKey;
    }

    public MessageLoadHistory(Long id, Long conductorId, long peerUniqueId, Integer messageCount, Integer loadedCount,
                              LoadFilterModel loadFilterModel, Long lastLoadedMessageDate, boolean isLoadCompleted) {
        // Every filter field is read from loadFilterModel directly, so it must not be null here.
        this(id, conductorId, peerUniqueId, messageCount, loadedCount,
                loadFilterModel.isJustArchive(), loadFilterModel.getParentIds(),
                loadFilterModel.getDataTypes(), loadFilterModel.getNotDataTypes(), loadFilterModel.isLoadChildren(),
                loadFilterModel.getRandomIds(), loadFilterModel.getLoadMode(), lastLoadedMessageDate,
                loadFilterModel.getGapSortKey(), isLoadCompleted);
    }

    /**
     * Precedence is the explicit flag, then the gap sort key, then an extreme bound from the load
     * mode. With a null flag and gap key 500 it returns 500. With both null and BACKWARD it
     * returns Long.MAX_VALUE, so every key lies before it, and with FORWARD it returns
     * Long.MIN_VALUE.
     */
    @Override
    public long getAdjustedLastLoadedFlag() {
        if (getLastLoadedFlag() != null) {
            return getLastLoadedFlag();
        } else if (getGapSortKey() != null) {
            return getGapSortKey();
        } else if (getLoadMode() == ApiListLoadMode.BACKWARD) {
            return Long.MAX_VALUE;
        } else if (getLoadMode() == ApiListLoadMode.FORWARD) {
            return Long.MIN_VALUE;
        } else {
            // The flag is known to be null here, so the base call always throws
            // IllegalArgumentException.
            return super.getAdjustedLastLoadedFlag();
        }
    }

    public ApiListLoadMode getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(ApiListLoadMode loadMode) {
        this.loadMode = loadMode;
    }

    public Long getGapSortKey() {
        return gapSortKey;
    }

    public void setGapSortKey(Long gapSortKey) {
        this.gapSortKey = gapSortKey;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConductorId() {
        return conductorId;
    }

    public long getPeerUniqueId() {
        return peerUniqueId;
    }

    public boolean getJustArchive() {
        return justArchive;
    }

    public List<Long> getParentIds() {
        return parentIds;
    }

    public List<String> getDataTypes() {
        return dataTypes;
    }

    public List<String> getNotDataTypes() {
        return notDataTypes;
    }

    public boolean getLoadChildren() {
        return loadChildren;
    }

    public List<Long> getRandomIds() {
        return randomIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MessageLoadHistory that = (MessageLoadHistory) o;
        // Id, conductorId, counts and flags from the base are not compared. List fields must hold
        // the same elements in any order, and loadMode is dereferenced on this side.
        return peerUniqueId == that.peerUniqueId &&
                Objects.equals(gapSortKey, that.gapSortKey) &&
                justArchive == that.justArchive &&
                loadChildren == that.loadChildren &&
                loadMode.equals(that.loadMode) &&
                ListUtils.equalIgnoreOrder(that.getParentIds(), parentIds) &&
                ListUtils.equalIgnoreOrder(that.getDataTypes(), dataTypes) &&
                ListUtils.equalIgnoreOrder(that.getNotDataTypes(), notDataTypes) &&
                ListUtils.equalIgnoreOrder(that.getRandomIds(), randomIds);
    }

    @Override
    public int hashCode() {
        // Each list passes through orderFreeHash so the hash agrees with the order-insensitive
        // equals: [1, 2] and [2, 1] hash alike.
        return Objects.hash(peerUniqueId, gapSortKey, justArchive, loadChildren, orderFreeHash(parentIds),
                orderFreeHash(dataTypes), orderFreeHash(notDataTypes), orderFreeHash(randomIds), loadMode);
    }

    private static int orderFreeHash(List<?> list) {
        // A null list hashes to 0. Building a set drops duplicates, so [1, 1, 2] and [1, 2] also
        // hash alike.
        return list == null ? 0 : new HashSet<>(list).hashCode();
    }

    public boolean isPartialLoading() {
        // Any non-empty parent id list makes the load partial on its own.
        return (parentIds != null && !parentIds.isEmpty()) || isPartialLoadingIgnoreParentIds();
    }

    public boolean isPartialLoadingIgnoreParentIds() {
        // Empty lists count the same as null. loadChildren, load mode and gap key never make a
        // load partial.
        return justArchive || !(dataTypes == null || dataTypes.isEmpty()) || !(notDataTypes == null || notDataTypes.isEmpty())
                || !(randomIds == null || randomIds.isEmpty());
    }

    public boolean isTheSame(LoadFilterModel filterModel) {
        if (filterModel == null) {
            // A null filter matches only an unfiltered record: both flags false and every list
            // field null, not merely empty. The gap key and load mode are not checked in this
            // case.
            return !justArchive && (parentIds == null & dataTypes == null) && notDataTypes == null
                    && !loadChildren && randomIds == null;
        }

        // Fields are checked one by one, and the first mismatch returns false.
        if (!Objects.equals(filterModel.getGapSortKey(), gapSortKey)) {
            return false;
        }

        if (filterModel.isJustArchive() != justArchive) {
            return false;
        }

        // filterModel's load mode is dereferenced, so it must be non-null.
        if (!filterModel.getLoadMode().equals(loadMode)) {
            return false;
        }

        // ListUtils.equalIgnoreOrder is used here as in equals, so element order in the filter
        // does not matter.
        if (!ListUtils.equalIgnoreOrder(filterModel.getParentIds(), parentIds)) {
            return false;
        }

        if (!ListUtils.equalIgnoreOrder(filterModel.getDataTypes(), dataTypes)) {
            return false;
        }

        if (!ListUtils.equalIgnoreOrder(filterModel.getNotDataTypes(), notDataTypes)) {
            return false;
        }

        if (filterModel.isLoadChildren() != loadChildren) {
            return false;
        }

        if (!ListUtils.equalIgnoreOrder(filterModel.getRandomIds(), randomIds)) {
            return false;
        }
        return true;
    }
}
