/*
 * Keeps a paged list of a peer's members, or of its blocked users, filtered by an optional search
 * query. All list data sits in one MemberState object that is changed in place and then re-posted
 * by setMember. Its inProgress flag keeps two loads from running at once. setPeerIdAndShowBlock
 * must be called first; loadMore appends the next page using the nextMembers cursor, reloadMember
 * starts again from the first page, and setQuery changes the filter and asks for a reload.
 * reloadPending carries a reload requested during a running load until setMember sees that load
 * finish.
 */
package im.actor.sdk.controllers.media.controller

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.actor.core.entity.GroupMember
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemberViewModel : ViewModel() {

    private val _memberState = MutableLiveData<MemberState>()

    /**
     * This exposes the same MutableLiveData, and setMember assigns the same state object to it
     * again so observers hear about in-place changes.
     */
    val memberState: MutableLiveData<MemberState> get() = _memberState

    private var peerId = 0
    private var showBlocked = false
    /**
     * This is an opaque cursor returned by the last slice; null asks loadMembers for the first
     * page.
     */
    private var nextMembers: ByteArray? = null
    private var isInitiallyLoaded = false
    /**
     * Once set, loadMore does nothing; it is set when a slice has no cursor and after any
     * blocked-users load. reloadMember does not check it.
     */
    private var loadFinished = false
    private var reloadPending = false

    /**
     * A null query means no filter; setQuery turns blank text into null.
     */
    private val _query = MutableLiveData<String?>()

    init {
        _memberState.value = MemberState()
    }

    /**
     * This stores the target and starts the first load, so it must come before any loadMore or
     * reloadMember call.
     */
    fun setPeerIdAndShowBlock(peerId: Int, showBlocked: Boolean) {
        this.peerId = peerId
        this.showBlocked = showBlocked
        loadMore()
    }

    /**
     * While a load is running this call is skipped, but reloadPending stays true if setQuery set
     * it, so setMember runs the reload when that load ends.
     */
    fun reloadMember() {
        _memberState.value?.let { state ->
            if (!state.inProgress) {

                // The flag is cleared before starting so the completion's setMember does not
                // reload a second time.
                reloadPending = false
                isInitiallyLoaded = true
                // Clearing the cursor makes loadMembers return the first page for the current
                // query.
                nextMembers = null

                state.inProgress = true
                setMember()

                if (showBlocked) {
                    ActorSDKMessenger.messenger()
                        .loadBlockMembers(peerId, _query.value)
                        .then { loaded ->
                            if (!isInitiallyLoaded) {
                                isInitiallyLoaded = true
                            }

                            nextMembers = null
                            loadFinished = true

                            // The blocked list is replaced as a whole. Each user becomes a
                            // GroupMember built from its uid, with the remaining constructor
                            // arguments set to 0 or false.
                            state.members.clear()
                            state.members.addAll(loaded.map {
                                GroupMember(it.uid, 0, 0, false, false)
                            })

                            state.inProgress = false
                            setMember()

                        }
                        .failure {
                            state.inProgress = false
                            setMember()
                        }
                } else {
                    ActorSDKMessenger.messenger()
                        .loadMembers(peerId, LIMIT, nextMembers, _query.value)
                        .then { slice ->

                            nextMembers = slice.next
                            loadFinished = nextMembers == null

                            // Unlike loadMore, this replaces the list with the slice's list rather
                            // than appending to it.
                            state.members = slice.members

                            state.inProgress = false
                            setMember()

                        }
                        .failure {
                            state.inProgress = false
                            setMember()
                        }
                }
            }
        }
    }

    fun loadMore() {
        _memberState.value?.let { state ->
            if (!state.inProgress && !loadFinished) {
                state.inProgress = true
                setMember()

                if (showBlocked) {
                    ActorSDKMessenger.messenger()
                        .loadBlockMembers(peerId, _query.value)
                        .then { loaded ->
                            if (!isInitiallyLoaded) {
                                isInitiallyLoaded = true
                            }

                            nextMembers = null
                            loadFinished = true

                            // Blocked users come in one load and loadFinished becomes true, so
                            // this appends only once per reload.
                            state.members.addAll(loaded.map {
                                GroupMember(it.uid, 0, 0, false, false)
                            })

                            state.inProgress = false
                            setMember()

                        }
                        .failure {
                            state.inProgress = false
                            setMember()
                        }
                } else {
                    ActorSDKMessenger.messenger()
                        .loadMembers(peerId, LIMIT, nextMembers, _query.value)
                        .then { slice ->
                            if (!isInitiallyLoaded) {
                                isInitiallyLoaded = true
                            }

                            nextMembers = slice.next
                            loadFinished = nextMembers == null

                            state.members.addAll(slice.members)

                            state.inProgress = false
                            setMember()
                        }
                        .failure {
                            state.inProgress = false
                            setMember()
                        }
                }
            }
        }
    }

    /**
     * Each call applies its query after 500 ms in its own coroutine, so rapid calls each trigger a
     * reload, in order.
     */
    fun setQuery(query: String?) {
        viewModelScope.launch {
            delay(500)
            _query.value = if (query.isNullOrBlank()) null else query
            // If a load is running, the reload is repeated once it completes.
            reloadPending = true
            reloadMember()
        }
    }

    /**
     * It returns the changed row's index so the caller can update that row; it returns -1 when the
     * uid is not in the list.
     */
    fun memberRoleChanged(uid: Int, isAdmin: Boolean, isGuest: Boolean): Int {
        _memberState.value?.let { state ->
            val index = state.members.indexOfFirst { it.uid == uid }
            if (index != -1) {
                state.members[index].isAdministrator = isAdmin
                state.members[index].isGuest = isGuest
                setMember()
                return index
            }
        }
        return -1
    }

    /**
     * As with role changes, it returns the removed row's index, or -1 if the uid is absent.
     */
    fun deleteMember(uid: Int): Int {
        _memberState.value?.let { state ->
            var index = state.members.indexOfFirst { it.uid == uid }
            if (index != -1) {
                state.members.removeAt(index)
                setMember()
                return index
            }
        }
        return -1
    }

    /**
     * After publishing, a reload requested during a load runs only once inProgress is false.
     */
    private fun setMember() {
        _memberState.value?.let { state ->
            _memberState.value = state
            if (reloadPending && !state.inProgress) {
                reloadMember()
            }
        }
    }

    companion object {
        /**
         * This is the page size passed to loadMembers.
         */
        private const val LIMIT = 20
    }
}
