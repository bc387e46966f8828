package im.actor.core.modules.education.entity.exam

import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel

/**
 * The JSON data of a member's answers to an exam item ("edu_exam_submission"), a message under
 * the exam. status: 0 answering, 1 finished, 2 corrected (passed says the verdict).
 */
data class EduExamSubmission(
    val examId: Long,
    var status: Int = 0,
    val startTime: Long,
    var endTime: Long? = null,
    var answers: ArrayList<EduExamAnswer> = arrayListOf(),
    var info: String? = null,
    var passed: Boolean? = null
) {
    companion object {
        const val DATA_TYPE = "edu_exam_submission"

        fun create(model: EduExamSubmissionModel) = EduExamSubmission(model.examId, model.status, model.startTime,
            model.endTime, model.answers, model.info, model.passed)
    }
}
