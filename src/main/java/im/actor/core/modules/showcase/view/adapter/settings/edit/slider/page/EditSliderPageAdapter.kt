/*
 * Lists the pages of a slider row with a null "add" cell at the end, for reordering and adding
 * pages. Each emission of the live row items is sorted into the shared Slider and split into
 * SliderPage objects by getSliderPage. When a drag ends, every item of the moved page gets a sort
 * key between the pages now beside it, and each item is saved through fragment.module. The "add"
 * cell saves slider.itemCount blank RowItems, and the observer then shows them as a new page.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.showcase.controller.settings.SliderPageEditFragment
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.entity.SliderPage
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseBannerEditRowBinding
import im.actor.sdk.databinding.ShowcaseNewRowBinding

/**
 * The pages of a slider row (each as many items as the row's grid has), then an "add" cell that
 * adds a page of empty items. A dragged page's items get sort keys between its new neighbours.
 */
class EditSliderPageAdapter(private val fragment: SliderPageEditFragment, private val slider: Slider) :
    DragItemAdapter<SliderPage?, DragItemAdapter.ViewHolder>(), DragListView.DragListListener {

    init {
        itemList = mutableListOf(null)
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), slider.rowModel.randomId).observe(fragment.viewLifecycleOwner) {
            slider.rowItemModels = it.sortedBy { item -> item.sortKey }
            // Pages are rebuilt from the freshly sorted items, and the null add cell is appended
            // last.
            itemList = ((0 until slider.pageCount).map { page -> slider.getSliderPage(page) } + null).toMutableList()
        }
    }

    /**
     * A page's id is the randomId of its first item. A page with no items, and the add cell, both
     * get 0.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position]?.rowItemModels?.firstOrNull()?.randomId ?: 0L

    override fun getItemViewType(position: Int): Int = if (itemList[position] == null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragItemAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) AddVH(ShowcaseNewRowBinding.inflate(inflater, parent, false))
        else EditPageViewHolder(fragment, ShowcaseBannerEditRowBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: DragItemAdapter.ViewHolder, position: Int) {
        // Only the null position gets the add view type, so every EditPageViewHolder has a page to
        // bind.
        super.onBindViewHolder(holder, position)
        (holder as? EditPageViewHolder)?.bind(itemList[position]!!, position)
    }

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // A drop at the starting position rewrites no keys.
        if (fromPosition == toPosition) return
        val page = itemList[toPosition] ?: return
        // The bounds are the last key of the page before and the first key of the page after. With
        // no page before, 0 is used. With only the add cell after, JavaUtil.getSortKey(0L) is
        // used.
        val left = if (toPosition > 0) itemList[toPosition - 1]?.rowItemModels?.lastOrNull()?.sortKey ?: 0L else 0L
        val right = itemList.getOrNull(toPosition + 1)?.rowItemModels?.firstOrNull()?.sortKey ?: JavaUtil.getSortKey(0L)
        // The keys are spread evenly and strictly inside the bounds, using Long division. For
        // example, 3 items with left 100 and right 500 get 200, 300 and 400.
        page.rowItemModels.toList().forEachIndexed { i, item ->
            item.sortKey = left + (right - left) * (i + 1) / (page.rowItemModels.size + 1)
            fragment.module.updateRowItem(fragment.requirePeer(), item)
        }
    }

    inner class AddVH(binding: ShowcaseNewRowBinding) : EditRowViewHolder(binding.root) {
        init {
            binding.showcaseNewRowTV.setText(R.string.showcase_add_page)
            binding.showcaseAddNewRowIB.setOnClickListener {
                // One base key is shared by the whole new page. The items are spaced 100 apart, so
                // for itemCount 3 they get base, base+100 and base+200.
                val base = JavaUtil.getSortKey(0L)
                for (i in 0 until slider.itemCount) {
                    // Each item is an empty RowItem of this row with a fresh random id.
                    fragment.module.addRowItem(
                        fragment.requirePeer(), RowItem(
                            slider.rowModel.randomId, null, null, null, null, null, null, null, null, null, null,
                            arrayListOf(), arrayListOf(), null, null, base + 100 * i
                        ), RandomUtils.nextRid()
                    )
                }
            }
        }
    }
}
