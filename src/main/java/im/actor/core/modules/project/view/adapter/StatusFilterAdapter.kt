/*
 * Shows task statuses as a multi-choice filter: checkedItems holds the chosen status ids, and row
 * clicks add or remove them. bind marks a row as selected when its status value is in
 * checkedItems. The ids passed in are copied in init, so toggling never changes the caller's list.
 * getCheckedItems hands back the current list.
 */
package im.actor.core.modules.project.view.adapter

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

class StatusFilterAdapter(
        val items: List<TaskStatusVM>,
        selectedStatusIds: ArrayList<Int>,
) : RecyclerView.Adapter<StatusFilterAdapter.ViewHolder>() {

    /**
     * A click adds an id only when it is absent and removes it otherwise, so clicks never add a
     * duplicate id.
     */
    val checkedItems: ArrayList<Int> = arrayListOf()

    init {
        checkedItems.addAll(selectedStatusIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = StatusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The checkedItems property already has a JVM getter named getCheckedItems() with no
     * parameters, so this function needs another JVM name to avoid a signature clash.
     */
    @JvmName("getCheckedItemsList")
    fun getCheckedItems(): List<Int> = checkedItems

    inner class ViewHolder(private val viewBinding: StatusItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        init {
            viewBinding.statusTV.typeface = Fonts.bold()
            // The listener is set once in init and reads bindingAdapterPosition at click time, so
            // it follows whatever position the reused holder shows.
            viewBinding.root.setOnClickListener {
                val statusId = Formatter.getTaskStatusFromIndex(bindingAdapterPosition).value
                if (checkedItems.contains(statusId)) {
                    // On a MutableList<Int>, remove takes the element and not the index, so the
                    // status value itself is dropped; example: [1, 3], then clicking status 3
                    // gives [1], and clicking it again gives [1, 3].
                    checkedItems.remove(statusId)
                } else {
                    checkedItems.add(statusId)
                }
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        fun bind(model: TaskStatusVM) {
            viewBinding.statusTV.text = model.title
            viewBinding.statusTV.setTextColor(ContextCompat.getColor(viewBinding.root.context, Formatter.getTaskStatusTextColor(model.status)))

            val icon = Formatter.getTaskStatusIcon(model.status)
            if (LayoutUtil.isRTL()) {
                viewBinding.statusTV.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            } else {
                viewBinding.statusTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            }

            // Visibility and isSelected are set in both branches because holders are recycled
            // across rows.
            if (checkedItems.contains(model.status.value)) {
                viewBinding.statusSelectedIV.visible()
                viewBinding.root.isSelected = true
            } else {
                viewBinding.statusSelectedIV.gone()
                viewBinding.root.isSelected = false
            }

            // Only selected rows in day mode get a solid tint of the status color; other rows get
            // the selector drawable as background.
            if (!LayoutUtil.inNightMode(viewBinding.root.context) && viewBinding.root.isSelected) {
                val statusBackgroundColor = ContextCompat.getColor(viewBinding.root.context, Formatter.getTaskStatusBackgroundColor(model.status))
                ViewCompat.setBackgroundTintList(viewBinding.statusTV, ColorStateList.valueOf(statusBackgroundColor))
            } else {
                viewBinding.statusTV.setBackgroundResource(R.drawable.project_status_background_selector)
            }
        }

    }
}
