/*
 * Runs the home list of chats. A tap logs analytics for a few peers and then opens the chat. A
 * long press on a private or group chat builds a bottom-sheet menu and dispatches on the id of the
 * tapped item. On pause, the most recent eligible chats are written to shared preferences as a
 * JSON list for direct share. The `when` branches and the `getItem` indexes in the menus assume
 * that item ids and positions follow the order of the `addItem` calls, so any reordering must
 * change all three together.
 */
package im.actor.sdk.controllers.dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.form.util.FormIntents.Companion.openSettingsClone
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.CommandCallback
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKLauncher.startProfileActivity
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.analytics.AnalyticsEvents.Subsystems.deleteSubsystem
import im.actor.sdk.controllers.Intents.editGroupTitle
import im.actor.sdk.controllers.Intents.editUserName
import im.actor.sdk.controllers.Intents.openChatDialog
import im.actor.sdk.controllers.Intents.openDialog
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.controllers.share.DirectShareDialogModel
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.GlobalUtils.isBalome
import im.actor.sdk.util.GlobalUtils.isDeveloper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getAdjustedAvatarImage
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.sortDialogByDate
import java.util.Locale

/**
 * Passes `DialogsSource.Home` to the base fragment, which supplies the shared state used here,
 * such as `displayList`, `collection`, `currentFilterType` and the pin, execute and toast helpers.
 */
class DialogsDefaultFragment : BaseDialogFragment(DialogsSource.Home) {

    /**
     * Does nothing while the fragment is detached, because `openDialog` needs the activity.
     * Otherwise any matching analytics events are logged first and the chat is then opened.
     */
    override fun onItemClick(item: Dialog) {
        if (activity != null) {
            val peer = item.peer

            // Analytics if Balome to open from dialogs
            if (peer.peerType == PeerType.PRIVATE && isBalome(peer.peerId)) {
                AnalyticsEvents.Balome.openBalomeFromDialogs()
            }

            // Analytics if Balonext to open from dialogs
            if (peer.peerType == PeerType.GROUP && groups()[peer.peerId]?.shortName?.get() != null
                    && groups()[peer.peerId]?.shortName?.get()!!.lowercase(Locale.getDefault()) == "balonext") {
                // Each group check reads the short name twice and compares it, lowercased with the
                // default locale, with a fixed lowercase name. A group with a null short name
                // never matches, so it only opens the chat.
                AnalyticsEvents.BalonextGroup.openBalonextFromDialogs()
            }

            // Analytics if Balonet survey to open from dialogs
            if (peer.peerType == PeerType.GROUP && groups()[peer.peerId]?.shortName?.get() != null
                    && groups()[peer.peerId]?.shortName?.get()!!.lowercase(Locale.getDefault()) == "balonetsurvey") {
                AnalyticsEvents.BalonetSurvey.openBalonetSurveyFromDialogs()
            }

            // Analytics if Balonet news channel to open from dialogs
            if (peer.peerType == PeerType.GROUP && groups()[peer.peerId]?.shortName?.get() != null
                    && groups()[peer.peerId]?.shortName?.get()!!.lowercase(Locale.getDefault()) == "balonews") {
                AnalyticsEvents.BalonewsChannel.openBalonewsFromDialogs()
            }

            // Analytics if Balohelp channel to open from dialogs
            if (peer.peerType == PeerType.GROUP && groups()[peer.peerId]?.shortName?.get() != null
                    && groups()[peer.peerId]?.shortName?.get()!!.lowercase(Locale.getDefault()) == "balohelp") {
                AnalyticsEvents.BalohelpChannel.openBalohelpFromDialogs()
            }

            // Analytics if user channel to open from dialogs
            if (peer.peerType == PeerType.GROUP && groups()[peer.peerId]?.shortName?.get() != null
                    && groups()[peer.peerId]?.shortName?.get()!!.lowercase(Locale.getDefault()) == "userchannel") {
                AnalyticsEvents.UserChannel.openUserChannelFromDialogs()
            }

            // Analytics if Request intro chanel intro to open from dialogs
            if (peer.peerType == PeerType.GROUP && groups()[peer.peerId]?.shortName?.get() != null
                    && groups()[peer.peerId]?.shortName?.get()!!.lowercase(Locale.getDefault()) == "requestchannelintro") {
                AnalyticsEvents.RequestChanelIntroForm.openRequestChanelIntroFromDialogs()
            }

            // Reached for every peer type, whether or not an analytics branch matched.
            startActivity(openDialog(peer, false, activity))
        }
    }

    /**
     * Returns true after showing a menu for a private or group chat. It returns false for any
     * other peer type and shows nothing.
     */
    override fun onItemLongClick(dialog: Dialog): Boolean {
        if (dialog.peer.peerType == PeerType.PRIVATE) {
            val menu = ContextMenu(context)
            // Counts the chat as unread when the direct and child unread counts add up to more
            // than zero. For example, 0 direct and 3 child unread gives true and shows "mark as
            // read".
            val hasUnread = dialog.unreadCount + dialog.childUnreadCount > 0

            // The pin state is captured once here, so the label and the action in branch 0 agree
            // even if the pin changes while the sheet is open.
            val pin = isDialogPinned(dialog)

            // Pinning/Unpinning chat
            if (pin) {
                menu.addItem(R.string.unpin, R.drawable.ic_unpin)
            } else {
                menu.addItem(R.string.pin, R.drawable.ic_pin)
            }
            // Pinning is hidden while the UNREAD filter is active.
            menu.getItem(0).isVisible = currentFilterType != FilterType.UNREAD

            // View contact
            menu.addItem(R.string.dialogs_menu_contact_view, R.drawable.ic_contact)

            // Renaming contact
            menu.addItem(R.string.dialogs_menu_contact_rename, R.drawable.ic_edit)
            // Renaming is hidden when the chat is with the current user.
            menu.getItem(2).isVisible = dialog.peer.peerId != myUid()

            // Notifications (Mute/Unmute)
            if (messenger().isNotificationsEnabled(dialog.peer)) {
                menu.addItem(R.string.chat_mute, R.drawable.ic_mute)
            } else {
                menu.addItem(R.string.chat_unmute, R.drawable.ic_unmute)
            }

            // Marking as Read
            menu.addItem(R.string.dialogs_menu_mark_as_read, R.drawable.ic_message_tick)
            // Item 4 is shown only when `hasUnread` is true.
            menu.getItem(4).isVisible = hasUnread

            // Deleting chat
            menu.addItem(R.string.dialogs_menu_conversation_delete, R.drawable.ic_delete)

            // Clear cache
            if (isDeveloper()) {
                // Item 6 exists only for developers, so branch 6 can only be chosen on developer
                // builds.
                menu.addItem(R.string.settings_clear_cache, R.drawable.ic_broom)
            }

            // Dismisses the sheet before running the chosen action, so confirmation dialogs and
            // new activities do not open on top of it.
            menu.showBottomSheet { m, v, position, id ->
                menu.btmSheetDlg.dismiss()
                // Ids map to the items in the order they were added: 0 pin, 1 profile, 2 rename, 3
                // mute toggle, 4 mark read, 5 delete, 6 clear cache. The mute toggle reads the
                // notification state again at click time instead of reusing the state that chose
                // the label.
                when (id.toInt()) {
                    // Pinn/Unpin
                    0 -> if (pin) {
                        unpinDialog(dialog)
                    } else {
                        pinDialog(dialog)
                    }

                    // Open contact
                    1 -> startProfileActivity(activity, dialog.peer.peerId)

                    // Rename contact
                    2 -> startActivity(editUserName(dialog.peer.peerId, activity))

                    // Toggle Mute/Unmute
                    3 -> messenger().changeNotificationsEnabled(dialog.peer,
                            !messenger().isNotificationsEnabled(dialog.peer))

                    // Marking as Read
                    4 -> execute(messenger().markDialogAsRead(dialog.peer, dialog.sortDate),
                            R.string.progress_common, object :
                            CommandCallback<im.actor.runtime.actors.messages.Void> {
                        // Success needs no handling here; only a failure is reported, with a long
                        // toast.
                        override fun onResult(res: im.actor.runtime.actors.messages.Void) {}

                        override fun onError(e: Exception) {
                            toastLong(R.string.error)
                        }
                    })

                    // Deleting chat confirmation alert
                    5 -> {
                        // Deletion happens only from the positive button. Cancel has no listener,
                        // so it just closes the alert.
                        val builder = MaterialAlertDialogBuilder(requireContext())
                                .setMessage(getString(R.string.alert_delete_chat_message, dialog.dialogTitle))
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                                    execute(messenger().deleteChat(dialog.peer), R.string.progress_common,
                                            object : CommandCallback<im.actor.runtime.actors.messages.Void> {
                                                override fun onResult(res: im.actor.runtime.actors.messages.Void) {}

                                                override fun onError(e: Exception) {
                                                    toastLong(R.string.toast_unable_delete_chat)
                                                }
                                            })
                                }
                        // `showSafe` is used instead of calling `show` on the builder directly.
                        showSafe(builder)
                    }

                    // Clear cache
                    6 -> execute(messenger().getModuleContext().messagesModule.getHistoryActor(dialog.peer).clear())
                    else -> {}
                }
            }
            return true
        } else if (dialog.peer.peerType == PeerType.GROUP) {
            // The group is read here without a null fallback, unlike the `getOrNull` lookup in
            // `storeDirectShareList`.
            val g = groups()[dialog.peer.peerId]
            // Depends only on the group type: true for every type except GROUP and CHANNEL, for
            // example FORM or NETWORK. It controls the developer-only items 7 and 8.
            val isAdmin = !(g.groupType === GroupType.GROUP || g.groupType === GroupType.CHANNEL)

            val menu = ContextMenu(context)
            val pin = isDialogPinned(dialog)

            // Pinning/unpinning
            if (pin) {
                menu.addItem(R.string.unpin, R.drawable.ic_unpin)
            } else {
                menu.addItem(R.string.pin, R.drawable.ic_pin)
            }

            // View group
            menu.addItem(getString(R.string.dialogs_menu_group_view, LayoutUtil.formatGroupType(context, g.groupType)), R.drawable.ic_settings)

            // Rename group
            menu.addItem(getString(R.string.dialogs_menu_group_rename, LayoutUtil.formatGroupType(context, g.groupType)), R.drawable.ic_edit)
            // Renaming is shown only when `isCanEditAdmins` is true.
            menu.getItem(2).isVisible = g.isCanEditAdmins.get()

            // Toggle Notifications
            if (messenger().isNotificationsEnabled(dialog.peer)) {
                menu.addItem(R.string.chat_mute, R.drawable.ic_mute)
            } else {
                menu.addItem(R.string.chat_unmute, R.drawable.ic_unmute)
            }

            // Marking all messages as Read (but not displayed for Networks)
            menu.addItem(R.string.dialogs_menu_mark_as_read, R.drawable.ic_message_tick)
            // Hidden for NETWORK groups, and for any group with no direct or child unread
            // messages.
            menu.getItem(4).isVisible = g.groupType != GroupType.NETWORK && dialog.unreadCount + dialog.childUnreadCount > 0

            // Leaving / Deleting group
            val icon: Int
            val title: String
            if (g.isCanLeave.get() || !g.isCanDelete.get()) {
                icon = R.drawable.ic_exit
                title = getString(R.string.dialogs_menu_group_leave, LayoutUtil.formatGroupType(context, g.groupType))
            } else {
                icon = R.drawable.ic_delete
                title = getString(R.string.dialogs_menu_group_delete, LayoutUtil.formatGroupType(context, g.groupType))
            }
            menu.addItem(title, icon)

            // For developers only
            if (isDeveloper()) {
                // Developer items follow in a fixed order: 6 clear cache, then 7 and 8 only when
                // `isAdmin` is true. Item 8 is added only for FORM groups, so on other groups the
                // list stops at 7.
                menu.addItem(R.string.settings_clear_cache, R.drawable.ic_broom)
                if (isAdmin) {
                    menu.addItem(R.string.dialogs_menu_show_content, R.drawable.ic_incognito_black_18dp)
                    if (g.groupType == GroupType.FORM) {
                        menu.addItem(R.string.form_settings_clone, R.drawable.ic_copy)
                    }
                }
            }

            menu.showBottomSheet { m, v, position, id ->
                menu.btmSheetDlg.dismiss()
                // Ids map to the items in the order they were added: 0 pin, 1 group info, 2
                // rename, 3 mute toggle, 4 mark read, 5 leave or delete, 6 clear cache, 7 open
                // chat, 8 clone form settings.
                when (id.toInt()) {
                    // Pinn/Unpin
                    0 -> if (pin) {
                        // Uses the `pin` value captured when the menu was built.
                        unpinDialog(dialog)
                    } else {
                        pinDialog(dialog)
                    }

                    // View group
                    1 -> ActorSDK.sharedActor().startGroupInfoActivity(activity, dialog.peer)

                    // Rename group
                    2 -> startActivity(editGroupTitle(dialog.peer.peerId, activity))

                    // Toggle Mute/Unmute
                    3 -> messenger().changeNotificationsEnabled(dialog.peer,
                            !messenger().isNotificationsEnabled(dialog.peer))

                    // Marking as Read
                    4 -> execute(messenger().markDialogAsRead(dialog.peer, dialog.sortDate),
                            R.string.progress_common, object : CommandCallback<im.actor.runtime.actors.messages.Void> {
                        override fun onResult(res: im.actor.runtime.actors.messages.Void) {}

                        override fun onError(e: Exception) {
                            toastLong(R.string.error)
                        }
                    })

                    // Leaving / Deleting group confirmation alert
                    5 -> {
                        val builder = MaterialAlertDialogBuilder(requireContext())
                        builder.setMessage(getString(if (g.isCanLeave.get() || !g.isCanDelete.get()) {
                                    R.string.alert_leave_group_message
                                } else {
                                    R.string.alert_delete_group_title
                                },
                                LayoutUtil.formatGroupType(context, g.groupType), dialog.dialogTitle
                        ))
                        builder.setNegativeButton(R.string.dialog_cancel, null)
                                .setPositiveButton(if (g.isCanLeave.get() || !g.isCanDelete.get()) {
                                    R.string.alert_leave_group_yes
                                } else {
                                    R.string.dialog_delete
                                }) { _, _ ->
                                    if (g.isCanLeave.get()) {
                                        // Leaving is tried first whenever it is allowed. A failure
                                        // shows a single generic toast.
                                        execute(messenger().leaveAndDeleteGroup(dialog.peer.peerId),
                                                R.string.progress_common)
                                                .failure { toastLong(R.string.toast_unable_leave) }
                                    } else if (g.isCanDelete.get()) {
                                        // Deletion runs only when leaving is not allowed but
                                        // deleting is. After success, `deleteSubsystem` is called
                                        // with the group type, for analytics.
                                        execute(messenger().deleteGroup(dialog.peer.peerId),
                                                R.string.progress_common)
                                                .then { deleteSubsystem(g.groupType) }
                                                .failure { ex ->
                                                    if (ex is RpcException) {
                                                        // An RPC error whose tag contains GROUP_HAS_CHILD
                                                        // gets its own short toast. `return@failure` then
                                                        // skips the generic long toast below.
                                                        if (ex.tag.contains("GROUP_HAS_CHILD")) {
                                                            toast(R.string.toast_unable_delete_network)
                                                            return@failure
                                                        }
                                                    }
                                                    toastLong(R.string.toast_unable_delete_chat)
                                                }
                                    } else {
                                        // Reached when neither leaving nor deleting the group is
                                        // allowed, which is the case the alert labelled as leave.
                                        // Only the chat is deleted.
                                        execute(messenger().deleteChat(dialog.peer),
                                                R.string.progress_common,
                                                object : CommandCallback<im.actor.runtime.actors.messages.Void> {
                                                    override fun onResult(res: im.actor.runtime.actors.messages.Void) {}

                                                    override fun onError(e: Exception) {
                                                        toastLong(R.string.toast_unable_delete_chat)
                                                    }
                                                })
                                    }
                                }
                        showSafe(builder)
                    }

                    // Clear cache
                    6 -> execute(messenger().getModuleContext().messagesModule.getHistoryActor(dialog.peer).clear())

                    // Open chat
                    7 -> startActivity(openChatDialog(dialog.peer, false, activity))

                    // Clone form
                    8 -> {
                        // Skipped when the fragment has lost its activity by the time the item is
                        // tapped.
                        activity?.let {
                            startActivity(openSettingsClone(it, dialog.peer.peerId))
                        }
                    }
                    else -> {}
                }
            }
            return true
        }
        return false
    }

    /**
     * Scrolls the list back to the top when its tab is selected again. It does nothing if the list
     * view is null.
     */
    fun tabReselect() {
        collection?.smoothScrollToPosition(0)
    }

    /**
     * Saves the direct-share list before calling the base `onPause`, while the context is still
     * attached.
     */
    override fun onPause() {
        storeDirectShareList()
        super.onPause()
    }

    /**
     * Stores the list of recent chats for direct share in preferences
     */
    private fun storeDirectShareList() {
        // Does nothing without a context, because both the string lookup and
        // `getSharedPreferences` need it.
        if (context != null) {
            try {
                // Works on a date-sorted copy of the shown list, so the newest eligible chats come
                // first.
                val sortedList = sortDialogByDate(displayList.list)
                val directShareModelList = ArrayList<DirectShareDialogModel>()
                // The first entry is always the current user's saved messages, with type OTHER and
                // no avatar. It does not count toward the limit, so the list holds at most 1 + 9 =
                // 10 entries.
                directShareModelList.add(DirectShareDialogModel(Peer.user(myUid()).uniqueId, GroupType.OTHER, getString(R.string.saved_message), null))
                var count = 0
                for (dialog in sortedList) {
                    if (count == 9) {
                        break
                    }
                    val peer = dialog.peer
                    if (peer.peerType == PeerType.GROUP) {
                        // A group missing from the groups store is skipped.
                        val group = groups().getOrNull(peer.peerId.toLong())
                                ?: continue
                        // Keeps only GROUP, WORKGROUP and CHANNEL types. It drops any group where
                        // the user is a guest, and any channel where `isCanEditAdmins` is false.
                        // Because `&&` binds tighter than `||`, the channel condition is tested as
                        // one unit. For example, a WORKGROUP where the user is not a guest is
                        // kept, while a channel without admin editing is skipped.
                        if (group.groupType !== GroupType.GROUP && group.groupType !== GroupType.WORKGROUP && group.groupType !== GroupType.CHANNEL
                                || group.isGuest.get() || group.groupType === GroupType.CHANNEL && !group.isCanEditAdmins.get()) {
                            continue
                        }
                    } else {
                        // The user's own private chat is skipped, because its saved-messages entry
                        // was already added at the top.
                        if (peer.peerId == myUid()) {
                            continue
                        }
                        val userVM = users().getOrNull(peer.peerId.toLong())
                        // `!= false` skips both unknown users (null) and blocked users. Only users
                        // known to be unblocked are kept.
                        if (userVM?.isBlocked?.get() != false) {
                            continue
                        }
                    }
                    // The avatar path is null when the chat has no avatar, no adjusted image, or
                    // no downloaded path for its file reference.
                    val uriDownloadedAvatar = dialog.dialogAvatar?.let { getAdjustedAvatarImage(it)?.fileReference }?.let { getDownloadedPath(it) }
                    directShareModelList.add(DirectShareDialogModel(peer.uniqueId, dialog.groupType, dialog.dialogTitle, uriDownloadedAvatar))
                    ++count
                }
                // Saves the list as JSON, together with the current user's id, under the
                // preference names shown. `apply` writes the file asynchronously, so `onPause`
                // does not block.
                context?.getSharedPreferences("direct_share_element_preference", Context.MODE_PRIVATE)
                        ?.edit()?.putString("direct_share_list", Gson().toJson(directShareModelList))
                        ?.putInt("direct_share_my_id", myUid())?.apply()
            } catch (e: Exception) {
                // Any exception while building or saving the list is printed and swallowed, so
                // pausing the fragment goes on and the previously saved list stays in place.
                e.printStackTrace()
            }
        }
    }

}
