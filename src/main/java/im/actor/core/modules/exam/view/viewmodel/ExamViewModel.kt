/*
 * Keeps the exam submissions for one peer and narrows them with a status filter and a "new" filter
 * for the screen to observe. initialLoad stores a FilterExamEvent with type ALL, loads the list
 * from the DAO into _submissions, and keeps a full copy in _allSubmissions. Each filter method
 * copies the event with one field changed and then rebuilds _submissions, mostly from that full
 * copy. Choosing the filter that is already active raises notChangeFilter instead. initialLoad
 * must run first, because every filter method and refresh does nothing while the event is null.
 */
package im.actor.core.modules.exam.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.exam.storage.SubmissionDao
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.launch

class ExamViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The DAO is taken once, when the ViewModel is built, from the shared ExamStorage database.
     */
    private val submissionDao: SubmissionDao = ExamStorage.getDatabase().submissionDao()

    private val _submissions = MutableLiveData<List<SubmissionModel>>()
    val submissions: MutableLiveData<List<SubmissionModel>> = _submissions

    /**
     * This is the unfiltered source for the status filters and the ALL reset. It is written only
     * in getAllSubmission, so filtering never loses entries.
     */
    private val _allSubmissions = MutableLiveData<List<SubmissionModel>>()

    private val _filterExamEvent = MutableLiveData<FilterExamEvent>()
    val filterExamEvent = _filterExamEvent

    /**
     * In this class it is only ever set to true, each time a filter method finds its filter
     * already active.
     */
    private val _notChangeFilter = MutableLiveData<Boolean>()
    val notChangeFilter = _notChangeFilter

    private val _currentFilter = MutableLiveData(ExamFilter.ALL)
    val currentFilter = _currentFilter

    private val _notCorrectedSubmissions = MutableLiveData<List<SubmissionModel>>()
    val notCorrectedSubmissions: MutableLiveData<List<SubmissionModel>> = _notCorrectedSubmissions

    fun initialLoad(peer: Peer, isMine: Boolean) {
        viewModelScope.launch {
            _filterExamEvent.value = FilterExamEvent(ExamFilter.ALL, peer = peer, isMine = isMine)
            _filterExamEvent.value?.let { getAllSubmission(it) }
        }
    }

    /**
     * isMine picks the query. False reads getSubmissionsSuspend by peerId, and true reads
     * getUserSubmissions by the same id.
     */
    private suspend fun getAllSubmission(filterExamEvent: FilterExamEvent) {
        if (!filterExamEvent.isMine) {
            _submissions.value = submissionDao.getSubmissionsSuspend(filterExamEvent.peer.peerId)
        } else {
            _submissions.value = submissionDao.getUserSubmissions(filterExamEvent.peer.peerId)
        }
        // The loaded list is copied as the baseline, so later filters start from the full result
        // and not from a list that was already narrowed.
        _allSubmissions.value = _submissions.value
    }


    /**
     * This uses the same status == 1 test as the NOT_CORRECTED filter, but it reads fresh from the
     * DAO into its own LiveData and ignores the current filter event.
     */
    fun getNotCorrectedSubmissions(peer: Peer) {
        viewModelScope.launch {
            val submissions = submissionDao.getSubmissionsSuspend(peer.peerId)
            _notCorrectedSubmissions.value = submissions.filter {
                it.status == 1
            }
        }
    }

    fun getSubmissionLive(peer: Peer, submissionId: Long): LiveData<SubmissionModel> {
        return submissionDao.getSubmissionLive(peer.peerId, submissionId)
    }

    suspend fun getSubmissionsSuspend(peer: Peer): List<SubmissionModel> {
        return submissionDao.getSubmissionsSuspend(peer.peerId)
    }

    fun getLastNotFinishedSubmissionLive(peer: Peer): LiveData<SubmissionModel> {
        // The current user's id is passed so that the DAO query is scoped to this user within the
        // peer.
        return submissionDao.getLastNotFinishedSubmissionLive(peer.peerId, ActorSDKMessenger.myUid())
    }

    /**
     * If the status differs, the copy keeps filterType and swaps the status, then the list is
     * recomputed. For example, going from ACCEPTED to CORRECTED with type NEW gives corrected
     * entries that are also new.
     */
    fun correctedExamFilter() {
        _filterExamEvent.value?.let {
            if (it.statusExam != ExamStatus.CORRECTED) {
                _filterExamEvent.value = it.copy(statusExam = ExamStatus.CORRECTED)
                handleExamStatus(_filterExamEvent.value!!)
            } else {
                setNotChangeFilter()
            }

        }
    }

    fun notCorrectedExamFilter() {
        _filterExamEvent.value?.let {
            if (it.statusExam != ExamStatus.NOT_CORRECTED) {
                _filterExamEvent.value = it.copy(statusExam = ExamStatus.NOT_CORRECTED)
                handleExamStatus(_filterExamEvent.value!!)
            } else {
                setNotChangeFilter()
            }
        }
    }

    fun acceptedExamFilter() {
        _filterExamEvent.value?.let {
            if (it.statusExam != ExamStatus.ACCEPTED) {
                _filterExamEvent.value = it.copy(statusExam = ExamStatus.ACCEPTED)
                handleExamStatus(_filterExamEvent.value!!)
            } else {
                setNotChangeFilter()
            }

        }
    }

    fun rejectedExamFilter() {
        _filterExamEvent.value?.let {
            if (it.statusExam != ExamStatus.REJECTED) {
                _filterExamEvent.value = it.copy(statusExam = ExamStatus.REJECTED)
                handleExamStatus(_filterExamEvent.value!!)
            } else {
                setNotChangeFilter()
            }
        }
    }

    /**
     * The type filters change only filterType and leave the chosen status as it is, then rebuild
     * through handleFilterTypeExam.
     */
    fun allExamFilter() {
        _filterExamEvent.value?.let {
            if (it.filterType != ExamFilter.ALL) {
                _filterExamEvent.value = it.copy(filterType = ExamFilter.ALL)
                handleFilterTypeExam(_filterExamEvent.value!!)
            } else {
                setNotChangeFilter()
            }
        }
    }

    fun newExamFilter() {
        _filterExamEvent.value?.let {
            if (it.filterType != ExamFilter.NEW) {
                _filterExamEvent.value = it.copy(filterType = ExamFilter.NEW)
                handleFilterTypeExam(_filterExamEvent.value!!)
            } else {
                setNotChangeFilter()
            }
        }
    }

    private fun handleAcceptedFilter(): List<SubmissionModel> {
        // passed must be exactly true, so status-2 entries with a null passed fall into neither
        // the accepted list nor the rejected list.
        return _allSubmissions.value?.filter { it.status == 2 && it.passed == true } ?: emptyList()
    }

    private fun handleRejectedFilter(): List<SubmissionModel> {
        return _allSubmissions.value?.filter { it.status == 2 && it.passed == false } ?: emptyList()
    }


    private fun handleCorrectedFilter(): List<SubmissionModel> {
        // These are entries with status 2 and any non-null passed, which is the union of the
        // accepted and rejected results.
        return _allSubmissions.value?.filter { it.status == 2 && it.passed != null } ?: emptyList()
    }

    private fun handleNotCorrectedFilter(): List<SubmissionModel> {
        return _allSubmissions.value?.filter { it.status == 1 } ?: emptyList()
    }

    private fun setNotChangeFilter() {
        _notChangeFilter.value = true
    }


    /**
     * The filter is cleared first, so the reloaded list, which is always unfiltered, matches an
     * event of type ALL.
     */
    fun refresh() {
        clearFilter()
        _filterExamEvent.value?.let { event ->
            viewModelScope.launch {
                getAllSubmission(event)
            }
        }
    }

    private fun clearFilter() {
        _filterExamEvent.value?.let {
            // statusExam is not passed here, so it takes the constructor's default value.
            _filterExamEvent.value = FilterExamEvent(ExamFilter.ALL, peer = it.peer, isMine = it.isMine)
        }
    }

    // A submission counts as new when its message came from someone else and is still unseen
    private fun filterNewMatch(randomId: Long, peer: Peer): Boolean {
        // The message is found by the submission's randomId in the peer's conversation engine. If
        // no message is found, the entry does not count as new.
        val message = ActorSDKMessenger.messenger().getModuleContext().getMessagesModule()
            .getConversationEngine(peer).getValue(randomId) as Message?

        return if (message != null) {
            message.senderId != ActorSDKMessenger.myUid() && message.isSeenByMe == false
        } else {
            false
        }
    }

    /**
     * ALL applies the status again from the full copy, or restores the full copy when there is no
     * status. NEW filters the current _submissions, which may already be narrowed by a status, so
     * the two filters combine.
     */
    private fun handleFilterTypeExam(event: FilterExamEvent) {
        when (event.filterType) {
            ExamFilter.ALL -> {
                if (event.statusExam != null) {
                    _submissions.value = applyExamStatusFilter(event.statusExam!!)
                } else {
                    _submissions.value = _allSubmissions.value
                }
            }

            ExamFilter.NEW -> {
                _submissions.value?.let { list ->
                    _submissions.value = list.filter { filterNewMatch(it.randomId, event.peer) }
                }
            }
        }
    }

    /**
     * This is a when expression with no else branch, so it must cover every ExamStatus value.
     * Adding a status will not compile until it has a branch here.
     */
    private fun applyExamStatusFilter(status: ExamStatus): List<SubmissionModel> {
        return when (status) {
            ExamStatus.ACCEPTED -> handleAcceptedFilter()
            ExamStatus.REJECTED -> handleRejectedFilter()
            ExamStatus.CORRECTED -> handleCorrectedFilter()
            ExamStatus.NOT_CORRECTED -> handleNotCorrectedFilter()
        }
    }

    /**
     * This is called only right after statusExam is set to a non-null value, which is why the !!
     * assertions hold. Under NEW, the status result taken from the full copy is further limited to
     * unseen messages from others.
     */
    private fun handleExamStatus(event: FilterExamEvent) {
        when (event.filterType) {
            ExamFilter.ALL -> {
                _submissions.value = applyExamStatusFilter(event.statusExam!!)
            }

            ExamFilter.NEW -> {
                _submissions.value = applyExamStatusFilter(event.statusExam!!).filter {
                    filterNewMatch(it.randomId, event.peer)
                }
            }
        }
    }
}
