/*
 * Narrows a chat's local history to one parent id and a set of hidden content types. peer.uniqueId
 * and the two values from localLoadFilterModel are passed into the messagesDao queries. History,
 * flows, search pages and search counts all come from the local database, and both remote filter
 * models are null. Gap lookups use the parent id, or 0 when it is null. The read position is
 * derived from the first unread message rather than from a stored date.
 */
package im.actor.core.modules.chats.view.viewmodel

import androidx.paging.PagingSource

import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.storage.ChatSearchResultItem
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.utils.loadhistory.entity.message.MessageGapModel

import im.actor.core.modules.chats.view.viewmodel.EntityDefaultChatViewModel.Companion.EntityDefaultChatLocalFilterModel
import kotlinx.coroutines.flow.Flow

class EntityDefaultChatViewModel(
    peer: Peer,
    localFilterModel: EntityDefaultChatLocalFilterModel
) : BaseChatViewModel<EntityDefaultChatLocalFilterModel>(peer, localFilterModel) {

    // Everything sorted before the first unread message counts as read
    override suspend fun getLastReadDate(): Long? {
        return messagesDao.getFirstUnread(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.hiddenContentTypes
        )?.let {
            // If the first unread message has sortDate 500, this returns 499, so the message at
            // 500 stays unread. When there is no unread message the result is null.
            it.sortDate - 1
        }

    }

    override suspend fun loadBackwardFromDB(key: Long, limit: Int): List<ChatItemModel.MessageModel> {
        return messagesDao.getBackward(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.hiddenContentTypes,
            key, limit
        )
    }

    override suspend fun loadForwardFromDB(key: Long, limit: Int): List<ChatItemModel.MessageModel> {
        return messagesDao.getForward(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.hiddenContentTypes,
            key, limit
        )
    }

    /**
     * This class never builds a remote filter in either direction; the forward override returns
     * null too.
     */
    override suspend fun getRemoteLoadFilterModelBackward(key: Long): LoadFilterModel? {
        return null
    }

    override suspend fun getRemoteLoadFilterModelForward(key: Long): LoadFilterModel? {
        return null
    }

    override suspend fun getBySortDate(sortDate: Long): List<ChatItemModel.MessageModel> {
        return messagesDao.getBySortDate(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            localLoadFilterModel.hiddenContentTypes,
            sortDate
        )
    }

    override fun getAllChatMessagesFlow(): Flow<List<ChatItemModel.MessageModel>> {
        return messagesDao.getAllFlow(
            peer.uniqueId, localLoadFilterModel.parentId,
            localLoadFilterModel.hiddenContentTypes
        )
    }

    override suspend fun getAllChatMessages(): List<ChatItemModel.MessageModel> {

        return messagesDao.getAll(
            peer.uniqueId, localLoadFilterModel.parentId,
            localLoadFilterModel.hiddenContentTypes
        )
    }

    /**
     * Unlike the other queries, hiddenContentTypes is not applied here; only the parent id and the
     * requested contentTypes narrow the result.
     */
    override suspend fun getAllChatMessagesByContentType(contentTypes: List<ContentType>): List<ChatItemModel.MessageModel> {
        return messagesDao.getAllByContentType(
            peer.uniqueId,
            localLoadFilterModel.parentId,
            contentTypes
        )
    }

    /**
     * A null parentId becomes 0 for gap lookups, while the message queries receive it as null
     * unchanged.
     */
    override suspend fun getClosestGapBefore(key: Long): MessageGapModel? {
        return gapDao.getClosestBefore(peer.uniqueId, localLoadFilterModel.parentId ?: 0, key)
    }

    override suspend fun getClosestGapAfter(key: Long): MessageGapModel? {
        return gapDao.getClosestAfter(peer.uniqueId, localLoadFilterModel.parentId ?: 0, key)
    }

    override fun getLastMessageFlow(): Flow<ChatItemModel.MessageModel> {
        return messagesDao.getLastMessageFlow(
            peer.uniqueId,
            localLoadFilterModel.parentId, localLoadFilterModel.hiddenContentTypes
        )
    }

    /**
     * The paging source comes straight from the DAO with the same filters, so search here is local
     * and needs no offset bookkeeping.
     */
    override fun getChatSearchPagingSource(query: String): PagingSource<Int, ChatSearchResultItem> {
        return messagesDao.getSearchPagingSource(
            peer.uniqueId, localLoadFilterModel.parentId,
            localLoadFilterModel.hiddenContentTypes, query
        )
    }

    /**
     * The count is computed on each call from the same peer, parent id, hidden types and query as
     * the paging source, rather than cached from a page as ChatViewModel does.
     */
    override suspend fun getChatSearchTotalCount(query: String): Int? {
        return messagesDao.getSearchResultCount(
            peer.uniqueId, localLoadFilterModel.parentId,
            localLoadFilterModel.hiddenContentTypes, query
        )
    }

    companion object {
        /**
         * Both values are fixed when the view model is constructed, and the data class compares
         * them field by field.
         */
        data class EntityDefaultChatLocalFilterModel(
            val parentId: Long?,
            val hiddenContentTypes: List<ContentType>
        )
    }
}
