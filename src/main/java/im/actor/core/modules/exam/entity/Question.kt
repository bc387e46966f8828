/*
 * Question entity holding a nullable list of Choice, string ids in correct_ids, a q_type and a
 * score; sort_key gets its default at each construction.
 */
package im.actor.core.modules.exam.entity

import im.actor.core.util.JavaUtil

data class Question(
    val id: String,
    var title: String,
    var f_type: Int?,
    var f_id: Long?,
    var correct_ids: ArrayList<String>?,
    var q_type: Int,
    var score: Double,
    var choices: ArrayList<Choice>?,
    var sort_key: Long = JavaUtil.getSortKey(0)
)
