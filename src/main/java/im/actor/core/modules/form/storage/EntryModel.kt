/*
 * A sent entry for a peer; num may be null and isPending defaults to false.
 */
package im.actor.core.modules.form.storage

data class EntryModel(
        val peerId: Int,
        val randomId: Long,
        val senderId: Int,
        val data: String?,
        val date: Long,
        val num: Long?,
        val isPending: Boolean = false)
