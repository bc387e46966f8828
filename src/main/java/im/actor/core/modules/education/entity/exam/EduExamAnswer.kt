/*
 * Holds the answer to question q_id; only q_id is fixed, and every other field is mutable and
 * defaults to null.
 */
package im.actor.core.modules.education.entity.exam

data class EduExamAnswer(
        val q_id: Long,
        var text: String? = null,
        var c_id: String? = null,
        var f_id: Long? = null,
        var admin_score: Double? = null,
        var admin_comment: String? = null)
