package im.actor.core.modules.education.storage.exam

import androidx.room.Entity
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.entity.exam.EduExamQuestion

/**
 * A question of an exam item, keyed by its message; isPending while an edit or delete is on its
 * way.
 */
@Entity(tableName = "edu_exam_questions", primaryKeys = ["peerId", "randomId"])
data class EduExamQuestionModel(
    val peerId: Int,
    val randomId: Long,
    val examId: Long,
    var title: String,
    var f_type: Int?,
    var f_id: Long?,
    var correct_ids: ArrayList<String>?,
    var q_type: Int,
    var score: Double,
    var choices: ArrayList<EduExamChoice>?,
    var sort_key: Long,
    var isPending: Boolean
) {
    companion object {
        fun create(peerId: Int, rid: Long, q: EduExamQuestion, pending: Boolean) = EduExamQuestionModel(peerId, rid,
            q.exam_id, q.title, q.f_type, q.f_id, q.correct_ids, q.q_type, q.score, q.choices, q.sort_key, pending)
    }
}
