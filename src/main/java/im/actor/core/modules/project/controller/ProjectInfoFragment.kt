/*
 * Shows the info screen for a project group and lets the user act on it: copy its short name or
 * invite link, toggle notifications, add members, report, leave, open parent and admin settings,
 * and browse shared content in tabs. init(), called from onViewCreated, reads the group id from
 * the activity intent, loads the GroupVM and wires one-time click handlers. onResume then binds
 * the view-model values to the views, so groupVM must already be set by init(). initSharedContent
 * builds the members and media tabs, both from init() and whenever the members-view permission
 * changes. Message selection is held in selectedCount, selectedMessages and selectionModeEnable,
 * which the tab fragments, the TabsFragment selection bar, the forward action, onHide and
 * onBackPressed all read or reset.
 */
package im.actor.core.modules.project.controller

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.MutableLiveData

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiRawValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.function.Function
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.compose.ComposeTabAdapter
import im.actor.sdk.controllers.conversation.forward.ForwardCallBacks
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity
import im.actor.sdk.controllers.fragment.tabs.SelectedAction
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabSelectionCallback
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.controllers.group.AddMemberActivity
import im.actor.sdk.controllers.group.GroupEditActivity
import im.actor.sdk.controllers.group.GroupExtAdminData
import im.actor.sdk.controllers.media.sharedmedia.audio.controller.DefaultAudioFragment
import im.actor.sdk.controllers.media.sharedmedia.audio.controller.NonLazyDefaultAudioFragment
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.file.controller.DefaultFilesFragment
import im.actor.sdk.controllers.media.sharedmedia.file.controller.NonLazyDefaultFilesFragment
import im.actor.sdk.controllers.media.sharedmedia.media.controller.DefaultMediaFragment
import im.actor.sdk.controllers.media.sharedmedia.media.controller.NonLazyDefaultMediaFragment
import im.actor.sdk.controllers.media.sharedmedia.member.controller.MemberFragment
import im.actor.sdk.controllers.media.sharedmedia.voice.controller.DefaultVoiceFragment
import im.actor.sdk.controllers.media.sharedmedia.voice.controller.NonLazyDefaultVoiceFragment
import im.actor.sdk.databinding.FragmentProjectInfoBinding
import im.actor.sdk.databinding.GroupInfoShortcutItemContainerBinding
import im.actor.sdk.databinding.ProfileExtItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.report.ReportType
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.view.DividerView

import kotlin.math.abs

/**
 * A view-binding fragment whose binding is FragmentProjectInfoBinding; it also implements
 * ForwardCallBacks for the forward dialog it opens from the selection bar.
 */
class ProjectInfoFragment : BaseViewBindingFragment<FragmentProjectInfoBinding>(),
    ForwardCallBacks {

    /**
     * Group id from the "group_id" intent extra, 0 when the extra is missing; used to build
     * Peer.group for notifications, add-member and leave calls.
     */
    private var chatId = 0
    /**
     * Set only in init(); onResume, onCreateOptionsMenu and the click handlers read it, so they
     * depend on onViewCreated having run first.
     */
    private lateinit var groupVM: GroupVM
    /**
     * Null until initSharedContent creates a members tab, which happens only when the user can
     * view members; the add-member result reloads it through this reference.
     */
    private var memberFragment: MemberFragment? = null
    /**
     * Counts title taps for showGroupId; it is never reset while this fragment instance lives.
     */
    private var showGroupIdClickedCounter = 0
    /**
     * Replaced with a new instance on every initSharedContent call; onBackPressed checks
     * isInitialized because it can be called before any tabs exist.
     */
    lateinit var tabsFragment: TabsFragment
    /**
     * Emptied at the start of each shortcut build in init().
     */
    private val shortcutBadges: ArrayList<Pair<AppCompatTextView, Function<android.util.Pair<Peer, Message>, Boolean>>> =
        ArrayList()

    /**
     * Registered as a property initializer, at construction, because the Activity Result API
     * requires registration before the fragment reaches STARTED.
     */
    private val resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityResult: ActivityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK result whose "ADD_MEMBER_KEY" extra equals "success" reloads
                // the members list; any other result, or a missing members tab, does nothing.
                activityResult.data?.getStringExtra("ADD_MEMBER_KEY")?.let { result ->
                    if (result == "success") {
                        memberFragment?.reloadMember()
                    }
                }
            }
        }

    /**
     * Base-class display flags are set in the constructor so they are in place before any
     * lifecycle callback runs.
     */
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        setUnbindOnPause(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentProjectInfoBinding {
        // Uses the fragment's own layoutInflater instead of the parameter; attachToParent is false
        // because the fragment manager attaches the returned root view itself.
        return FragmentProjectInfoBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so binding is available to every step of init().
        init()
    }

    private fun init() {
        // A missing extra yields 0, which is still passed to groups().get.
        this.chatId = requireActivity().intent.getIntExtra("group_id", 0)
        this.groupVM = ActorSDKMessenger.groups().get(this.chatId)

        binding.projectInfoAvatarAV.init(Screen.dp(96f), 40f)

        val groupType = groupVM.groupType

        binding.projectInfoParentIconIV.setImageResource(R.drawable.ic_google_circles_communities_white_24dp)

        val leaveTextColor = getColorCompat(requireContext(), R.color.material_red_primary)

        binding.projectInfoLeaveTV.setTextColor(leaveTextColor)
        // Setting the selected state lets a marquee-ellipsized title scroll.
        binding.projectInfoTitleTV.isSelected = true

        // Tints the leave item's compound drawable with the same red as its text.
        TextViewCompat.setCompoundDrawableTintList(
            binding.projectInfoLeaveTV,
            ColorStateList.valueOf(leaveTextColor)
        )

        // The label includes the formatted group type, so the same string resource serves every
        // group type.
        binding.projectInfoLeaveTV.text =
            getString(R.string.group_leave, LayoutUtil.formatGroupType(context, groupVM.groupType))


        // The arrow's rotation doubles as the expanded state: 0 means collapsed, so a tap expands
        // and turns it to 180, and any other angle collapses it back to 0. The bind on shortName
        // and parentId reads the same rotation to restore the container after a rebind.
        binding.basicInfoArrow.setOnClickListener {
            if (it.rotation == 0F) {
                ViewUtils.expand(binding.projectInfoDescriptionContainerLL)
                ViewUtils.rotateTo(binding.basicInfoArrow, 180)
            } else {
                ViewUtils.collapse(binding.projectInfoDescriptionContainerLL)
                ViewUtils.rotateTo(binding.basicInfoArrow, 0)
            }
        }

        // The viewer opens only when the group has an avatar; taps on an empty avatar are ignored.
        binding.projectInfoAvatarAV.setOnClickListener {
            if (groupVM.avatar.get() != null) {
                startActivity(ViewAvatarActivity.viewGroupAvatar(chatId, requireActivity()))
            }
        }

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Copies the displayed text as is, which includes the "@" that the shortName bind
        // prepends.
        binding.projectInfoShortNameContainerLL.setOnClickListener {
            clipboard.setPrimaryClip(
                ClipData.newPlainText(
                    null,
                    binding.projectInfoShortNameTV.text.toString()
                )
            )
            toast(getString(R.string.toast_username_copied))
        }

        binding.projectInfoShortNameLinkContainerLL.setOnClickListener {
            val text = binding.projectInfoShortNameLinkTV.text.toString()
            clipboard.setPrimaryClip(ClipData.newPlainText(null, (if (text.contains("://")) "" else "https://") + text))
            toast(getString(R.string.invite_link_copied))
        }

        binding.projectInfoParentContainerLL.setOnClickListener {
            // The non-null assertion relies on the parentId bind, which shows this container only
            // when parentId is non-null and its group is loaded.
            val parentId = groupVM.parentId.get()!!
            startActivity(Intents.openDialog(Peer.group(parentId), false, context))
        }

        //NOTIFICATIONS
        binding.projectInfoEnableNotificationsSW.isChecked =
            ActorSDKMessenger.messenger().isNotificationsEnabled(Peer.group(chatId))

        // The listener is attached after the initial isChecked is set, so that first assignment
        // does not send a change request.
        binding.projectInfoEnableNotificationsSW.setOnCheckedChangeListener { _, isChecked ->
            ActorSDKMessenger.messenger().changeNotificationsEnabled(Peer.group(chatId), isChecked)
        }

        // Tapping the whole row flips the switch, which then fires the listener above.
        binding.projectInfoNotificationsContLL.setOnClickListener {
            binding.projectInfoEnableNotificationsSW.isChecked =
                !binding.projectInfoEnableNotificationsSW.isChecked
        }

        // Launched through resultLauncher so the add-member result reaches its handler and can
        // reload the members tab.
        binding.projectInfoAddMemberTV.setOnClickListener {
            val intent = Intent(requireActivity(), AddMemberActivity::class.java)
            intent.putExtra("group_id", chatId)
            resultLauncher.launch(intent)
        }

        // Both the visibility here and the click handler check Brand.isReportEnabled, so the
        // report dialog can only open while reporting is enabled.
        binding.projectInfoReportTV.visibility =
            if (Brand.isReportEnabled()) View.VISIBLE else View.GONE

        binding.projectInfoReportTV.setOnClickListener {
            if (Brand.isReportEnabled()) {
                GlobalUtils.reportBottomSheetDialog(
                    requireContext(), 0L, groupVM.id, ReportType.GROUP
                )
            }
        }

        val groupShortcuts = ActorSDKMessenger.messenger().groupShortcuts
        // Shortcuts are requested for the "GROUP_INFO" placement and may be null.
        val shortcuts = groupShortcuts.getShortcuts(requireActivity(), groupVM, "GROUP_INFO")

        binding.projectInfoProjectProgressLL.visible()

        // The progress fragment is put into its container on every init() run, replacing any
        // earlier instance.
        childFragmentManager.beginTransaction().replace(
            R.id.projectInfoProjectProgressContainerFL,
            ProjectProgressFragment()
        ).commit()

        // Emptied before the rebuild so entries from an earlier init() run do not stay behind.
        shortcutBadges.clear()

        // A null or empty list hides the container; a non-empty list whose items are all filtered
        // out leaves the container's visibility as it was.
        if (shortcuts?.isNotEmpty() == true) {
            for (shortcut in shortcuts) {
                // admin-only shortcuts are skipped for users who can't edit admins
                if (shortcut.forAdmin && !groupVM.isCanEditAdmins.get()!!) {
                    // The non-null assertion on isCanEditAdmins above assumes the value is already
                    // loaded when the shortcuts are built.
                    continue
                }
                val itemBinding = GroupInfoShortcutItemContainerBinding.inflate(
                    layoutInflater,
                    binding.projectInfoShortcutContainerLL,
                    false
                )
                // An intent takes precedence over a callback; a shortcut with neither does nothing
                // when tapped.
                itemBinding.root.setOnClickListener {
                    if (shortcut.intent != null) {
                        startActivity(shortcut.intent)
                    } else if (shortcut.callback != null) {
                        shortcut.callback.apply(requireContext())
                    }
                }

                val title = itemBinding.shortcutTitle
                // An iconResId of 0 means no icon. Icon rows use 32 dp of start padding plus 24 dp
                // between icon and text, so with a 24 dp icon the text starts at 32 + 24 + 24 = 80
                // dp, the same as the 80 dp padding used for rows without an icon.
                if (shortcut.iconResId != 0) {
                    val iconDrawable = AppCompatResources.getDrawable(
                        requireContext(),
                        shortcut.iconResId
                    )
                    // In right-to-left layouts the icon goes in the right-hand slot so it stays at
                    // the start of the text.
                    if (LayoutUtil.isRTL()) {
                        title.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null)
                    } else {
                        title.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
                    }
                    title.setCompoundDrawablePadding(Screen.dp(24f))
                    LayoutUtil.setPadding(title, Screen.dp(32f), 0, Screen.dp(8f), 0)
                } else {
                    LayoutUtil.setPadding(title, Screen.dp(80f), 0, Screen.dp(8f), 0)
                }
                title.setText(shortcut.titleResId)
                title.typeface = Fonts.light()
                binding.projectInfoShortcutContainerLL.addView(itemBinding.root)
            }
            // The container is shown only if at least one shortcut survived the admin filter.
            if (binding.projectInfoShortcutContainerLL.childCount > 0) {
                binding.projectInfoShortcutContainerLL.visible()
            }
        } else {
            binding.projectInfoShortcutContainerLL.gone()
        }

        // Builds the tabs from the current permission; the bind in onResume rebuilds them when the
        // permission changes.
        initSharedContent(groupVM.isCanViewMembers.get()!!)

        AnalyticsEvents.Group.groupInfoOpened(groupType)

        // Elevation is removed when the app bar is fully expanded (offset 0) or fully collapsed
        // (|offset| equals its height) and added in between; with a height of 300 and an offset of
        // -120 the elevation is turned on.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0 || abs(verticalOffset) == appBarLayout.height) {
                changeElevation(false)
            } else {
                changeElevation(true)
            }
        }

        // Each title tap counts toward the hidden group-id copy in showGroupId.
        binding.projectInfoTitleTV.setOnClickListener {
            showGroupId()
        }
    }

    /**
     * The first ten taps only raise the counter from 0 to 10; the eleventh tap and every tap after
     * it copy the group id to the clipboard and show it in a long toast.
     */
    private fun showGroupId() {
        if (showGroupIdClickedCounter >= 10) {
            val clipboard =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("GroupId", groupVM.id.toString())
            clipboard?.setPrimaryClip(clip)
            toastLong("GroupId copied, GroupId: " + groupVM.id)
        } else {
            showGroupIdClickedCounter++
        }
    }

    override fun onResume() {
        super.onResume()
        // Losing membership closes the screen.
        bind(groupVM.isMember) { memberNow: Boolean ->
            if (!memberNow) {
                finishActivity()
            }
        }

        // Invalidating the menu makes onCreateOptionsMenu run again, so the edit item appears or
        // disappears with the edit permission.
        bind(groupVM.isCanEditInfo) {
            requireActivity().invalidateOptionsMenu()
        }

        // The leave handler is attached only while leaving is allowed; when it is not, the item is
        // hidden.
        bind(groupVM.isCanLeave) { canLeave: Boolean ->
            if (canLeave) {
                binding.projectInfoLeaveTV.visible()
                binding.projectInfoLeaveTV.setOnClickListener {
                    // Confirming calls leaveAndDeleteGroup and, once that completes, returns to
                    // the root screen; cancel or a tap outside the dialog only dismisses it.
                    MaterialAlertDialogBuilder(requireActivity())
                        .setMessage(
                            getString(
                                R.string.alert_leave_group_message,
                                LayoutUtil.formatGroupType(
                                    context,
                                    groupVM.groupType
                                ),
                                groupVM.name.get()
                            )
                        )
                        .setPositiveButton(R.string.alert_leave_group_yes) { _: DialogInterface?, _: Int ->
                            execute(
                                ActorSDKMessenger.messenger()
                                    .leaveAndDeleteGroup(chatId)
                                    .then { ActorSDK.returnToRoot(requireActivity()) }
                            )
                        }
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show()
                        .setCanceledOnTouchOutside(true)
                }
            } else {
                binding.projectInfoLeaveTV.gone()
            }
        }

        // The non-null assertion assumes the group always has a name; smileys are replaced using
        // the title's own font metrics so they match the text size.
        bind(groupVM.name) { value: String? ->
            binding.projectInfoTitleTV.text =
                replaceSmiles(value!!, binding.projectInfoTitleTV.paint.fontMetricsInt)
        }

        // The verified icon goes in the left slot for right-to-left and the right slot otherwise,
        // so it sits at the end of the title in both directions; a null drawable removes it when
        // the group is not verified.
        bind(groupVM.isVerified) { isVerified, _ ->
            val iconDrawable =
                tintDrawable(R.drawable.ic_verified, ActorStyle.getDarkGreyColor(context))
            if (LayoutUtil.isRTL()) {
                binding.projectInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(
                    if (!isVerified!!) null else iconDrawable,
                    null,
                    null,
                    null
                )
            } else {
                binding.projectInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (!isVerified!!) null else iconDrawable,
                    null
                )
            }
        }

        // The subtitle stays hidden until the first member count arrives, then shows the formatted
        // count.
        bind(groupVM.getMembersCount()) {
            binding.projectInfoSubtitleTV.visible()
            binding.projectInfoSubtitleTV.text = LayoutUtil.formatNumber(
                ActorSDKMessenger.messenger().formatter.formatGroupMembers(it!!)
            )
        }

        // A null or empty description hides the about text; otherwise links in it are made
        // clickable.
        bind(groupVM.about) { about ->
            if (!about.isNullOrEmpty()) {
                val aboutTV = binding.projectInfoAboutTV
                aboutTV.spanLinks(about)
                aboutTV.visible()
            } else {
                binding.projectInfoAboutTV.gone()
            }
        }

        // The parent group is looked up locally with getOrNull; if it is not loaded yet, the
        // container's visibility is left unchanged rather than shown or hidden.
        bind(groupVM.parentId) {
            if (it != null) {
                val parentVM = ActorSDKMessenger.groups().getOrNull(it.toLong())
                if (parentVM != null) {
                    binding.projectInfoParentNameTV.text = parentVM.name.get()
                    binding.projectInfoParentContainerLL.visible()
                }
            } else {
                binding.projectInfoParentContainerLL.gone()
            }
        }

        // With a short name, the plain text becomes "@" plus the name, and the link text is the
        // invite prefix plus the name; a null prefix hides only the link text. Both containers are
        // then shown exactly when the short name is non-null.
        bind(groupVM.shortName) { shortName ->
            if (null != shortName) {
                binding.projectInfoShortNameTV.text = String.format("@%s", shortName)
                ActorSDK.sharedActor().groupInvitePrefix?.let {
                    binding.projectInfoShortNameLinkTV.text =
                        String.format("%s%s", it, shortName)
                    binding.projectInfoShortNameLinkTV.visible()
                } ?: run {
                    binding.projectInfoShortNameLinkTV.gone()
                }
            }
            binding.projectInfoShortNameContainerLL.visibility =
                if (null != shortName) View.VISIBLE else View.GONE
            binding.projectInfoShortNameLinkContainerLL.visibility =
                if (null != shortName) View.VISIBLE else View.GONE
        }

        // The arrow is shown when there is a short name or a parent to reveal. The description
        // container's visibility is restored from the arrow's rotation, where 180 means expanded,
        // so a rebind after resume keeps the user's choice.
        bind(groupVM.shortName, groupVM.parentId) { shortName, parentId ->
            if (shortName == null && parentId == null) {
                binding.basicInfoArrow.visibility = View.GONE
            } else {
                binding.basicInfoArrow.visibility = View.VISIBLE
                if (binding.basicInfoArrow.rotation == 180f) {
                    binding.projectInfoDescriptionContainerLL.visibility = View.VISIBLE
                } else {
                    binding.projectInfoDescriptionContainerLL.visibility = View.GONE
                }
            }
        }

        // Administration, settings, lists and tags entries appear together only for users who can
        // edit admins; when the permission is lost they are hidden, but their click listeners stay
        // attached.
        bind(groupVM.isCanEditAdmins) { canEditAdmins: Boolean ->
            if (canEditAdmins) {
                binding.projectInfoAdministrationTV.visible()
                binding.projectInfoGeneralSettingsTV.visible()
                binding.projectInfoAdvancedSettingsTV.visible()
                binding.projectInfoListsTV.visible()
                binding.projectInfoTagsTV.visible()
                binding.projectInfoAdministrationTV.setOnClickListener {
                    startActivity(ProjectIntents.openAdministrative(requireActivity()))
                }
                binding.projectInfoGeneralSettingsTV.setOnClickListener {
                    startActivity(ProjectIntents.openGeneralSetting(requireActivity()))
                }
                binding.projectInfoAdvancedSettingsTV.setOnClickListener {
                    startActivity(ProjectIntents.openAdvancedSetting(requireActivity()))
                }
                binding.projectInfoListsTV.setOnClickListener {
                    startActivity(ProjectIntents.openSettingsTaskLists(requireActivity()))
                }
                binding.projectInfoTagsTV.setOnClickListener {
                    startActivity(ProjectIntents.openSettingsTags(requireActivity()))
                }
            } else {
                binding.projectInfoAdministrationTV.gone()
                binding.projectInfoGeneralSettingsTV.gone()
                binding.projectInfoAdvancedSettingsTV.gone()
                binding.projectInfoListsTV.gone()
                binding.projectInfoTagsTV.gone()
            }
        }

        // The add-member item needs both a non-guest user and invite permission; each of these two
        // binds reads the other value's current state, so a change to either one re-evaluates the
        // same rule.
        bind(groupVM.isGuest) { guest: Boolean ->
            if (!guest && groupVM.isCanInviteMembers.get()) binding.projectInfoAddMemberTV.visible() else binding.projectInfoAddMemberTV.gone()
        }

        bind(groupVM.isCanInviteMembers) { canInviteMembers: Boolean ->
            when {
                canInviteMembers && !groupVM.isGuest.get() -> {
                    binding.projectInfoAddMemberTV.visible()
                }
                else -> {
                    binding.projectInfoAddMemberTV.gone()
                }
            }
        }

        // Reads the "admin_data" ext entry, which is used only when it is a non-empty string
        // value. Its text is parsed as a JSON list of GroupExtAdminData; a parse error is printed
        // and leaves the list empty, which hides the container. removeAllViews runs first so
        // repeated emissions do not duplicate rows.
        bind(groupVM.ext) { ext, _ ->
            val value = BaseFragment.getValueFromExt<ApiRawValue>(ext, "admin_data")
            val administrationData = if (value is ApiStringValue) value else null
            binding.projectExtContainerLL.removeAllViews()
            if (administrationData != null && administrationData.text.isNotEmpty()) {
                var items = ArrayList<GroupExtAdminData>()
                try {
                    items = Gson().fromJson(
                        administrationData.text,
                        object : TypeToken<ArrayList<GroupExtAdminData>>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (items.isNotEmpty()) {
                    binding.projectExtContainerLL.visible()

                    items.forEach {
                        // Each entry destructures into a title and a value; the value is shown in
                        // bold with clickable links.
                        val (id, value) = it
                        val profileItemBinding = ProfileExtItemBinding.inflate(
                            layoutInflater
                        )
                        profileItemBinding.profileExtTitleTV.text = id
                        profileItemBinding.profileExtValueTV.spanLinks(value)
                        profileItemBinding.profileExtValueTV.typeface = Fonts.bold()
                        binding.projectExtContainerLL.addView(profileItemBinding.root)
                    }
                    // A 1 dp divider with 68 dp side margins and 8 dp top margin is added once,
                    // after all entry rows.
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Screen.dp(1f)
                    )
                    layoutParams.setMargins(Screen.dp(68f), Screen.dp(8f), Screen.dp(68f), 0)
                    binding.projectExtContainerLL.addView(DividerView(requireContext()), layoutParams)
                } else {
                    binding.projectExtContainerLL.gone()
                }
            } else {
                binding.projectExtContainerLL.gone()
            }

        }

        // Unbinds and rebinds the avatar view on every avatar change so it loads the new image.
        bind(groupVM.avatar) {
            binding.projectInfoAvatarAV.unbind()
            binding.projectInfoAvatarAV.bind(groupVM)
        }

        // Rebuilds the whole tab set whenever the members-view permission changes.
        bind(groupVM.isCanViewMembers, false) { isCanViewMembers, _ ->
            initSharedContent(isCanViewMembers!!)
        }
    }

    /**
     * Old observers on selectionModeEnable are removed first, so only the adapters of the
     * fragments created in this call follow selection mode. Tabs are added in the order members
     * (only when allowed), media, files, music, voice; list indices therefore equal tab positions,
     * and every tab after members shifts by one when that tab is absent.
     */
    private fun initSharedContent(isCanViewMembers: Boolean) {
        selectionModeEnable.removeObservers(viewLifecycleOwner)
        val list: MutableList<Tab> = ArrayList()
        if (isCanViewMembers) {
            memberFragment = MemberFragment()
            list.add(
                Tab(
                    getString(R.string.group_members_header),
                    memberFragment!!
                )
            )
        }

        val peer = Peer.group(groupVM.id)
        // Peers that support lazy loading get the lazy shared-content fragments; other peers get
        // the NonLazy variants. Both branches build the same four tabs.
        if (ActorSDKMessenger.messenger().supportLazyLoading(peer)) {
            val defaultMediaFragment = DefaultMediaFragment.create(peer, null, null, true)
            val defaultFilesFragment = DefaultFilesFragment.create(peer, null, null, true)
            val defaultAudioFragment = DefaultAudioFragment.create(peer, null, null, true)
            val defaultVoiceFragment = DefaultVoiceFragment.create(peer, null, null, true)
            list.add(
                Tab(
                    getString(R.string.sharedContentTabs_media),
                    defaultMediaFragment
                )
            )
            list.add(
                Tab(
                    getString(R.string.sharedContentTabs_files),
                    defaultFilesFragment
                )
            )
            list.add(
                Tab(
                    getString(R.string.sharedContentTabs_music),
                    defaultAudioFragment
                )
            )
            list.add(
                Tab(
                    getString(R.string.sharedContentTabs_voice),
                    defaultVoiceFragment
                )
            )
            // The initial null value means no mode has been set yet and is skipped; true or false
            // is pushed to all four adapters.
            selectionModeEnable.observe(viewLifecycleOwner) { isSelectable: Boolean? ->
                if (isSelectable != null) {
                    defaultMediaFragment.adapter.setSelectedMode(isSelectable)
                    defaultFilesFragment.adapter.setSelectedMode(isSelectable)
                    defaultVoiceFragment.adapter.setSelectedMode(isSelectable)
                    defaultAudioFragment.adapter.setSelectedMode(isSelectable)
                }
            }
        } else {
            val defaultMediaFragment = NonLazyDefaultMediaFragment.create(peer, null, null, true)
            val defaultFilesFragment = NonLazyDefaultFilesFragment.create(peer, null, null, true)
            val defaultAudioFragment = NonLazyDefaultAudioFragment.create(peer, null, null, true)
            val defaultVoiceFragment = NonLazyDefaultVoiceFragment.create(peer, null, null, true)
            list.add(
                Tab(
                    getString(R.string.sharedContentTabs_media),
                    defaultMediaFragment
                )
            )
            list.add(
                Tab(
                    getString(R.string.sharedContentTabs_files),
                    defaultFilesFragment
                )
            )
            list.add(
                Tab(
                    getString(R.string.sharedContentTabs_music),
                    defaultAudioFragment
                )
            )
            list.add(
                Tab(
                    getString(R.string.sharedContentTabs_voice),
                    defaultVoiceFragment
                )
            )
            // Same observer as the lazy branch, bound to the NonLazy fragments' adapters.
            selectionModeEnable.observe(viewLifecycleOwner) { isSelectable: Boolean? ->
                if (isSelectable != null) {
                    defaultMediaFragment.adapter.setSelectedMode(isSelectable)
                    defaultFilesFragment.adapter.setSelectedMode(isSelectable)
                    defaultVoiceFragment.adapter.setSelectedMode(isSelectable)
                    defaultAudioFragment.adapter.setSelectedMode(isSelectable)
                }
            }
        }

        tabsFragment = TabsFragment.create(false, true, 5)
        initSelectedActions(peer)

        // Selecting a document tab hooks its onChange so each selection change posts the new count
        // and replaces selectedMessages with a fresh copy of that fragment's selection. The
        // members tab is not a document fragment and is not hooked; hooks set on earlier tabs stay
        // in place.
        tabsFragment.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (list[tab.position].fragment is BaseDocumentFragment<*, *, *>) {
                    (list[tab.position].fragment as BaseDocumentFragment<*, *, *>).onChange = { size: Int ->
                        selectedCount.postValue(size)
                        selectedMessages = (list[tab.position].fragment as BaseDocumentFragment<*, *, *>)
                            .getSelectedMessage()
                            .toMutableList()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Reselecting the current tab calls onReactiveFrag on its fragment.
            override fun onTabReselected(tab: TabLayout.Tab) {
                (list[tab.position].fragment as BaseFragment).onReactiveFrag()
            }
        })

        // The adapter receives the tabs in list order, which is what lets tab.position index list
        // in the listener above.
        tabsFragment.setAdapter(
            ComposeTabAdapter(
                childFragmentManager,
                list.toTypedArray()
            )
        )

        // Replaces any earlier tabs fragment in the shared-content container.
        childFragmentManager.beginTransaction()
            .replace(R.id.projectInfoSharedContentFL, tabsFragment)
            .commit()
    }

    /**
     * The edit item is added only when the user can edit info; the isCanEditInfo bind invalidates
     * the menu so this check runs again.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (groupVM.isCanEditInfo.get()) {
            val item: MenuItem =
                menu.add(
                    0,
                    R.id.edit,
                    0,
                    R.string.actor_menu_edit
                )
            item.setIcon(R.drawable.ic_edit)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            val intent = Intent(context, GroupEditActivity::class.java)
            // The edit screen receives the same "group_id" extra key that this screen reads.
            startActivity(intent.putExtra("group_id", groupVM.id))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After this call, the tabs fragment's counter is the same LiveData as selectedCount, so the
     * count posted by onChange drives its selection bar. The forward action reads selectedMessages
     * only when it is tapped, so it forwards whatever selection is current at that moment.
     */
    private fun initSelectedActions(peer: Peer) {
        tabsFragment.selectedCounter = selectedCount
        val appCompatImageView = AppCompatImageView(requireContext())
        appCompatImageView.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_forward
            )
        )

        tabsFragment.selectedActions = arrayListOf(
            SelectedAction(appCompatImageView) {
                ForwardFragment.create(
                    selectedMessages.toTypedArray(),
                    peer
                )
                    .show(childFragmentManager, "ForwardFragment")
            }
        )

        // Closing the selection bar clears the whole selection.
        tabsFragment.onTabSelectionActionClicked(object : TabSelectionCallback {
            override fun onCloseClick() {
                clearSelection()
            }
        })
    }

    /**
     * Leaving the screen drops any pending selection.
     */
    override fun onHide() {
        clearSelection()
    }

    /**
     * Posts 0 to the counter, which is the same LiveData as selectedCount once initSelectedActions
     * has run, so 0 is posted twice. postValue delivers on the main thread later, while the list
     * is cleared at once. Selection mode is set to false, not null, so the adapters' observers do
     * receive it.
     */
    fun clearSelection() {
        tabsFragment.selectedCounter.postValue(0)
        selectedMessages.clear()
        selectionModeEnable.postValue(false)
        selectedCount.postValue(0)
    }

    /**
     * Returns true only when back press was consumed by clearing a non-empty selection; returning
     * false leaves back handling to the caller. The non-null assertion relies on the counter
     * starting at 0 rather than null.
     */
    fun onBackPressed(): Boolean {
        if (this::tabsFragment.isInitialized && tabsFragment.selectedCounter != null &&
            tabsFragment.selectedCounter.value!! > 0
        ) {
            clearSelection()
            return true
        }
        return false
    }

    /**
     * Starts at 0; it is fed by the tab fragments' onChange and reset by clearSelection.
     */
    val selectedCount = MutableLiveData(0)
    /**
     * Replaced by a new copy on each selection change, and emptied in place by clearSelection.
     */
    var selectedMessages: MutableList<ChatItemModel.MessageModel> = ArrayList()
    /**
     * Starts as null, meaning no mode has been set yet; observers ignore null and pass true or
     * false on to the adapters.
     */
    var selectionModeEnable: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(null)
}
