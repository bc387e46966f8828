/*
 * One cascade item tied to its source URL by urlId, with an optional parent_id.
 */
package im.actor.core.modules.form.storage

import im.actor.core.modules.form.entity.CascadeData

data class CascadeModel(
    val urlId: Long,
    val id: Long,
    val name: String,
    val parent_id: Long? = null
) {

    /**
     * Drops urlId and carries the other fields over.
     */
    fun toCascadeData(): CascadeData {
        return CascadeData(id = id,
                name = name,
                parent_id = parent_id)
    }
}
