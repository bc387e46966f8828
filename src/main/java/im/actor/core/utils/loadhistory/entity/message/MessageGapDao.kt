package im.actor.core.utils.loadhistory.entity.message

/**
 * Places in a conversation (or one thread of it, subChatId) where history is known to be missing.
 */
interface MessageGapDao {

    fun insertOrUpdate(model: MessageGapModel)

    fun insertOrUpdate(model: List<MessageGapModel>)

    fun deleteByPeer(peerUniqueId: Long)

    fun remove(peerId: Long, subChatId: Long, key: Long)

    fun removeBetween(peerId: Long, subChatId: Long, fromKey: Long, toKey: Long)

    suspend fun getClosestBefore(peerId: Long, subChatId: Long, key: Long): MessageGapModel?

    suspend fun getClosestAfter(peerId: Long, subChatId: Long, key: Long): MessageGapModel?
}
