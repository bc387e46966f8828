/*
 * Stores and reads survey submissions by survey (peerId) and submission (randomId), through Room.
 * Writes are blocking calls. Reads come either as suspend functions that return once or as
 * LiveData that Room re-runs while it is observed. The DAO is obtained from SurveyStorage.
 */
package im.actor.core.modules.survey.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The submissions of every survey, keyed by (peerId, randomId); senderId is the respondent.
 */
@Dao
interface SubmissionDao {
    /**
     * A row with the same (peerId, randomId) is replaced whole, not merged. Re-inserting
     * submission 5 of survey 7 with answers null clears its stored answers.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(submissions: List<SubmissionModel>)

    @Query("delete from submissions where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from submissions where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("select * from submissions where peerId = :peerId and randomId = :rid")
    suspend fun getSubmission(peerId: Int, rid: Long): SubmissionModel

    @Query("select * from submissions where peerId = :peerId and randomId = :rid")
    fun getSubmissionLive(peerId: Int, rid: Long): LiveData<SubmissionModel>

    @Query("select * from submissions where peerId = :peerId order by startTime desc")
    suspend fun getSubmissions(peerId: Int): List<SubmissionModel>

    @Query("select * from submissions where peerId = :peerId order by startTime desc")
    fun getSubmissionsLive(peerId: Int): LiveData<List<SubmissionModel>>

    /**
     * When senderId is omitted, it is the current user's id, read again on each call. The result
     * is that user's rows only, newest start first.
     */
    @Query("select * from submissions where peerId = :peerId and senderId = :senderId order by startTime desc")
    fun getUserSubmissionsLive(peerId: Int, senderId: Int = ActorSDKMessenger.myUid()): LiveData<List<SubmissionModel>>

    @Query("select count(randomId) from submissions where peerId = :peerId")
    fun getSubmissionsCount(peerId: Int): LiveData<Int>

    @Query("select count(randomId) from submissions where peerId = :peerId and senderId = :senderId")
    suspend fun getUserSubmissionCount(peerId: Int, senderId: Int = ActorSDKMessenger.myUid()): Int

    /**
     * Finds the current user's newest submission that is still open: status 0 and no endTime.
     * Returns null when there is none.
     */
    @Query("select * from submissions where peerId = :peerId and senderId = :myUid and status = 0 and endTime is null order by startTime desc limit 1")
    suspend fun getLastNotFinishedSubmission(peerId: Int, myUid: Int): SubmissionModel?

    @Query("select * from submissions where peerId = :peerId and senderId = :myUid and status = 0 and endTime is null order by startTime desc limit 1")
    fun getLastNotFinishedSubmissionLive(peerId: Int, myUid: Int): LiveData<SubmissionModel>
}
