/*
 * Holds the options for one history load in final fields: a load direction, a gap sort key,
 * archive and child-loading flags, and lists of parent ids, data types, excluded data types and
 * random ids. One constructor fixes the direction. The other takes it from the caller. The getters
 * only hand the values back.
 */
package im.actor.core.modules.messaging.history.entity;

import im.actor.core.api.ApiListLoadMode;

import java.util.List;

public class LoadFilterModel {
    private final ApiListLoadMode loadMode;
    /**
     * This is a boxed Long and nothing checks it, so it may be null when the caller passes null.
     */
    private final Long gapSortKey;
    private final boolean justArchive;
    private final List<Long> parentIds;
    private final List<String> dataTypes;
    private final List<String> notDataTypes;
    private final boolean loadChildren;
    private final List<Long> randomIds;

    /**
     * Delegates to the full constructor with ApiListLoadMode.FORWARD, so callers who don't need
     * another direction can leave it out.
     */
    public LoadFilterModel(Long gapSortKey, boolean justArchive, List<Long> parentIds, List<String> dataTypes, List<String> notDataTypes, boolean loadChildren, List<Long> randomIds) {
        this(ApiListLoadMode.FORWARD, gapSortKey, justArchive, parentIds, dataTypes, notDataTypes, loadChildren, randomIds);
    }

    public LoadFilterModel(ApiListLoadMode loadMode, Long gapSortKey, boolean justArchive, List<Long> parentIds, List<String> dataTypes, List<String> notDataTypes, boolean loadChildren, List<Long> randomIds) {
        this.loadMode = loadMode;
        this.gapSortKey = gapSortKey;
        this.justArchive = justArchive;
        // All four lists are stored as the same references the caller passed, not copies. Later
        // changes to those lists show through the getters. No list is checked for null.
        this.parentIds = parentIds;
        this.dataTypes = dataTypes;
        this.notDataTypes = notDataTypes;
        this.loadChildren = loadChildren;
        this.randomIds = randomIds;
    }

    public ApiListLoadMode getLoadMode() {
        return loadMode;
    }

    public Long getGapSortKey() {
        return gapSortKey;
    }

    public boolean isJustArchive() {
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

    public boolean isLoadChildren() {
        return loadChildren;
    }

    public List<Long> getRandomIds() {
        return randomIds;
    }
}
