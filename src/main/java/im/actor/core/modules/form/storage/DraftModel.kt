/*
 * An unsent draft for a peer, whose id defaults to 0.
 */
package im.actor.core.modules.form.storage

data class DraftModel(
        val id: Int = 0,
        val peerId: Int,
        val data: String?,
        val date: Long)
