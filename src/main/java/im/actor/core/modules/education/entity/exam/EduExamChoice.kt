/*
 * Holds an exam choice with a fixed id; its other fields are mutable, and sort_key defaults to
 * JavaUtil.getSortKey(0L).
 */
package im.actor.core.modules.education.entity.exam

import im.actor.core.util.JavaUtil

data class EduExamChoice(
        val id: String,
        var title: String,
        var f_type: Int? = null,
        var f_id: Long? = null,
        var sort_key: Long = JavaUtil.getSortKey(0L))
