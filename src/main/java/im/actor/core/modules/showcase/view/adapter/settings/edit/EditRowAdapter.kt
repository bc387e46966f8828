/*
 * Drives a drag-to-reorder editor for the rows of one showcase, holding the rows plus one trailing
 * null entry that renders as the "add row" cell. The rows come from a live rows query for the
 * fragment's peer and the showcase's randomId, which init observes, filters and pushes into the
 * list. Dropping a row computes a new sortKey from its neighbours and sends it through
 * fragment.module.updateRow. The add methods only send new rows to the module, and the observer
 * delivers any resulting change. View types map row type strings to one of four view holders, so
 * the same string set must be kept in getItemViewType, onCreateViewHolder and onBindViewHolder.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit

import android.view.LayoutInflater
import android.view.ViewGroup

import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.view.adapter.settings.edit.add.EditAddRowViewHolder
import im.actor.core.modules.showcase.view.adapter.settings.edit.banner.EditBannerViewHolder
import im.actor.core.modules.showcase.view.adapter.settings.edit.list.EditListViewHolder
import im.actor.core.modules.showcase.view.adapter.settings.edit.slider.EditSliderViewHolder
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.databinding.ShowcaseBannerEditRowBinding
import im.actor.sdk.databinding.ShowcaseListEditRowBinding
import im.actor.sdk.databinding.ShowcaseNewRowBinding
import im.actor.sdk.databinding.ShowcaseSliderEditRowBinding

class EditRowAdapter(
    val fragment: BaseShowcaseFragment<*>,
    private val showcaseModel: ShowcaseModel
) :
    DragItemAdapter<RowModel?, DragItemAdapter.ViewHolder>(), DragListView.DragListListener {

    companion object {
        const val ADD_ROW_VIEW_TYPE = 0
        const val BANNER_ROW_VIEW_TYPE = 1
        const val SLIDER_ROW_VIEW_TYPE = 2
        const val LIST_ROW_VIEW_TYPE = 3
    }

    init {
        // The trailing null item is the "add row" cell
        itemList = mutableListOf(null)
        // Observing on viewLifecycleOwner ties the subscription to the fragment's view, so this
        // adapter must be built once that view exists.
        fragment.viewModel.getRowsLive(
            fragment.requirePeer(),
            showcaseModel.randomId
        ).observe(fragment.viewLifecycleOwner) { list ->
            synchronized(this@EditRowAdapter) {
                // Keeps rows with no grid type, or with a grid type among the banner grid names,
                // and drops the rest.
                val res = list?.filter {
                    if (!it.gridType.isNullOrBlank() && !fragment.viewModel.getBannerGridNames().contains(
                            it.gridType!!
                        )
                    ) {
                        false
                    } else {
                        true
                    }
                }
                // Compares against the current rows without the trailing null cell, so no update
                // is pushed when the filtered data is unchanged.
                if (res == null || mItemList.subList(0, itemCount - 1) != res) {
                    if (res != null) {
                        submitNewRows(res)
                    }
                }
            }
        }
    }

    /**
     * Applies a new row list while keeping the null "add row" cell last. When the new list is
     * exactly the current rows plus one appended row, only that row is inserted. For example, with
     * items [A, B, null] (itemCount 3) and newList [A, B, C], the sizes match, [A, B] equals [A,
     * B], and addItem(2, C) yields [A, B, C, null]. Any other change replaces the whole list and
     * refreshes every item.
     */
    private fun submitNewRows(newList: List<RowModel>) {
        if (newList.size == itemCount && newList.subList(0, newList.size - 1) == mItemList.subList(
                0,
                itemCount - 1
            )
        ) {
            addItem(newList.size - 1, newList.last())
        } else {
            mItemList = newList.toMutableList<RowModel?>().also {
                it.add(null)
            }
            notifyDataSetChanged()
        }
    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {

    }

    override fun onItemDragStarted(position: Int) {

    }

    /**
     * After a drop, gives the moved row the midpoint of its neighbours' sort keys. A missing left
     * neighbour counts as 0, and a missing right neighbour uses JavaUtil.getSortKey(0L). For
     * example, dropping between keys 100 and 300 gives 200.
     */
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        val item = itemList[toPosition]
        val leftItem = if (toPosition > 0) itemList[toPosition - 1] else null
        // itemCount - 2 is the last real row, since the final slot is the null add cell, so that
        // cell is never used as a right neighbour.
        val rightItem = if (toPosition < itemCount - 2) itemList[toPosition + 1] else null

        val newSortKey =
            ((leftItem?.sortKey ?: 0L) + (rightItem?.sortKey ?: JavaUtil.getSortKey(0L))) / 2

        // Skips the module update when the midpoint equals the key already stored.
        if (item?.sortKey != newSortKey) {
            item?.sortKey = newSortKey
            item?.let { fragment.module.updateRow(fragment.requirePeer(), it) }
        }
    }

    /**
     * Builds a banner row for this showcase tagged with the chosen grid type name, gives it a
     * fresh random id and sends it to the module. The list itself is left alone here.
     */
    fun addBanner(bannerGridType: ShowcaseConstants.Companion.BannerGridType) {
        val row = Row(
            showcaseModel.randomId,
            "ROW_TYPE_BANNER",
            null,
            null,
            bannerGridType.name,
            false
        )
        val rid = RandomUtils.nextRid()
        fragment.module.addRow(fragment.requirePeer(), row, rid, true)
    }

    /**
     * Same as addBanner, but with the slider row type.
     */
    fun addSlider(sliderGridType: ShowcaseConstants.Companion.BannerGridType) {
        val row = Row(
            showcaseModel.randomId,
            "ROW_TYPE_SLIDER",
            null,
            null,
            sliderGridType.name,
            false
        )
        val rid = RandomUtils.nextRid()
        fragment.module.addRow(fragment.requirePeer(), row, rid, true)
    }

    /**
     * Adds a list row with no grid type. Unlike the banner and slider variants, it passes false as
     * the last addRow argument.
     */
    fun addList() {
        val row = Row(
            showcaseModel.randomId,
            "ROW_TYPE_LIST",
            null,
            null,
            null,
            false
        )
        val rid = RandomUtils.nextRid()
        fragment.module.addRow(fragment.requirePeer(), row, rid, false)
    }

    /**
     * The add cell reports id 0, and real rows report their randomId, which gives the drag list a
     * stable id per row.
     */
    override fun getUniqueItemId(position: Int): Long {
        if (itemList[position] == null) {
            return 0
        }
        return itemList[position]!!.randomId
    }

    /**
     * The null entry maps to the add cell. Any row type string outside the three known ones
     * throws.
     */
    override fun getItemViewType(position: Int) = if (itemList[position] != null) {
        when (itemList[position]?.type) {
            "ROW_TYPE_BANNER" -> BANNER_ROW_VIEW_TYPE
            "ROW_TYPE_SLIDER" -> SLIDER_ROW_VIEW_TYPE
            "ROW_TYPE_LIST" -> LIST_ROW_VIEW_TYPE
            else -> throw Exception("Wrong position in ${this.javaClass.canonicalName}")
        }
    } else ADD_ROW_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditRowViewHolder {
        return when (viewType) {
            // The add-row holder receives this adapter, while every other holder receives the
            // fragment.
            ADD_ROW_VIEW_TYPE -> EditAddRowViewHolder(
                this,
                ShowcaseNewRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            BANNER_ROW_VIEW_TYPE -> EditBannerViewHolder(
                fragment,
                ShowcaseBannerEditRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            SLIDER_ROW_VIEW_TYPE -> EditSliderViewHolder(
                fragment,
                ShowcaseSliderEditRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            LIST_ROW_VIEW_TYPE -> EditListViewHolder(
                fragment,
                ShowcaseListEditRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> throw Exception("Unsupported viewType = $viewType in ${this.javaClass.canonicalName}")
        }
    }

    override fun onBindViewHolder(holder: DragItemAdapter.ViewHolder, position: Int) {
        // Lets the drag library bind its own per-item state before the typed holder fills in the
        // row content.
        super.onBindViewHolder(holder, position)
        when (getItemViewType(position)) {
            // The add cell has no data to bind.
            ADD_ROW_VIEW_TYPE -> {}
            BANNER_ROW_VIEW_TYPE -> (holder as EditBannerViewHolder).bind(itemList[position]!!)
            SLIDER_ROW_VIEW_TYPE -> (holder as EditSliderViewHolder).bind(itemList[position]!!)
            LIST_ROW_VIEW_TYPE -> (holder as EditListViewHolder).bind(itemList[position]!!)
            else -> throw Exception("Unsupported viewType = ${getItemViewType(position)} in ${this.javaClass.canonicalName}")
        }
    }
}
