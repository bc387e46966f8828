/*
 * Pages through a group's members with the messenger's loadMembers, 20 at a time, and exposes the
 * result as a MemberState in LiveData. loadMore appends the next page using the stored cursor,
 * while reloadMember restarts from the first page and replaces the list; setQuery stores a new
 * filter and then reloads. The inProgress flag keeps loads from overlapping, and when a load ends,
 * a query changed in the meantime starts another reload. The state object is changed in place and
 * reassigned so observers see each change.
 */
package im.actor.core.modules.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EntityPickMemberForMembersViewModel : ViewModel() {

    var groupId: Int = 0
    private var isInitiallyLoaded: Boolean = false
    /**
     * Cursor from the last page; null before the first load, and after a load it means no pages
     * remain.
     */
    private var nextMembers: ByteArray? = null
    private val _memberState: MutableLiveData<MemberState>
    private val _query: MutableLiveData<String?>

    init {
        _memberState = MutableLiveData()
        _query = MutableLiveData()
        _memberState.value = MemberState()
    }

    fun getMemberState(): MutableLiveData<MemberState> {
        return _memberState
    }

    /**
     * Reassigns the same mutated object so LiveData observers are notified of in-place changes.
     */
    private fun setMember() {
        val currentUserState = _memberState.value
        currentUserState?.let {
            _memberState.value = it
        }
    }

    fun initLoad() {
        if (!isInitiallyLoaded)
            loadMore()
    }

    fun loadMore() {
        val currentState = _memberState.value
        if (currentState != null && !currentState.inProgress && !currentState.isLoadEnd) {
            currentState.inProgress = true
            setMember()

            val query = _query.value
            ActorSDKMessenger.messenger().loadMembers(groupId, LIMIT, nextMembers, query)
                    .then {
                        if (!isInitiallyLoaded) isInitiallyLoaded = true

                        nextMembers = it.next
                        // A page whose next is null sets isLoadEnd, so later loadMore calls return
                        // without requesting.
                        currentState.isLoadEnd = nextMembers == null
                        currentState.inProgress = false
                        currentState.members.addAll(it.members)
                        setMember()
                    }.failure {
                        currentState.inProgress = false
                        setMember()
                        //TODO: handle error
                    }.after { _, _ ->
                        // A query typed while this load ran was skipped by reloadMember; load it now.
                        if (query != _query.value) reloadMember()
                    }
        }
    }

    private fun reloadMember() {
        val currentState = _memberState.value
        // Ignores isLoadEnd because paging restarts from the first page; skipped while another
        // load runs, which reloads once it ends if the query changed meanwhile.
        if (currentState != null && !currentState.inProgress) {
            // Marks the list as loaded so a later initLoad does not append a page on top of these
            // results.
            isInitiallyLoaded = true
            nextMembers = null
            currentState.inProgress = true
            setMember()

            val query = _query.value
            ActorSDKMessenger.messenger().loadMembers(groupId, LIMIT, nextMembers, query)
                    .then {
                        nextMembers = it.next
                        currentState.isLoadEnd = nextMembers == null
                        currentState.inProgress = false
                        currentState.members = it.members
                        setMember()
                    }.failure {
                        currentState.inProgress = false
                        setMember()
                        //TODO: handle error
                    }.after { _, _ ->
                        // A query typed while this load ran was skipped by reloadMember; load it now.
                        if (query != _query.value) reloadMember()
                    }
        }
    }

    companion object {
        private const val LIMIT = 20
    }

    fun setQuery(query: String?) {
        // Each call starts its own coroutine, so earlier calls are not cancelled and each applies
        // its query after 500 ms; a blank query becomes null.
        viewModelScope.launch {
            delay(500)
            _query.value = query?.ifBlank { null }
            reloadMember()
        }
    }
}
