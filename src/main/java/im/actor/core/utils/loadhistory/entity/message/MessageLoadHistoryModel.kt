/*
 * Mirrors a MessageLoadHistory record field for field. `create` copies one in, and `toShareModel`
 * rebuilds one from the stored values. On the way in, the four optional lists are sorted, so
 * records whose lists differ only in order give identical lists here. Null lists stay null.
 */
package im.actor.core.utils.loadhistory.entity.message

import im.actor.core.api.ApiListLoadMode
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory

/**
 * This is a plain class rather than a data class, so equals and hashCode go by identity; sorted
 * lists alone do not make two instances equal.
 */
class MessageLoadHistoryModel(
        val id: Long?,
        val conductorId: Long?,
        val peerUniqueId: Long,
        val messageCount: Int?,
        val loadedCount: Int?,
        val justArchived: Boolean,
        val parentIds: List<Long>?,
        val dataTypes: List<String>?,
        val notDataTypes: List<String>?,
        val loadChildren: Boolean,
        val randomIds: List<Long>?,
        val loadMode: ApiListLoadMode,
        val lastLoadedMessageDate: Long?,
        val gapSortKey: Long?,
        val isLoadCompleted: Boolean
) {
    fun toShareModel() = MessageLoadHistory(
            id,
            conductorId,
            peerUniqueId,
            messageCount,
            loadedCount,
            justArchived,
            parentIds,
            dataTypes,
            notDataTypes,
            loadChildren,
            randomIds,
            loadMode,
            lastLoadedMessageDate,
            gapSortKey,
            isLoadCompleted
    )

    companion object {
        // The source's `justArchive` and `lastLoadedFlag` fill `justArchived` and
        // `lastLoadedMessageDate`. A round trip returns the lists sorted: randomIds [9, 3] come
        // back as [3, 9].
        fun create(model: MessageLoadHistory) = MessageLoadHistoryModel(
                id = model.id,
                conductorId = model.conductorId,
                peerUniqueId = model.peerUniqueId,
                messageCount = model.messageCount,
                loadedCount = model.loadedCount,
                justArchived = model.justArchive,
                parentIds = model.parentIds?.sorted(),
                dataTypes = model.dataTypes?.sorted(),
                notDataTypes = model.notDataTypes?.sorted(),
                loadChildren = model.loadChildren,
                randomIds = model.randomIds?.sorted(),
                loadMode = model.loadMode,
                lastLoadedMessageDate = model.lastLoadedFlag,
                gapSortKey = model.gapSortKey,
                isLoadCompleted = model.isLoadCompleted
        )
    }
}
