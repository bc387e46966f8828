/*
 * Sends a tap on a task list's header to a coroutine in the fragment's lifecycle scope, because
 * showing the menu first needs a suspending read of the stored list.
 */
package im.actor.core.modules.project.controller

import android.view.View
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.view.adapter.ItemAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Captures one list's state when the listener is created; the adapter is read from the shared ref
 * only when a click happens.
 */
class HomeFragmentOnClickListener(
    private val fragment: HomeFragment,
    private val isOrphanList: Boolean,
    private val taskList: TaskListModel,
    private val isAdmin: Boolean?,
    private val listAdapter: Ref.ObjectRef<ItemAdapter?>
) : View.OnClickListener {
    override fun onClick(v: View) {
        handleListHeaderClick(fragment, isOrphanList, taskList, isAdmin, listAdapter, v)
    }
}

/**
 * A tap on a list's header opens its menu (archive, rename, delete, copy, paste) once the stored
 * list has been read.
 */
internal fun handleListHeaderClick(fragment: HomeFragment, isOrphanList: Boolean, taskList: TaskListModel, isAdmin: Boolean?,
                                   listAdapter: Ref.ObjectRef<ItemAdapter?>, v: View) {
    // Runs on Main because the menu and its dialogs touch views; lifecycleScope cancels the job
    // when the fragment's lifecycle is destroyed.
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        showListHeaderMenu(isOrphanList, fragment, taskList, v, isAdmin, listAdapter)
    }
}
