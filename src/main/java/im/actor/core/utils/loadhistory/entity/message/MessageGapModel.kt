/*
 * Data class of peer, sub-chat and sort key, compared by value.
 */
package im.actor.core.utils.loadhistory.entity.message

data class MessageGapModel(
        val peerUniqueId: Long,
        val subChatId: Long,
        val sortKey: Long
)
