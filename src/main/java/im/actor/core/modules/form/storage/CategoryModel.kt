/*
 * A stored category row for a peer, with a sort key and a pending flag, built from a Category
 * entity.
 */
package im.actor.core.modules.form.storage

import im.actor.core.modules.form.entity.Category
import im.actor.core.util.JavaUtil

data class CategoryModel(
        val peerId: Int,
        val randomId: Long,
        val senderId: Int,
        val title: String,
        var sortKey: Long = JavaUtil.getSortKey(0),
        var isPending: Boolean = false) {

    companion object {
        /**
         * Copies title and sort_key from the entity; pending defaults to false.
         */
        fun create(peerId: Int, rid: Long, senderId: Int, model: Category, pending: Boolean = false) = CategoryModel(peerId, rid, senderId, model.title, model.sort_key, pending)
    }
}
