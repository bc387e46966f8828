package im.actor.core.modules.education.entity.exam

import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.util.JavaUtil

/**
 * The JSON data of an exam item's question ("edu_exam_question"). q_type: 0 descriptive, 1 choice,
 * 2 numeric, 3 file; correct_ids holds the right choice's id.
 */
data class EduExamQuestion(
    val exam_id: Long,
    var title: String,
    var f_type: Int? = null,
    var f_id: Long? = null,
    var correct_ids: ArrayList<String>? = null,
    var q_type: Int = 1,
    var score: Double = 0.0,
    var choices: ArrayList<EduExamChoice>? = null,
    var sort_key: Long = JavaUtil.getSortKey(0L)
) {
    companion object {
        const val DATA_TYPE = "edu_exam_question"

        fun create(model: EduExamQuestionModel) = EduExamQuestion(model.examId, model.title, model.f_type, model.f_id,
            model.correct_ids, model.q_type, model.score, model.choices, model.sort_key)
    }
}
