/*
 * Shows the entries of one form chat as a paged list, with a live count, keyword, sender and
 * unread filters, and a check on the user's submission limit. initialLoad must run first, because
 * it creates the shared FilterEntryEvent that every other query reads. Each filter method changes
 * that one event in place and relaunches getEntries. getEntries registers a new count source and
 * builds a new Pager whose FormEntriesDataSource reads pages from the DAO into _pagingDataFlow.
 * Before initialLoad runs, the filter calls do nothing and getAllFilteredEntries returns an empty
 * list.
 */
package im.actor.core.modules.form.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.filter
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.AbstractEntry
import im.actor.core.modules.form.storage.EntryDao
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FormViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Holds the binding to the group's ext; isSubmissionLimitExceeded replaces it on each call,
     * and onCleared releases it through unbindAll.
     */
    private var limitBinding: ActorBinder.Binding? = null

    private val entryDao: EntryDao = FormStorage.database.entryDao()

    private val _filterEntryEvent = MutableLiveData<FilterEntryEvent>()
    private val _allSenderIds = MutableLiveData<List<Int?>>()

    /**
     * getEntriesCount adds another source here on every getEntries and none are removed, so
     * updateCountValue drops counts whose filter no longer matches the current event.
     */
    private var _entryCount = MediatorLiveData<Int>()
    private var _pagingDataFlow =
        MutableStateFlow<PagingData<EntryModel>>(PagingData.empty())

    /**
     * The first load fetches 50 entries and later loads fetch 100. A new page is requested when 10
     * items remain, and with placeholders off the list holds only loaded items.
     */
    private val pagedListConfig = PagingConfig(
        pageSize = 100,
        prefetchDistance = 10,
        enablePlaceholders = false,
        initialLoadSize = 50
    )

    private val _notChangeFilter = MutableLiveData<Boolean>()

    val allSenderIds: MutableLiveData<List<Int?>>
        get() = _allSenderIds

    val entryCount: MediatorLiveData<Int>
        get() = _entryCount;

    /**
     * Each read of this property wraps the state flow in a new cachedIn call in viewModelScope, so
     * it should be read once and the result kept.
     */
    val pagingDataFlow: Flow<PagingData<EntryModel>>
        get() = _pagingDataFlow.cachedIn(viewModelScope)

    val notChangeFilter: MutableLiveData<Boolean>
        get() = _notChangeFilter

    private val binder: ActorBinder = ActorBinder()


    fun initialLoad(peer: Peer) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the LiveData values can be set directly
            // here.
            _allSenderIds.value = entryDao.getAllSenders(peer.peerId)
            // First time sets the filter type to all records
            _filterEntryEvent.value =
                FilterEntryEvent(filterType = FormFilterType.ALL, peer = peer)
            // getEntries needs _filterEntryEvent to be set first; if it is null, getEntries does
            // nothing.
            getEntries()
        }
    }

    fun refresh() {
        viewModelScope.launch {
            getEntries()
        }
    }

    suspend fun userEntryOrDraftSize(peer: Peer, uid: Int): Int {
        return entryDao.getEntryDraftSize(peer.peerId, uid)
    }
    private suspend fun getEntries() {
        // This is the shared event object, so the filter methods may change its fields while this
        // coroutine is still collecting.
        val filterEntryEvent = _filterEntryEvent.value
        if (filterEntryEvent != null) {
            getEntriesCount(filterEntryEvent.peer, filterEntryEvent.query, filterEntryEvent.senderIds, filterEntryEvent.filterType)
            // collect does not return while the pager flow is active, so each call keeps its
            // coroutine running in viewModelScope.
            Pager(
                pagedListConfig
            ) {
                FormEntriesDataSource(
                    filterEntryEvent.peer,
                    filterEntryEvent.query,
                    filterEntryEvent.senderIds
                )
            }.flow.collect { entries ->
                _pagingDataFlow.value = if (filterEntryEvent.filterType == FormFilterType.NEW) {
                        // Keep only entries whose message is still unread
                        entries.filter { filterNewMatch(it.randomId, filterEntryEvent.peer) }
                } else {
                    entries
                }
            }
        }
    }

    /**
     * Branches are tried in order: keyword with senders, then keyword only, then senders only,
     * then all entries. An empty sender list counts the same as null, and filterType is not
     * applied.
     */
    suspend fun getAllFilteredEntries(): List<EntryModel> {
        val event = _filterEntryEvent.value ?: return emptyList()
        val query = event.query
        val senderIds = event.senderIds
        return when {
            query != null && !senderIds.isNullOrEmpty() -> {
                entryDao.getEntriesWithKeywordSenderIds(event.peer.peerId, query, senderIds)
            }
            query != null -> {
                entryDao.getEntriesWithKeyword(event.peer.peerId, query)
            }
            !senderIds.isNullOrEmpty() -> {
                entryDao.getEntriesWithSenderIds(event.peer.peerId, senderIds)
            }
            else -> {
                entryDao.getEntries(event.peer.peerId)
            }
        }
    }

    private fun getAllFilteredEntriesLive(): LiveData<List<EntryModel>> {
        // With no event, this returns a LiveData that never gets a value, so its observers are
        // never called.
        val event = _filterEntryEvent.value ?: return MutableLiveData()
        val query = event.query
        val senderIds = event.senderIds
        return when {
            query != null && !senderIds.isNullOrEmpty() -> {
                entryDao.getEntriesWithKeywordSenderIdsLive(event.peer.peerId, query, senderIds)
            }
            query != null -> {
                entryDao.getEntriesWithKeywordLive(event.peer.peerId, query)
            }
            !senderIds.isNullOrEmpty() -> {
                entryDao.getEntriesWithSenderIdsLive(event.peer.peerId, senderIds)
            }
            else -> {
                entryDao.getEntriesLive(event.peer.peerId)
            }
        }
    }

    /**
     * NEW is checked first and ignores the keyword and sender branches. It counts unread entries
     * from the full filtered list, calling filterNewMatch for each one.
     */
    private fun getEntriesCount(
        peer: Peer,
        searchKeyword: String? = null,
        senderIds: List<Int>? = emptyList(),
        filterType: FormFilterType
    ) {
        when {
            filterType == FormFilterType.NEW -> {
                _entryCount.addSource(getAllFilteredEntriesLive()) { entries ->
                    val count = if (filterType == FormFilterType.NEW) {
                        entries.count { filterNewMatch(it.randomId, peer) }
                    } else {
                        entries.size
                    }
                    // Every path passes the filter values this source was created for, so that
                    // updateCountValue can tell old sources from the current one.
                    updateCountValue(count, searchKeyword, senderIds, filterType)
                }
            }
            searchKeyword != null && !senderIds.isNullOrEmpty() -> {
                _entryCount.addSource(
                    entryDao.getEntriesWithKeywordSenderIdsCount(
                        peer.peerId,
                        senderIds,
                        searchKeyword
                    )
                ) { count ->
                    updateCountValue(count, searchKeyword, senderIds, filterType)
                }
            }
            searchKeyword != null -> {
                _entryCount.addSource(
                    entryDao.getEntriesWithKeywordCount(
                        peer.peerId,
                        searchKeyword
                    )
                ) { count ->
                    updateCountValue(count, searchKeyword, senderIds, filterType)
                }
            }
            !senderIds.isNullOrEmpty() -> {
                _entryCount.addSource(
                    entryDao.getEntriesWithSenderIdsCount(
                        peer.peerId,
                        senderIds
                    )
                ) { count ->
                    updateCountValue(count, searchKeyword, senderIds, filterType)
                }
            }
            else -> {
                _entryCount.addSource(
                    entryDao.getEntriesCount(peer.peerId)
                ) { count ->
                    updateCountValue(count, searchKeyword, senderIds, filterType)
                }
            }
        }
    }

    /**
     * Only a source created for the current filter may write the count. For example, after
     * filterByQuery("a") and then filterByQuery("b"), the "a" source still emits, but "a" does not
     * equal "b", so it is ignored. The sender lists are compared by contents.
     */
    private fun updateCountValue(
        count: Int,
        searchKeyword: String?,
        senderIds: List<Int>?,
        filterType: FormFilterType
    ) {
        _filterEntryEvent.value?.let {
            if (it.filterType == filterType) {
                if (it.senderIds == senderIds && it.query == searchKeyword) {
                    _entryCount.value = count;
                }
            }
        }
    }

    /**
     * Limited to the current user's own entries and drafts, using the messenger's uid.
     */
    fun getEntriesAndDraftsWithKeyword(peer: Peer, searchKeyword: String): LiveData<List<AbstractEntry>> {
        return entryDao.getUserEntriesAndDraftsWithKeyword(
            peer.peerId,
            ActorSDKMessenger.myUid(),
            searchKeyword
        )
    }

    fun getEntriesAndDrafts(peer: Peer): LiveData<List<AbstractEntry>> {
        return entryDao.getUserEntriesAndDrafts(peer.peerId, ActorSDKMessenger.myUid())
    }

    fun getEntry(peer: Peer, id: Long): LiveData<EntryModel?> {
        return entryDao.getLive(peer.peerId, id)
    }

    /**
     * Looks up the entry's message by randomId in the peer's conversation engine. The result is
     * true only if the message exists, was sent by someone else and is not yet seen by the current
     * user. A missing message gives false.
     */
    fun filterNewMatch(randomId: Long, peer: Peer): Boolean {
        return (ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(randomId)
                as Message?)?.let {
            it.senderId != ActorSDKMessenger.myUid() && !it.isSeenByMe
        } ?: false
    }

    /**
     * The lists are compared by contents, so the same ids in a new list count as no change. Any
     * change mutates the event in place and starts a fresh getEntries.
     */
    fun filterBySenderId(senderIds: List<Int>) {
        _filterEntryEvent.value?.let {
            if (it.senderIds != senderIds) {
                it.senderIds = senderIds
                viewModelScope.launch { getEntries() }
            } else {
                setNotChangeFilter()
            }
        }
    }

    /**
     * Sets the mode to unread-only; the count and the paged list both apply the NEW filter.
     */
    fun filterByNew() {
        _filterEntryEvent.value?.let {
            if (it.filterType != FormFilterType.NEW) {
                it.filterType = FormFilterType.NEW
                viewModelScope.launch { getEntries() }
            } else {
                setNotChangeFilter()
            }
        }
    }

    /**
     * Switching back to ALL shows every entry that matches the keyword and sender filters.
     */
    fun filterByAll() {
        _filterEntryEvent.value?.let {
            if (it.filterType != FormFilterType.ALL) {
                it.filterType = FormFilterType.ALL
                viewModelScope.launch { getEntries() }
            } else {
                setNotChangeFilter()
            }
        }
    }

    /**
     * Reruns the paged query and the count with the new keyword.
     */
    fun filterByQuery(query: String) {
        _filterEntryEvent.value?.let {
            if (it.query != query) {
                it.query = query
                viewModelScope.launch { getEntries() }
            } else {
                setNotChangeFilter()
            }
        }
    }

    /**
     * LiveData notifies its observers on every set, even when the value is already true, so each
     * unchanged filter request reaches the UI.
     */
    private fun setNotChangeFilter() {
        _notChangeFilter.value = true
    }

    /**
     * The result holds canSend, so it is true while the current user may still submit. Before the
     * group binding sets a real limit, the value is -1. canSend(-1, n) is false for any count, so
     * submitting is blocked until the settings arrive.
     */
    fun isSubmissionLimitExceeded(peer: Peer): LiveData<Boolean> {
        val submissionLimit = MutableLiveData(-1)
        val count =
            entryDao.getEntriesWithSenderIdsCount(peer.peerId, listOf(ActorSDKMessenger.myUid()))

        // Unbind previous
        limitBinding?.let(binder::unbind)
        // Bind to the form related group ext
        val groupVm = ActorSDKMessenger.groups().get(peer.peerId) as GroupVM
        limitBinding = binder.bind(groupVm.ext) { group, valueModel ->
            val value =
                ActorSDKMessenger.messenger().formModule.getSettings(peer).submission_limit ?: 0
            submissionLimit.value = value
        }

        return MediatorLiveData<Boolean>().apply {
            addSource(submissionLimit) { limit ->
                val sendSubmissionCount = count.value ?: 0
                value = canSend(limit, sendSubmissionCount)
            }
            addSource(count) { sendSubmissionCount ->
                val limit = submissionLimit.value ?: 0
                value = canSend(limit, sendSubmissionCount)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases limitBinding along with any other bindings made through this binder.
        binder.unbindAll()
    }

    /**
     * For example, a limit of 3 with 2 submissions gives true, and with 3 submissions gives false.
     * A limit of 0 always gives true.
     */
    private fun canSend(limit: Int, sendSubmissionCount: Int): Boolean {
        return limit == 0 || sendSubmissionCount < limit
    }

    /**
     * The page key is an offset into the query results. The filter values are fixed when the
     * source is built, so getEntries creates a new source whenever a filter changes.
     */
    inner class FormEntriesDataSource(
        val peer: Peer,
        private val searchKeyword: String? = null,
        private val senderIds: List<Int>? = emptyList()
    ) : PagingSource<Long, EntryModel>() {

        override fun getRefreshKey(state: PagingState<Long, EntryModel>): Long? {
            // Every page has a null prevKey, so a refresh starts again from offset 0; a refresh
            // from a later offset could never load the entries before it.
            return null
        }

        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, EntryModel> {
            return try {
                // The first load has no key and starts at offset 0.
                val nextPage = params.key ?: 0L
                val data = when {
                    searchKeyword != null && !senderIds.isNullOrEmpty() -> {
                        entryDao.getPagedEntriesWithKeywordSenderIds(
                            peer.peerId,
                            senderIds,
                            searchKeyword,
                            params.loadSize,
                            nextPage
                        )
                    }
                    searchKeyword != null -> {
                        entryDao.getPagedEntriesWithKeyword(
                            peer.peerId,
                            searchKeyword,
                            params.loadSize,
                            nextPage
                        )
                    }
                    !senderIds.isNullOrEmpty() -> {
                        entryDao.getPagedEntriesWithSenderIds(
                            peer.peerId,
                            senderIds,
                            params.loadSize,
                            nextPage
                        )
                    }
                    else -> {
                        entryDao.getPagedEntries(
                            peer.peerId,
                            params.loadSize,
                            nextPage
                        )
                    }
                }

                // For example, the first load returns 50 rows, so nextKey is 50. A load at 50
                // returns 30 rows, so nextKey is 80. A load at 80 returns none, so nextKey is null
                // and paging stops.
                val total = (nextPage + data.size)
                LoadResult.Page(
                    data = data,
                    prevKey = null,
                    nextKey = if (total == 0L || data.isEmpty()) null else total
                )

            } catch (e: Exception) {
                e.printStackTrace()
                // The exception is returned as LoadResult.Error, so Paging reports it as a
                // load-state error instead of throwing it.
                LoadResult.Error(e)
            }
        }
    }
}
