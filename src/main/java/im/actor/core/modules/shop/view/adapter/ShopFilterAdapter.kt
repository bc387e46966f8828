/*
 * Feeds a DragListView with filter entries. Two fixed entries always stay first, followed by the
 * categories and the filter-marked tags, merged and ordered by sort key. Categories and tags
 * arrive separately; each call replaces its own part and then rebuilds the whole item list. A
 * click records the selected filter, which decides the bold row. A finished drag gives the moved
 * entry a new sort key and reports it through onFilterChanged. Pending entries are drawn faded and
 * refuse to be dragged.
 */
package im.actor.core.modules.shop.view.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.ShopConstants.ShopFilterType
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopFilterItemBinding

/**
 * The storefront's filter row: All and Showcase first, then the categories and filterable tags
 * by sort key. Admins reorder categories and tags by dragging; the moved one gets the key halfway
 * between its new neighbours and is handed to onFilterChanged.
 */
class ShopFilterAdapter(
    private var selected: ShopFilterVM,
    private val onFilterClicked: (ShopFilterVM) -> Unit,
    private val onFilterChanged: (ShopFilterVM) -> Unit,
    private val onMessage: (Int) -> Unit
) : DragItemAdapter<ShopFilterVM, ShopFilterAdapter.VH>(), DragListView.DragListListener, DragListView.DragListCallback {

    /**
     * Showcase, then All. Their count is the boundary below which nothing can be dragged or
     * dropped.
     */
    private val fixed = listOf(ShopFilterVM.createShowcase(), ShopFilterVM.createAll())
    private var categories = listOf<ShopFilterVM>()
    private var tags = listOf<ShopFilterVM>()

    init {
        // Until categories or tags arrive, the row shows just the fixed entries.
        itemList = fixed.toMutableList()
    }

    fun appendCategories(list: List<CategoryModel>) {
        categories = list.map { ShopFilterVM(ShopFilterType.CATEGORY, it.title, it.randomId, it.sortKey, it.pending) }
        rebuild()
    }

    fun appendTags(list: List<TagModel>) {
        // Tags not marked isFilter are dropped, so only filter tags become entries.
        tags = list.filter { it.isFilter }.map { ShopFilterVM(ShopFilterType.TAG, it.title, it.randomId, it.sortKey, it.pending) }
        rebuild()
    }

    private fun rebuild() {
        // Categories and tags share one sort order. For example, category keys 10 and 30 with a
        // tag key 20 give Showcase, All, category, tag, category.
        itemList = (fixed + (categories + tags).sortedBy { it.sortKey }).toMutableList()
    }

    /**
     * DragItemAdapter needs a stable id per position; the entry's id serves.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ShopFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        super.onBindViewHolder(holder, position)
        val filter = itemList[position]
        holder.binding.shopFilterItemTitle.text = filter.title
        // Matching needs both type and id, so a category and a tag that happen to share an id are
        // not both shown as selected.
        val isSelected = filter.type == selected.type && filter.id == selected.id
        holder.binding.shopFilterItemTitle.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        holder.binding.root.isSelected = isSelected
        holder.binding.root.alpha = if (filter.isPending) 0.5f else 1f
        holder.filter = filter
    }

    override fun canDragItemAtPosition(position: Int): Boolean {
        // The fixed entries never move.
        if (position < fixed.size) return false
        // A pending entry is refused with a try-later message rather than silently.
        if (itemList[position].isPending) onMessage(R.string.shop_error_try_later)
        return !itemList[position].isPending
    }

    /**
     * Drops only land after the fixed entries, which keeps those at the front.
     */
    override fun canDropItemAtPosition(position: Int): Boolean = position >= fixed.size

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val item = itemList[toPosition]
        // If the item lands right after the fixed entries, the left key falls back to 0. If it
        // lands last, the right key falls back to JavaUtil.getSortKey(0L). For example, neighbours
        // 100 and 301 give (100 + 301) / 2 = 200, the integer midpoint, so the next rebuild keeps
        // it between them.
        val left = if (toPosition > fixed.size) itemList[toPosition - 1].sortKey else 0L
        val right = if (toPosition < itemCount - 1) itemList[toPosition + 1].sortKey else JavaUtil.getSortKey(0L)
        item.sortKey = (left + right) / 2
        // Only the moved entry gets a new key; its neighbours keep theirs.
        onFilterChanged(item)
    }

    /**
     * The whole row is the handle, and a long press starts the drag (the true argument).
     */
    inner class VH(val binding: ShopFilterItemBinding) : DragItemAdapter.ViewHolder(binding.root, binding.root.id, true) {
        var filter: ShopFilterVM? = null

        override fun onItemClicked(view: View?) {
            val clicked = filter ?: return
            selected = clicked
            // Every row is rebound so the old selection loses its bold and the new one gains it.
            notifyDataSetChanged()
            onFilterClicked(clicked)
        }
    }
}
