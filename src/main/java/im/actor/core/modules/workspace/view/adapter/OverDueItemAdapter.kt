/*
 * Lists TaskModel entries as overdue tasks, each showing its title and, when due_date is set, the
 * full due date and time. The ListAdapter diffs new lists with COMPARATOR. onCreateViewHolder
 * inflates the overdue item layout, and onBindViewHolder passes each task to ViewHolder.bind,
 * which fills the views and routes taps on the whole row to the optional onItemClicked callback.
 */
package im.actor.core.modules.workspace.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.databinding.AdapterCalendarOverdueItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts

class OverDueItemAdapter(private val onItemClicked: ((TaskModel) -> Unit)? = null) :
    ListAdapter<TaskModel, OverDueItemAdapter.ViewHolder>(COMPARATOR) {

    companion object {
        /**
         * A single callback instance is held in the companion object and shared by every adapter
         * instance.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<TaskModel>() {
            override fun areItemsTheSame(
                oldItem: TaskModel,
                newItem: TaskModel
            ): Boolean {
                // Tasks are the same entry when their randomId matches. Full equality then decides
                // whether the row is rebound.
                return oldItem.randomId == newItem.randomId
            }

            override fun areContentsTheSame(
                oldItem: TaskModel,
                newItem: TaskModel
            ): Boolean {
                return oldItem == newItem
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterCalendarOverdueItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val adapterCalendarOverdueItemBinding: AdapterCalendarOverdueItemBinding) :
        RecyclerView.ViewHolder(adapterCalendarOverdueItemBinding.root) {
        fun bind(taskModel: TaskModel) {
            // The listener sits on the row's root, so a tap anywhere on the row reports this task.
            adapterCalendarOverdueItemBinding.root.setOnClickListener {
                onItemClicked?.invoke(taskModel)
            }
            adapterCalendarOverdueItemBinding.calendarOverDueTitleTV.text =
                taskModel.title
            adapterCalendarOverdueItemBinding.calendarOverDueTitleTV.typeface = Fonts.medium()
            // The date and time texts both come from the one due_date value, and they are written
            // only when it is non-null.
            if (taskModel.due_date != null) {
                adapterCalendarOverdueItemBinding.calendarOverDueDateTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(taskModel.due_date!!)

                adapterCalendarOverdueItemBinding.calendarOverDueTimeTV.text =
                    ActorSDKMessenger.messenger().formatter.formatTime(taskModel.due_date!!)
            }

        }

    }

}
