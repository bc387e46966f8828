/*
 * Shows context menu entries as rows in a RecyclerView inside a bottom sheet dialog. Each row is
 * one ContextMenuMultiItem group, and its items sit side by side in equal-width cells. The add
 * methods build the groups before binding, and groups can be found by tag or by index. Every bind
 * rebuilds the row's child views from scratch. A click goes to the listener from setListener,
 * together with the dialog and the row position, and an optional color resource tints the icons.
 */
package im.actor.sdk.view.adapters

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.sdk.util.ContextMenuMulti
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ContextMenuMultiAdapter(private val dialog: BottomSheetDialog) :
    RecyclerView.Adapter<ContextMenuMultiAdapter.ContextMenuVH>() {

    /**
     * One entry per row, in display order; getItemCount and onBindViewHolder read it directly.
     */
    private var items = arrayListOf<ContextMenuMultiItem>()
    private var listener: ContextMenuMulti.OnItemSelectedListener? = null

    /**
     * Zero means no icon tint; only the secondary constructor sets it.
     */
    private var colorId = 0

    constructor(dialog: BottomSheetDialog, colorId: Int) : this(dialog) {
        this.colorId = colorId
    }

    fun setListener(listener: ContextMenuMulti.OnItemSelectedListener) {
        this.listener = listener
    }

    /**
     * Searches groups in order and then the items inside each one, returning the first match; an
     * item with a null tag never matches.
     */
    fun getSingleItem(tag: String): ContextMenuItem? {
        items.forEach {
            it.items.forEach {
                if (it.tag != null && it.tag == tag) {
                    return it
                }
            }
        }
        return null
    }

    fun getGroupItem(tag: String): ContextMenuMultiItem? {
        items.forEach {
            if (it.tag != null && it.tag == tag) {
                return it
            }
        }
        return null
    }

    /**
     * Any index at or past the end of the list gives null, which bind treats as a row to hide.
     */
    fun getGroupItem(index: Int): ContextMenuMultiItem? {
        return if (index < items.size) items[index] else null
    }

    fun addMulti(item: ContextMenuMultiItem) {
        this.items.add(item)
    }

    /**
     * If no group has this tag, a tagged group is appended first, so the second lookup always
     * finds a group to add to.
     */
    fun addSingle(parentTag: String, item: ContextMenuItem) {
        if (getGroupItem(parentTag) == null) {
            val newGroup = ContextMenuMultiItem(arrayListOf())
            newGroup.tag = parentTag
            addMulti(newGroup)
        }
        getGroupItem(parentTag)?.items?.add(item)
    }

    /**
     * Missing groups up to the index are appended untagged at the end of the list.
     */
    fun addSingle(parentIndex: Int, item: ContextMenuItem) {
        // For example, with 1 group and parentIndex 3, three untagged groups are appended (size
        // 4), then the item goes into group 3.
        while (getGroupItem(parentIndex) == null) {
            addMulti(ContextMenuMultiItem(arrayListOf()))
        }
        getGroupItem(parentIndex)?.items?.add(item)

    }

    /**
     * Wraps the item in a new one-item group, so it gets a row of its own.
     */
    fun addSingle(item: ContextMenuItem) {
        val list = arrayListOf<ContextMenuItem>()
        list.add(item)
        addMulti(ContextMenuMultiItem(list))
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContextMenuVH {
        val v = LinearLayout(parent.context)
        // Right-to-left direction puts a group's first item at the right edge of the row.
        v.layoutDirection = View.LAYOUT_DIRECTION_RTL
        v.orientation = LinearLayout.HORIZONTAL
        v.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        return ContextMenuVH(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ContextMenuVH, position: Int) {
        holder.bind(getGroupItem(position), position)
    }

    inner class ContextMenuVH(private val itemViewLinearLayout: LinearLayout) :
        RecyclerView.ViewHolder(itemViewLinearLayout) {

        /**
         * A null group hides the whole row instead of building children.
         */
        fun bind(item: ContextMenuMultiItem?, position: Int) {
            item?.let {
                val context = itemView.context

                // Holders are recycled, so old cells must go; otherwise a rebound row would stack
                // the previous group's items.
                itemViewLinearLayout.removeAllViews()

                // j counts visible items in the group; i is the index over all items, hidden ones
                // included.
                var j = 0
                var i = 0
                item.items.forEach { contextMenuItem ->

                    val itemView: ContextMenuItemView = ContextMenuItemView(context)
                    val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Zero width with weight 1 splits the row equally among the cells that are not
                    // gone.
                    params.weight = 1.0f
                    itemView.layoutParams = params
                    itemView.binding.title.text = contextMenuItem.title

                    if (contextMenuItem.drawable != 0) {
                        itemView.binding.image.setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                contextMenuItem.drawable
                            )
                        )

                        // The tint applies only when the item has an icon and a color was given.
                        if (colorId != 0) {
                            ImageViewCompat.setImageTintList(
                                itemView.binding.image, ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        context,
                                        colorId
                                    )
                                )
                            )
                        }
                    }

                    // The divider is reset first because each cell is new. It is shown only for a
                    // visible item that is not the last in the group, so with 3 items, items 0 and
                    // 1 get dividers.
                    itemView.binding.divider.gone()

                    if (contextMenuItem.isVisible) {
                        itemView.visible()
                        if (i < item.items.size - 1) {
                            itemView.binding.divider.visible()
                        }
                        ++j
                    } else {
                        itemView.gone()
                    }

                    itemView.setOnClickListener {
                        // Reports the adapter position captured when this row was bound.
                        listener?.onSelected(dialog, contextMenuItem, position)
                    }

                    i++
                    itemViewLinearLayout.addView(itemView)
                }

                // A single visible item needs no divider
                if (j == 1) {
                    for (n in 0 until itemViewLinearLayout.childCount) {
                        val child = itemViewLinearLayout.getChildAt(n)
                        if (child is ContextMenuItemView && child.visibility == View.VISIBLE) {
                            child.binding.divider.gone()
                        }
                    }
                }

            } ?: itemViewLinearLayout.gone()

        }
    }
}
