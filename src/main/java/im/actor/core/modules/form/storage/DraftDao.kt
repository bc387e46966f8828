package im.actor.core.modules.form.storage

import androidx.lifecycle.LiveData

/**
 * Drafts of entries, kept on this device only (table drafts).
 */
interface DraftDao {
    suspend fun insertOrUpdate(draftModel: DraftModel): Long
    fun delete(peerId: Int, id: Int)
    fun deleteByPeer(peerId: Int)
    fun getList(peerId: Int): LiveData<List<DraftModel>>
    fun getListCount(peerId: Int): LiveData<Int>
    suspend fun get(peerId: Int, id: Int): DraftModel?
}
