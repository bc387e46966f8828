package im.actor.core.modules.exam.entity

/**
 * One answer of a submission: text (descriptive or numeric), c_id (the chosen choice) or f_id (the
 * rid of the uploaded file message); the examiner's score and comment are added on grading.
 */
data class Answer(
    val q_id: String,
    var text: String? = null,
    var c_id: String? = null,
    var f_id: Long? = null,
    var admin_score: Double? = null,
    var admin_comment: String? = null
)
