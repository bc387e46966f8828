/*
 * Shows task statuses as a single-choice list: the adapter holds one selected status id, and each
 * bound row shows the status title, its text color, its icon and, when its status matches that id,
 * a check mark and selected state. A click on a row replaces selectedStatusId with the status
 * Formatter maps from the row's position. It then reports that status through onStatusSelected and
 * redraws the old and new rows, so only one row shows as selected. onBindViewHolder only forwards
 * the item to ViewHolder.bind, which does all the drawing.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R
import im.actor.sdk.databinding.StatusItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * selectedStatusId is a var because row clicks overwrite it; bind compares it with each item's
 * status.value.
 */
class StatusAdapter(
        val activity: Activity,
        val items: List<TaskStatusVM>,
        var selectedStatusId: Int,
        val onStatusSelected: ((Int) -> Unit),
) : RecyclerView.Adapter<StatusAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = StatusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The holder is inner so it can read and write selectedStatusId and call notifyItemChanged on
     * the adapter.
     */
    inner class ViewHolder(private val viewBinding: StatusItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        init {
            // The typeface is set once per holder, since holders are reused across positions.
            viewBinding.statusTV.typeface = Fonts.bold()
        }

        fun bind(model: TaskStatusVM) {
            val context = itemView.context
            // The selected status is derived from the clicked position's index
            viewBinding.root.setOnClickListener {
                // This lookup must run before selectedStatusId is overwritten, or it would find
                // the clicked row; it gives -1 when no item has the old id.
                val previousPosition = items.indexOfFirst { it.status.value == selectedStatusId }
                // The status comes from Formatter's index mapping and not from model, so it
                // matches the clicked row's item only while items are listed in that index order.
                selectedStatusId = Formatter.getTaskStatusFromIndex(bindingAdapterPosition).value
                onStatusSelected.invoke(selectedStatusId)
                // Example: the old selection is at index 2 and index 0 is clicked, so rows 2 and 0
                // are redrawn; clicking the row that is already selected skips the second notify.
                if (previousPosition != -1 && previousPosition != bindingAdapterPosition) {
                    notifyItemChanged(previousPosition)
                }
                notifyItemChanged(bindingAdapterPosition)
            }
            viewBinding.statusTV.text = model.title
            viewBinding.statusTV.setTextColor(ContextCompat.getColor(context, Formatter.getTaskStatusTextColor(model.status)))

            val icon = Formatter.getTaskStatusIcon(model.status)


            // setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom, so the
            // icon goes on the left in RTL and on the right otherwise, at the end of the text
            // either way.
            if (LayoutUtil.isRTL()) {
                viewBinding.statusTV.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            } else {
                viewBinding.statusTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            }

            // Both branches set visibility and isSelected because a recycled holder would
            // otherwise keep the previous row's check mark.
            if (model.status.value == selectedStatusId) {
                viewBinding.statusSelectedIV.visible()
                viewBinding.root.isSelected = true
            } else {
                viewBinding.statusSelectedIV.gone()
                viewBinding.root.isSelected = false
            }

            // Only a selected row in day mode gets a solid tint of its status color; otherwise the
            // tint is cleared and the selector drawable is restored, so a recycled row drops an
            // earlier tint.
            if (!LayoutUtil.inNightMode(context) && viewBinding.root.isSelected) {
                ViewCompat.setBackgroundTintList(viewBinding.statusTV, ColorStateList.valueOf(ContextCompat.getColor(context, Formatter.getTaskStatusBackgroundColor(model.status))))
            } else {
                ViewCompat.setBackgroundTintList(viewBinding.statusTV, null)
                viewBinding.statusTV.setBackgroundResource(R.drawable.project_status_background_selector)
            }
        }
    }
}
