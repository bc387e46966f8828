/*
 * Supplies the data access for a plain conversation on top of BaseChatViewModel. History pages,
 * gaps, flows and sort-date lookups are read from messagesDao and gapDao, keyed by the peer's
 * uniqueId. Gap lookups are scoped to parent id 0. Remote history loads use LoadFilterModels that
 * differ only in direction and key. Search goes to the server through an inner PagingSource that
 * requests 100 results per call and stores the server's total in searchTotalCount. searchInPeer
 * clears that total before delegating to the base class, and getChatSearchTotalCount reads it
 * back.
 */
package im.actor.core.modules.chats.view.viewmodel

import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState

import im.actor.core.api.ApiListLoadMode
import im.actor.core.entity.ContentType
import im.actor.core.entity.Dialog
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.storage.ChatSearchResultItem
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.utils.loadhistory.entity.message.MessageGapModel
import im.actor.sdk.util.ActorSDKMessenger.messenger

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.Flow

class ChatViewModel(peer: Peer) : BaseChatViewModel<Unit>(peer, null) {

    /**
     * Holds the total from the most recent server search page. It is null until a page of the
     * current search arrives, and getChatSearchTotalCount returns it whatever query it is given.
     */
    private var searchTotalCount: Int? = null

    /**
     * Returns null when no dialog for this peer is held by the dialogs engine.
     */
    override suspend fun getLastReadDate(): Long? {
        val dialog =
            messenger().moduleContext.messagesModule.dialogsEngine.getValue(peer.uniqueId) as Dialog?
                ?: return null
        val lastReadDate =
            messenger().getConversationVM(peer).lastReadMessageDate

        // The last read date is returned only when the dialog has something newer. For example,
        // lastReadDate 100 and dialog.date 150 gives 100, while 150 and 150 gives null, meaning
        // nothing is unread.
        return if (lastReadDate < dialog.date)
            lastReadDate
        else
            null
    }

    override suspend fun loadBackwardFromDB(key: Long, limit: Int): List<ChatItemModel.MessageModel> {
        return messagesDao.getBackward(peer.uniqueId, key, limit)
    }

    override suspend fun loadForwardFromDB(key: Long, limit: Int): List<ChatItemModel.MessageModel> {
        return messagesDao.getForward(peer.uniqueId, key, limit)

    }

    /**
     * Only the load mode and the key differ between this and the forward filter; every other
     * argument is the same fixed value in both.
     */
    override suspend fun getRemoteLoadFilterModelBackward(key: Long): LoadFilterModel {
        return LoadFilterModel(
            ApiListLoadMode.BACKWARD,
            key, false, null, null, null, false, null
        )
    }

    override suspend fun getRemoteLoadFilterModelForward(key: Long): LoadFilterModel {
        return LoadFilterModel(
            ApiListLoadMode.FORWARD,
            key, false, null, null, null, false, null
        )
    }

    override suspend fun getBySortDate(sortDate: Long): List<ChatItemModel.MessageModel> {
        return messagesDao.getBySortDate(peer.uniqueId, sortDate)
    }

    override fun getAllChatMessagesFlow(): Flow<List<ChatItemModel.MessageModel>> {
        return messagesDao.getAllFlow(peer.uniqueId)
    }

    override suspend fun getAllChatMessagesByContentType(contentTypes: List<ContentType>): List<ChatItemModel.MessageModel> {
        return messagesDao.getAllByContentType(peer.uniqueId, contentTypes)
    }

    override suspend fun getAllChatMessages(): List<ChatItemModel.MessageModel> {

        return messagesDao.getAll(peer.uniqueId)
    }

    /**
     * Parent id 0 is the value EntityDefaultChatViewModel also falls back to when it has no
     * parentId.
     */
    override suspend fun getClosestGapBefore(key: Long): MessageGapModel? {
        return gapDao.getClosestBefore(peer.uniqueId, 0, key)
    }

    override suspend fun getClosestGapAfter(key: Long): MessageGapModel? {
        return gapDao.getClosestAfter(peer.uniqueId, 0, key)
    }

    override fun getLastMessageFlow(): Flow<ChatItemModel.MessageModel> {
        return messagesDao.getLastMessageFlow(peer.uniqueId)
    }

    override fun getChatSearchPagingSource(query: String): PagingSource<Int, ChatSearchResultItem> {
        return ChatSearchPagingSource(query)
    }

    override suspend fun getChatSearchTotalCount(query: String): Int? {
        return searchTotalCount
    }

    /**
     * Clearing the total first keeps the previous query's count from being reported for the new
     * query before its first page loads.
     */
    override suspend fun searchInPeer(query: String): Flow<PagingData<ChatSearchResultItem>> {

        searchTotalCount = null

        return super.searchInPeer(query)
    }


    private inner class ChatSearchPagingSource(
        private val query: String
    ) : PagingSource<Int, ChatSearchResultItem>() {

        override fun getRefreshKey(state: PagingState<Int, ChatSearchResultItem>): Int? {
            // Prepends yield no items, so a refresh restarts at offset 0 to keep earlier results.
            return null
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ChatSearchResultItem> {

            // Prepend always gets an empty page with no keys, so nothing is ever loaded before the
            // first page.
            if (params is LoadParams.Prepend)
                return LoadResult.Page(emptyList(), null, null)

            // Keys are result offsets into the server's list, starting at 0. suspendCoroutine
            // turns the request's callbacks into a suspending result: the success callback resumes
            // with a page and the failure callback with an error.
            val currentPage = params.key ?: 0


            // Server-side search, 100 results per request
            return suspendCoroutine { continuation ->
                messenger().moduleContext.messagesModule.requestSearchInDialog(
                    peer,
                    null, query, currentPage, 100
                )
                    .chain { response ->
                        messenger().moduleContext.updatesModule.applyRelatedData(response.users, response.groups)
                    }
                    .then { response ->
                        searchTotalCount = response.totalCount
                        // The next key advances by the raw item count, e.g. offset 0 with 100
                        // items gives 100. Items that ChatSearchResultItem.from maps to null are
                        // dropped but still counted, keeping the offset aligned with the server.
                        // An empty response sets the next key to null, which ends paging.
                        continuation.resume(
                            LoadResult.Page(
                                response.items.mapNotNull { ChatSearchResultItem.from(it) }, null,
                                if (response.items.isEmpty()) null else currentPage + response.items.size
                            )
                        )
                    }
                    .failure { e ->
                        continuation.resume(LoadResult.Error(e))
                    }
            }

        }

    }

}
