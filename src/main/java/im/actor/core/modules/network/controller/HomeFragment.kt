/*
 * Hosts the home screen of a network group. On first creation it places a content fragment and,
 * only for users who can edit admins, a floating action button fragment. The group id comes from
 * the activity intent's "group_id" extra and drives the peer, the access checks and leaving. On
 * each resume it binds to group state and a global counter, recomputes which features are enabled,
 * and attaches a click handler to the toolbar's more-options view. That handler builds a popup
 * menu from the visibility flags, and its items open the calendar, performance, notifications or
 * help screens, or confirm leaving the group.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.network.util.NetworkConstants
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack
import im.actor.sdk.databinding.NetworkBarConversationBinding
import im.actor.sdk.databinding.NetworkHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand

class HomeFragment : EntityFragment<NetworkModule, NetworkHomeFragmentBinding>(ActorSDKMessenger.messenger().networkModule, false), FiltersEditModeCallBack {

    /**
     * Bound in onResume and released with unbindAll in onPause, so counter callbacks do not stay
     * active while the screen is paused.
     */
    private val counterBinder = ActorBinder()
    /**
     * Set in onCreate from the intent extra. It stays 0 if that extra is missing, and leaving and
     * getMailboxGroup would then use 0.
     */
    private var networkId = 0

    /**
     * These flags decide which popup items show. They are read each time the popup opens and
     * written by updateFeatures and the canLeave binding. All start false, so flagged items are
     * hidden until those run.
     */
    private var isCalendarVisible = false
    private var isPerformanceVisible = false
    private var isMailboxVisible = false
    private var isNotificationsVisible = false
    private var isLeaveVisible = false

    /**
     * Reads the intent extra on every call and falls back to 0 when it is missing. requireActivity
     * throws if the fragment is not attached.
     */
    private fun isGuest(): Boolean {
        return ActorSDKMessenger.groups()
            .get(requireActivity().intent.getIntExtra("group_id", 0)).isGuest.get()
    }

    private fun isMemberOfNetwork(): Boolean {
        return ActorSDKMessenger.groups()
            .get(requireActivity().intent.getIntExtra("group_id", 0)).isMember()
            .get()
    }

    /**
     * Searches the groups whose parent is this network and returns the first one of mailbox type,
     * or null when there is none.
     */
    private fun getMailboxGroup(): Group? {
        val list = ActorSDKMessenger.groups().engine.getValuesWithParentId(networkId.toLong())
        return list.firstOrNull { it.groupType == GroupType.MAILBOX }
    }

    private fun getNetworkPeer(): Peer {
        return Peer.group(requireActivity().intent.getIntExtra("group_id", 0))
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Children are added only on first creation. After recreation the fragment manager
        // restores them, and replacing them again would discard the restored instances.
        if (saveInstance == null) {
            childFragmentManager.beginTransaction()
                .apply {
                    replace(R.id.content, NetworkFragment())
                    // The fab fragment depends on the admin-edit permission at creation time only;
                    // the check is not repeated later.
                    if (groupVM.isCanEditAdmins.get())
                        replace(R.id.fab, NetworkFabFragment())
                }
                .commit()
        }
        networkId = requireActivity().intent.getIntExtra("group_id", 0)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NetworkHomeFragmentBinding {
        return NetworkHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // If the group is deleted while the screen is shown, the hosting activity is finished.
        bind(groupVM.isDeleted) { isDeleted, _ ->
            if (isDeleted)
                finishActivity()
        }
        // Any change to the global counter reattaches the more-options click handler.
        counterBinder.bindGlobalCounter { _, _ ->
            setMoreOptionPopUp()
        }
        // canLeave controls the leave item and reattaches the handler so the flag is in place
        // before the next click.
        bind(groupVM.isCanLeave) { canLeave, _ ->
            isLeaveVisible = (canLeave)
            setMoreOptionPopUp()
        }
        // Features are recomputed on every resume, so changes made elsewhere take effect when the
        // user returns.
        updateFeatures()
        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        counterBinder.unbindAll()
    }

    /**
     * Mirrors the popup handler below but returns true for every id, including unknown ones and
     * the mailbox item, which does nothing.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.network_calendar -> {
                AnalyticsEvents.Network.networkTabCalendarClick()
                // A guest or a non-member gets only a toast; both conditions are checked on each
                // click.
                if (isGuest() || !isMemberOfNetwork())
                    toast(R.string.not_access)
                else
                    startActivity(NetworkIntents.openCalendar(activity))
            }
            R.id.network_performance -> {
                AnalyticsEvents.Network.networkTabPerformanceClick()
                if (isGuest() || !isMemberOfNetwork())
                    toast(R.string.not_access)
                else
                    startActivity(NetworkIntents.openPerformance(activity))
            }
            R.id.network_mailbox -> {
            }
            R.id.network_notifications -> {
                if (isGuest() || !isMemberOfNetwork())
                    toast(R.string.not_access)
                else
                    startActivity(NetworkIntents.openNotifications(activity))
            }
            R.id.network_help -> {
                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.NETWORK.toString())
                HelpIntents.openSubSystemHelp(activity, GroupType.NETWORK)
            }
            // Confirming leaves and deletes the group with networkId, then returns to the root
            // screen. Tapping outside the dialog cancels it.
            R.id.network_leave -> {
                //Show leave alert
                val leaveAlert = MaterialAlertDialogBuilder(requireActivity())
                    .setMessage(getString(R.string.alert_leave_group_message,
                        LayoutUtil.formatGroupType(context, groupVM.groupType),
                        groupVM.name.get()))
                    .setPositiveButton(R.string.alert_leave_group_yes) { d, i ->
                        execute(ActorSDKMessenger.messenger().leaveAndDeleteGroup(networkId)
                            .then { ActorSDK.returnToRoot(requireActivity()) })
                    }
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show()
                leaveAlert.setCanceledOnTouchOutside(true)
            }
        }
        return true
    }

    private fun setMoreOptionPopUp() {
        // Looks for the toolbar fragment among the parent manager's fragments. If none exists, or
        // it has no custom action bar view, no handler is attached.
        val fragment =
            parentFragmentManager.fragments.firstOrNull { it is ChatToolbarFragment } as ChatToolbarFragment?
        fragment?.supportActionBar?.customView?.let {
            // Binds the existing custom view to the network bar layout rather than inflating a new
            // one.
            val view = NetworkBarConversationBinding.bind(it)
            view.apply {
                // A fresh popup is built on each click, so it always reflects the current
                // visibility flags.
                networkMoreOptionsFL.setOnClickListener { view ->
                    val popup = PopupMenu(requireContext(), view)
                    popup.inflate(R.menu.network)
                    // Force the popup to show item icons
                    try {
                        // Uses reflection on the private field "mPopup" and its setForceShowIcon
                        // method. Any failure is caught and printed, and the popup then shows
                        // without icons.
                        val fieldPopup = PopupMenu::class.java.getDeclaredField("mPopup")
                        fieldPopup.isAccessible = true
                        val menuPopup = fieldPopup.get(popup)
                        menuPopup.javaClass.getDeclaredMethod(
                            "setForceShowIcon",
                            Boolean::class.java
                        ).invoke(menuPopup, true)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    // Known items return true, and any other id returns false so the click is not
                    // consumed.
                    popup.setOnMenuItemClickListener { item ->
                        when (item.itemId) {
                            R.id.network_calendar -> {
                                AnalyticsEvents.Network.networkTabCalendarClick()
                                if (isGuest() || !isMemberOfNetwork())
                                    toast(R.string.not_access)
                                else
                                    startActivity(NetworkIntents.openCalendar(activity))
                                return@setOnMenuItemClickListener true
                            }
                            R.id.network_performance -> {
                                AnalyticsEvents.Network.networkTabPerformanceClick()
                                if (isGuest() || !isMemberOfNetwork())
                                    toast(R.string.not_access)
                                else
                                    startActivity(NetworkIntents.openPerformance(activity))
                                return@setOnMenuItemClickListener true
                            }
                            R.id.network_mailbox -> {
                                return@setOnMenuItemClickListener true
                            }
                            R.id.network_notifications -> {
                                if (isGuest() || !isMemberOfNetwork())
                                    toast(R.string.not_access)
                                else
                                    startActivity(NetworkIntents.openNotifications(activity))
                                return@setOnMenuItemClickListener true
                            }
                            R.id.network_help -> {
                                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.NETWORK.toString())
                                HelpIntents.openSubSystemHelp(activity, GroupType.NETWORK)
                                return@setOnMenuItemClickListener true
                            }
                            R.id.network_leave -> {
                                //Show leave alert
                                val leaveAlert = MaterialAlertDialogBuilder(requireActivity())
                                    .setMessage(getString(R.string.alert_leave_group_message,
                                        LayoutUtil.formatGroupType(context, groupVM.groupType),
                                        groupVM.name.get()))
                                    .setPositiveButton(R.string.alert_leave_group_yes) { d, i ->
                                        execute(
                                            ActorSDKMessenger.messenger().leaveAndDeleteGroup(networkId)
                                                .then { ActorSDK.returnToRoot(requireActivity()) })
                                    }
                                    .setNegativeButton(R.string.dialog_cancel, null)
                                    .show()
                                leaveAlert.setCanceledOnTouchOutside(true)
                                return@setOnMenuItemClickListener true
                            }
                            else -> return@setOnMenuItemClickListener false
                        }
                    }
                    // Help depends on the brand; mailbox stays hidden because updateFeatures
                    // always sets its flag to false.
                    popup.menu.findItem(R.id.network_help).isVisible = Brand.hasHelp()
                    popup.menu.findItem(R.id.network_notifications).isVisible = isNotificationsVisible
                    popup.menu.findItem(R.id.network_mailbox).isVisible = isMailboxVisible
                    popup.menu.findItem(R.id.network_performance).isVisible = isPerformanceVisible
                    popup.menu.findItem(R.id.network_calendar).isVisible = isCalendarVisible
                    popup.menu.findItem(R.id.network_leave).isVisible = isLeaveVisible
                    popup.show()
                }
            }
        }
    }

    /**
     * The first child that is a BaseDialogFragment decides; without one, the parent behaviour
     * applies.
     */
    override fun canGoBack(): Boolean {
        for (frag in childFragmentManager.fragments) {
            if (frag is BaseDialogFragment) {
                return frag.canGoBack()
            }
        }
        return super.canGoBack()
    }

    /**
     * Entering edit mode disables swiping and hides the fab. The fab exists only if it was added
     * in onCreate.
     */
    override fun onGoToEditMode() {
        (activity as? BaseActivity)?.setCanSwipe(false)
        val fabFragment = childFragmentManager.findFragmentById(R.id.fab)
        if (fabFragment is NetworkFabFragment) {
            fabFragment.goneFab()
        }
    }

    /**
     * Leaving edit mode reverses onGoToEditMode: swiping is enabled again and the fab is shown.
     */
    override fun onExitFromEditMode() {
        (activity as? BaseActivity)?.setCanSwipe(true)
        val fabFragment = childFragmentManager.findFragmentById(R.id.fab)
        if (fabFragment is NetworkFabFragment) {
            fabFragment.showFab()
        }
    }

    private fun updateFeatures() {
        // Features are looked up for the network peer built from the intent's group id.
        val features = ActorSDKMessenger.messenger().networkModule.getNetworkFeatures(getNetworkPeer())
        // Null features means show the item. A non-null set that lacks the feature hides it, so an
        // empty set hides calendar, performance and notifications.
        isCalendarVisible = features?.contains(NetworkConstants.Features.CALENDAR) ?: true
        // For example, a set holding only the calendar feature shows calendar and hides
        // performance and notifications.
        isPerformanceVisible = features?.contains(NetworkConstants.Features.PERFORMANCE) ?: true
        isNotificationsVisible = features?.contains(NetworkConstants.Features.NOTIFICATIONS) ?: true
        // Mailbox is hidden whatever the features contain.
        isMailboxVisible = false
        // Reattaches the handler; the flags are read at click time, so the next popup uses the
        // values just set.
        setMoreOptionPopUp()
    }
}
