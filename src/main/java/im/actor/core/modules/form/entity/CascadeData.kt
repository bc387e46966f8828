package im.actor.core.modules.form.entity

/**
 * One item of cascade data fetched from a cascade element's URL; roots have no parent.
 */
data class CascadeData(
    val id: Long,
    val name: String,
    val parent_id: Long? = null
)
