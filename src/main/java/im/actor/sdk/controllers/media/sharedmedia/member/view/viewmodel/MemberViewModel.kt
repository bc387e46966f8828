/*
 * Loads a group's members page by page, or its blocked users in one call, and publishes them
 * through a single shared MemberState in LiveData. setPeerIdAndShowBlock fixes the peer and mode
 * and starts the first load, loadMore appends pages by the cursor in nextMembers, and reloadMember
 * restarts from the first page. While a request runs, inProgress blocks new loads, and a reload
 * asked for meanwhile waits in pendingReload until setMember replays it. setQuery debounces search
 * text before reloading, and the role and delete methods edit the list in place and return the
 * affected index.
 */
package im.actor.sdk.controllers.media.sharedmedia.member.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.actor.core.entity.GroupMember
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class MemberViewModel : ViewModel() {

    private var peerId: Int = 0
    private var showBlocked: Boolean = false
    /**
     * Cursor from the last member request. Sending null asks for the first page, and receiving
     * null means there are no more pages.
     */
    private var nextMembers: ByteArray? = null
    /**
     * Set when no further cursor comes back, and after any blocked-list load, since that list
     * arrives in one call. While it is set, loadMore does nothing.
     */
    private var loadFinished: Boolean = false
    private var isInitiallyLoaded: Boolean = false
    private var currentQueryJob: Job? = null
    /**
     * Null means no reload is waiting. Otherwise it holds the isFirstInit flag of a reload that
     * was requested while another request was running.
     */
    private var pendingReload: Boolean? = null
    private val _query = MutableLiveData<String?>()

    private val _memberState = MutableLiveData<MemberState>()
    val memberState: MutableLiveData<MemberState>
        get() = _memberState

    init {
        _memberState.value =
            MemberState()
    }

    /**
     * Must run before any load, because every request reads peerId and showBlocked.
     */
    fun setPeerIdAndShowBlock(peerId: Int, showBlocked: Boolean) {
        this.peerId = peerId
        this.showBlocked = showBlocked
        loadMore()
    }

    fun reloadMember(isFirstInit: Boolean = false) {
        _memberState.value?.let { state ->
            if (!state.inProgress) {
                isInitiallyLoaded = true
                // Kept so that a failed paged reload can restore the cursor and later loadMore
                // calls continue where they were.
                val previousNext = nextMembers
                nextMembers = null
                state.inProgress = true
                // Publishes the in-progress state. No pending reload can fire here, because
                // inProgress is already true.
                setMember()
                if (showBlocked) {
                    ActorSDKMessenger.messenger().loadBlockMembers(peerId, _query.value).then {
                        if (!isInitiallyLoaded) {
                            isInitiallyLoaded = true
                        }
                        nextMembers = null
                        loadFinished = true
                        // Blocked users replace the list. Each one becomes a GroupMember with zero
                        // numbers and all role flags false.
                        state.members.clear()
                        state.members.addAll(it.map { user ->
                            GroupMember(
                                user.uid,
                                0,
                                0,
                                false,
                                false,
                                false
                            )
                        })
                        state.inProgress = false
                        setMember()
                    }.failure {
                        state.inProgress = false
                        setMember()
                    }
                } else {
                    ActorSDKMessenger.messenger()
                        .loadMembers(peerId, LIMIT, nextMembers, _query.value).then {
                            nextMembers = it.next
                            loadFinished = nextMembers == null
                            // The first page replaces the list instead of appending to it. This is
                            // the only path that passes isFirstInit on to observers.
                            state.members = it.members
                            state.inProgress = false
                            setMember(isFirstInit)
                        }.failure {
                            nextMembers = previousNext
                            state.inProgress = false
                            setMember()
                        }
                }
            } else {
                // Only the latest request is kept. If two calls arrive during one load, only the
                // second one's flag is replayed, and only once.
                pendingReload = isFirstInit
            }
        }
    }

    fun loadMore() {
        _memberState.value?.let { state ->
            if (!state.inProgress) {
                // Pages are appended only while a cursor remains. Calls made during a load are
                // dropped, not queued.
                if (!loadFinished) {
                    state.inProgress = true
                    setMember()
                    if (showBlocked) {
                        ActorSDKMessenger.messenger().loadBlockMembers(peerId, _query.value).then {
                            if (!isInitiallyLoaded) {
                                isInitiallyLoaded = true
                            }
                            nextMembers = null
                            loadFinished = true
                            state.members.addAll(it.map { user ->
                                GroupMember(
                                    user.uid,
                                    0,
                                    0,
                                    false,
                                    false,
                                    false
                                )
                            })
                            state.inProgress = false
                            setMember()
                        }.failure {
                            state.inProgress = false
                            setMember()
                        }
                    } else {
                        ActorSDKMessenger.messenger()
                            .loadMembers(peerId, LIMIT, nextMembers, _query.value).then {
                                if (!isInitiallyLoaded) {
                                    isInitiallyLoaded = true
                                }
                                nextMembers = it.next
                                // The cursor from this page goes with the next loadMore call, and
                                // a missing cursor ends paging.
                                loadFinished = nextMembers == null
                                state.members.addAll(it.members)
                                state.inProgress = false
                                setMember()
                            }.failure {
                                state.inProgress = false
                                setMember()
                            }
                    }
                }
            }
        }

    }

    fun setQuery(query: String?) {
        // Cancelling the previous job restarts the 500 ms wait, so only text that stays unchanged
        // that long triggers a reload.
        currentQueryJob?.cancel()
        // debounce typing before reloading with the new query
        currentQueryJob = viewModelScope.launch {
            delay(500)
            _query.value =
                if (query.isNullOrBlank()) {
                    null
                } else {
                    query
                }
            // Passing true marks the result as a fresh list. If a load is already running, the
            // reload waits in pendingReload.
            reloadMember(true)
        }
    }

    /**
     * Returns the index of the updated member so the caller can refresh one row, or -1 when the
     * state or the uid is missing.
     */
    fun memberRoleChanged(uid: Int, isAdmin: Boolean, isGuest: Boolean, isModerator: Boolean) : Int {
        // The returns inside apply exit the whole function, not just the lambda.
        _memberState.value?.apply {
            val index = members.indexOfFirst {
                it.uid == uid
            }
            if (index != -1) {
                members[index].isAdministrator = isAdmin
                members[index].isGuest = isGuest
                members[index].isModerator = isModerator
                setMember()
                return index
            }
            return -1
        }
        return -1
    }

    /**
     * Removes the first member with this uid and returns its former index, or -1 if none matched.
     */
    fun deleteMember(uid: Int) : Int{
        _memberState.value?.apply {
            val index = members.indexOfFirst {
                it.uid == uid
            }

            if (index != -1) {
                members.removeAt(index)
                setMember()
                return index
            }
            return -1
        }
        return -1
    }

    /**
     * Reassigns the same state object so that LiveData notifies observers. Every call except the
     * one after a successful paged reload resets isFirstInit to false.
     */
    private fun setMember(isFirstInit: Boolean = false) {
        _memberState.value?.let {
            it.isFirstInit = isFirstInit
            _memberState.value = it
            // Once loading has stopped, the parked reload is cleared before it runs, so that run
            // cannot trigger itself again.
            val pending = pendingReload
            if (!it.inProgress && pending != null) {
                pendingReload = null
                reloadMember(pending)
            }
        }
    }

    companion object {
        /**
         * Page size sent with every loadMembers request.
         */
        private const val LIMIT = 20
    }

}
