/*
 * Provides the survey screens with LiveData reads from the single SurveyStorage database, keyed by
 * the group's peerId. Each call returns a new LiveData that Room refreshes whenever the
 * submissions table changes.
 */
package im.actor.core.modules.survey.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.storage.SubmissionDao
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.storage.SurveyStorage
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The survey screens' live reads of the stored submissions.
 */
class SurveyViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * One DAO is fetched from the process-wide database when the ViewModel is created.
     */
    private val submissionDao: SubmissionDao = SurveyStorage.getDatabase().submissionDao()

    fun getSubmissionLive(peer: Peer, submissionId: Long): LiveData<SubmissionModel> =
        submissionDao.getSubmissionLive(peer.peerId, submissionId)

    /**
     * The current user's id is read when the LiveData is created, so the open submission belongs
     * to whoever is signed in at that time.
     */
    fun getLastNotFinishedSubmissionLive(peer: Peer): LiveData<SubmissionModel> =
        submissionDao.getLastNotFinishedSubmissionLive(peer.peerId, ActorSDKMessenger.myUid())

    /**
     * Everyone's submissions, or only mine.
     */
    fun getSubmissions(peer: Peer, isMine: Boolean): LiveData<List<SubmissionModel>> =
        if (isMine) submissionDao.getUserSubmissionsLive(peer.peerId) else submissionDao.getSubmissionsLive(peer.peerId)

    fun getSubmissionsCount(peer: Peer): LiveData<Int> = submissionDao.getSubmissionsCount(peer.peerId)
}
