/*
 * Supplies the local data for one peer's chat screen. Each read goes to messagesDao or gapDao
 * keyed by peer.uniqueId, and most message queries also pass the filter model's
 * hiddenContentTypes, so those types stay out of paging, flows, lookups and search. Both remote
 * load filter hooks return null. getLastReadDate combines the stored dialog with the conversation
 * view model to decide whether an unread boundary exists.
 */
package im.actor.core.modules.chats.view.viewmodel

import androidx.paging.PagingSource
import im.actor.core.entity.ContentType
import im.actor.core.entity.Dialog
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.storage.ChatSearchResultItem
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.utils.loadhistory.entity.message.MessageGapModel
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.core.modules.chats.view.viewmodel.EntityPublicChatViewModel.Companion.EntityPublicChatLocalLoadFilterModel
import kotlinx.coroutines.flow.Flow

class EntityPublicChatViewModel(
    peer: Peer,
    localLoadFilterModel: EntityPublicChatLocalLoadFilterModel
) : BaseChatViewModel<EntityPublicChatLocalLoadFilterModel>(peer, localLoadFilterModel) {

    /**
     * Returns null when no dialog is stored for the peer. Otherwise a read date is returned only
     * if it is strictly older than the dialog date. With lastReadMessageDate 100 and dialog date
     * 150 the result is 100, while 150 against 150 gives null, because nothing after the read
     * point remains.
     */
    override suspend fun getLastReadDate(): Long? {
        val dialog: Dialog? = ActorSDKMessenger.messenger().moduleContext.messagesModule.dialogsEngine.getValue(peer.uniqueId) as Dialog?
        if (dialog == null) {
            return null
        }
        val lastReadDate = ActorSDKMessenger.messenger().getConversationVM(peer).lastReadMessageDate
        return if (lastReadDate < dialog.date) {
            lastReadDate
        } else {
            null
        }
    }

    override suspend fun loadBackwardFromDB(key: Long, limit: Int): List<ChatItemModel.MessageModel> {
        val list = messagesDao.getBackward(
            peer.uniqueId,
            localLoadFilterModel.hiddenContentTypes,
            key,
            limit
        )
        return list
    }

    override suspend fun loadForwardFromDB(key: Long, limit: Int): List<ChatItemModel.MessageModel> {
        val list = messagesDao.getForward(
            peer.uniqueId,
            localLoadFilterModel.hiddenContentTypes,
            key,
            limit
        )
        return list
    }

    /**
     * Returns, as a list, every message of this peer stored with the given sortDate whose type is
     * not hidden.
     */
    override suspend fun getBySortDate(sortDate: Long): List<ChatItemModel.MessageModel> {
        val list = messagesDao.getBySortDate(
            peer.uniqueId,
            localLoadFilterModel.hiddenContentTypes,
            sortDate
        )
        return list
    }

    override fun getAllChatMessagesFlow(): Flow<List<ChatItemModel.MessageModel>> {
        return messagesDao.getAllFlow(
            peer.uniqueId,
            localLoadFilterModel.hiddenContentTypes
        )
    }

    override suspend fun getAllChatMessages(): List<ChatItemModel.MessageModel> {
        return messagesDao.getAll(
            peer.uniqueId,
            localLoadFilterModel.hiddenContentTypes
        )
    }

    /**
     * Unlike the other message queries, this one does not pass hiddenContentTypes, so only the
     * contentTypes argument restricts the result.
     */
    override suspend fun getAllChatMessagesByContentType(contentTypes: List<ContentType>): List<ChatItemModel.MessageModel> {
        return messagesDao.getAllByContentType(peer.uniqueId, contentTypes)
    }

    /**
     * Returning null for both directions means this model supplies no remote filter for backward
     * or forward loads.
     */
    override suspend fun getRemoteLoadFilterModelBackward(key: Long): LoadFilterModel? {
        return null
    }

    override suspend fun getRemoteLoadFilterModelForward(key: Long): LoadFilterModel? {
        return null
    }

    /**
     * Finds the nearest stored gap on one side of key for this peer. getClosestGapAfter mirrors it
     * on the other side.
     */
    override suspend fun getClosestGapBefore(key: Long): MessageGapModel? {
        return gapDao.getClosestBefore(peer.uniqueId, 0, key)
    }

    override suspend fun getClosestGapAfter(key: Long): MessageGapModel? {
        return gapDao.getClosestAfter(peer.uniqueId, 0, key)
    }

    override fun getLastMessageFlow(): Flow<ChatItemModel.MessageModel> {
        return messagesDao.getLastMessageFlow(peer.uniqueId, localLoadFilterModel.hiddenContentTypes)
    }

    override fun getChatSearchPagingSource(query: String): PagingSource<Int, ChatSearchResultItem> {
        return messagesDao.getSearchPagingSource(peer.uniqueId, localLoadFilterModel.hiddenContentTypes, query)
    }

    override suspend fun getChatSearchTotalCount(query: String): Int? {
        return messagesDao.getSearchResultCount(peer.uniqueId, localLoadFilterModel.hiddenContentTypes, query)
    }

    companion object {
        data class EntityPublicChatLocalLoadFilterModel(
            val hiddenContentTypes: List<ContentType>
        )
    }
}
