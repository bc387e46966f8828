/*
 * Shows the info screen for the group whose id arrives in the activity's "group_id" extra: banner,
 * avatar, title, members, links, admin rows, shortcuts and extension data. One-time setup runs in
 * init from onViewCreated, reading GroupVM values once and wiring click listeners, while
 * initOnResume runs on every resume and binds observable GroupVM values to their views so later
 * changes update them. The banner takes two paths: setNetworkBanner draws a stored Banner (or a
 * colored placeholder) and records it in currentBanner, and uploadPic sends a cropped picture from
 * the child MediaPickerFragment, then stores the resulting Banner through the network module.
 * Banner actions arrive from an activity-scoped NetworkBannerSharedViewModel, and permission
 * screens return through result launchers that reopen the picker once access is granted.
 */
package im.actor.core.modules.network.controller

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import coil.imageLoader
import coil.request.ImageRequest

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiFileLocation
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.FileReference
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.file.entity.SendFileResult
import im.actor.core.modules.network.entity.Banner
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.function.Function
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity
import im.actor.sdk.controllers.group.AddMemberActivity
import im.actor.sdk.controllers.group.GroupAdminActivity
import im.actor.sdk.controllers.group.GroupBlockedMembersActivity
import im.actor.sdk.controllers.group.GroupEditActivity
import im.actor.sdk.controllers.group.GroupExtAdminData
import im.actor.sdk.controllers.media.sharedmedia.member.controller.MemberFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.tools.MediaPickerFragment
import im.actor.sdk.databinding.FragmentNetworkInfoBinding
import im.actor.sdk.databinding.GroupInfoShortcutItemContainerBinding
import im.actor.sdk.databinding.ProfileExtItemBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen.dp
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.util.report.ReportType
import im.actor.sdk.view.DividerView

import java.io.File

import kotlin.math.abs

import kotlinx.coroutines.launch

/**
 * Implements the picker callback so cropped images from the child MediaPickerFragment come back
 * through onPhotoCropped.
 */
class NetworkInfoFragment : BaseViewBindingFragment<FragmentNetworkInfoBinding>(), im.actor.sdk.controllers.tools.MediaPickerCallback {

    private lateinit var peer: Peer
    /**
     * Group id from the launching intent; stays 0 when the extra is absent, and is used to look up
     * groupVM, build peer and fill the "group_id" extra of every screen opened from here.
     */
    private var chatId = 0
    private lateinit var groupVM: GroupVM
    /**
     * Counts taps on the title; see showGroupId.
     */
    private var showGroupIdClickedCounter = 0
    private val shortcutBadges = ArrayList<Pair<AppCompatTextView, Function<android.util.Pair<Peer, Message>, Boolean>>>()
    private var menuItem: MenuItem? = null
    private var memberFragment: MemberFragment? = null
    private lateinit var sharedBackgroundViewModel: NetworkBannerSharedViewModel

    /**
     * Last banner passed to setNetworkBanner; the ext binding compares against it so an unchanged
     * banner is not reloaded.
     */
    private var currentBanner: Banner? = null

    /**
     * Fragment flags are set in the constructor, so they are in place before any lifecycle
     * callback of the base class runs.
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
    ): FragmentNetworkInfoBinding =
        FragmentNetworkInfoBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The group id must be read first in init, since groupVM and peer are derived from it and
        // every listener below uses them.
        chatId = requireActivity().intent.getIntExtra("group_id", 0)
        groupVM = groups().get(chatId.toLong())
        peer = Peer.group(chatId)

        // The picker is looked up by tag first so a picker already held by the child fragment
        // manager, for example one restored after recreation, is not added twice; commitNow makes
        // it findable immediately.
        if (findPicker() == null) {
            childFragmentManager.beginTransaction()
                .add(MediaPickerFragment(), "picker")
                .commitNow()
        }

        binding.netInfoAvatarAV.init(dp(96f), 40f)

        val groupType = groupVM.groupType

        binding.netInfoLeaveTV.setTextColor(getColorCompat(requireContext(), R.color.material_red_primary))
        TextViewCompat.setCompoundDrawableTintList(binding.netInfoLeaveTV, ColorStateList.valueOf(getColorCompat(requireContext(), R.color.material_red_primary)))
        binding.netInfoLeaveTV.text = getString(R.string.group_leave, LayoutUtil.formatGroupType(context, groupVM.groupType))

        // Draws the stored banner once at setup; later changes arrive through the ext binding in
        // initOnResume.
        val networkModule = messenger().networkModule
        setNetworkBanner(networkModule.getNetworkBanner(peer))

        // The edit-admins check runs at click time, so the banner editor opens only for users who
        // can edit admins at that moment.
        binding.netInfoBackgroundIV.setOnClickListener {
            if (groupVM.isCanEditAdmins.get()) {
                NetworkSetBannerFragment.create(peer).show(requireActivity().supportFragmentManager, "NetworkSetBannerFragment")
            }
        }

        binding.netInfoAvatarAV.setOnClickListener {
            if (groupVM.avatar.get() != null) {
                startActivity(ViewAvatarActivity.viewGroupAvatar(chatId, requireActivity()))
            }
        }

        // Link
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        binding.netInfoLinkLL.setOnClickListener {
            val link = binding.netInfoLinkTV.text.toString()
            clipboard.setPrimaryClip(ClipData.newPlainText(null, (if (link.contains("://")) "" else "https://") + link))

            toast(getString(R.string.invite_link_copied))
        }

        // if Subgroup, add click event on Parent Group
        binding.netInfoParentContainerLL.setOnClickListener {
            // The parent row is made visible only by the parentId binding when the parent id is
            // non-null and its GroupVM is loaded, so the id is expected to be present whenever
            // this click can happen.
            val parentId = groupVM.parentId.get()!!
            startActivity(Intents.openDialog(Peer.group(parentId), false, context))
        }

        // The initial state is set before the listener is attached, so loading the current setting
        // does not write it back through changeNotificationsEnabled.
        binding.netInfoEnableNotificationsSW.isChecked = messenger().isNotificationsEnabled(Peer.group(chatId))

        binding.netInfoEnableNotificationsSW.setOnCheckedChangeListener { buttonView, isChecked ->
            messenger().changeNotificationsEnabled(Peer.group(chatId), isChecked)
        }

        binding.netInfoNotificationsContLL.setOnClickListener {
            // Toggling the switch fires its change listener, so tapping the row saves the new
            // setting the same way as tapping the switch itself.
            binding.netInfoEnableNotificationsSW.isChecked = !binding.netInfoEnableNotificationsSW.isChecked
        }

        binding.netInfoAddMemberTV.setOnClickListener {
            val intent = Intent(requireActivity(), AddMemberActivity::class.java)
            intent.putExtra("group_id", chatId)
            // Launched through resultLauncher so that a successful add reloads the member list.
            resultLauncher.launch(intent)
        }

        // The report action is hidden, and its click ignored, when reporting is disabled for the
        // brand.
        binding.netInfoReportTV.visibility = if (Brand.isReportEnabled()) VISIBLE else GONE

        binding.netInfoReportTV.setOnClickListener{
            if (Brand.isReportEnabled()) {
                GlobalUtils.reportBottomSheetDialog(requireContext(),0, groupVM.id, ReportType.GROUP)
            }
        }

        // start- custom shortcut
        val groupShortcuts = messenger().groupShortcuts
        val shortcutItemList =
            groupShortcuts.getShortcuts(requireActivity(), groupVM, "GROUP_INFO")
        shortcutBadges.clear()

        if (shortcutItemList != null && shortcutItemList.isNotEmpty()) {
            for (itemShortcut in shortcutItemList) {
                // Admin-only shortcuts are skipped for users who cannot edit admins, so the
                // container may end up with fewer items than the list, or none.
                if (itemShortcut.forAdmin && !groupVM.isCanEditAdmins.get())
                    continue

                val binderIcon = GroupInfoShortcutItemContainerBinding.inflate(
                    layoutInflater,
                    binding.netInfoShortcutContainerLL,
                    false
                )

                //individual item click listener
                binderIcon.root.setOnClickListener {
                    // An explicit intent takes precedence; the callback runs only when the
                    // shortcut has no intent.
                    if (itemShortcut.intent != null) {
                        startActivity(itemShortcut.intent)
                    } else if (itemShortcut.callback != null) {
                        itemShortcut.callback.apply(requireContext())
                    }

                }

                //icon setup
                if (itemShortcut.iconResId != 0) {
                    val iconDrawable =
                        AppCompatResources.getDrawable(
                            requireContext(),
                            itemShortcut.iconResId
                        )
                    binderIcon.shortcutTitle.apply {
                        // The absolute left and right drawable slots are used, so the icon goes to
                        // the right in RTL layouts and to the left otherwise, keeping it on the
                        // start side.
                        if (LayoutUtil.isRTL())
                            this.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                iconDrawable,
                                null
                            )
                        else
                            this.setCompoundDrawablesWithIntrinsicBounds(
                                iconDrawable,
                                null,
                                null,
                                null
                            )
                        this.compoundDrawablePadding = dp(24f)
                    }

                    LayoutUtil.setPadding(
                        binderIcon.shortcutTitle, dp(32f),
                        0, dp(8f), 0
                    )
                } else {
                    LayoutUtil.setPadding(
                        binderIcon.shortcutTitle, dp(80f),
                        0, dp(8f), 0
                    )
                }

                //title setup
                binderIcon.shortcutTitle.setText(itemShortcut.titleResId)
                binderIcon.shortcutTitle.typeface = Fonts.light()

                //adding views to main container
                binding.netInfoShortcutContainerLL.addView(binderIcon.root)
            }
            // The container is shown only if at least one shortcut survived the admin filter; if
            // every item was filtered out, its visibility is left as it was.
            if (binding.netInfoShortcutContainerLL.childCount > 0)
                visible(binding.netInfoShortcutContainerLL)
        } else {
            gone(binding.netInfoShortcutContainerLL)
        }
        // end- custom shortcut

        initSharedContent(groupVM.isCanViewMembers.get())

        // Picks white or black type text for contrast with the primary color.
        if (ActorStyle.isColorDark(ActorStyle.getPrimaryColor(requireContext())))
            binding.netInfoTypeTV.setTextColor(Color.WHITE)
        else
            binding.netInfoTypeTV.setTextColor(Color.BLACK)

        setSupportActionBar(binding.netInfoToolbar)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.bg_back_circle_glass)
        setHomeAsUp(true)
        setShowHome(true)

        binding.netInfoAppbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (!isViewBounded) {
                return@OnOffsetChangedListener
            }
            // Toolbar alpha grows with the collapse distance and reaches full opacity once the
            // offset equals the banner height minus half the toolbar height; e.g. banner 600px,
            // toolbar 100px, offset -275 gives 275/550 = 0.5, so alpha 127.
            val alpha = ((abs(verticalOffset).toFloat() / (binding.netInfoBackgroundIV.height - binding.netInfoToolbar.height / 2)).coerceAtMost(1.0f) * 255).toInt()
            val backgroundColor = ActorStyle.getBackgroundColor(context)
            val color = Color.argb(alpha, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor))

            binding.netInfoToolbar.setBackgroundColor(color)
        })

        // Analytics
        AnalyticsEvents.Group.groupInfoOpened(groupType)
        binding.netInfoTitleTV.setOnClickListener {
            showGroupId()
        }
        binding.netInfoTitleTV.isSelected = true

        // Scoped to the activity, so other fragments that request this view model from the same
        // activity share the instance and its actions.
        sharedBackgroundViewModel =
            ViewModelProvider(requireActivity()).get(NetworkBannerSharedViewModel::class.java)
        sharedBackgroundViewModel.actions.observe(
            viewLifecycleOwner, {
                when (it) {
                    is NetworkBannerSharedViewModel.Action.PickGallery -> {
                        // Without storage permission the disclosure screen is launched and
                        // requestStoragePermission opens the gallery when it returns with access;
                        // with permission the gallery opens directly.
                        if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
                            val permissions = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                            requestStoragePermission.launch(
                                PermissionDisclosureActivity.launch(
                                    requireContext(),
                                    permissions, permissions, permissions
                                )
                            )
                        } else {
                            findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
                        }
                    }
                    is NetworkBannerSharedViewModel.Action.RemovePhoto -> {
                        // Clears the stored banner without touching the image view; the view
                        // changes only when the ext binding later sees a banner different from
                        // currentBanner.
                        execute(messenger().networkModule.setNetworkBanner(peer, null))
                    }
                    is NetworkBannerSharedViewModel.Action.TakePhoto -> {
                        // Same flow as the gallery case, using camera permission and
                        // requestCameraStoragePermission.
                        if (!PermissionDisclosureActivity.hasCameraPermission(context)) {
                            val permissions = PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray()
                            requestCameraStoragePermission.launch(
                                PermissionDisclosureActivity.launch(
                                    requireContext(),
                                    permissions, permissions, null
                                )
                            )
                        } else {
                            findPicker()?.requestPhoto(true, 2f, 1f)
                        }
                    }
                    // A null value from the observed actions is ignored.
                    null -> {}
                }
            }
        )
    }

    private fun showGroupId() {
        // The first ten taps only increment the counter; from the eleventh tap on, every tap
        // copies the id and shows it, and the counter stays at 10.
        if (showGroupIdClickedCounter >= 10) {
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("GroupId", "${groupVM.id}")
            clipboard?.setPrimaryClip(clip)
            toastLong("GroupId copied, GroupId: ${groupVM.id}")
        } else {
            showGroupIdClickedCounter++
        }
    }

    private fun initOnResume() {
        // Closes the screen as soon as the user is no longer a member.
        bind(groupVM.isMember) { member ->
            if (!member) {
                finishActivity()
            }
        }
        bind(groupVM.isCanEditInfo) {
            // Rebuilds the options menu so onCreateOptionsMenu re-checks isCanEditInfo and adds or
            // drops the edit item.
            requireActivity().invalidateOptionsMenu()
        }
        bind(groupVM.isCanLeave) { canLeave ->
            if (canLeave) {
                visible(binding.netInfoLeaveTV)
                // The leave listener is set only while leaving is allowed; confirming leaves and
                // deletes the group, then returns to the root screen once that promise completes.
                binding.netInfoLeaveTV.setOnClickListener {
                    val b = MaterialAlertDialogBuilder(requireActivity())
                        .setMessage(
                            getString(R.string.alert_leave_group_message,
                                LayoutUtil.formatGroupType(context, groupVM.groupType), groupVM.name.get()))
                        .setPositiveButton(R.string.alert_leave_group_yes) { _, _ ->
                            execute(messenger().leaveAndDeleteGroup(chatId)
                                .then { ActorSDK.returnToRoot(requireActivity()) })
                        }
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .show()

                    b.setCanceledOnTouchOutside(true)
                }
            } else {
                gone(binding.netInfoLeaveTV)
            }
        }
        bind(groupVM.name) { t ->
            binding.netInfoTitleTV.text = replaceSmiles(t, binding.netInfoTitleTV.paint.fontMetricsInt)
        }
        // In RTL the icon goes in the left slot, otherwise the right, so it trails the title; a
        // false value removes it.
        bind(groupVM.isVerified) { t, _ ->
            val icon = tintDrawable(R.drawable.ic_verified, ActorStyle.getDarkGreyColor(context))
            if (LayoutUtil.isRTL())
                binding.netInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(if (!t) null else icon, null, null, null)
            else
                binding.netInfoTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, if (!t) null else icon, null)
        }
        bind(groupVM.membersCount) { c ->
            visible(binding.netInfoSubtitleTV)

            binding.netInfoSubtitleTV.text = LayoutUtil.formatNumber(messenger().formatter.formatGroupMembers(c))
        }

            bind(groupVM.about) { a ->
                if (a == null || a.isEmpty()) {
                    gone(binding.netInfoAboutTV)
                    gone(binding.netInfoInfoTV)
                } else {
                    spanLinks(binding.netInfoAboutTV, a)
                    visible(binding.netInfoAboutTV)
                    visible(binding.netInfoInfoTV)
                }

            }

            bind(groupVM.parentId) { parentId ->
                if (parentId != null) {
                    // If the parent GroupVM is not loaded, the row keeps its current visibility
                    // and name.
                    val parentGroupVM = groups().getOrNull(parentId.toLong())
                    if (parentGroupVM != null) {
                        binding.netInfoParentNameTV.text = parentGroupVM.name.get()
                        visible(binding.netInfoParentContainerLL)
                    }
                } else {
                    gone(binding.netInfoParentContainerLL)
                }
            }

            bind(groupVM.shortName) { s ->
                if (s != null) {
                    binding.netInfoShortNameTV.text = String.format("@%s", s)
                    val token = ActorSDK.sharedActor().groupInvitePrefix
                    if (token != null) {
                        binding.netInfoLinkTV.text = String.format("%s%s", token, s)
                        visible(binding.netInfoLinkTV)
                    } else {
                        gone(binding.netInfoLinkTV)
                    }
                }
                // The whole link row is hidden for groups without a short name, which are labeled
                // private.
                binding.netInfoLinkLL.visibility = if (s != null) VISIBLE else GONE
                if (s == null) {
                    binding.netInfoTypeTV.setText(R.string.net_info_private)
                } else {
                    binding.netInfoTypeTV.setText(R.string.net_info_public)
                }
            }

            bind(groupVM.isCanEditAdmins) { canEdit ->
                if (canEdit) {
                    binding.netInfoAdministrationTV.setOnClickListener {
                        startActivity(Intent(requireActivity(), GroupAdminActivity::class.java)
                            .putExtra("group_id", chatId))
                    }
                    binding.netInfoBlockedMembersTV.setOnClickListener {
                        startActivity(Intent(requireActivity(), GroupBlockedMembersActivity::class.java)
                            .putExtra("group_id", chatId)
                            .putExtra("show_blocked", true))
                    }
                    visible(binding.netInfoAdministrationTV)
                    visible(binding.netInfoBlockedMembersTV)
                    visible(binding.netInfoAdminDivider2)
                } else {
                    gone(binding.netInfoAdministrationTV)
                    gone(binding.netInfoBlockedMembersTV)
                    gone(binding.netInfoAdminDivider2)
                }
            }

            bind(groupVM.isGuest) { isGuest ->
                if (!isGuest && groupVM.isCanInviteMembers.get()) {
                    visible(binding.netInfoAddMemberTV)
                } else {
                    gone(binding.netInfoAddMemberTV)
                }
            }

            bind(groupVM.isCanInviteMembers) { canInvite ->
                if (canInvite && !groupVM.isGuest.get()) {
                    visible(binding.netInfoAddMemberTV)
                } else {
                    gone(binding.netInfoAddMemberTV)
                }
            }

            bind(groupVM.ext) { ext ->
                val networkModule = messenger().networkModule
                val networkBanner = networkModule.getNetworkBanner(peer)
                if (networkBanner != currentBanner) {
                    setNetworkBanner(networkBanner)
                }
            }

            bind(groupVM.ext) { ext, _ ->
                val extGroupAdState = BaseFragment.getValueFromExt<im.actor.core.api.ApiRawValue>(ext, "admin_data")
                val apiStringValue = extGroupAdState as? ApiStringValue

                // Clearing first matters because this binding runs on every ext change and every
                // resume; without it the rows would pile up.
                binding.networkExtContainerLL.removeAllViews()
                if (apiStringValue != null && apiStringValue.text.isNotEmpty()) {
                    val networkAdminDataType = object : TypeToken<ArrayList<GroupExtAdminData>>() {}.type
                    val adminDataList =
                        try {
                            val gson = Gson()
                            gson.fromJson<ArrayList<GroupExtAdminData>>(
                                apiStringValue.text,
                                networkAdminDataType
                            )
                        } catch (e: Exception) {
                            // Malformed JSON is logged and treated as an empty list, which hides
                            // the section.
                            e.printStackTrace()
                            arrayListOf<GroupExtAdminData>()
                        }

                    if (adminDataList.isNotEmpty()) {
                        visible(binding.networkExtContainerLL)

                        // One 1dp-high params object with 68dp side margins and an 8dp top margin
                        // is shared by the top and bottom dividers that frame the rows.
                        val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dp(1f)
                        )
                        layoutParams.setMargins(dp(68f), dp(8f), dp(68f), 0)
                        binding.networkExtContainerLL.addView(
                            DividerView(requireContext()),
                            layoutParams
                        )

                        for (adminData in adminDataList) {
                            val (title, value) = adminData

                            val extItemBinder =
                                ProfileExtItemBinding.inflate(layoutInflater)
                            extItemBinder.profileExtTitleTV.text = title
                            // Values may contain links, so they go through spanLinks instead of a
                            // plain text assignment.
                            spanLinks(extItemBinder.profileExtValueTV, value)
                            extItemBinder.profileExtValueTV.typeface = Fonts.bold()

                            binding.networkExtContainerLL.addView(extItemBinder.root)
                        }

                        binding.networkExtContainerLL.addView(
                            DividerView(requireContext()),
                            layoutParams
                        )
                    } else {
                        gone(binding.networkExtContainerLL)
                    }

                } else {
                    gone(binding.networkExtContainerLL)
                }
            }

            bind(groupVM.avatar) {
                // Unbinding before binding again keeps the avatar view from holding the previous
                // binding when the avatar changes.
                binding.netInfoAvatarAV.unbind()
                binding.netInfoAvatarAV.bind(groupVM)
            }

            bind(groupVM.isCanViewMembers, false) { canView, _ ->
                initSharedContent(canView)
            }
    }

    /**
     * Shows the member list when allowed; one MemberFragment instance is kept in memberFragment
     * and reused, so repeated calls replace the container with that same instance and
     * resultLauncher can reload it.
     */
    private fun initSharedContent(canViewMember: Boolean) {
        if (canViewMember) {
            visible(binding.netInfoMembersTV)
            visible(binding.netInfoMembersDivider2)
            if (memberFragment == null)
                memberFragment = MemberFragment()

            childFragmentManager
                .beginTransaction()
                .replace(R.id.netInfoSharedContentFL, memberFragment!!)
                .commit()
            visible(binding.netInfoSharedContentFL)
        } else {
            gone(binding.netInfoMembersTV)
            gone(binding.netInfoMembersDivider2)
            gone(binding.netInfoSharedContentFL)
        }
    }

    /**
     * Registered in a property initializer because result launchers must be registered before the
     * fragment is started; an OK result whose "ADD_MEMBER_KEY" extra equals "success" reloads the
     * member list.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val addMemberResult = data.getStringExtra("ADD_MEMBER_KEY")
                    if (addMemberResult != null && addMemberResult == "success") {
                        memberFragment?.reloadMember()
                    }
                }
            }
        }

    /**
     * Returns the picker added in init by its "picker" tag, or null if none is attached.
     */
    private fun findPicker() =
        childFragmentManager.findFragmentByTag("picker") as MediaPickerFragment?

    override fun onPhotoCropped(path: String?) {
        uploadPic(path)
    }

    private fun uploadPic(path: String?, postfix: String = "jpg") {
        val rid = RandomUtils.nextRid()
        // A null or blank path shows the banner image error and stops before any upload.
        if (path.isNullOrBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }

        // GIFs are uploaded as the original file; other images are decoded, optimized and
        // re-encoded into a temp file, and a failed decode or temp file ends the upload without a
        // message.
        val file = if (postfix == "gif") {
            File(path)
        } else {
            val bmp = ImageHelper.loadOptimizedHQ(path)
            if (bmp == null) {
                return
            }

            val resultPath = Files.getExternalTempFile("image", postfix) ?: return
            ImageHelper.save(bmp, resultPath, postfix)
            File(resultPath)
        }

        execute(
            Promise<kotlin.Pair<Long, Long>> { promise ->
                if (!file.exists()) {
                    // When the file does not exist the promise returns without resolving or
                    // failing, so neither the then nor the failure branch runs.
                    return@Promise
                }

                // The callback is bound to rid before uploadFile starts, so completion of that
                // upload reaches this promise.
                messenger().bindRawUploadFile(rid, object : UploadFileCallback {
                    override fun onNotUploading() {
                    }

                    override fun onUploading(progress: Float) {
                    }

                    override fun onUploaded(fileId: Long, accessHash: Long) {
                        promise.result(kotlin.Pair(fileId, accessHash))
                    }

                    override fun onError() {
                        promise.tryError(RuntimeException("Banner upload failed"))
                    }
                })
                val uploadFileFuture: SendFileResult = messenger().uploadFile(rid, file.path, file.name)
                // An upload that cannot start errors at once: error code 1 becomes
                // FileSizeLimitException, any other code a generic failure.
                if (!uploadFileFuture.isSuccess) {
                    if (uploadFileFuture.errorCode == 1) {
                        promise.tryError(AndroidMessenger.FileSizeLimitException())
                    } else {
                        promise.tryError(RuntimeException("Banner upload failed"))
                    }
                }
            }
        ).then { result ->
            val networkModule = messenger().networkModule
            // The uploaded file id and access hash are stored as the group's banner together with
            // the file name and its byte length as an Int.
            execute(
                networkModule.setNetworkBanner(
                    peer,
                    Banner(result.first, result.second, file.name, file.length().toInt())
                )
            )
        }.failure {
            // Size-limit failures show the size limit; other failures show a generic image error.
            when (it) {
                is AndroidMessenger.FileSizeLimitException -> {
                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext()))
                }
                else -> {
                    toast(R.string.showcase_banner_image_error)
                }
            }
        }
    }

    private fun setNetworkBanner(banner: Banner?) {
        // Recorded before drawing so the ext binding can tell whether a later banner differs.
        currentBanner = banner

        // A null banner, a blank file name or a zero size all count as no banner and show the
        // placeholder.
        if (banner == null ||
            banner.fileName == null ||
            banner.fileName.isNullOrBlank() ||
            banner.fileSize == 0
        ) {
            // The placeholder layer list has its color layer set to the primary color and is
            // stretched with FIT_XY; NetworkBannerRequestTarget switches back to CENTER_CROP when
            // a real image loads.
            val drawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.network_empty_banner)
            val layerDrawable = drawable as LayerDrawable

            (layerDrawable.findDrawableByLayerId(R.id.networkBackgroundBanner) as ColorDrawable)
                .color = ActorStyle.getPrimaryColor(requireContext())

            binding.netInfoBackgroundIV.scaleType = ImageView.ScaleType.FIT_XY
            binding.netInfoBackgroundIV.setImageDrawable(layerDrawable)
        } else {
            // The banner file is fetched through bindFile; only the downloaded callback acts,
            // handing the local file to Coil with NetworkBannerRequestTarget as the target.
            bindFile(
                FileReference(
                    ApiFileLocation(
                        banner.fileId,
                        banner.accessHash
                    ),
                    banner.fileName,
                    banner.fileSize
                ), true, object : FileVMCallback {
                    override fun onNotDownloaded() {
                    }

                    override fun onDownloading(progress: Float) {
                    }

                    override fun onDownloaded(reference: FileSystemReference) {
                        lifecycleScope.launch {
                            // Load the downloaded banner file into the background image
                            val request = ImageRequest.Builder(requireContext())
                                .data(File(reference.descriptor))
                                .target(NetworkBannerRequestTarget(this@NetworkInfoFragment))
                                .build()
                            requireContext().imageLoader.enqueue(request)
                        }
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // Bindings are set up here instead of once in init, so they are re-established on every
        // resume.
        initOnResume()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The edit item exists only when the user can edit group info; the isCanEditInfo binding
        // invalidates the menu so this reruns when that changes.
        if (groupVM.isCanEditInfo.get()) {
            menuItem = menu.add(Menu.NONE, R.id.edit, Menu.NONE, R.string.actor_menu_edit)
            menuItem?.setIcon(R.drawable.bg_edit_circle_glass)
            menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            val intent = Intent(context, GroupEditActivity::class.java)
            startActivity(intent.putExtra("group_id", groupVM.id))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs when the permission disclosure screen returns; the result code is ignored and camera
     * permission is checked again, opening the camera picker only if it is now granted.
     */
    private val requestCameraStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (PermissionDisclosureActivity.hasCameraPermission(context)) {
                findPicker()?.requestPhoto(true, 2f, 1f)
            }
        }

    /**
     * Same as the camera launcher, but re-checks read/write permission and opens the gallery
     * picker.
     */
    private val requestStoragePermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                findPicker()?.requestGalleryImageOnly(true, 2f, 1f)
            }
        }
}
