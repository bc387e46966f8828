package im.actor.core.modules.chats.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.insertSeparators
import androidx.paging.map
import androidx.room.InvalidationTracker
import im.actor.core.api.ApiListLoadMode
import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.core.modules.chats.storage.ChatSearchResultItem
import im.actor.core.modules.chats.storage.ChatStorage
import im.actor.core.modules.chats.storage.MessageDao
import im.actor.core.modules.conductor.ConductorProcessor
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.utils.loadhistory.entity.message.MessageGapDao
import im.actor.core.utils.loadhistory.entity.message.MessageGapModel
import im.actor.core.utils.loadhistory.storage.LoadHistoryStorage
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.ChatListProcessor
import im.actor.sdk.controllers.conversation.view.HashTagSpan
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.DateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Pages one chat out of the local message store. Keys are sort dates and the list is newest
 * first (the chat list is drawn upside down): append loads older messages, prepend newer ones.
 * Where the store runs out, or stops at a gap in the history, the subclass may name a server load
 * (getRemoteLoadFilterModel*); what it brings lands in the store and reloads the list. Date rows
 * go between days, and an unread row before the first unread message (the user's own are never unread).
 */
abstract class BaseChatViewModel<F>(
    val peer: Peer,
    initialLocalLoadFilterModel: F?
) : ViewModel() {

    protected val messagesDao: MessageDao = ChatStorage.getDatabase().messageDao()
    protected val gapDao: MessageGapDao = LoadHistoryStorage.getDatabase().messageGapDao

    @Suppress("UNCHECKED_CAST")
    var localLoadFilterModel: F = initialLocalLoadFilterModel as F
        protected set

    /** Set when a hashtag in a message is tapped. */
    val hashTagLiveData = MutableLiveData<String?>()

    private val processor = ChatListProcessor(peer, AndroidContext.getContext(), object : HashTagSpan.HashTagListener {
        override fun onHashTagClicked(hashTag: String) = hashTagLiveData.postValue(hashTag)
    })

    // The pinned message's rid (null: none, or closed by this user)
    private val pinnedRid = MutableLiveData<Long?>(currentPinned())

    val pinnedMessage: LiveData<MessageModel?> = pinnedRid.switchMap { rid ->
        if (rid == null) MutableLiveData(null) else messagesDao.getLive(peer.uniqueId, rid)
    }

    private val pinListener = object : ConductorProcessor {
        override fun conductorProcess(p: im.actor.core.entity.Peer, message: Any) {
            if (p == peer && message is MessagesModule.ConductorPinnedChanged) pinnedRid.postValue(currentPinned())
        }
    }

    private var source: PagingSource<Long, ChatItemModel>? = null
    private val requestedRemote = HashSet<Long>()

    init {
        messenger().moduleContext.conductor.addProcessor(pinListener)
    }

    @get:JvmName("lastMessages")
    val lastMessageFlow: Flow<MessageModel?> get() = getLastMessageFlow()

    abstract suspend fun getLastReadDate(): Long?
    abstract suspend fun loadBackwardFromDB(key: Long, limit: Int): List<MessageModel>
    abstract suspend fun loadForwardFromDB(key: Long, limit: Int): List<MessageModel>
    abstract suspend fun getRemoteLoadFilterModelBackward(key: Long): LoadFilterModel?
    abstract suspend fun getRemoteLoadFilterModelForward(key: Long): LoadFilterModel?
    abstract suspend fun getBySortDate(sortDate: Long): List<MessageModel>
    abstract fun getAllChatMessagesFlow(): Flow<List<MessageModel>>
    abstract suspend fun getAllChatMessages(): List<MessageModel>
    abstract suspend fun getAllChatMessagesByContentType(contentTypes: List<ContentType>): List<MessageModel>
    abstract suspend fun getClosestGapBefore(key: Long): MessageGapModel?
    abstract suspend fun getClosestGapAfter(key: Long): MessageGapModel?
    abstract fun getLastMessageFlow(): Flow<MessageModel?>
    abstract fun getChatSearchPagingSource(query: String): PagingSource<Int, ChatSearchResultItem>
    abstract suspend fun getChatSearchTotalCount(query: String): Int?

    open suspend fun searchInPeer(query: String): Flow<PagingData<ChatSearchResultItem>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) { getChatSearchPagingSource(query) }.flow

    suspend fun getMessageByRid(rid: Long): MessageModel? = messagesDao.get(peer.uniqueId, rid)

    /** The stored message with rid as it changes (null while it is not stored). */
    @Suppress("UNCHECKED_CAST")
    fun getMessageByRidLive(rid: Long): LiveData<MessageModel> = messagesDao.getLive(peer.uniqueId, rid) as LiveData<MessageModel>

    /** Asks the server for one message (and its neighbours); callback hears how it goes. */
    fun remoteLoadMessageByRid(rid: Long, callback: MessagesModule.LoadCallBack) {
        messenger().loadHistory(
            peer, LoadFilterModel(ApiListLoadMode.BOTH, null, false, null, null, null, false, listOf(rid)),
            null, true, false, callback
        )
    }

    /** The newest messages first. */
    fun loadBackward(getFistVisibleItem: () -> ChatItemModel?): Flow<PagingData<ChatItemModel>> =
        pager(null, getFistVisibleItem)

    /** The messages around centerSortDate. */
    fun loadCenter(centerSortDate: Long, getFistVisibleItem: () -> ChatItemModel?): Flow<PagingData<ChatItemModel>> =
        pager(centerSortDate, getFistVisibleItem)

    /** Shows the chat through another filter: the list reloads. */
    fun changeLocalLoadFilterModel(filter: F) {
        localLoadFilterModel = filter
        source?.invalidate()
    }

    private fun pager(center: Long?, getFistVisibleItem: () -> ChatItemModel?): Flow<PagingData<ChatItemModel>> {
        var lastRead: Long? = null
        return Pager(
            PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE * 2, enablePlaceholders = false),
            initialKey = center
        ) {
            MessagesPagingSource(getFistVisibleItem).also { source = it }
        }.flow.map { data ->
            // The user's own messages right after the read date are read too: the row goes above the next of others.
            if (lastRead == null) lastRead = getLastReadDate()?.let { read ->
                loadForwardFromDB(read, PAGE_SIZE).asReversed().takeWhile { it.senderId == messenger().myUid() }.lastOrNull()?.sortDate ?: read
            } ?: Long.MAX_VALUE
            data.map { if (it is MessageModel) processor.process(it) else it }
                .insertSeparators { newer: ChatItemModel?, older: ChatItemModel? ->
                    when {
                        newer == null -> null
                        older != null && newer.sortDate > lastRead!! && older.sortDate <= lastRead!! &&
                                (newer as? MessageModel)?.senderId != messenger().myUid() ->
                            ChatItemModel.ChatUnreadModel(lastRead!! + 1)
                        older == null || !sameDay(newer.sortDate, older.sortDate) ->
                            ChatItemModel.ChatDateModel(newer.sortDate)
                        else -> null
                    }
                }
        }
    }

    private fun sameDay(a: Long, b: Long) =
        DateUtils.getStartDateIgnoreCalendarType(a) == DateUtils.getStartDateIgnoreCalendarType(b)

    private fun currentPinned(): Long? {
        val rid = messenger().moduleContext.messagesModule.getPinnedMessage(peer) ?: return null
        val closed = messenger().preferences.getLong(messenger().getClosedPinnedKey(peer), 0)
        return if (closed == rid) null else rid
    }

    // Starts a server load once per key, where the subclass names one.
    private suspend fun requestRemote(key: Long, backward: Boolean) {
        if (!requestedRemote.add(if (backward) -key else key)) return
        val filter = (if (backward) getRemoteLoadFilterModelBackward(key) else getRemoteLoadFilterModelForward(key)) ?: return
        messenger().loadHistory(peer, filter, null, true, false, null)
    }

    private inner class MessagesPagingSource(
        private val getFistVisibleItem: () -> ChatItemModel?
    ) : PagingSource<Long, ChatItemModel>() {

        // A write to the store (a message arriving, edited, reacted to or deleted) reloads the list.
        private val observer = object : InvalidationTracker.Observer(arrayOf("messages")) {
            override fun onInvalidated(tables: Set<String>) = invalidate()
        }

        init {
            ChatStorage.getDatabase().invalidationTracker.addWeakObserver(observer)
        }

        override fun getRefreshKey(state: PagingState<Long, ChatItemModel>): Long? =
            getFistVisibleItem()?.sortDate
                ?: state.anchorPosition?.let { state.closestItemToPosition(it)?.sortDate }

        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ChatItemModel> {
            val key = params.key
            return when {
                params is LoadParams.Prepend && key != null -> {
                    val newer = forward(key, params.loadSize)
                    LoadResult.Page(newer, if (newer.size < params.loadSize) null else newer.first().sortDate, null)
                }
                params is LoadParams.Append && key != null -> {
                    val older = backward(key, params.loadSize)
                    LoadResult.Page(older, null, if (older.size < params.loadSize) null else older.last().sortDate)
                }
                key == null -> {
                    val older = backward(Long.MAX_VALUE, params.loadSize)
                    LoadResult.Page(older, null, if (older.size < params.loadSize) null else older.last().sortDate)
                }
                else -> {
                    val half = params.loadSize / 2
                    val newer = forward(key - 1, half)
                    val older = backward(key, half)
                    LoadResult.Page(
                        newer + older,
                        if (newer.size < half) null else newer.first().sortDate,
                        if (older.size < half) null else older.last().sortDate
                    )
                }
            }
        }

        // Older than key, down to the closest gap; past the end or at a gap the server is asked.
        private suspend fun backward(key: Long, limit: Int): List<ChatItemModel> {
            val list = loadBackwardFromDB(key, limit)
            val gap = getClosestGapBefore(key)
            val kept = if (gap == null) list else list.filter { it.sortDate > gap.sortKey }
            if (gap != null && kept.size < limit) requestRemote(gap.sortKey, true)
            else if (kept.size < limit) requestRemote(kept.lastOrNull()?.sortDate ?: key, true)
            return kept
        }

        private suspend fun forward(key: Long, limit: Int): List<ChatItemModel> {
            val list = loadForwardFromDB(key, limit)
            val gap = getClosestGapAfter(key)
            val kept = if (gap == null) list else list.filter { it.sortDate < gap.sortKey }
            if (gap != null && kept.size < limit) requestRemote(gap.sortKey, false)
            return kept
        }
    }

    override fun onCleared() {
        messenger().moduleContext.conductor.removeProcessor(pinListener)
    }

    companion object {
        private const val PAGE_SIZE = 30
    }
}
