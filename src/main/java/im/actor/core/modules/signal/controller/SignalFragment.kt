/*
 * Dialog list for the Signal source that adds a footer of joinable groups under the list.
 * updateFooter sorts the groups whose parent id equals this fragment's id into groups to show and
 * groups to drop. processNotMemberGroups then syncs the footer's DialogViews, matching them by the
 * Group stored in each view's tag. Long-pressing a group dialog opens a bottom-sheet menu for
 * info, rename, and leave or delete, each confirmed before the messenger command runs.
 */
package im.actor.core.modules.signal.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.Dialog
import im.actor.core.entity.DialogBuilder
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.entity.PeerType
import im.actor.core.viewmodel.CommandCallback
import im.actor.runtime.actors.messages.Void
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.view.DialogView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.showSafe

/**
 * Signal list fragment
 */
public class SignalFragment : BaseDialogFragment(DialogsSource.Signal) {

    /**
     * Footer container created in onCreateView. It holds an optional placeholder TextView first,
     * then one DialogView per joinable group.
     */
    private lateinit var notMemberLayout: LinearLayout
    /**
     * Both lists are cleared and refilled on each updateFooter: groups to show as joinable, and
     * groups whose footer views must be removed.
     */
    private val notMemberGroups = ArrayList<Group>()
    private val removeNotMemberGroups = ArrayList<Group>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = super.onCreateView(inflater, container, savedInstanceState)
        notMemberLayout = LinearLayout(context)
        notMemberLayout.orientation = LinearLayout.VERTICAL
        addFooterView(notMemberLayout)
        return res
    }

    override fun updateFooter() {
        super.updateFooter()

        // The footer is rebuilt on the UI thread because it adds and removes views from
        // notMemberLayout.
        requireActivity().runOnUiThread {
            notMemberGroups.clear()
            removeNotMemberGroups.clear()
            val data = ActorSDKMessenger.groups().engine.getValuesWithParentId(id.toLong())
            // Each group falls into one of three cases. A group that is not deleted, not a member
            // and not of type OTHER or MAILBOX is shown. A group that is not deleted and not a
            // member but is of a filtered type is skipped entirely. Every deleted group, and every
            // group the user is a member of, goes to the removal list.
            loop@ for (g in data) {

                val isFiltered = g.groupType == GroupType.OTHER || g.groupType == GroupType.MAILBOX

                if (!g.isDeleted && !g.isMember && !isFiltered) {
                    notMemberGroups.add(g)
                    continue@loop
                }

                if (!g.isDeleted && !g.isMember) {
                    continue@loop
                }

                removeNotMemberGroups.add(g)
            }
            processNotMemberGroups()
        }
    }

    private fun processNotMemberGroups() {
        // With no joinable groups, every footer view, including the placeholder, is cleared at
        // once. The removal list is therefore used only in the else branch.
        if (notMemberGroups.size == 0) {
            notMemberLayout.removeAllViews()
        } else {

            // The placeholder is added only when the footer is empty, so it stays at index 0 and
            // is never duplicated across updates.
            if (notMemberLayout.childCount == 0) {
                val notMemberPlaceholder = TextView(context)
                notMemberPlaceholder.gravity = Gravity.CENTER_HORIZONTAL
                notMemberPlaceholder.setPadding(Screen.dp(5f), Screen.dp(5f), Screen.dp(5f), Screen.dp(5f))
                notMemberPlaceholder.typeface = Fonts.light()
                notMemberPlaceholder.setBackgroundColor(ActorStyle.getBackgroundColor(context))
                notMemberPlaceholder.setTextColor(ActorStyle.getTextSecondaryColor(context))
                notMemberPlaceholder.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                notMemberPlaceholder.text = getString(R.string.net_not_member_of_dialogs)
                notMemberLayout.addView(notMemberPlaceholder)
            }

            for (g in notMemberGroups) {
                addNotMemberDialog(g)
            }

            for (g in removeNotMemberGroups) {
                removeNotMemberDialog(g)
            }
        }
        checkEmpty()
    }

    /**
     * Returns the child index of the DialogView whose tagged Group has the same groupId, or -1 if
     * there is none. The placeholder is not a DialogView, so it never matches.
     */
    private fun getNotMemberDialogIndex(g: Group): Int {
        for (i in 0 until notMemberLayout.childCount) {
            val view = notMemberLayout.getChildAt(i)
            if (view is DialogView) {
                if ((view.tag as Group).groupId == g.groupId)
                    return i
            }
        }
        return -1
    }

    private fun addNotMemberDialog(g: Group) {
        val index = getNotMemberDialogIndex(g)

        // A group that already has a view is skipped, so repeated updateFooter calls do not add
        // duplicate rows.
        if (index != -1) {
            return
        }

        // The dialog is built from the Group's own fields with placeholder text, because the user
        // is not a member and has no conversation with this group.
        val dlg = DialogBuilder()
            .setPeer(g.peer())
            .setDialogAvatar(g.getAvatar())
            .setDialogTitle(g.getTitle())
            .setGroupType(g.groupType)
            .setText(getString(R.string.placeholder))
            .setParentId(g.parentId)
            .setShortName(g.shortName)
            .setAccessInParent(g.accessInParent)
            .createDialog()

        val view = DialogView(context)
        // The tag holds the Group that getNotMemberDialogIndex compares by groupId.
        view.tag = g
        // Tapping a joinable group starts the join flow for its groupId instead of opening a chat.
        view.setOnClickListener { Intents.join(activity as BaseActivity?, g.groupId) }
        view.bind(dlg, DialogsSource.Network)
        notMemberLayout.addView(view)
    }

    private fun removeNotMemberDialog(g: Group) {
        val index = getNotMemberDialogIndex(g)
        if (index != -1) {
            notMemberLayout.removeViewAt(index)
        }
    }

    override fun onItemClick(item: Dialog) {

        // Does nothing if the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            startActivity(Intents.openDialog(item.peer, false, getActivity()))
        }
    }

    override fun onItemLongClick(dialog: Dialog): Boolean {
        // Only group dialogs get a context menu and consume the long press; any other peer type
        // returns false.
        if (dialog.peer.peerType === PeerType.GROUP) {
            val vm = ActorSDKMessenger.groups().get(dialog.peer.peerId)

            val contextMenu = ContextMenu(requireContext())
            contextMenu.addItem(getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(context, vm.groupType)), R.drawable.ic_settings)
            contextMenu.addItem(getString(R.string.dialogs_menu_group_rename, LayoutUtil.formatGroupType(context, vm.groupType)), R.drawable.ic_edit)
            // Shows the leave wording when the user can leave or cannot delete, and the delete
            // wording otherwise. For example, isCanLeave false with isCanDelete true shows delete
            // with ic_delete, while both false shows leave with ic_exit.
            contextMenu.addItem(
                if (vm.isCanLeave.get() || !vm.isCanDelete.get())
                    getString(
                        R.string.dialogs_menu_group_leave,
                        LayoutUtil.formatGroupType(context, vm.groupType)
                    ) else getString(
                    R.string.dialogs_menu_group_delete,
                    LayoutUtil.formatGroupType(context, vm.groupType)
                ),
                if (vm.isCanLeave.get() || !vm.isCanDelete.get()) R.drawable.ic_exit else R.drawable.ic_delete
            )

            val fragment = this
            contextMenu.showBottomSheet(AdapterView.OnItemClickListener { view, view1, position, id ->
                contextMenu.btmSheetDlg.dismiss()
                // The menu branches on the id reported for the tapped row: 0 opens group info, 1
                // edits the title, 2 asks for leave or delete confirmation, and 3 opens the chat
                // dialog.
                when (id.toInt()) {
                    0 -> {
                        ActorSDK.sharedActor().startGroupInfoActivity(activity, dialog.peer);
                    }
                    1 -> startActivity(Intents.editGroupTitle(dialog.peer.peerId, activity))
                    2 -> {
                        // The message prefers leave when leaving is allowed, then delete, and
                        // otherwise falls back to the leave message. The group type label and
                        // dialog title are passed as format arguments.
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                            .setMessage(
                                getString(
                                    if (vm.isCanLeave.get())
                                        R.string.alert_leave_group_message
                                    else if (vm.isCanDelete.get())
                                        R.string.alert_delete_group_title
                                    else
                                        R.string.alert_leave_group_message,
                                    LayoutUtil.formatGroupType(context, vm.groupType), dialog.dialogTitle
                                )
                            )
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setPositiveButton(if (vm.isCanLeave.get() || !vm.isCanDelete.get()) R.string.alert_leave_group_yes else R.string.dialog_delete,
                                DialogInterface.OnClickListener { di, i ->
                                    if (vm.isCanLeave.get()) {
                                        execute(ActorSDKMessenger.messenger().leaveAndDeleteGroup(dialog.peer.peerId), R.string.progress_common)
                                            .failure { e -> toastLong(R.string.toast_unable_leave) }
                                    } else if (vm.isCanDelete.get()) {
                                        execute(ActorSDKMessenger.messenger().deleteGroup(dialog.peer.peerId), R.string.progress_common)
                                            .failure { e -> toastLong(R.string.toast_unable_delete_chat) }
                                    } else {
                                        // Only errors are reported here, as a toast; a successful
                                        // result needs no action.
                                        execute(ActorSDKMessenger.messenger().deleteChat(dialog.peer), R.string.progress_common,
                                            object : CommandCallback<Void?> {
                                                override fun onResult(res: Void?) {
                                                }

                                                override fun onError(e: Exception?) {
                                                    toastLong(R.string.toast_unable_delete_chat)
                                                }
                                            })
                                    }
                                })
                        builder.showSafe()
                    }
                    3 -> {
                        startActivity(Intents.openChatDialog(dialog.peer, false, activity));
                    }
                }
            })
            return true
        }

        return false
    }

    /**
     * The footer counts as present whenever notMemberLayout has any child, including the
     * placeholder alone.
     */
    override fun hasFooter(): Boolean {
        return notMemberLayout.childCount > 0
    }
}
