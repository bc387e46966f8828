/*
 * Shows pinned dialogs in a drag-reorderable list and turns a finished drag into a new sort key
 * for the moved item. PinnedDialogsView sets the flags and callbacks through the setters and
 * pushes rows with setItemList. onBindViewHolder passes the current settings to each holder. It
 * uses the selectable binding only when isSelectable is true and a checked callback is set. When a
 * drag ends at a new position, onItemDragEnded derives a key from the item's neighbours and
 * reports it through onPositionChanged. Each holder keeps its dialog and click callback so taps on
 * the row reach onDialogClick.
 */
package im.actor.sdk.controllers.dialogs.view

import android.view.View
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Dialog
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.DialogsSource
import java.util.Date

/**
 * Also acts as the drag listener; PinnedDialogsView registers this same instance with
 * setDragListListener.
 */
class PinnedDialogsAdapter : DragItemAdapter<PinnedDialogsView.DialogModel, PinnedDialogsAdapter.PinnedDialogsViewHolder>(), DragListView.DragListListener {

    private var onDialogClick: ((Dialog) -> Unit)? = null
    private var onMoreClick: ((Dialog) -> Unit)? = null
    private var onPositionChanged: ((PinnedDialogsView.DialogModel) -> Unit)? = null
    private var checkedCallBacks: PinnedDialogsView.CheckedCallBacks? = null
    /**
     * These flags are read only in onBindViewHolder, so a change shows up when rows are next
     * bound.
     */
    private var isSelectable = false
    private var shouldShowMoreBtn = false

    private var source: DialogsSource = DialogsSource.Home

    init {
        // Starts empty so getItemCount and binding work before the first setItemList.
        this.itemList = ArrayList()
        source = DialogsSource.Home
    }

    fun setSource(source: DialogsSource) {
        this.source = source
    }

    fun setShouldShowMoreBtn(shouldShowMoreBtn: Boolean) {
        this.shouldShowMoreBtn = shouldShowMoreBtn
    }

    fun setOnMoreClick(onMoreClick: ((Dialog) -> Unit)?) {
        this.onMoreClick = onMoreClick
    }

    fun setOnDialogClick(onDialogClick: ((Dialog) -> Unit)?) {
        this.onDialogClick = onDialogClick
    }

    fun setOnItemPositionChanged(onPositionChanged: ((PinnedDialogsView.DialogModel) -> Unit)?) {
        this.onPositionChanged = onPositionChanged
    }

    fun setIsSelectable(isSelectable: Boolean) {
        this.isSelectable = isSelectable
    }

    fun setCheckedCallBack(callBack: PinnedDialogsView.CheckedCallBacks) {
        checkedCallBacks = callBack
    }

    private fun getItem(position: Int): PinnedDialogsView.DialogModel {
        return itemList[position] as PinnedDialogsView.DialogModel
    }

    override fun getUniqueItemId(position: Int): Long {
        // Ids come from the dialog's peer, so each pinned peer needs to appear at most once for
        // rows to stay distinct.
        return getItem(position).dialog.peer.uniqueId
    }

    override fun getItemCount() = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinnedDialogsViewHolder {
        val view = PinnedDialogView(parent.context)
        // The holder names R.id.mainContainer as its drag handle, so giving the row itself this id
        // makes the whole row the handle.
        view.id = R.id.mainContainer
        return PinnedDialogsViewHolder(view)
    }

    override fun onBindViewHolder(holder: PinnedDialogsViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Copied to a local so the null check allows a smart cast on the mutable property.
        val checkedCallBacks = checkedCallBacks
        if (isSelectable && checkedCallBacks != null) {
            holder.bindSelectable(getItem(position).dialog, source, shouldShowMoreBtn, onDialogClick, onMoreClick, checkedCallBacks)
        } else {
            holder.bind(getItem(position).dialog, source, shouldShowMoreBtn, onDialogClick, onMoreClick)
        }
    }

    override fun onItemDragStarted(position: Int) {
        // Do nothing
    }

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition != toPosition) {
            // Reads the moved item at toPosition, so the list must already be in its dropped order
            // when this runs.
            val movingItem = getItem(toPosition)

            val prevItem = if (toPosition > 0) getItem(toPosition - 1) else null
            val nextItem = if (toPosition < itemCount - 1) getItem(toPosition + 1) else null

            // Place the moved item midway between its new neighbours' sort keys
            val sortKey = ((prevItem?.sortKey ?: 0L) + (nextItem?.sortKey ?: Date().time)) / 2

            // Reports only a real change, and the callback receives the same model object with its
            // key already updated.
            if (movingItem.sortKey != sortKey) {
                movingItem.sortKey = sortKey
                onPositionChanged?.invoke(movingItem)
            }
        }
    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
        // Do nothing
    }

    override fun onViewRecycled(holder: PinnedDialogsViewHolder) {
        super.onViewRecycled(holder)
        // Releases the row view's bindings when the row is recycled.
        holder.unbind()
    }

    /**
     * The arguments give the handle view id and true for starting a drag on long press.
     */
    class PinnedDialogsViewHolder(item: View) : DragItemAdapter.ViewHolder(item, R.id.mainContainer, true) {

        private var dialog: Dialog? = null
        private var onDialogClick: ((Dialog) -> Unit)? = null

        fun bindSelectable(
                dialog: Dialog,
                source: DialogsSource,
                shouldShowMoreBtn: Boolean,
                onDialogClick: ((Dialog) -> Unit)?,
                onMoreClick: ((Dialog) -> Unit)?,
                checkedCallBack: PinnedDialogsView.CheckedCallBacks
        ) {
            // In selectable mode a tap flips the shown check state and then still forwards the tap
            // to onDialogClick; the check listener below updates the checked set.
            bindInternal(dialog) {
                (itemView as PinnedDialogView).setChecked(!checkedCallBack.isChecked(it))
                onDialogClick?.invoke(it)
            }
            (itemView as PinnedDialogView).bindSelectable(dialog, source, shouldShowMoreBtn, onMoreClick, checkedCallBack.isChecked(dialog)) { dialog, checked: Boolean ->
                if (checkedCallBack.isChecked(dialog)) {
                    if (!checked) {
                        checkedCallBack.removeChecked(dialog)
                    }
                } else {
                    if (checked) {
                        checkedCallBack.setChecked(dialog)
                    }
                }
            }
        }

        fun bind(
                dialog: Dialog,
                source: DialogsSource,
                shouldShowMoreBtn: Boolean,
                onDialogClick: ((Dialog) -> Unit)?,
                onMoreClick: ((Dialog) -> Unit)?
        ) {
            bindInternal(dialog, onDialogClick)
            (itemView as PinnedDialogView).bind(dialog, source, shouldShowMoreBtn, onMoreClick)
        }

        private fun bindInternal(
                dialog: Dialog,
                onDialogClick: ((Dialog) -> Unit)?
        ) {
            this.dialog = dialog
            this.onDialogClick = onDialogClick
        }

        override fun onItemClicked(view: View) {
            super.onItemClicked(view)
            // A click that arrives before the first bind has no dialog and does nothing.
            dialog?.let {
                onDialogClick?.invoke(it)
            }
        }

        fun unbind() {
            (itemView as PinnedDialogView).unbind()
        }
    }
}
