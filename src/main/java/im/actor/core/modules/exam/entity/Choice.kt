/*
 * Answer option holding a title and nullable f_type and f_id; sort_key is recomputed from
 * JavaUtil.getSortKey(0) each time one is built.
 */
package im.actor.core.modules.exam.entity

import im.actor.core.util.JavaUtil

data class Choice(
    val id: String,
    var title: String,
    var f_type: Int?,
    var f_id: Long?,
    var sort_key: Long = JavaUtil.getSortKey(0)
)
