/*
 * Lists task search results as TaskItem views, each bound with the adapter's peer. setItems swaps
 * in a whole new list and redraws every row. Tapping a row starts the task screen for that task's
 * randomId through the given activity.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.TaskItem

class ProjectSearchAdapter(
    private val peer: Peer,
    private val activity: Activity,
    private var items: List<TaskModel>
) : RecyclerView.Adapter<ProjectSearchAdapter.ViewHolder>() {

    //region Lifecycle

    fun setItems(newItems: List<TaskModel>) {
        items = newItems
        // With no diffing here, the whole list is declared changed and every visible row is
        // rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            TaskItem(parent.context)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
    //endregion

    //region Inner Members

    inner class ViewHolder(val view: TaskItem) : RecyclerView.ViewHolder(view) {

        fun bind(model: TaskModel) {
            view.bind(peer, model)
            // Set on each bind so that a recycled view opens the task it now shows.
            view.setOnClickListener { activity.startActivity(ProjectIntents.openTask(activity, model.randomId)) }
        }
    }
    //endregion
}
