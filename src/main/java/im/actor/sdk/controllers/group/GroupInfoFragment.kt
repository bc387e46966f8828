/*
 * Shows a group's profile screen: title, avatar, description, invite link, notification switch,
 * call buttons, admin shortcuts, extra admin data and a tabbed area of members and shared media.
 * Static views and click handlers are wired once in init() from onViewCreated, while the group's
 * live values are bound in onResume and re-render parts of the screen as they change. The shared
 * content area is rebuilt by initSharedContent whenever the right to view members changes, and it
 * sets up the tab selection bar through initSelectedActions. The selection state (selectedCount,
 * selectedMessages, selectionModeEnable) is shared by the tabs, the selection bar's actions,
 * clearSelection and onBackPressed. Shortcut badges count the group's messages through a
 * DisplayList, and this fragment is registered as that list's listener.
 */
package im.actor.sdk.controllers.group

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiRawValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.project.controller.ProjectProgressFragment
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.function.Function
import im.actor.runtime.generic.mvvm.DisplayList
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
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FragmentGroupInfoBinding
import im.actor.sdk.databinding.GroupInfoShortcutItemContainerBinding
import im.actor.sdk.databinding.ProfileExtItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.util.report.ReportType
import im.actor.sdk.view.DividerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Acts as the DisplayList listener for shortcut unread badges and takes the ForwardCallBacks role
 * for forwarding selected shared items.
 */
class GroupInfoFragment : BaseViewBindingFragment<FragmentGroupInfoBinding>(),
    DisplayList.Listener, ForwardCallBacks {

    /**
     * Kept across rebuilds of the shared content so the same instance is reused, and so
     * resultLauncher can reload it after members are added.
     */
    private var memberFragment: MemberFragment? = null
    /**
     * Set in init() from the "group_id" extra; every binding and handler reads the group through
     * it.
     */
    private lateinit var groupVM: GroupVM
    /**
     * The group id from the launching intent; 0 when the extra is missing.
     */
    private var chatId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        setUnbindOnPause(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGroupInfoBinding {
        return FragmentGroupInfoBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init() {
        // The group id comes from the hosting activity's intent, not from fragment arguments, so
        // the activity must be started with "group_id".
        chatId = requireActivity().intent.getIntExtra(
            "group_id",
            0
        )

        groupVM = ActorSDKMessenger.groups()[chatId]

        // The group type is read here once; the later branches by type assume it stays the same
        // for the screen's lifetime.
        AnalyticsEvents.Group.groupInfoOpened(groupVM.groupType)

        binding.groupInfoAvatarAV.init(Screen.dp(96F), 40f)

        // A TextView only runs a marquee while it is selected, so this lets a long title scroll if
        // the layout asks for that.
        binding.groupInfoTitleTV.isSelected = true

        when (groupVM.groupType) {
            GroupType.NETWORK -> {
                binding.groupInfoParentIconIV.setImageResource(R.drawable.ic_organ)
            }

            else -> {
                binding.groupInfoParentIconIV.setImageResource(R.drawable.ic_google_circles_communities_white_24dp)
            }
        }

        // Mailbox groups never show the administration entry. The admin-rights binding in onResume
        // can still make it visible again.
        if (groupVM.groupType == GroupType.MAILBOX) binding.groupInfoAdministrationTV.gone()

        binding.groupInfoLeaveTV.setTextColor(
            requireContext().getColorCompat(
                R.color.material_red_primary
            )
        )

        binding.groupInfoLeaveTV.text = getString(
            R.string.group_leave, LayoutUtil.formatGroupType(
                context,
                groupVM.groupType
            )
        )


        // Tapping the avatar opens the full-size viewer only when the group has an avatar;
        // otherwise the tap does nothing.
        binding.groupInfoAvatarAV.setOnClickListener(View.OnClickListener {
            if (groupVM.avatar.get() != null) {
                startActivity(
                    ViewAvatarActivity.viewGroupAvatar(
                        chatId,
                        requireActivity() as Context
                    )
                )
            }
        })

        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as
                ClipboardManager

        binding.groupInfoShortNameContainerLL.setOnClickListener(View.OnClickListener {
            val inviteLink = binding.groupInfoShortNameLinkTV.text.toString()
            val link = if (inviteLink.contains("://")) inviteLink else "https://$inviteLink"

            clipboard.setPrimaryClip(ClipData.newPlainText(null, link))
            toast(getString(R.string.invite_link_copied))
        })

        // For groups of any type except NETWORK, tapping the parent row opens the parent group's
        // chat. The id is read at tap time, so it reflects the latest parentId.
        if (this.groupVM.groupType != GroupType.NETWORK) {
            binding.groupInfoParentLinkLL.setOnClickListener {
                val parentId: Int = this.groupVM.parentId.get()!!
                startActivity(
                    Intents.openDialog(
                        Peer.group(parentId),
                        false,
                        context
                    )
                )
            }
        }

        // Notifications
        binding.groupInfoEnableNotificationsSW.isChecked = ActorSDKMessenger.messenger()
            .isNotificationsEnabled(Peer.group(chatId))

        // The initial state is set above, before this listener is attached, so loading the saved
        // value does not write it back.
        binding.groupInfoEnableNotificationsSW.setOnCheckedChangeListener { _, isChecked ->
            ActorSDKMessenger.messenger().changeNotificationsEnabled(
                Peer.group(chatId),
                isChecked
            )
        }

        // Tapping anywhere on the row flips the switch, which fires the listener above and saves
        // the new setting.
        binding.groupInfoNotificationsContLL.setOnClickListener {
            binding.groupInfoEnableNotificationsSW.isChecked =
                !binding.groupInfoEnableNotificationsSW.isChecked
        }

        binding.groupInfoAddMemberTV.setOnClickListener {
            val intent = Intent(requireActivity(), AddMemberActivity::class.java)
            intent.putExtra("group_id", chatId)
            resultLauncher.launch(intent)
        }

        binding.groupInfoReportTV.isVisible = Brand.isReportEnabled()

        // Brand.isReportEnabled() is checked again at tap time, so the dialog never opens when
        // reporting is off, even if the view became visible another way.
        binding.groupInfoReportTV.setOnClickListener {
            if (Brand.isReportEnabled()) {
                GlobalUtils.reportBottomSheetDialog(requireContext(), 0L, groupVM.id, ReportType.GROUP)
            }
        }

        // Only project groups get the progress panel, hosted in a child fragment inside the group
        // info layout.
        if (groupVM.groupType == GroupType.PROJECT) {
            binding.groupInfoProjectProgressLL.visible()
            childFragmentManager.beginTransaction()
                .replace(R.id.groupInfoProjectProgressContainerFL, ProjectProgressFragment())
                .commit()
        } else binding.groupInfoProjectProgressLL.gone()

        // Calls need all of these: calls enabled in the SDK, a plain GROUP type, membership,
        // admin-editing rights, and at most 25 members. For example, a group of 26 members hides
        // both call buttons. The video button also needs video calls to be enabled.
        val isVideoCallsEnabled = ActorSDK.sharedActor().isVideoCallsEnabled
        // Calls
        val isCallsEnabled = ActorSDK.sharedActor().isCallsEnabled && (groupVM.groupType == GroupType.GROUP)
                && groupVM.isMember().get() && groupVM.getIsCanEditAdmins().get()
                && groupVM.membersCount.get() <= 25

        binding.groupInfoVoiceCallTV.apply {
            isVisible = isCallsEnabled

            setOnClickListener {
                // The mode is stored in the isVideoCall field before startCall so a permission
                // round trip can retry with the same mode.
                isVideoCall = false
                startCall()
            }
        }
        binding.groupInfoVideoCallTV.apply {
            isVisible = isCallsEnabled && isVideoCallsEnabled

            setOnClickListener {
                isVideoCall = true
                startCall()
            }
        }

        // Shared Content
        initSharedContent(groupVM.getIsCanViewMembers().get())

        // Elevation is on only while the app bar is partly collapsed. With height 300, an offset
        // of 0 (fully expanded) or -300 (fully collapsed) turns it off, and -150 turns it on.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset != 0 && abs(verticalOffset) != appBarLayout.height) {
                changeElevation(true)
            } else {
                changeElevation(false)
            }
        })

        binding.groupInfoTitleTV.setOnClickListener {
            showGroupId()
        }
    }

    /**
     * Counts taps on the title. The first ten taps only increment it. From the eleventh tap on,
     * each tap copies the group id to the clipboard and shows it in a toast, since the counter
     * stays at 10.
     */
    private var showGroupIdClickedCounter = 0
    private fun showGroupId() {
        if (showGroupIdClickedCounter >= 10) {
            val clipboardManager =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clipData = ClipData.newPlainText(
                "GroupId",
                groupVM.id.toString()
            )
            clipboardManager?.setPrimaryClip(clipData)

            toastLong("GroupId copied, GroupId: " + groupVM.id)
        } else {
            showGroupIdClickedCounter++
        }
    }

    /**
     * Chooses video or voice for startCall. It is set by the call buttons and kept for the retry
     * after permissions are granted.
     */
    var isVideoCall = false
    /**
     * Registered as a field initializer because AndroidX requires activity result launchers to be
     * registered before the fragment is created.
     */
    private val requestCallPermissions =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val grantedPermissions: Array<String>? =
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
                } else {
                    null
                }

            // Retries the call only when the disclosure screen reports both CAMERA and
            // RECORD_AUDIO granted. A cancelled result, a missing extra or a partial grant ends
            // the flow silently.
            if (grantedPermissions != null && grantedPermissions.contains(Manifest.permission.CAMERA) &&
                grantedPermissions.contains(Manifest.permission.RECORD_AUDIO)
            ) startCall()
        }

    override fun onResume() {
        super.onResume()

        // These bindings are made on every resume. When the user stops being a member, the screen
        // returns to the app root instead of showing a group they can no longer see.
        bind(
            groupVM.isMember()
        ) { isMember: Boolean? ->
            if (!isMember!!) ActorSDK.returnToRoot(requireActivity() as Context)
        }

        bind(groupVM.getIsCanEditInfo()) {
            // Rebuilds the options menu so onCreateOptionsMenu re-reads the edit right and adds or
            // drops the Edit item.
            requireActivity().invalidateOptionsMenu()
        }

        bind(groupVM.getIsCanLeave()) { isCanLeave: Boolean? ->
            if (isCanLeave!!) {
                binding.groupInfoLeaveTV.visible()

                // Leaving asks for confirmation with the group type and name filled in. On confirm
                // it leaves and deletes the group, then returns to root once the request
                // completes.
                binding.groupInfoLeaveTV.setOnClickListener(View.OnClickListener {
                    MaterialAlertDialogBuilder(requireActivity() as Context)
                        .setMessage(
                            getString(
                                R.string.alert_leave_group_message, LayoutUtil.formatGroupType(
                                    context,
                                    groupVM.groupType
                                ),
                                groupVM.name.get()
                            ).replaceSmiles()
                        )
                        .setPositiveButton(R.string.alert_leave_group_yes) { dialog, which ->
                            execute(
                                ActorSDKMessenger.messenger().leaveAndDeleteGroup(chatId).then {
                                    ActorSDK.returnToRoot(requireActivity() as Context)
                                }
                            )
                        }
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .showSafe()?.setCanceledOnTouchOutside(true)
                })
            } else {
                binding.groupInfoLeaveTV.gone()
            }
        }


        // Mailbox groups always show a fixed title instead of the group name. Other names get
        // smiley replacement sized to the title's font metrics.
        bind(groupVM.name) { s ->
            if (groupVM.groupType == GroupType.MAILBOX) {
                binding.groupInfoTitleTV.setText(R.string.mailbox)
            } else {
                binding.groupInfoTitleTV.text = s!!.replaceSmiles(
                    binding.groupInfoTitleTV.paint.fontMetricsInt
                )
            }
        }

        bind(
            groupVM.isVerified
        ) { isVerified: Boolean?, _ ->
            val check: Drawable? =
                tintDrawable(R.drawable.ic_verified, ActorStyle.getDarkGreyColor(context))

            // The check mark goes in the left slot under RTL and the right slot otherwise, so it
            // follows the title text in both directions.
            if (LayoutUtil.isRTL()) {
                binding.groupInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(
                    if (isVerified!!) check else null, null, null, null
                )
            } else {
                binding.groupInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, if (isVerified!!) check else null, null
                )
            }
        }


        // Showcase groups hide the member count subtitle; the others show the formatted count.
        bind(groupVM.membersCount) { count ->
            if (groupVM.groupType != GroupType.SHOWCASE) {
                binding.groupInfoSubtitleTV.visible()
                binding.groupInfoSubtitleTV.text = LayoutUtil.formatNumber(
                    ActorSDKMessenger.messenger().formatter.formatGroupMembers(
                        count!!
                    )
                )
            } else {
                binding.groupInfoSubtitleTV.gone()
            }
        }

        // An empty or null description hides the text view; otherwise the text is shown with its
        // links made clickable.
        bind(groupVM.about) {
            if (it.isNullOrEmpty()) {
                binding.groupInfoAboutTV.gone()
            } else {
                binding.groupInfoAboutTV.spanLinks(it)
                binding.groupInfoAboutTV.visible()
            }
        }

        // The parent row is filled only when the parent group's view model is already loaded. If
        // getOrNull returns null, the row's visibility is left as it was.
        bind(groupVM.parentId) { parentId: Int? ->
            if (parentId != null) {
                val vm: GroupVM? =
                    ActorSDKMessenger.groups().getOrNull(
                        parentId
                            .toLong()
                    ) as GroupVM?
                if (vm != null) {
                    binding.groupInfoParentNameTV.text = vm.name.get()
                    binding.groupInfoParentContainerLL.visible()
                }
            } else {
                binding.groupInfoParentContainerLL.gone()
            }
        }

        // The short name is shown as "@name", e.g. "team" becomes "@team". The invite link is the
        // configured prefix followed directly by the short name, and it is hidden when no prefix
        // is set.
        bind(groupVM.shortName) { shortName: String? ->
            if (shortName != null) {
                binding.groupInfoShortNameTV.text = String.format("@%s", shortName)
                val prefix: String? = ActorSDK.sharedActor().groupInvitePrefix
                if (prefix != null) {
                    binding.groupInfoShortNameLinkTV.text = String.format("%s%s", prefix, shortName)
                    binding.groupInfoShortNameLinkTV.visible()
                } else {
                    binding.groupInfoShortNameLinkTV.gone()
                }
            }

            binding.groupInfoShortNameContainerLL.visibility =
                if (shortName != null) View.VISIBLE else View.GONE
        }

        // The description block stays visible while either value is non-null. An empty description
        // with no short name still leaves the block shown, with only its about view hidden.
        bind(
            groupVM.about, groupVM.shortName
        ) { about, shortName ->
            binding.groupInfoDescriptionContainerLL.visibility =
                if (about == null && shortName == null) View.GONE else View.VISIBLE
        }

        // Besides toggling the admin and blocked-member entries, this rebuilds the shortcut list
        // on each emission, since some shortcuts depend on admin rights.
        bind(
            groupVM.getIsCanEditAdmins()
        ) { isCanEdit: Boolean? ->
            if (isCanEdit!!) {
                binding.groupInfoAdministrationTV.setOnClickListener(View.OnClickListener {
                    startActivity(
                        Intent(requireActivity() as Context, GroupAdminActivity::class.java)
                            .putExtra("group_id", chatId)
                    )
                })

                binding.groupInfoBlockedMembersTV.setOnClickListener(View.OnClickListener {
                    startActivity(
                        Intent(
                            requireActivity() as Context, GroupBlockedMembersActivity::class.java
                        )
                            .putExtra("group_id", chatId)
                            .putExtra("show_blocked", true)
                    )
                })

                binding.groupInfoAdministrationTV.visible()
                binding.groupInfoBlockedMembersTV.visible()
            } else {
                binding.groupInfoAdministrationTV.gone()
                binding.groupInfoBlockedMembersTV.gone()
            }

            val shortcuts = ActorSDKMessenger.messenger().groupShortcuts
                .getShortcuts(requireActivity(), groupVM, "GROUP_INFO")
            // Old badges and views are dropped first, so each rebuild starts from an empty list
            // and duplicates never build up.
            shortcutBadges.clear()
            binding.groupInfoShortcutContainerLL.removeAllViews()
            if (shortcuts != null && shortcuts.isNotEmpty()) {
                var hasUnreadBadge = false
                for (shortcut in shortcuts) {
                    // Brand-admin shortcuts are skipped when the brand lets only admins create and
                    // the user is not a super admin. Admin shortcuts are skipped without
                    // admin-editing rights.
                    if (shortcut.forBrandAdmin && Brand.isJustAdminPermittedToCreate() && !this@GroupInfoFragment.isSuperAdmin()) {
                        continue
                    }

                    if (shortcut.forAdmin && !groupVM.getIsCanEditAdmins().get()!!) {
                        continue
                    }

                    val itemBinding = GroupInfoShortcutItemContainerBinding.inflate(
                        layoutInflater,
                        binding.groupInfoShortcutContainerLL, false
                    )
                    // A shortcut's intent takes precedence; its callback runs only when no intent
                    // is set.
                    itemBinding.root.setOnClickListener {
                        if (shortcut.intent != null) {
                            startActivity(shortcut.intent)
                        } else if (shortcut.callback != null) {
                            shortcut.callback.apply(requireContext())
                        }
                    }

                    // An iconResId of 0 means no icon. Rows without an icon use a 72dp inset
                    // instead of 24dp so their titles line up with the titles of rows that have
                    // icons.
                    if (shortcut.iconResId != 0) {
                        val drawable =
                            AppCompatResources.getDrawable(requireContext(), shortcut.iconResId)
                        if (LayoutUtil.isRTL()) {
                            itemBinding.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(
                                null, null,
                                drawable, null
                            )
                        } else {
                            itemBinding.shortcutTitle.setCompoundDrawablesWithIntrinsicBounds(
                                drawable, null,
                                null, null
                            )
                        }
                        itemBinding.shortcutTitle.compoundDrawablePadding = Screen.dp(24F)
                        LayoutUtil.setPadding(itemBinding.shortcutTitle, Screen.dp(24F), 0, Screen.dp(16F), 0)
                    } else {
                        LayoutUtil.setPadding(itemBinding.shortcutTitle, Screen.dp(72F), 0, Screen.dp(16F), 0)
                    }
                    itemBinding.shortcutTitle.setText(shortcut.titleResId)
                    itemBinding.shortcutTitle.typeface = Fonts.light()

                    // Badge shortcuts must carry a filter. Each badge view is paired with it so
                    // updateUnreadBadge can count matching messages.
                    if (shortcut.showUnreadBadge) {
                        hasUnreadBadge = true
                        shortcutBadges.add(Pair(itemBinding.unreadBadge, shortcut.filter!!))
                    }

                    binding.groupInfoShortcutContainerLL.addView(itemBinding.root)
                }

                // The group's message list is opened once and reused. This fragment is registered
                // as its listener so badges refresh on changes. When no shortcut needs a badge,
                // the listener is removed and the list dropped.
                if (hasUnreadBadge) {
                    if (displayList == null) {
                        displayList =
                            ActorSDKMessenger.messenger().getMessageDisplayList(
                                Peer.group(
                                    chatId
                                )
                            )
                    }
                    displayList!!.addListener(this)
                    updateUnreadBadge()
                } else {
                    displayList?.removeListener(this)
                    displayList = null
                }

                // The container is shown only if at least one shortcut survived the filters. If
                // all were skipped, its visibility is left unchanged.
                if (binding.groupInfoShortcutContainerLL.childCount > 0) binding.groupInfoShortcutContainerLL.visible()
            } else {
                binding.groupInfoShortcutContainerLL.gone()
            }
        }

        // Both this binding and the next apply the same rule, not a guest and allowed to invite.
        // Each reads the other's current value, so a change to either one updates the Add Member
        // button.
        bind(groupVM.isGuest) { isGuest: Boolean? ->
            if (isGuest == false && groupVM.getIsCanInviteMembers()
                    .get()
            ) binding.groupInfoAddMemberTV.visible() else binding.groupInfoAddMemberTV.gone()
        }

        bind(
            groupVM.getIsCanInviteMembers()
        ) { isCanInviteMembers: Boolean? ->
            if (isCanInviteMembers!! && !groupVM.isGuest.get()) binding.groupInfoAddMemberTV.visible() else binding.groupInfoAddMemberTV.gone()
        }


        // The "admin_data" ext value is a JSON array of title/value entries, parsed with a
        // TypeToken because the list's element type is generic. Unparseable JSON is logged and
        // treated as an empty list, which hides the container.
        bind(groupVM.ext) { ext1, ext2 ->
            val value: ApiRawValue? = BaseFragment.getValueFromExt(ext1, "admin_data")
            val apiStringValue: ApiStringValue? = value as? ApiStringValue

            binding.groupInfoExtContainerLL.removeAllViews()
            if (apiStringValue != null && apiStringValue.text.isNotEmpty()) {
                var exts: List<GroupExtAdminData>

                try {
                    exts = Gson().fromJson(
                        apiStringValue.text,
                        object : TypeToken<ArrayList<GroupExtAdminData>>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    exts = ArrayList()
                }

                if (exts.isNotEmpty()) {
                    binding.groupInfoExtContainerLL.visible()

                    for (extData in exts) {
                        // Each entry is split into title and value; the value gets clickable links
                        // and bold text.
                        val (title, value) = extData
                        val extItemBinding = ProfileExtItemBinding.inflate(layoutInflater)
                        extItemBinding.profileExtTitleTV.text = title

                        extItemBinding.profileExtValueTV.spanLinks(value)
                        extItemBinding.profileExtValueTV.typeface = Fonts.bold()
                        binding.groupInfoExtContainerLL.addView(extItemBinding.root)
                    }

                    // A 1dp divider closes the list, inset 68dp on both sides with 8dp above.
                    val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(1F))
                    lp.setMargins(Screen.dp(68F), Screen.dp(8F), Screen.dp(68F), 0)
                    binding.groupInfoExtContainerLL.addView(DividerView(requireContext()), lp)
                } else {
                    binding.groupInfoExtContainerLL.gone()
                }
            } else {
                binding.groupInfoExtContainerLL.gone()
            }
        }

        // The avatar view is unbound before rebinding so it reloads the new image from the view
        // model.
        bind(groupVM.avatar) {
            binding.groupInfoAvatarAV.unbind()
            binding.groupInfoAvatarAV.bind(groupVM)
        }

        // Rebuilds the whole shared content area whenever the right to view members changes.
        bind(groupVM.getIsCanViewMembers(), false) { isCanView, _ ->
            initSharedContent(isCanViewMember = isCanView!!)
        }
    }

    private fun initSharedContent(isCanViewMember: Boolean) {
        // Observers from an earlier build are removed so old tab fragments stop receiving
        // selection-mode changes and observers do not pile up.
        selectionModeEnable.removeObservers(viewLifecycleOwner)
        val disableTabsGroups = listOf(
            GroupType.NETWORK,
            GroupType.ORGAN,
            GroupType.SIGNAL,
            GroupType.SHOWCASE,
            GroupType.MAILBOX,
            GroupType.OTHER
        )
        // Tabs appear only for members, and only for group types outside the list above. Otherwise
        // the area shows at most the member list.
        if (groupVM.isMember().get() && groupVM.groupType !in disableTabsGroups) {
            val tabList = mutableListOf<Tab>()
            // The members tab, when allowed, comes first, so tab positions after it shift by one
            // depending on this right.
            if (isCanViewMember) {
                if (memberFragment == null) {
                    memberFragment = MemberFragment()
                }
                tabList.add(Tab(getString(R.string.group_members_header), memberFragment!!))
            }
            val peer = Peer.group(groupVM.id)
            // The lazy or non-lazy variants are picked per peer. Both branches add media, files,
            // music and voice in the same order and push selection-mode changes to all four
            // adapters.
            if (ActorSDKMessenger.messenger().supportLazyLoading(peer)) {
                val mediaFragment = DefaultMediaFragment.create(peer, null, null, true)
                val filesFragment = DefaultFilesFragment.create(peer, null, null, true)
                val audioFragment = DefaultAudioFragment.create(peer, null, null, true)
                val voiceFragment = DefaultVoiceFragment.create(peer, null, null, true)
                tabList.add(Tab(getString(R.string.sharedContentTabs_media), mediaFragment))
                tabList.add(Tab(getString(R.string.sharedContentTabs_files), filesFragment))
                tabList.add(Tab(getString(R.string.sharedContentTabs_music), audioFragment))
                tabList.add(Tab(getString(R.string.sharedContentTabs_voice), voiceFragment))

                // A null selection mode is ignored, so the initial null value does not reset the
                // adapters.
                selectionModeEnable.observe(viewLifecycleOwner) {
                    it?.apply {
                        mediaFragment.adapter.setSelectedMode(this)
                        filesFragment.adapter.setSelectedMode(this)
                        voiceFragment.adapter.setSelectedMode(this)
                        audioFragment.adapter.setSelectedMode(this)
                    }
                }
            } else {
                val mediaFragment =
                    NonLazyDefaultMediaFragment.create(peer, null, null, true)
                val filesFragment =
                    NonLazyDefaultFilesFragment.create(peer, null, null, true)
                val audioFragment =
                    NonLazyDefaultAudioFragment.create(peer, null, null, true)
                val voiceFragment =
                    NonLazyDefaultVoiceFragment.create(peer, null, null, true)

                tabList.add(Tab(getString(R.string.sharedContentTabs_media), mediaFragment))
                tabList.add(Tab(getString(R.string.sharedContentTabs_files), filesFragment))
                tabList.add(Tab(getString(R.string.sharedContentTabs_music), audioFragment))
                tabList.add(Tab(getString(R.string.sharedContentTabs_voice), voiceFragment))

                selectionModeEnable.observe(viewLifecycleOwner) {
                    it?.apply {
                        mediaFragment.adapter.setSelectedMode(this)
                        filesFragment.adapter.setSelectedMode(this)
                        voiceFragment.adapter.setSelectedMode(this)
                        audioFragment.adapter.setSelectedMode(this)
                    }
                }

            }
            // Tab positions index straight into tabList, so the adapter and the selection listener
            // below must be built from the same list.
            val adapter = ComposeTabAdapter(parentFragmentManager, tabList.toTypedArray())
            tabsFragment = TabsFragment.create(false, true, 5)
            // Must run after tabsFragment is assigned above, since it writes the selection counter
            // and actions into that instance.
            initSelectedActions(peer)
            tabsFragment.onTabSelected(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The shown tab's selection feeds the selection bar's count and actions
                    (tabList[tab!!.position].fragment as? BaseDocumentFragment<*, *, *>)?.let { shown ->
                        shown.onChange = { size: Int ->
                            selectedCount.postValue(size)
                            selectedMessages = shown.getSelectedMessage().toMutableList()
                        }
                    }
                }

                // Leaving a tab drops the current message selection
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    clearSelection()
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            // The adapter is set after the listener and selection actions, so they are in place
            // when the tabs fragment is attached.
            tabsFragment.setAdapter(adapter)

            binding.groupInfoSharedContentFL.visible()
            parentFragmentManager.beginTransaction()
                .replace(R.id.groupInfoSharedContentFL, tabsFragment)
                .commit()
        } else {
            // When there are no tabs but members may be viewed, the member list fills the area and
            // the collapsing header scrolls away with it. With nothing to show, the header is
            // pinned and the area hidden.
            if (isCanViewMember) {
                if (memberFragment == null) {
                    memberFragment = MemberFragment()
                }
                binding.groupInfoSharedContentFL.visible()
                parentFragmentManager.beginTransaction()
                    .replace(R.id.groupInfoSharedContentFL, memberFragment!!)
                    .commit()

                (binding.groupInfoCTL.layoutParams as AppBarLayout.LayoutParams).apply {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    // The params are assigned back so the changed scroll flags take effect.
                    binding.groupInfoCTL.layoutParams = this
                }
            } else {
                (binding.groupInfoCTL.layoutParams as AppBarLayout.LayoutParams).apply {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                    binding.groupInfoCTL.layoutParams = this
                }
                binding.groupInfoSharedContentFL.gone()
            }
        }
    }

    /**
     * Assigned only when tabs are built; clearSelection and onBackPressed check isInitialized
     * before using it.
     */
    lateinit var tabsFragment: TabsFragment

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Reads the current edit right; the getIsCanEditInfo binding rebuilds the menu when it
        // changes.
        if (groupVM.getIsCanEditInfo().get()!!) {
            val item = menu.add(
                Menu.NONE,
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
        return if (item.itemId == R.id.edit) {
            val intent = Intent(context, GroupEditActivity::class.java)
            // The editor gets the same group id under "group_id".
            startActivity(intent.putExtra("group_id", groupVM.id))
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Pairs each unread badge view with the message filter of its shortcut. The list is rebuilt by
     * the shortcut pass and read by updateUnreadBadge.
     */
    private val shortcutBadges =
        ArrayList<Pair<AppCompatTextView, Function<android.util.Pair<Peer, Message>, Boolean>>>()
    private var displayList: DisplayList<Message>? = null

    /**
     * Called by the display list when its messages change; recounts every badge.
     */
    override fun onCollectionChanged() {
        updateUnreadBadge()
    }

    private fun updateUnreadBadge() {
        val peer = Peer.group(chatId)
        // A snapshot is taken on the calling thread so the background loop is not affected if a
        // shortcut rebuild clears the live list.
        val badges = shortcutBadges.toList()
        this.lifecycleScope.launch(Dispatchers.IO) {
            // The list is read when the coroutine starts; if it was dropped by then, no badge is
            // updated.
            val list = displayList ?: return@launch
            // Counts the messages accepted by each shortcut filter and shows the count on its badge
            for ((badge, filter) in badges) {
                // Counting runs on the IO dispatcher and each badge is set on the main thread. For
                // example, if 3 of 40 messages pass a filter, the badge shows "3"; a count of 0
                // hides it.
                var count = 0
                for (i in 0 until list.size) {
                    if (filter.apply(android.util.Pair(peer, list.getItem(i)))) count++
                }
                withContext(Dispatchers.Main) {
                    badge.text = count.toString()
                    if (count > 0) badge.visible() else badge.gone()
                }
            }
        }
    }

    /**
     * Registered at construction like the permission launcher. The member list reloads only when
     * the add-member screen returns RESULT_OK with ADD_MEMBER_KEY set to "success".
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult?.data?.let { intent ->
                    if (intent.getStringExtra("ADD_MEMBER_KEY") != null &&
                        intent.getStringExtra("ADD_MEMBER_KEY") == "success"
                    ) {
                        memberFragment?.reloadMember()
                    }
                }
            }
        }

    /**
     * Checks run in a fixed order: connection, SDK call switch, permissions, meet base URL, then
     * existing calls. Each failed check returns early, and only the connection, URL and
     * active-call checks show a message.
     */
    private fun startCall() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (!ActorSDK.sharedActor().isCallsEnabled) return
        if (ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
            ||
            ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) { // If permissions not granted, have user grant them.
            // The disclosure screen is launched for both permissions; requestCallPermissions calls
            // startCall again once both are granted.
            val permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
            )
            requestCallPermissions.launch(
                PermissionDisclosureActivity.launch(requireContext(), permissions, permissions, null)
            )
            return
        }

        val brandConfig = ActorSDKMessenger.messenger().brandConfigModule.brandConfig
        var meetBaseUrl: String? = ""
        if (brandConfig != null) meetBaseUrl = brandConfig.getMeetBaseUrl()

        // Without a base URL from the brand config, no meeting can be started and only an error
        // toast is shown.
        if (meetBaseUrl.isNullOrEmpty()) {
            toast("ERROR_IN_MEET_BASE_URL")
            return
        }

        // A non-blank meetData means the group already has a meeting in progress, so no new one
        // may be started.
        val meetData = groupVM.meetData.get()
        val isNewCallAllowed = meetData.isNullOrBlank()

        val currentState = ActorSDKMessenger.messenger().jitsiModule.currentJitsiMeetLiveData.value
        val isOnCall = currentState?.callState?.isOnCall ?: false

        // A new call starts only when the user is not already on a call and the group has no
        // active meeting. Otherwise the active-call toast is shown.
        if (!isOnCall && isNewCallAllowed) {
            if ((isVideoCall && !ActorSDK.sharedActor().isVideoCallsEnabled) || !isNewCallAllowed) return

            val peer = Peer.group(groupVM.id)
            // The third argument is the inverse of isVideoCall. On success, the returned meet data
            // opens the call screen for this group.
            execute(
                ActorSDKMessenger.messenger().jitsiModule.startMeet(
                    peer,
                    isBackgroundCall = false,
                    !isVideoCall
                )
            ).then {
                ActorSDKMessenger.messenger().jitsiModule.startJitsiActivity(
                    requireContext(),
                    it.meetData,
                    peer
                )
            }
                .failure {
                    it.printStackTrace()
                    toast(R.string.error)
                }
        } else {
            toast(R.string.call_has_active_call_error_toast)
        }
    }
    private fun initSelectedActions(peer: Peer) {
        // The tabs fragment shares this fragment's selectedCount, so counts posted by the shown
        // tab drive the selection bar.
        tabsFragment.selectedCounter = selectedCount
        tabsFragment.selectedActions = arrayListOf(
            SelectedAction(
                AppCompatImageView(requireContext()).apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_forward
                        )
                    )
                }) {
                // Forwards every selected message from this group through the forward sheet.
                ForwardFragment.create(selectedMessages.toTypedArray(), peer)
                    .show(childFragmentManager, "ForwardFragment")
            },
            SelectedAction(
                AppCompatImageView(requireContext()).apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_eye)
                    )
                }) {
                // Opens the chat scrolled to the first selected message. The observer below hides
                // this action when more than one item is selected.
                val messageModel = selectedMessages.firstOrNull()
                startActivity(
                    messageModel?.let {
                        Intents.openChatDialogAndScrollToMessage(
                            peer, false,
                            false, it.rid, context
                        )
                    }
                )
            }.apply { selectedCount.observe(viewLifecycleOwner) { if (it > 1) view.gone() else view.visible() } },
        )
        tabsFragment.onTabSelectionActionClicked(object : TabSelectionCallback {
            // Closing the selection bar clears the same state as leaving a tab.
            override fun onCloseClick() {
                clearSelection()
            }
        })
    }

    /**
     * Hiding the screen drops any message selection.
     */
    override fun onHide() {
        clearSelection()
    }

    override fun onPause() {
        super.onPause()
        // Stops badge updates while paused.
        displayList?.removeListener(this)
    }

    /**
     * Number of selected items in the shown tab; observed by the selection bar and the
     * open-in-chat action.
     */
    val selectedCount = MutableLiveData(0)
    /**
     * Replaced with the shown tab's selection on each change and used by the forward and
     * open-in-chat actions.
     */
    var selectedMessages = mutableListOf<ChatItemModel.MessageModel>()
    /**
     * Starts as null, which the adapter observers ignore. false is posted on clear, and true is
     * expected from outside to enter selection mode.
     */
    var selectionModeEnable: MutableLiveData<Boolean> = MutableLiveData(null)

    /**
     * The tab counter is reset only when initSharedContent has assigned tabsFragment. postValue lets this run
     * off the main thread, and the values land on the next main-thread pass.
     */
    fun clearSelection() {
        if (::tabsFragment.isInitialized) tabsFragment.selectedCounter.postValue(0)
        selectedMessages.clear()
        selectionModeEnable.postValue(false)
        selectedCount.postValue(0)
    }

    fun onBackPressed(): Boolean {
        // Back is consumed only while the tab counter shows a selection: it clears the selection
        // and returns true. Otherwise it returns false.
        return if (::tabsFragment.isInitialized && tabsFragment.selectedCounter != null && tabsFragment.selectedCounter.value!! > 0) {
            clearSelection()
            true
        } else false
    }
}
