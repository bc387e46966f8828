/*
 * Updates the fragment's title and listId to match the task list picked in the spinner. Positions
 * index taskLists directly, so taskLists must be non-null when a selection arrives, and each pick
 * overwrites listId.
 */
package im.actor.core.modules.project.controller

import android.view.View
import android.widget.AdapterView
import im.actor.sdk.R

class TaskListSpinnerListener(private val fragment: TaskEditFragment) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val list = fragment.taskLists!![position]
        fragment.setTitle(fragment.getString(R.string.project_task_new_in_list, list.title))
        fragment.listId = list.randomId
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }
}
