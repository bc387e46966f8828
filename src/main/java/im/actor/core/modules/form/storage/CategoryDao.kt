package im.actor.core.modules.form.storage

import androidx.lifecycle.LiveData

/**
 * Categories of a form (table categories_form), mirrored from its "category" JSON messages.
 */
interface CategoryDao {
    fun insertOrUpdate(items: List<CategoryModel>)
    fun delete(peerId: Int, randomId: Long)
    fun deleteByPeer(peerId: Int)
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)
    suspend fun getCategory(peerId: Int, randomId: Long): CategoryModel?
    fun getAllCategoryLive(peerId: Int): LiveData<List<CategoryModel>>
}
