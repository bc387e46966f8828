/*
 * Provides the screen that creates a task list or renames an existing one. A non-zero long extra
 * "PARAM_1" on the host activity's intent switches it to edit mode: the existing model is then
 * loaded in a coroutine and its title is put into the field. The "next" menu action validates the
 * title and checks the connection, then either updates the loaded model or adds a new TaskList.
 * The delete action asks for confirmation first and then removes the list by its randomId.
 */
package im.actor.core.modules.project.controller.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectSettingsListAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskListsAddFragment : EntityFragment<ProjectModule, ProjectSettingsListAddFragmentBinding>(
    ActorSDKMessenger.messenger().projectModule as ProcessorModule<*>, true
) {

    /**
     * Set only in onViewCreated, when the intent carries a non-zero id. It decides whether the
     * delete item is visible, and it stops next() from adding a new list while the existing one
     * has not loaded yet.
     */
    private var isEditMode: Boolean = false

    /**
     * Stays null in add mode. In edit mode it is also null until the coroutine started in
     * onViewCreated returns, or for good if getTaskList finds nothing.
     */
    private var model: TaskListModel? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectSettingsListAddFragmentBinding {
        return ProjectSettingsListAddFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing extra reads as 0, which means add mode.
        val randomId: Long = requireActivity().intent.getLongExtra("PARAM_1", 0)

        if (randomId != 0L) {
            isEditMode = true
            // Runs in the view's lifecycle scope, so a pending load stops when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                model = module.getTaskList(peer, randomId)
                model?.let {
                    binding.titleET.setText(it.title)
                }
            }
        }

        setTitle(if (randomId != 0L) {
            R.string.project_settings_list_edit
        } else {
            R.string.project_settings_list_add
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Example: in edit mode with the model not loaded yet, isEditMode is true and model is null.
     * Neither branch runs, so nothing is saved and the screen stays open.
     */
    private fun next() {
        if (!validate(binding.titleET, R.string.entity_req_title)) {
            return
        }
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val title = binding.titleET.text.toString()

        val _model = model

        if (_model != null) {
            _model.title = title

            // The failure callback shows a deleted-item message only when the error text is
            // exactly "Item was deleted". The activity is closed from the after callback.
            execute(module.updateTaskList(peer, _model)).failure { e ->
                if (e.message == "Item was deleted") toast(R.string.error_deleted_item) else toast(R.string.error_connection)
            }.after { _, _ ->
                finishActivity()
            }
        } else if (!isEditMode) {
            // The add is not awaited, so the activity closes at once.
            module.addTaskList(peer, TaskList(title, JavaUtil.getSortKey(0)))
            finishActivity()
        }
    }

    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.project_alert_delete_list))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog: DialogInterface, which: Int ->
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return@setPositiveButton
                }

                // Without a loaded model there is no randomId to delete, so the dialog does
                // nothing.
                val _model = model ?: return@setPositiveButton
                // The list is removed through deleteMessages using its randomId.
                module.deleteMessages(peer, longArrayOf(_model.randomId))

                finishActivity()
            }.show()
    }
}
