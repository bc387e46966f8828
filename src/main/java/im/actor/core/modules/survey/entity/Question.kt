/*
 * Describes one survey question; q_type holds one of the four companion codes, and choices may be
 * null.
 */
package im.actor.core.modules.survey.entity

import im.actor.core.util.JavaUtil

data class Question(
    var id: String,
    var title: String,
    var f_type: Int?,
    var f_id: Long?,
    var q_type: Int,
    var choices: ArrayList<Choice>?,
    var displayConditions: String? = null,
    var sort_key: Long = JavaUtil.getSortKey(0),
    var isRequired: Boolean = false
) {

    companion object {
        const val TYPE_RATE = 0
        const val TYPE_MULTIPLE_CHOICE = 1
        const val TYPE_YES_NO = 2
        const val TYPE_DESCRIPTIVE = 3
    }

    /**
     * Changing the copy's choices list leaves the original's list as it was. The Choice objects
     * are shared, though, so editing a title shows in both. Null or empty choices keep the same
     * reference.
     */
    fun deepCopy(): Question {
        return if (choices.isNullOrEmpty()) {
            copy()
        } else copy(
            choices = ArrayList(choices!!) // new list holding the same choices
        )
    }
}
