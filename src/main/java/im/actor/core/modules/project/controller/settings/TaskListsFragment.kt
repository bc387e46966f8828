/*
 * Shows the peer's task lists in a vertical, drag-to-reorder list that is fed by ProjectViewModel
 * live data. Tapping a row opens the add/edit screen with that list's randomId, and the floating
 * button opens it with null. When a drag ends, the moved list gets a new sort key halfway between
 * its displayed neighbours, and it is saved through updateTaskList only if the key changed.
 */
package im.actor.core.modules.project.controller.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TaskListAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentTaskListBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import java.util.Date

class TaskListsFragment : EntityFragment<ProjectModule, FragmentTaskListBinding>(
    ActorSDKMessenger.messenger().projectModule as ProcessorModule<*>, true) {
    /**
     * The title is set in init, before any view exists.
     */
    init {
        setTitle(R.string.project_settings_lists)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentTaskListBinding {
        return FragmentTaskListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = requireContext()
        val adapter: TaskListAdapter

        // The callback starts the edit screen only while the fragment still has an activity.
        adapter = TaskListAdapter(context) {
            val activity = this.activity
            if (activity != null) {
                activity.startActivity(ProjectIntents.openSettingsAddTaskList(activity, it.randomId))
            }
        }

        ViewModelProvider(this).get(ProjectViewModel::class.java)
            .getTaskListsLive(peer)
            .observe(viewLifecycleOwner) { t: List<TaskListModel> ->
                adapter.setItemList(t.reversed())
            }

        with(binding.collection) {
            // The 80dp bottom padding, together with clipToPadding off, lets the last rows scroll
            // clear of the bottom of the list area.
            recyclerView.setPadding(0, 0, 0, Screen.dp(80f))
            recyclerView.clipToPadding = false
            changeElevationDuringScroll(recyclerView)
            setLayoutManager(LinearLayoutManager(this.context, RecyclerView.VERTICAL, false))

            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {}

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    if (fromPosition == toPosition) {
                        return
                    }

                    // After the drop, the item at toPosition is the one that was moved.
                    val item: TaskListModel = adapter.getItem(toPosition)?:return

                    val before: TaskListModel? =
                        if (toPosition > 0) adapter.getItem(toPosition - 1)
                        else null

                    val after: TaskListModel? =
                        if (toPosition < adapter.itemCount-1) adapter.getItem(toPosition+1)
                        else null

                    // A list dropped at the top has no upper neighbour, so 0 is used. At the
                    // bottom, the current time in milliseconds serves as the upper bound.
                    val beforeSortKey: Long = before?.sortKey ?: 0

                    val afterSortKey: Long = after?.sortKey ?: Date().time

                    // The moved list takes the midpoint between its neighbours' sort keys
                    val newSortKey = (beforeSortKey + afterSortKey) / 2

                    // Skipping equal keys avoids a redundant update.
                    if (item.sortKey != newSortKey) {
                        item.sortKey = newSortKey
                        module.updateTaskList(peer, item)
                    }
                }
            })
            setDragListCallback(object : DragListView.DragListCallback {
                // Dragging and dropping are allowed only at indexes that exist in the adapter.
                override fun canDragItemAtPosition(dragPosition: Int): Boolean =
                    dragPosition in 0 until adapter.itemCount

                override fun canDropItemAtPosition(dropPosition: Int): Boolean =
                    dropPosition in 0 until adapter.itemCount
            })
            setDragEnabled(true)
            setCanDragHorizontally(false)
            setAdapter(adapter, true)
        }

        binding.fabButton.setOnClickListener {
            // A null id opens the screen in add mode.
            startActivity(ProjectIntents.openSettingsAddTaskList(this.requireActivity(), null))
        }
    }
}
