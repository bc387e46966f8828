/*
 * Shows the dialog list of one network, which is the parent group whose id comes from the host
 * activity's "group_id" extra, and adds a footer of child groups the user has not joined, each
 * with a Join button. While the fragment is resumed it listens to the groups collection. Every
 * change or removal calls updateFooter, which sorts the child groups into two lists on the UI
 * thread and then rebuilds the footer rows through processNotMemberGroups. Changes to the
 * network's ext values reload pinned dialogs or filters. A long press opens a bottom-sheet menu
 * whose item positions select the action.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.Dialog
import im.actor.core.entity.DialogBuilder
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.viewmodel.CommandCallback
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.mvvm.MVVMCollection
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.controllers.dialogs.filter.FilterVM
import im.actor.sdk.controllers.dialogs.view.DialogView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.showSafe

class NetworkFragment : BaseDialogFragment(DialogsSource.Network), MVVMCollection.MVVMCollectionListener<Any> {

    init {
        // Bindings stay in place across pause and are released by BINDER.unbindAll in
        // onDestroyView.
        unbindOnPause = false
    }

    /**
     * Stays 0 when the host intent has no "group_id" extra.
     */
    private var networkId: Int = 0
    /**
     * Footer container, null until onCreateView. When filled, child 0 is a divider View and each
     * further child is a LinearLayout row tagged with its Group, which getNotMemberDialogIndex
     * relies on.
     */
    private var notMemberLayout: LinearLayout? = null
    /**
     * Both lists are cleared and refilled on every updateFooter run, so they only describe the
     * latest snapshot of child groups.
     */
    private val notMemberGroups = ArrayList<Group>()
    private val removeNotMemberGroups = ArrayList<Group>()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        networkId = requireActivity().intent.getIntExtra("group_id", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        notMemberLayout = LinearLayout(context)
        notMemberLayout!!.orientation = LinearLayout.VERTICAL
        // The empty layout is attached as a footer right away. processNotMemberGroups later clears
        // the footers and re-adds it, so it appears only once.
        addFooterView(notMemberLayout!!)

        // If the network's view model is not loaded yet, the ext binding is skipped, but the
        // footer is still built on resume.
        val networkVM = ActorSDKMessenger.groups().getOrNull(networkId.toLong()) ?: return v
        // Each ext item is checked by key. "pinned_dialogs" rebuilds the pinned list before
        // reloading the current list, and "dialogs_custom_filter" reloads only the filters.
        bind(networkVM.ext) { file, isBind ->
            file?.items?.forEach {
                if (it.key == "pinned_dialogs") {
                    this.generatePinnedDialogsList()
                    this.reloadCurrentList()
                } else if (it.key == "dialogs_custom_filter") {
                    this.reloadFilters()
                }
            }
        }

        return v
    }

    override fun onResume() {
        super.onResume()
        updateFooter()
        // Registered only while resumed and removed in onPause, so group changes during pause do
        // not rebuild the footer until the next resume.
        ActorSDKMessenger.groups().addListener(this)
    }

    override fun onPause() {
        super.onPause()
        ActorSDKMessenger.groups().removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BINDER.unbindAll()
    }

    override fun updateFooter() {
        super.updateFooter()

        // Skips the rebuild when the fragment is detached or not visible, because the work below
        // needs the activity and the footer views.
        if (activity == null || !isVisible) {
            return
        }

        // The shared lists and the footer views are changed on the UI thread, whichever thread
        // called updateFooter.
        requireActivity().runOnUiThread {
            notMemberGroups.clear()
            removeNotMemberGroups.clear()

            val dependGroups = ActorSDKMessenger.groups().engine.getValuesWithParentId(networkId.toLong())
            dependGroups.forEach {
                // OTHER and MAILBOX children never become join candidates. For example, a
                // non-deleted OTHER group the user is not in lands in neither list. A deleted or
                // joined group of any type goes to the removal list.
                val isOpen = it.groupType == GroupType.OTHER || it.groupType == GroupType.MAILBOX
                if (!it.isDeleted && !it.isMember && !isOpen) {
                    notMemberGroups.add(it)
                } else if (it.isDeleted || it.isMember) {
                    removeNotMemberGroups.add(it)
                }
            }

            processNotMemberGroups()
        }
    }

    /**
     * Starts from an empty layout each time. When there are no candidates, the layout stays empty
     * and the footer is not re-added, but checkEmpty still runs.
     */
    private fun processNotMemberGroups() {
        notMemberLayout!!.removeAllViews()

        if (notMemberGroups.isNotEmpty()) {
            val view = View(context)
            view.setBackgroundColor(ActorStyle.getDividerColor(view.context))
            view.layoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Screen.dp(7f))
            notMemberLayout!!.addView(view)

            notMemberGroups.forEach {
                // Under FilterType.ALL every candidate is shown. Otherwise a candidate is shown
                // only if its type equals the group type mapped from the current filter.
                if (currentFilterType == FilterType.ALL || it.groupType == FilterVM.getGroupTypeFromFilterType(currentFilterType)) {
                    addNotMemberDialog(it)
                }
            }

            removeNotMemberGroups.forEach {
                removeNotMemberDialog(it)
            }

            // Only the divider is left, so drop it as well
            if (notMemberLayout!!.childCount <= 1) {
                notMemberLayout!!.removeAllViews()
            }

            // Clearing before adding keeps exactly one copy of the layout in the footer list.
            clearFooters()
            addFooterView(notMemberLayout!!)
        }

        checkEmpty()
    }

    /**
     * Scans the footer children in order and returns the position of the first row whose tagged
     * Group has the same groupId, or -1. The divider is skipped because it is a plain View, not a
     * LinearLayout.
     */
    private fun getNotMemberDialogIndex(g: Group): Int {
        var index = -1

        for (i in 0 until notMemberLayout!!.childCount) {
            val view = notMemberLayout!!.getChildAt(i)
            if (view is LinearLayout) {
                val group = view.tag as? Group
                if (group != null && group.groupId == g.groupId) {
                    index = i
                    break
                }
            }
        }

        return index
    }

    private fun addNotMemberDialog(g: Group) {
        // Prevents a group from getting a second row.
        if (getNotMemberDialogIndex(g) != -1) return
        // Builds a Dialog from the Group's own fields with placeholder text, so a group the user
        // is not in can be drawn with the normal DialogView.
        val dialog = DialogBuilder().setPeer(g.peer())
                .setDialogAvatar(g.avatar)
                .setDialogTitle(g.title)
                .setGroupType(g.groupType)
                .setText(getString(R.string.placeholder))
                .setParentId(g.parentId)
                .setShortName(g.shortName)
                .setAccessInParent(g.accessInParent)
                .createDialog()

        val dialogView = getNotMemberDialogView(dialog)
        // This tag is what getNotMemberDialogIndex matches on.
        dialogView.tag = g
        notMemberLayout!!.addView(dialogView)
    }

    /**
     * Row layout: a weight-1 wrapper holding the DialogView takes the remaining width, and the
     * Join button keeps its content width at the end.
     */
    private fun getNotMemberDialogView(dialog: Dialog): View {
        val llHolder = LinearLayout(context)
        llHolder.orientation = LinearLayout.HORIZONTAL
        llHolder.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val paramTitle = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
        paramTitle.weight = 1f
        paramTitle.gravity = Gravity.CENTER_VERTICAL
        val wrapperView = LinearLayout(context)
        llHolder.addView(wrapperView, paramTitle)

        val dialogView = DialogView(context)
        dialogView.setBackgroundResource(0)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        wrapperView.addView(dialogView, lp)

        val button = AppCompatTextView(requireContext())
        val paramButton = LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        paramButton.gravity = Gravity.CENTER_VERTICAL
        paramButton.marginEnd = Screen.dp(16f)
        paramButton.marginStart = Screen.dp(8f)
        button.typeface = Fonts.regular()
        button.setPadding(Screen.dp(8f), 0, Screen.dp(8f), 0)
        button.setTextColor(ActorStyle.getPrimaryColor(button.context))
        button.text = getString(R.string.join)
        button.background = ActorStyle.tintDrawable(R.drawable.round_background, ActorStyle.getBlueGreyColor(button.context), button.context)
        // Joins by peer id. The host is passed as null when it is not a BaseActivity.
        button.setOnClickListener { Intents.join(activity as? BaseActivity, dialog.peer.peerId) }
        button.minWidth = Screen.dp(76f)
        button.minHeight = Screen.dp(32f)
        button.gravity = Gravity.CENTER
        llHolder.addView(button, paramButton)

        dialogView.bind(dialog, DialogsSource.Network)

        return llHolder
    }

    private fun removeNotMemberDialog(g: Group) {
        val index = getNotMemberDialogIndex(g)

        if (index != -1) {
            notMemberLayout!!.removeViewAt(index)
        }
    }

    override fun onItemClick(item: Dialog) {
        activity?.let {
            // Does nothing when the fragment is no longer attached to an activity.
            startActivity(Intents.openDialog(item.peer, false, it))
        }
    }

    /**
     * Menu ids are insertion positions: 0 pin/unpin, 1 view, 2 rename, 3 mute toggle, 4 mark read,
     * 5 leave/delete. A hidden item keeps its position, so the ids in the when block stay aligned.
     */
    override fun onItemLongClick(dialog: Dialog): Boolean {
        val groupVm = ActorSDKMessenger.groups()[dialog.peer.peerId]
        val menu = ContextMenu(requireContext())
        val isPinned = isDialogPinned(dialog)

        if (isPinned) {
            menu.addItem(R.string.unpin, R.drawable.ic_unpin)
        } else {
            menu.addItem(R.string.pin, R.drawable.ic_pin)
        }

        // Elvis binds tighter than &&. The pin item shows only when the network model exists, its
        // isCanEditAdmins is true, and the filter is not UNREAD.
        menu.getItem(0).isVisible = ActorSDKMessenger.groups().getOrNull(networkId.toLong())?.isCanEditAdmins?.get()
                ?: false && currentFilterType != FilterType.UNREAD

        menu.addItem(getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(context, groupVm.groupType)), R.drawable.ic_settings)
        menu.addItem(getString(R.string.dialogs_menu_group_rename, LayoutUtil.formatGroupType(context, groupVm.groupType)), R.drawable.ic_edit)

        if (ActorSDKMessenger.messenger().isNotificationsEnabled(dialog.peer)) {
            menu.addItem(R.string.chat_mute, R.drawable.ic_mute)
        } else {
            menu.addItem(R.string.chat_unmute, R.drawable.ic_unmute)
        }

        menu.addItem(R.string.dialogs_menu_mark_as_read, R.drawable.ic_message_tick)
        // Shown when own plus child unread counts are positive. For example, 0 + 2 shows it and 0
        // + 0 hides it.
        menu.getItem(4).isVisible = dialog.unreadCount + dialog.childUnreadCount > 0 || false
        val menuName: String
        val menuIcon: Int
        // "Delete" is offered only when leaving is not allowed but deleting is. Every other case
        // is labelled "Leave".
        if (!groupVm.isCanLeave.get() && groupVm.isCanDelete.get()) {
            menuName = getString(R.string.dialogs_menu_group_delete, LayoutUtil.formatGroupType(context, groupVm.groupType))
            menuIcon = R.drawable.ic_delete
        } else {
            menuName = getString(R.string.dialogs_menu_group_leave, LayoutUtil.formatGroupType(context, groupVm.groupType))
            menuIcon = R.drawable.ic_exit
        }
        menu.addItem(menuName, menuIcon)

        menu.showBottomSheet { _, _, _, id ->
            menu.btmSheetDlg.dismiss()

            // The fourth listener argument is the item position as a Long, so each branch compares
            // against a Long literal.
            when (id) {
                0.toLong() -> {
                    if (isPinned) {
                        unpinDialog(dialog)
                    } else {
                        pinDialog(dialog)
                    }
                }
                1.toLong() -> {
                    ActorSDK.sharedActor().startGroupInfoActivity(requireActivity(), dialog.peer)
                }
                2.toLong() -> {
                    startActivity(Intents.editGroupTitle(dialog.peer.peerId, activity))
                }
                3.toLong() -> {
                    ActorSDKMessenger.messenger().changeNotificationsEnabled(dialog.peer,
                            !ActorSDKMessenger.messenger().isNotificationsEnabled(dialog.peer))
                }
                4.toLong() -> {
                    execute(ActorSDKMessenger.messenger().markDialogAsRead(dialog.peer, dialog.sortDate),
                            R.string.progress_common, object : CommandCallback<Void> {
                        override fun onResult(res: Void?) {

                        }

                        override fun onError(e: java.lang.Exception?) {
                            toastLong(R.string.toast_unable_delete_chat)
                        }
                    })
                }
                5.toLong() -> {

                    // The message and the positive button use the same leave-or-delete test as the
                    // menu label, so the confirmation matches the item the user tapped.
                    MaterialAlertDialogBuilder(requireActivity())
                            .setMessage(getString(if (groupVm.isCanLeave.get() || !groupVm.isCanDelete.get())
                                R.string.alert_leave_group_message
                            else
                                R.string.alert_delete_group_title, LayoutUtil.formatGroupType(context, groupVm.groupType), dialog.dialogTitle))
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setPositiveButton(if (groupVm.isCanLeave.get() || !groupVm.isCanDelete.get()) R.string.alert_leave_group_yes else R.string.dialog_delete) { _, _ ->
                                if (groupVm.isCanLeave.get()) {
                                    this.execute(ActorSDKMessenger.messenger().leaveAndDeleteGroup(dialog.peer.peerId), R.string.progress_common)
                                            .then {

                                                updateFooter()
                                            }.failure {
                                                toastLong(requireActivity().getString(R.string.toast_unable_leave, LayoutUtil.formatGroupType(context, groupVm.groupType)))
                                            }
                                } else if (groupVm.isCanDelete.get()) {
                                    this.execute(ActorSDKMessenger.messenger().deleteGroup(dialog.peer.peerId), R.string.progress_common)
                                            .then {
                                                updateFooter()
                                            }.failure {
                                                toastLong(R.string.toast_unable_delete_chat)
                                            }
                                } else {
                                    this.execute(ActorSDKMessenger.messenger().deleteChat(dialog.peer), R.string.progress_common,
                                            object : CommandCallback<Void> {

                                                override fun onResult(res: Void?) {
                                                    updateFooter()
                                                }

                                                override fun onError(e: Exception?) {
                                                    toastLong(R.string.toast_unable_delete_chat)
                                                }
                                            })
                                }
                            }.showSafe()
                }
                6.toLong() -> {
                    startActivity(Intents.openChatDialog(dialog.peer, false, activity))
                }
            }
        }

        return true
    }

    /**
     * Any change in the groups collection rebuilds the whole footer. Items are not examined one by
     * one.
     */
    override fun onChanged(items: MutableList<Any>?) {
        updateFooter()
    }

    /**
     * Removals also trigger a full rebuild, which drops rows for groups that no longer appear
     * under the network.
     */
    override fun onRemoved(ids: LongArray) {
        updateFooter()
    }

    /**
     * Before onCreateView the parent's answer is used. Afterwards there is a footer only while the
     * layout still holds the divider and at least one row.
     */
    override fun hasFooter(): Boolean {
        return if (notMemberLayout != null) {
            notMemberLayout!!.childCount > 0
        } else {
            super.hasFooter()
        }
    }
}
