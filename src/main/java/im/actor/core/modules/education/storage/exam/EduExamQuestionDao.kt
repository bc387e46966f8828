/*
 * Queries on edu_exam_questions: replacing inserts, deletes by question, group or exam, and an
 * update of the pending flag. Reads return one exam's questions ordered by sort_key, once or as
 * LiveData.
 */
package im.actor.core.modules.education.storage.exam

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EduExamQuestionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(eduExamQuestionModels: List<EduExamQuestionModel>)

    @Query("delete from edu_exam_questions where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from edu_exam_questions where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Not limited by peerId: questions with this examId are removed from every group.
     */
    @Query("delete from edu_exam_questions where examId = :examId")
    fun deleteByExamId(examId: Long)

    /**
     * Changes only isPending and leaves the rest of the question as stored; no row changes if the
     * key is absent.
     */
    @Query("update edu_exam_questions set isPending=:isPending where  peerId = :peerId and randomId = :randomId")
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)

    /**
     * Returns null when no question has this key.
     */
    @Query("select * from edu_exam_questions where peerId = :peerId and randomId = :rid")
    suspend fun getQuestion(peerId: Int, rid: Long): EduExamQuestionModel?

    @Query("select * from edu_exam_questions where peerId = :peerId and examId =:examId order by sort_key asc")
    fun getQuestionsLive(peerId: Int, examId: Long): LiveData<MutableList<EduExamQuestionModel>>

    @Query("select * from edu_exam_questions where peerId = :peerId and examId =:examId order by sort_key asc")
    suspend fun getQuestions(peerId: Int, examId: Long): List<EduExamQuestionModel>
}
