package im.actor.core.modules.project.controller

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.sdk.databinding.ProjectHomeFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class TaskListObserver(
    val realIndex: Int,
    private val listAdapter: Ref.ObjectRef<ItemAdapter?>,
    private val fragment: HomeFragment
) : Observer<List<TaskModel>> {
    override fun onChanged(value: List<TaskModel>) {
        // Each emission replaces the adapter's whole list.
        listAdapter.element!!.itemList = value

        // Only update counter if the board view has this column
        if ((fragment.binding as ProjectHomeFragmentBinding).boardView.columnCount != 0 && realIndex < (fragment.binding as ProjectHomeFragmentBinding).boardView.columnCount) {
            // Ensure taskList is not null before calling updateTaskCounterAndBindProgress
            val taskList = listAdapter.element!!.itemList ?: emptyList()
            fragment.updateTaskCounterAndBindProgress(
                realIndex, taskList, listAdapter.element!!.selectedTasksList
            )
        }

        // Fetch the task count and pass it to the card recommender dialog
        fragment.lifecycleScope.launch {
            // The count is fetched again on every change, so the recommender dialog is asked to
            // show each time.
            val totalCount = fragment.projectViewModel!!.getTaskCount(fragment.peer, fragment.isArchive)
            // Showing the dialog is moved onto the main thread.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.showSimpleCardRecommenderDialog(totalCount)
            }
        }
    }
}
