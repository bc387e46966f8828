/*
 * A stored row that is an entry when senderId is set, and a draft otherwise.
 */
package im.actor.core.modules.form.storage

data class AbstractEntry(
        val peerId: Int,
        val randomId: Long,
        val senderId: Int?,
        val data: String?,
        val date: Long,
        val num: Long?,
        val isPending: Boolean?) {

    fun isEntry() = senderId != null
    fun isDraft() = senderId == null

    /**
     * Throws if senderId or isPending is null, so check isEntry first.
     */
    fun toEntry() = EntryModel(peerId, randomId, senderId!!, data, date, num, isPending!!)
    fun toDraft() = DraftModel(randomId.toInt(), peerId, data, date)

}
