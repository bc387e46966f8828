/*
 * Shows a floating action button at the bottom end of the screen that opens a bottom sheet of
 * create options for chats, team spaces and channels. The companion functions build each option
 * list from brand feature flags and the user's admin rights. The host calls showHomeFab or
 * goneFab, possibly before the view exists; the showHomeFragment flag records the request and
 * onViewCreated replays it. When the brand limits creation to admins, the FAB is bound to the
 * current user's ext value, and each report of that value hides the FAB or rebuilds it. Choosing
 * an item dismisses the sheet and starts either CreateGroupActivity with the chosen type or
 * ContactsActivity.
 */
package im.actor.sdk.controllers.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.entity.GroupType
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.contacts.ContactsActivity
import im.actor.sdk.databinding.FragmentComposeFabBinding
import im.actor.sdk.databinding.FragmentComposeFabBottomSheetBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat

class ComposeFabFragment : BaseViewBindingFragment<FragmentComposeFabBinding>() {

    /**
     * Created in onViewCreated; the FAB click listener, the dismiss listener and initCreateDialog
     * all use it, so they run only after a view has been made.
     */
    private lateinit var bottomSheet: BottomSheetDialog
    private lateinit var bottomSheetViewBinding: FragmentComposeFabBottomSheetBinding
    /**
     * Last request from showHomeFab (true) or goneFab (false), kept so that a request made before
     * the view exists can be applied by onViewCreated.
     */
    private var showHomeFragment: Boolean = false
    /**
     * Rights used for the adapters now in the sheet; null until the first build, so the first
     * comparison in initCreateDialog never matches.
     */
    private var builtForSuperAdmin: Boolean? = null
    private var builtForSubsystems: Set<Int>? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentComposeFabBinding {
        return FragmentComposeFabBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet and its binding are made anew with each view, so their adapters start empty
        // and initCreateDialog builds them again.
        bottomSheet = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        bottomSheetViewBinding = FragmentComposeFabBottomSheetBinding.inflate(layoutInflater)
        bottomSheet.setContentView(bottomSheetViewBinding.root)

        val params = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.WRAP_CONTENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        )
        // Lifts the FAB above the bottom tabs when the brand shows them (76dp, against 16dp
        // otherwise), converted to pixels by Screen.dp.
        val defaultFabHeight = Screen.dp(if (Brand.needTabs()) 76f else 16f)
        params.bottomMargin = defaultFabHeight
        params.leftMargin = Screen.dp(16f)
        params.rightMargin = Screen.dp(16f)
        params.gravity = Gravity.BOTTOM or Gravity.END

        binding.fabButton.layoutParams = params

        // Replays a showHomeFab call that was made while no view existed.
        if (showHomeFragment) {
            showHomeFab()
        }
    }

    /**
     * Can be called before the view exists; the flag is recorded first so the request is not lost.
     */
    fun showHomeFab() {
        showHomeFragment = true
        // Without a view only the flag is kept, and onViewCreated calls back into this method
        // later.
        if (!isViewBounded()) return
        // In admin-only mode this also subscribes to the user's ext value, and that subscription
        // later hides or re-inits the FAB by itself.
        if (!bindIfFabIsRestrictedToAdmin()) {
            initHomeFab()
        } else {
            goneFab()
        }
    }

    private fun initHomeFab() {
        with(binding.fabButton) {
            // Hide then show plays the FAB's hide and show animations around the icon swap.
            hide()
            setImageResource(R.drawable.ic_plus)
            show()
            // Opening the sheet hides the FAB; the dismiss listener below shows it again however
            // the sheet closes.
            setOnClickListener {
                bottomSheet.show()
                binding.fabButton.hide()
                AnalyticsEvents.AppOtherButtons.fabClicked("root")
            }
        }
        bottomSheet.setOnDismissListener {
            binding.fabButton.show()
        }
        // Runs on every init, including each admin bind callback; initCreateDialog skips the
        // rebuild when the rights are unchanged.
        initCreateDialog()
    }

    // Returns true when only admins may create and the current user has no creation rights
    private fun bindIfFabIsRestrictedToAdmin(): Boolean {
        var fabRestrictedToAdmins = false
        if (Brand.isJustAdminPermittedToCreate()) {
            // The callback ignores the ext values it receives and rereads the rights through
            // isSuperAdmin() and getAdminPermittedSubsystems().
            bind(
                (ActorSDKMessenger.users()
                    .get(ActorSDKMessenger.myUid()) as UserVM).ext
            ) { _, _ ->
                if (!isSuperAdmin() && getAdminPermittedSubsystems().isEmpty()) {
                    goneFab()
                } else {
                    initHomeFab()
                }
            }
            // Computed from the rights at call time, apart from the callback, so showHomeFab can
            // decide at once whether to hide the FAB.
            fabRestrictedToAdmins = !isSuperAdmin()
                    && getAdminPermittedSubsystems().isEmpty()
        }
        return fabRestrictedToAdmins
    }

    /**
     * Lets the host give the button another action. It replaces the click listener set by
     * initHomeFab, but the sheet's dismiss listener stays and still shows the FAB when the sheet
     * closes.
     */
    fun showFabButton(drawableId: Int, onClickListener: View.OnClickListener) {
        with(binding.fabButton) {
            hide()
            setImageResource(drawableId)
            show()
            setOnClickListener(onClickListener)
        }
    }

    /**
     * Clears the flag even when there is no view, so a later onViewCreated does not bring back the
     * home FAB.
     */
    fun goneFab() {
        showHomeFragment = false
        if (!isViewBounded()) return
        binding.fabButton.hide()
    }

    private fun initCreateDialog() {
        val isSuperAdmin = isSuperAdmin()
        val adminPermittedSubsystems = getAdminPermittedSubsystems()
        // The adapters and the shared callback are created on the first call. Later calls from
        // the bind callback rebuild them only when the rights differ from the last build.
        if (bottomSheetViewBinding.newDialogsGeneral.adapter == null ||
            isSuperAdmin != builtForSuperAdmin || adminPermittedSubsystems != builtForSubsystems) {
            builtForSuperAdmin = isSuperAdmin
            builtForSubsystems = adminPermittedSubsystems
            // All three sections use the same rights snapshot taken above, so the sheet always
            // matches builtForSuperAdmin and builtForSubsystems.
            val createItemManagerGeneral =
                CreateDialogAdapter(createGeneralItems(requireContext(), isSuperAdmin = isSuperAdmin, adminPermittedSubsystems = adminPermittedSubsystems))
            val createItemManagerTeam =
                CreateDialogAdapter(createTeamItems(requireContext(), isSuperAdmin = isSuperAdmin, adminPermittedSubsystems = adminPermittedSubsystems))
            val createItemManagerChannel =
                CreateDialogAdapter(createChannelItems(requireContext(), isSuperAdmin = isSuperAdmin, adminPermittedSubsystems = adminPermittedSubsystems))

            with(bottomSheetViewBinding) {
                newDialogsGeneral.adapter = createItemManagerGeneral
                newDialogsTeam.adapter = createItemManagerTeam
                newDialogsChannel.adapter = createItemManagerChannel
            }
            // One lambda serves all three adapters, so every section behaves the same way when an
            // item is chosen.
            createItemManagerGeneral.callback = {
                bottomSheet.dismiss()
                binding.fabButton.show()
                if (it.groupType != GroupType.OTHER) {
                    AnalyticsEvents.Subsystems.rootFabClickOnCreateSubsystem(it.groupType)
                    val intent = Intent(requireActivity(), CreateGroupActivity::class.java)
                    // The host activity's extras are copied first and the type value is added
                    // after them, so a host extra named type is overwritten.
                    intent.putExtras(requireActivity().intent)
                    intent.putExtra("type", it.groupType.value)
                    startActivity(intent)
                } else {
                    startActivity(Intent(requireActivity(), ContactsActivity::class.java))
                }
            }
            createItemManagerTeam.callback = createItemManagerGeneral.callback
            createItemManagerChannel.callback = createItemManagerGeneral.callback
        }
    }

    companion object {
        /**
         * Builds the first section. The base list is GROUP and CHANNEL, plus NETWORK when
         * inNetwork is false and the brand supports all features or the network feature. A super
         * admin gets the base list unchanged.
         */
        fun createGeneralItems(context: Context, inNetwork: Boolean = false, isSuperAdmin: Boolean, adminPermittedSubsystems: Set<Int> = emptySet()): ArrayList<ItemListEntry> {
            return mutableListOf(
                createItem(context, GroupType.GROUP),
                createItem(context, GroupType.CHANNEL),
            ).let {
                if (inNetwork || !(Brand.isSupportAllFeatures() || Brand.isSupportFeature("network"))) it
                else (it + createItem(context, GroupType.NETWORK)).toMutableList()
            }.run {
                if (isSuperAdmin) ArrayList(this)
                else {
                    // Each permitted subsystem becomes an entry, and only GROUP, CHANNEL and
                    // NETWORK entries are kept, so team or channel types in the set stay out of
                    // this section. Brand feature flags are not checked for these entries.
                    val allowedItems = adminPermittedSubsystems.map { subsystem -> createItem(context, GroupType.fromValue(subsystem)) }.filter {
                        listOf(GroupType.GROUP, GroupType.CHANNEL, GroupType.NETWORK).contains(it.groupType)
                    }

                    // In admin-only mode the section holds only the permitted entries, so an empty
                    // permission set gives an empty section.
                    if (Brand.isJustAdminPermittedToCreate()) ArrayList(allowedItems)
                    else {
                        // Otherwise the brand's blocked types are removed from the base list and
                        // the permitted entries are appended. toSet drops entries that compare
                        // equal and keeps the first-seen order. Example: base GROUP, CHANNEL,
                        // NETWORK, with CHANNEL blocked but permitted, gives GROUP, NETWORK,
                        // CHANNEL.
                        val notAllowedSubsystems = Brand.getNotAllowedSubsystems()
                        (this.filter { it -> it.groupType.value !in notAllowedSubsystems } + allowedItems)
                            .toSet()
                            .run { ArrayList(this) }
                    }
                }
            }
        }

        /**
         * Team section. Unless the brand supports all features, each of the five types is kept
         * only if its feature name is supported. The rights step then works as in
         * createGeneralItems, limited to the team types.
         */
        fun createTeamItems(context: Context, isSuperAdmin: Boolean, adminPermittedSubsystems: Set<Int> = emptySet()): ArrayList<ItemListEntry> {
            val itemsNameTypeList = listOf(
                "project" to GroupType.PROJECT,
                "ledger" to GroupType.FINANCE,
                "form" to GroupType.FORM,
                "meeting" to GroupType.MEETING,
                "workgroup" to GroupType.WORKGROUP,
            )
            return mutableListOf<ItemListEntry>().run {
                if (Brand.isSupportAllFeatures()) {
                    itemsNameTypeList.forEach { (_, groupType) ->
                        add(createItem(context, groupType))
                    }
                } else {
                    itemsNameTypeList
                        .filter { Brand.isSupportFeature(it.first) }
                        .forEach { (_, groupType) ->
                            add(createItem(context, groupType))
                        }
                }
                this
            }.run {
                if (isSuperAdmin) ArrayList(this)
                else {
                    val allowedItems = adminPermittedSubsystems.map { subsystem -> createItem(context, GroupType.fromValue(subsystem)) }.filter {
                        listOf(GroupType.PROJECT, GroupType.FINANCE, GroupType.FORM, GroupType.MEETING, GroupType.WORKGROUP).contains(it.groupType)
                    }

                    if (Brand.isJustAdminPermittedToCreate()) ArrayList(allowedItems)
                    else {
                        val notAllowedSubsystems = Brand.getNotAllowedSubsystems()
                        (this.filter { it -> it.groupType.value !in notAllowedSubsystems } + allowedItems)
                            .toSet()
                            .run { ArrayList(this) }
                    }
                }
            }
        }

        /**
         * Channel section with six types, built in the same way as createTeamItems. Example: a
         * brand that supports only survey and exam, and a non-super-admin outside admin-only mode
         * with no permissions and nothing blocked, gives SURVEY then EXAM, in list order.
         */
        fun createChannelItems(context: Context, isSuperAdmin: Boolean, adminPermittedSubsystems: Set<Int> = emptySet()): ArrayList<ItemListEntry> {
            val itemsNameTypeList = listOf(
                "education" to GroupType.EDUCATION,
                "survey" to GroupType.SURVEY,
                "exam" to GroupType.EXAM,
                "shop" to GroupType.SHOP,
                "forum" to GroupType.FORUM,
                "web" to GroupType.WEBCHANNEL,
            )
            return mutableListOf<ItemListEntry>().run {
                if (Brand.isSupportAllFeatures()) {
                    itemsNameTypeList.forEach { (_, groupType) ->
                        add(createItem(context, groupType))
                    }
                } else {
                    itemsNameTypeList
                        .filter { Brand.isSupportFeature(it.first) }
                        .forEach { (_, groupType) ->
                            add(createItem(context, groupType))
                        }
                }
                this
            }.run {
                if (isSuperAdmin) ArrayList(this)
                else {
                    val allowedItems = adminPermittedSubsystems.map { subsystem -> createItem(context, GroupType.fromValue(subsystem)) }.filter {
                        listOf(GroupType.EDUCATION, GroupType.SURVEY, GroupType.EXAM, GroupType.SHOP, GroupType.FORUM, GroupType.WEBCHANNEL).contains(it.groupType)
                    }

                    if (Brand.isJustAdminPermittedToCreate()) ArrayList(allowedItems)
                    else {
                        val notAllowedSubsystems = Brand.getNotAllowedSubsystems()
                        (this.filter { it -> it.groupType.value !in notAllowedSubsystems } + allowedItems)
                            .toSet()
                            .run { ArrayList(this) }
                    }
                }
            }
        }

        /**
         * Maps a type to its label, icon and color. A zero resource id means none: the text
         * becomes empty and the color stays 0 instead of being resolved.
         */
        private fun createItem(context: Context, groupType: GroupType): ItemListEntry {
            val textId: Int
            val colorId: Int
            val drawableId: Int
            when (groupType) {
                GroupType.GROUP -> {
                    textId = R.string.group
                    drawableId = R.drawable.ic_group
                    colorId = R.color.material_blue_primary
                }
                GroupType.CHANNEL -> {
                    textId = R.string.channel
                    drawableId = R.drawable.ic_channel
                    colorId = R.color.material_blue_primary
                }

                GroupType.PROJECT -> {
                    textId = R.string.project
                    drawableId = R.drawable.ic_project
                    colorId = R.color.material_primary_green
                }
                GroupType.FINANCE -> {
                    textId = R.string.finance
                    drawableId = R.drawable.ic_finance
                    colorId = R.color.material_primary_green
                }
                GroupType.MEETING -> {
                    textId = R.string.meeting_box
                    drawableId = R.drawable.ic_meeting
                    colorId = R.color.material_primary_green
                }
                GroupType.WORKGROUP -> {
                    textId = R.string.workgroup
                    drawableId = R.drawable.ic_workgroup
                    colorId = R.color.material_primary_green
                }
                GroupType.FORM -> {
                    textId = R.string.form
                    drawableId = R.drawable.ic_form
                    colorId = R.color.material_primary_green
                }
                GroupType.SURVEY -> {
                    textId = R.string.survey
                    drawableId = R.drawable.ic_survey
                    colorId = R.color.material_primary_red
                }
                GroupType.EXAM -> {
                    textId = R.string.exam
                    drawableId = R.drawable.ic_exam
                    colorId = R.color.material_primary_red
                }
                GroupType.EDUCATION -> {
                    textId = R.string.education
                    drawableId = R.drawable.ic_education
                    colorId = R.color.material_primary_red
                }
                GroupType.SHOP -> {
                    textId = R.string.shop_channel
                    drawableId = R.drawable.ic_education
                    colorId = R.color.material_primary_red
                }
                GroupType.FORUM -> {
                    textId = R.string.forum
                    drawableId = R.drawable.ic_forum
                    colorId = R.color.material_primary_red
                }
                GroupType.WEBCHANNEL -> {
                    textId = R.string.web_channel
                    drawableId = R.drawable.ic_web
                    colorId = R.color.material_primary_red
                }
                GroupType.NETWORK -> {
                    textId = R.string.network
                    drawableId = R.drawable.ic_network_active
                    // NETWORK has no color resource, so the entry gets a color of 0.
                    colorId = 0
                }
                else -> {
                    // Types without their own case get no label and no icon but keep the blue
                    // color.
                    textId = 0
                    drawableId = 0
                    colorId = R.color.material_blue_primary
                }
            }

            // Strings and colors are resolved here with the given context, so each entry carries
            // the final text and color int.
            return ItemListEntry(
                groupType,
                if (textId != 0) context.getString(textId) else "",
                drawableId,
                if (colorId != 0) context.getColorCompat(colorId) else 0
            )
        }
    }
}
