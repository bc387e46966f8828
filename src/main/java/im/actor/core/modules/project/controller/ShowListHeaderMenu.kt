/*
 * Builds the popup menu for a task list's header and shows only the entries allowed by admin
 * rights, member permission, guest status, orphan status and archived state. Archive and delete
 * first mark items pending in ProjectModule and then send the messenger request. Rename saves
 * through updateTaskList. Copy and paste hand off to the fragment.
 */
package im.actor.core.modules.project.controller

import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe
import kotlin.jvm.internal.Ref

suspend fun showListHeaderMenu(
    isOrphanList: Boolean,
    fragment: HomeFragment,
    taskList: TaskListModel,
    v: View,
    isAdmin: Boolean?,
    listAdapter: Ref.ObjectRef<ItemAdapter?>
) {

    // Only non-orphan lists are looked up; if the stored copy is missing or still pending, the
    // function returns without showing any menu.
    if (!isOrphanList) {
        val list = (fragment.module as ProjectModule).getTaskList(
            fragment.peer,
            taskList.randomId
        ) as TaskListModel?
        if (list == null || list.isPending) return
    }

    val popupMenu = PopupMenu(fragment.requireContext(), v)

    popupMenu.menuInflater.inflate(
        R.menu.project_list_header_option,
        popupMenu.menu
    )
    val menuItemArchive =
        popupMenu.menu.findItem(R.id.project_list_header_menu_archive)
    menuItemArchive.setTitle(fragment.getString(if (taskList.isArchived) R.string.unarchive else R.string.archive))
    // isAdmin is asserted non-null, so a null value throws before the menu appears. Archive,
    // rename and delete are for admins only and are hidden for orphan lists.
    menuItemArchive.isVisible = isAdmin!! && !isOrphanList


    val menuItemEdit =
        popupMenu.menu.findItem(R.id.project_list_header_menu_edit)
    menuItemEdit.isVisible = isAdmin!! && !isOrphanList && !taskList.isArchived

    val menuItemDelete =
        popupMenu.menu.findItem(R.id.project_list_header_menu_delete)
    menuItemDelete.isVisible = isAdmin!! && !isOrphanList

    val menuItemPast =
        popupMenu.menu.findItem(R.id.project_list_header_menu_past)
    // Paste is open to admins and to members allowed to create tasks. It is never shown to guests,
    // and never shown for orphan or archived lists.
    menuItemPast.isVisible =
        (fragment.memberCanCreateTask || isAdmin!!) && !fragment.groupVM.isGuest.get() && !isOrphanList && !taskList.isArchived

    popupMenu.setOnMenuItemClickListener { item: MenuItem ->
        if (item.itemId == R.id.project_list_header_menu_archive) {
            (fragment.module as ProjectModule).updateTaskListPending(
                fragment.peer,
                taskList.randomId,
                true
            )

            // Marks each task now in the adapter as pending while collecting its randomId. The
            // list's own id is added afterwards, so one archive or unarchive call covers the list
            // and all its tasks.
            val listTaskRandomId = ArrayList(
                listAdapter.element!!.itemList!!.map { task: TaskModel ->
                    (fragment.module as ProjectModule).updateTaskPending(
                        fragment.peer,
                        task.randomId,
                        true
                    )
                    return@map task.randomId
                }
            )
            listTaskRandomId.add(taskList.randomId)
            val listRandomId = listTaskRandomId.toLongArray()
            // isArchived still holds the state from before the tap, so an archived list is
            // unarchived and any other list is archived.
            if (taskList.isArchived) {
                messenger().unarchiveMessages(fragment.peer, listRandomId)
            } else {
                messenger().archiveMessages(fragment.peer, listRandomId)
            }
            return@setOnMenuItemClickListener false
        } else if (item.itemId == R.id.project_list_header_menu_edit) {
            val listDialogBinding = DialogWithEditTextBinding.inflate(
                fragment.layoutInflater
            )
            listDialogBinding.dialogTitle.setText(taskList.title)
            MaterialAlertDialogBuilder(
                fragment.requireContext()
            )
                .setPositiveButton(R.string.dialog_accept) { dialog: DialogInterface, _: Int ->
                    if (GlobalUtils.isConnecting()) {
                        // While the connection is still being set up, no save is tried and only a
                        // toast is shown.
                        fragment.toast(R.string.error_connection)
                    } else {
                        // The title is written into taskList before the update runs, so the
                        // in-memory model keeps the new title even if the update fails.
                        taskList.title = listDialogBinding.dialogTitle.text.toString()
                        // A failure whose message says the item was deleted gets its own toast,
                        // and any other failure is reported as a connection error. The dialog is
                        // dismissed in after, whether the update succeeded or failed.
                        fragment.execute(
                            (fragment.module as ProjectModule).updateTaskList(
                                fragment.peer,
                                taskList
                            )
                        ).failure { e ->
                            if (e.message == "Item was deleted") fragment.toast(R.string.error_deleted_item) else fragment.toast(R.string.error_connection)
                        }.after { _, _ ->
                            dialog.dismiss()
                        }
                    }
                }.setNegativeButton(R.string.dialog_cancel, null)
                .setView(listDialogBinding.root)
                .setOnDismissListener {
                    // Hiding the keyboard is posted to the field's queue, so it runs on a later
                    // pass of the UI thread rather than during the dismissal.
                    listDialogBinding.dialogTitle.post {
                        KeyboardHelper.setImeVisibility(listDialogBinding.dialogTitle, false)
                    }
                }.showSafe()
            // Asks for the keyboard on the title field right after the dialog is requested.
            KeyboardHelper.setImeVisibility(listDialogBinding.dialogTitle, true)
        } else if (item.itemId == R.id.project_list_header_menu_delete) {
            // Delete marks only the list as pending and deletes only the list's message; unlike
            // archive, it leaves its tasks untouched here.
            MaterialAlertDialogBuilder(
                fragment.requireActivity()
            )
                .setMessage(fragment.getString(R.string.project_alert_delete_list))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(
                    R.string.dialog_delete
                ) { dialog: DialogInterface?, which: Int ->
                    if (GlobalUtils.isConnecting()) {
                        fragment.toast(R.string.error_connection)
                    } else {
                        (fragment.module as ProjectModule).updateTaskListPending(
                            fragment.peer,
                            taskList.randomId,
                            true
                        )
                        (fragment.module as ProjectModule).deleteMessages(
                            fragment.peer,
                            longArrayOf(taskList.randomId)
                        )
                    }
                }
                .show()
        } else if (item.itemId == R.id.project_list_header_menu_copy) {
            // Copy only turns on selection mode for this list; nothing is copied at this point.
            fragment.triggerSelectMode(taskList.randomId)
        } else if (item.itemId == R.id.project_list_header_menu_past) {
            fragment.pasteTasksFromClipboard(taskList.randomId)
        } else {
            // An unknown item id is reported as not handled.
            return@setOnMenuItemClickListener false
        }
        true
    }
    popupMenu.show()
}
