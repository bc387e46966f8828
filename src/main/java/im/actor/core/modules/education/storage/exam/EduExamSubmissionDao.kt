/*
 * Room access to the edu_exam_submissions table, whose rows are keyed by peerId and randomId.
 * Writes replace whole rows, while updatePending changes only the pending flag and leaves the
 * answers as they are. Reads come in two forms: suspend calls that return once, and LiveData that
 * Room re-runs whenever the table changes. Every list query returns the newest start time first.
 */
package im.actor.core.modules.education.storage.exam

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EduExamSubmissionDao {

    /**
     * REPLACE overwrites any row with the same peerId and randomId, so storing the same message
     * again updates it rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(eduExamSubmissionModels: List<EduExamSubmissionModel>)

    /**
     * The key is peerId and randomId, so this removes at most one row.
     */
    @Query("delete from edu_exam_submissions where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Removes every submission in the group, for every exam.
     */
    @Query("delete from edu_exam_submissions where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Matches on examId alone, so rows of this exam id are removed in every peer.
     */
    @Query("delete from edu_exam_submissions where examId = :examId")
    fun deleteByExamId(examId: Long)

    /**
     * If no row matches, nothing changes and no error is raised.
     */
    @Query("update edu_exam_submissions set isPending=:isPending where  peerId = :peerId and randomId = :randomId")
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)

    /**
     * Returns null when the group has no submission with that rid.
     */
    @Query("select * from edu_exam_submissions where peerId = :peerId and randomId = :rid")
    suspend fun getSubmission(peerId: Int, rid: Long): EduExamSubmissionModel?

    @Query("select * from edu_exam_submissions where peerId = :peerId and randomId = :rid")
    fun getSubmissionLive(peerId: Int, rid: Long): LiveData<EduExamSubmissionModel?>

    /**
     * Returns every member's submissions to the exam.
     */
    @Query("select * from edu_exam_submissions where peerId = :peerId and examId =:examId order by startTime desc")
    fun getSubmissionsLive(peerId: Int, examId: Long): LiveData<List<EduExamSubmissionModel>>

    /**
     * Returns only the submissions sent by senderId.
     */
    @Query("select * from edu_exam_submissions where peerId = :peerId and examId =:examId and senderId = :senderId order by startTime desc")
    fun getUserSubmissionsLive(peerId: Int, examId: Long, senderId: Int): LiveData<List<EduExamSubmissionModel>>

    /**
     * Returns 0 when the member has no submission to the exam.
     */
    @Query("select count(randomId) from edu_exam_submissions where peerId = :peerId and examId =:examId and senderId = :senderId")
    suspend fun getUserSubmissionCount(peerId: Int, examId: Long, senderId: Int): Int

    /** The member's newest submission still being answered (status 0, no end time). */
    @Query("select * from edu_exam_submissions where peerId = :peerId and examId = :examId and senderId = :myUid and status = 0 and endTime is null order by startTime desc limit 1")
    suspend fun getLastNotFinishedSubmission(peerId: Int, examId: Long, myUid: Int): EduExamSubmissionModel?

    @Query("select * from edu_exam_submissions where peerId = :peerId and examId = :examId and senderId = :myUid and status = 0 and endTime is null order by startTime desc limit 1")
    fun getLastNotFinishedSubmissionLive(peerId: Int, examId: Long, myUid: Int): LiveData<EduExamSubmissionModel?>
}
