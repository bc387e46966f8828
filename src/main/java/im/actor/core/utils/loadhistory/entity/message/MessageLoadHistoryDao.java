/*
 * Reads and writes saved history-load progress rows. A row can be found by its id, by its
 * conductor id, or by the full set of attributes that describe one load.
 */
package im.actor.core.utils.loadhistory.entity.message;

import im.actor.core.api.ApiListLoadMode;

import java.util.List;

/**
 * Stored progress of history loads, one row per peer and filter.
 */
public interface MessageLoadHistoryDao {

    void insertOrUpdate(MessageLoadHistoryModel item);

    void deleteByPeerId(long peerUniqueId);

    /**
     * Takes the peer, load mode, gap key and filter values that together identify one kind of
     * load.
     */
    MessageLoadHistoryModel getByAttributes(long peerUniqueId, ApiListLoadMode loadMode, Long gapSortKey,
                                            boolean justArchived, List<Long> parentIds, List<String> dataTypes,
                                            List<String> notDataTypes, boolean loadChildren, List<Long> randomIds);

    MessageLoadHistoryModel getByConductorId(long conductorId);

    MessageLoadHistoryModel getById(long id);
}
