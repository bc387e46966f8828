/*
 * Lists the organ's dialogs through BaseDialogFragment, adding a header of shortcut buttons and a
 * long-press bottom sheet of group actions. The organ id comes from the host activity's group_id
 * extra in onCreate. The header binding exists only between onCreateView and onDestroyView. A long
 * press reads the group's GroupVM permissions to choose labels. After confirmation it runs leave,
 * delete or chat deletion through execute, refreshing the footer on success and showing a toast on
 * failure.
 */
package im.actor.core.modules.organ.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.Dialog
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.modules.organ.util.OrganIntents
import im.actor.core.viewmodel.CommandCallback
import im.actor.runtime.actors.messages.Void
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.databinding.OrganHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe

class OrganFragment : BaseDialogFragment(DialogsSource.Organ) {
    private var _binding: OrganHeaderBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; isViewBounded lets callers test
     * for that first.
     */
    private val binding get() = _binding!!
    private val isViewBounded get() = _binding != null
    /**
     * Stays 0 when the activity intent has no group_id extra.
     */
    private var organId = 0

    init {
        // Asks the base class to drop its bindings on pause.
        unbindOnPause = true
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        organId = requireActivity().intent.getIntExtra("group_id", 0)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The header is inflated on its own and placed above the list with addHeaderView; the base
        // class still supplies the returned root view.
        _binding = OrganHeaderBinding.inflate(layoutInflater, container, false)
        addHeaderView(binding.root)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            calendar.setOnClickListener {
                startActivity(NetworkIntents.openCalendar(activity))
            }
            performance.setOnClickListener {
                startActivity(NetworkIntents.openPerformance(activity))
            }
            inbox.setOnClickListener {
                startActivity(OrganIntents.openMailbox(activity))
            }
            mailboxCounter.background = ActorStyle.getPrimaryRectangle18dp(requireContext())
            notifications.setOnClickListener {
                startActivity(NetworkIntents.openNotifications(activity))
            }

            // All four shortcuts start disabled, so their click listeners stay inert until
            // something enables them.
            calendar.isEnabled = false
            performance.isEnabled = false
            notifications.isEnabled = false
            inbox.isEnabled = false

            updateHeader()
        }
    }

    override fun updateHeader() {
         super.updateHeader()

    }
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view be collected and keeps binding from
        // reaching stale views.
        _binding = null
    }

    override fun onItemClick(item: Dialog) {
        activity?.let {
            startActivity(Intents.openDialog(item.peer, false, it))
        }
    }


    /**
     * Menu positions 0, 1 and 2 map to the view, rename and leave-or-delete entries, in the order
     * they are added here.
     */
    override fun onItemLongClick(dialog: Dialog): Boolean {
        val vm: GroupVM = ActorSDKMessenger.groups().get(dialog.peer.peerId)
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
        // The delete wording and icon appear only when the group cannot be left but can be
        // deleted. For example, isCanLeave false and isCanDelete true gives the delete label,
        // while any other combination gives the leave label.
        menu.addItem(
            if (!vm.isCanLeave.get() && vm.isCanDelete.get()) getString(
                R.string.dialogs_menu_group_delete,
                LayoutUtil.formatGroupType(context, vm.groupType)
            ) else getString(
                R.string.dialogs_menu_group_leave,
                LayoutUtil.formatGroupType(context, vm.groupType)
            ),
            if (!vm.isCanLeave.get() && vm.isCanDelete.get()) R.drawable.ic_delete else R.drawable.ic_exit
        )
        menu.showBottomSheet { _, _, _, i ->
            menu.btmSheetDlg.dismiss()
            when (i.toInt()) {
                0 -> ActorSDK.sharedActor().startGroupInfoActivity(activity, dialog.peer)
                1 -> startActivity(Intents.editGroupTitle(dialog.peer.peerId, activity))
                // The positive button reads "delete" only when leaving is not allowed and deleting
                // is. Its action checks isCanLeave first, then isCanDelete, and otherwise deletes
                // the chat itself.
                2 -> MaterialAlertDialogBuilder(requireActivity())
                    .setMessage(
                        getString(
                            if (!vm.isCanLeave.get() && vm.isCanDelete.get()) R.string.alert_delete_group_title else R.string.alert_leave_group_message,
                            LayoutUtil.formatGroupType(context, vm.groupType), dialog.dialogTitle
                        )
                    )
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(
                        if (vm.isCanLeave.get() || !vm.isCanDelete.get()) R.string.alert_leave_group_yes
                        else R.string.dialog_delete
                    ) { _, _ ->
                        if (vm.isCanLeave.get()) {
                            // Leaving also deletes the group locally; on success the footer is
                            // refreshed, and on failure a toast names the group type.
                            execute(
                                ActorSDKMessenger.messenger().leaveAndDeleteGroup(dialog.peer.peerId),
                                R.string.progress_common
                            )
                                .then { updateFooter() }
                                .failure {
                                    toastLong(
                                        requireActivity().getString(
                                            R.string.toast_unable_leave,
                                            LayoutUtil.formatGroupType(context, vm.groupType)
                                        )
                                    )
                                }
                        } else if (vm.isCanDelete.get()) {
                            execute(
                                ActorSDKMessenger.messenger().deleteGroup(dialog.peer.peerId),
                                R.string.progress_common
                            )
                                .then { updateFooter() }
                                .failure { toastLong(R.string.toast_unable_delete_chat) }
                        } else {
                            // Uses the callback form of execute, so success and error arrive
                            // through onResult and onError rather than chained then and failure.
                            execute(
                                ActorSDKMessenger.messenger().deleteChat(dialog.peer),
                                R.string.progress_common, object : CommandCallback<Void> {
                                    override fun onResult(res: Void?) {
                                        updateFooter()
                                    }

                                    override fun onError(e: Exception?) {
                                        toastLong(R.string.toast_unable_delete_chat)
                                    }
                                }
                            )
                        }
                    }
                    .showSafe()
                3 -> startActivity(Intents.openChatDialog(dialog.peer, false, activity))
            }
        }
        // Returning true consumes the long press, so no normal click follows it.
        return true
    }
}
