/*
 * Lists organ dialogs and lets the user act on each one. A tap opens the dialog. A long press
 * reads the group's view model and builds a bottom-sheet menu with view, rename, and either delete
 * or leave entries; the chosen position routes to group info, title editing or a confirmation
 * alert. The alert reads the group's leave and delete flags again to choose between leaving,
 * deleting the group or deleting the chat. It then updates the footer on success or shows a toast
 * on failure.
 */
package im.actor.core.modules.organ.controller

import android.content.Context
import android.widget.AdapterView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.Dialog
import im.actor.core.viewmodel.CommandCallback
import im.actor.runtime.actors.messages.Void
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe

/**
 * Rows come from DialogsSource.Organs through the base dialog fragment, which calls back into the
 * two click handlers below.
 */
class OrgansFragment : BaseDialogFragment(DialogsSource.Organs) {

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setTitle(R.string.organs)
    }

    override fun onItemClick(item: Dialog) {
        // With no attached activity there is no Context to build the intent, so the tap is
        // ignored.
        if (activity != null) {
            startActivity(Intents.openDialog(item.peer, false, activity as Context))
        }
    }

    override fun onItemLongClick(dialog: Dialog): Boolean {
        // The group view model is looked up by the dialog's peer id, and its isCanLeave and
        // isCanDelete flags decide both the menu labels and the action taken later.
        val vm = ActorSDKMessenger.groups().get(dialog.peer.peerId)

        val menu = ContextMenu(requireContext())

        menu.addItem(
            getString(
                R.string.dialogs_menu_group_view,
                LayoutUtil.formatGroupType(context, vm.groupType)
            ), R.drawable.ic_settings
        )
        menu.addItem(
            getString(
                R.string.dialogs_menu_group_rename,
                LayoutUtil.formatGroupType(context, vm.groupType)
            ), R.drawable.ic_edit
        )

        // The delete entry appears only when the group cannot be left but can be deleted. For
        // example, canLeave=false and canDelete=true shows delete; canLeave=true shows leave
        // whatever canDelete is; and both false also shows leave.
        if (!vm.isCanLeave.get() && vm.isCanDelete.get()) {
            menu.addItem(
                getString(
                    R.string.dialogs_menu_group_delete,
                    LayoutUtil.formatGroupType(context, vm.groupType)
                ), R.drawable.ic_delete
            )
        } else {
            menu.addItem(
                getString(
                    R.string.dialogs_menu_group_leave,
                    LayoutUtil.formatGroupType(context, vm.groupType)
                ), R.drawable.ic_exit
            )
        }


        // The sheet is dismissed first so the next screen or alert is not drawn under it.
        menu.showBottomSheet(AdapterView.OnItemClickListener { parent, view, position, id ->

            menu.btmSheetDlg.dismiss()

            // The id is the position of the item in the order it was added above
            when (id.toInt()) {
                0 -> ActorSDK.sharedActor().startGroupInfoActivity(
                    activity,
                    dialog.peer
                )
                1 -> startActivity(
                    Intents.editGroupTitle(
                        dialog.peer.peerId,
                        activity as Context
                    )
                )
                2 -> {
                    // The message and positive button use the inverse of the test at the menu, so
                    // their wording matches the label the user just picked.
                    val builder = MaterialAlertDialogBuilder(requireContext())
                        .setMessage(
                            getString(
                                if (vm.isCanLeave.get() || !vm.isCanDelete.get()) R.string.alert_leave_group_message else R.string.alert_delete_group_title,
                                LayoutUtil.formatGroupType(context, vm.groupType),
                                dialog.dialogTitle
                            )
                        )
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(
                            if (vm.isCanLeave.get() || !vm.isCanDelete.get()) R.string.alert_leave_group_yes else R.string.dialog_delete
                        ) { _, _ ->
                            if (vm.isCanLeave.get()) {
                                // The flags are read again when the button is pressed, and leaving
                                // is checked before deleting. A group that can be left goes
                                // through leaveAndDeleteGroup, under the progress text, with the
                                // footer refreshed afterwards.
                                execute(
                                    ActorSDKMessenger.messenger()
                                        .leaveAndDeleteGroup(dialog.peer.peerId),
                                    R.string.progress_common
                                )
                                    .then {
                                        updateFooter()
                                    }
                                    .failure {
                                        // The failure toast fills in the formatted group type, so
                                        // it reads correctly for each group kind.
                                        toastLong(
                                            requireActivity().getString(
                                                R.string.toast_unable_leave,
                                                LayoutUtil.formatGroupType(context, vm.groupType)
                                            )
                                        )
                                    }
                            } else if (vm.isCanDelete.get()) {
                                execute(
                                    ActorSDKMessenger.messenger()
                                        .deleteGroup(dialog.peer.peerId),
                                    R.string.progress_common
                                )
                                    .then {
                                        updateFooter()
                                    }
                                    .failure {
                                        toastLong(R.string.toast_unable_delete_chat)
                                    }
                            } else
                                execute(
                                    ActorSDKMessenger.messenger().deleteChat(dialog.peer),
                                    R.string.progress_common,
                                    object : CommandCallback<Void?> {
                                        // This callback is reached only when neither flag is set,
                                        // which is shown under the leave label. It deletes just
                                        // the chat and reports through a CommandCallback instead
                                        // of then/failure.
                                        override fun onResult(res: Void?) {
                                            updateFooter()
                                        }

                                        override fun onError(e: Exception) {
                                            toastLong(R.string.toast_unable_delete_chat)
                                        }
                                    }
                                )
                        }
                    // showSafe is used rather than a plain show, so the alert goes through the
                    // SDK's own display helper.
                    builder.showSafe()
                }
                3 -> startActivity(
                    Intents.openChatDialog(
                        dialog.peer,
                        false,
                        activity as Context
                    )
                )
            }
        })
        return true
    }
}
