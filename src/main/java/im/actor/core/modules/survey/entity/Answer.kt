package im.actor.core.modules.survey.entity

/**
 * One answer of a submission: the field of the question's type is set (rate as the rating's text,
 * c_id the chosen choice, is_yes "true" / "false", text the free answer, f_id its file); the admin's score and
 * comment are added on review.
 */
data class Answer(
    val q_id: String,
    var rate: String? = null,
    var c_id: String? = null,
    var is_yes: String? = null,
    var text: String? = null,
    var f_id: Long? = null,
    var admin_score: Double? = null,
    var admin_comment: String? = null
)
