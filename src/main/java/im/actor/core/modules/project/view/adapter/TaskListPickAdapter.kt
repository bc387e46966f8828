/*
 * Shows task lists as checkable rows and records the picked ones as randomId values in
 * selectedLists, the same set object the caller passed in, so the caller sees every change. A tap
 * on a row adds or removes its id and asks for that row to be bound again, and binding then reads
 * the set to set the checkbox. getSelectedTaskListModels turns the set back into models.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.sdk.databinding.TaskListItemBinding
import im.actor.sdk.util.Fonts

class TaskListPickAdapter(val activity: Activity,
                          val items: List<TaskListModel>,
                          val selectedLists: MutableSet<Long>) : RecyclerView.Adapter<TaskListPickAdapter.ViewHolder>() {

    /**
     * Results follow the order of items, not the order of picking; ids in the set that match no
     * item are left out.
     */
    fun getSelectedTaskListModels(): List<TaskListModel> = items.filter { selectedLists.contains(it.randomId) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskListPickAdapter.ViewHolder {
        val binding = TaskListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: TaskListPickAdapter.ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: TaskListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.projectListTV.typeface = Fonts.light()
            binding.root.setOnClickListener {
                val model = items[bindingAdapterPosition]
                if (selectedLists.contains(model.randomId)) {
                    selectedLists.remove(model.randomId)
                } else {
                    selectedLists.add(model.randomId)
                }
                // The checkbox is never flipped directly; rebinding makes bind read the updated
                // set, so what is shown and what is stored cannot differ.
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        fun bind(model: TaskListModel) {
            binding.projectListTV.text = model.title
            // The check state comes only from the set, so a recycled row never keeps the previous
            // item's check.
            binding.projectListCB.isChecked = selectedLists.contains(model.randomId)
        }
    }
}
