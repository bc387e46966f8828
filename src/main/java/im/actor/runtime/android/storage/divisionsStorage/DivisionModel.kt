/*
 * Holds one division with optional parent; toString shows only the title.
 */
package im.actor.runtime.android.storage.divisionsStorage

data class DivisionModel(
    val id: Int,
    val title: String,
    val parentId: Int?,
    val type: Int
) {
    override fun toString(): String {
        return title
    }

}
