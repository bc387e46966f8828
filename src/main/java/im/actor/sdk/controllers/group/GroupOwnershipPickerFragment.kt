/*
 * Shows a bottom sheet for choosing who takes over a group: a member, who receives ownership, or a
 * group, which becomes the new parent. show() builds the sheet once through prepareUi(), which
 * installs the state callback, builds picker tabs that share one selection listener, and adds the
 * tab host after a delay. The flags isBottomSheetActive and isBottomSheetFullScreen are updated by
 * the state callback and hide(), and read by onBackPressed() and onConfigurationChanged(). A
 * confirmed choice runs a messenger command, whose completion closes the sheet through
 * forceHide().
 */
package im.actor.sdk.controllers.group

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityPickMemberForMembersFragment
import im.actor.core.modules.common.controller.EntityPickMemberForNetworksFragment
import im.actor.core.modules.common.controller.EntityPickMemberForOrgansFragment
import im.actor.core.modules.common.controller.OnItemSelectedListener
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabAdapter
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.databinding.GroupOwnershipPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil

class GroupOwnershipPickerFragment : BaseViewBindingFragment<GroupOwnershipPickerFragmentBinding>() {
    private var groupId = 0

    private lateinit var groupVM: GroupVM
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null


    /**
     * Set by the first prepareUi() call so the callback and tabs are built only once.
     */
    private var isLoaded = false
    /**
     * True only while the sheet is in STATE_EXPANDED; onConfigurationChanged reads it to decide
     * whether to close the sheet.
     */
    private var isBottomSheetFullScreen = false
    /**
     * True from show() until the sheet is hidden; onBackPressed only intercepts back while this
     * holds.
     */
    private var isBottomSheetActive = false
    private var isInternal = false;

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        groupId = requireArguments().getInt("groupId")
        // The arguments are those stored by create(); requireArguments() throws if the fragment
        // was built without them.
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))
        isInternal =
            if (groupVM.parentId.get() != null) groupVM.accessInParent.get()
            else false
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): GroupOwnershipPickerFragment {
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            val fragment = GroupOwnershipPickerFragment()
            fragment.arguments = bundle

            return fragment
        }

    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): GroupOwnershipPickerFragmentBinding? {
        return GroupOwnershipPickerFragmentBinding.inflate(inflater,container,false)
    }


    fun init() {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The peek height was computed from the root height when show() ran, so after a
        // configuration change a partly open sheet is closed; an expanded sheet stays open.
        if (!isBottomSheetFullScreen) forceHide()
    }


    fun show() {
        prepareUi()
        isBottomSheetActive = true
        // The sheet peeks at 70% of the root view height, e.g. a 2000 px root gives a 1400 px
        // peek.
        bottomSheetBehavior!!.peekHeight = (requireView().rootView.height * 0.7).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(binding.groupOwnershipPickerSheetCancelFL, true)
    }

    private fun prepareUi() {
        if (isLoaded) return
        isLoaded = true
        binding.groupOwnershipPickerSheetCancelFL.bringToFront()

        binding.groupOwnershipPickerSheetCancelFL.setOnClickListener { hide() }

        binding.groupOwnershipPickerBottomSheetCL.visible()
        binding.groupOwnershipPickerBottomSheetCL.bringToFront()

        bottomSheetBehavior =
            BottomSheetBehavior.from(binding.groupOwnershipPickerBottomSheetCL) as BottomSheetBehavior<View>


        // Hiding is allowed at first; the callback turns it off while expanded and back on when
        // collapsed or hidden.
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Restoring isHideable here lets a later hide() or swipe take the sheet fully
                    // to STATE_HIDDEN.
                    BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED ->       {
                        bottomSheetBehavior?.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(
                                binding.groupOwnershipPickerSheetCancelFL,
                                true
                            )
                            // Reaching STATE_HIDDEN by a swipe also clears both flags, so back
                            // presses are no longer consumed.
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // With hiding disabled while expanded, a drag down collapses the sheet
                        // instead of dismissing it, and hide() takes its zero-peek branch.
                        bottomSheetBehavior?.isHideable = false
                        binding.groupOwnershipPickerTopToolbarContainerLL.visible()
                        binding.groupOwnershipPickerTopToolbarContainerLL.bringToFront()

                        binding.groupOwnershipPickerToolbarContainerLL.invisible()

                        isBottomSheetFullScreen = true

                    }

                    else -> {
                        binding.groupOwnershipPickerToolbarContainerLL.visible()
                        binding.groupOwnershipPickerTopToolbarContainerLL.gone()
                        isBottomSheetFullScreen = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        isBottomSheetFullScreen = false
        val list = ArrayList<Tab>()

        val onTransfer = object : OnItemSelectedListener {
            override fun onSelected(selectedId: Int) {
                // The id is tried as a user first and only treated as a group when no user
                // matches; if neither matches, accepting the dialog does nothing.
                val user = ActorSDKMessenger.users().getOrNull(selectedId.toLong())
                // Not a user: the selected id belongs to a group that becomes the new parent
                val parent: GroupVM? =
                    if (user == null) ActorSDKMessenger.groups().getOrNull(selectedId.toLong())
                    else null
                // Every selection must be confirmed before a command is sent.
                AlertDialog.Builder(requireActivity())
                    .setMessage(getString(R.string.alert_sure))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_accept){_,_ ->
                        if (user != null) {
                            execute(ActorSDKMessenger.messenger().transferOwnership(groupVM.id, user.id)
                                .then {
                                    forceHide()
                                })
                        } else if(parent != null ) {
                            execute(ActorSDKMessenger.messenger().editParentId(groupVM.id, parent.id)
                                .then {
                                    forceHide()
                                })
                        }
                    }.show()
            }
        }

        // NETWORK groups get an organs tab, ORGAN groups get no extra tab, and all other types get
        // a networks tab; the members tab is always added last.
        if (groupVM.groupType == GroupType.NETWORK) {
            val fragment = EntityPickMemberForOrgansFragment.createForOrgans(
                false, null,
                getString(R.string.group_admin_title, LayoutUtil.formatGroupType(
                    context, groupVM.groupType)), false, groupId
            )

            fragment.setOnItemSelectedListener(onTransfer)
            val tabName = getString(R.string.organs)
            list.add(Tab(tabName, fragment))
        }
        else if (groupVM.groupType != GroupType.ORGAN) {
            val fragment = EntityPickMemberForNetworksFragment.createForNetworks(false, null,
                getString(R.string.group_admin_title, LayoutUtil.formatGroupType(
                    context, groupVM.groupType)), false, groupId
            )

            fragment.setOnItemSelectedListener(onTransfer)
            val tabName = getString(R.string.networks)
            list.add(Tab(tabName, fragment))
        }

        val membersFragment = EntityPickMemberForMembersFragment.createForMember(groupId, false,
            null,  getString(R.string.group_ownership_transfer), false)

        membersFragment.setOnItemSelectedListener(onTransfer)
        val membersTabName = getString(R.string.group_members, LayoutUtil.formatGroupType(
            requireContext(), groupVM.groupType))
        list.add(Tab(membersTabName, membersFragment))

        val tabs = list.toTypedArray()
        val fragmentManager = childFragmentManager
        val adapter: TabAdapter = SimpleTabAdapter(fragmentManager, *tabs)
        val tabsFragment: TabsFragment = TabsFragment.create(false,true)
        tabsFragment.setAdapter(adapter)

        // The tab host is added two seconds later and only if the fragment is still attached with
        // a view; commitNowAllowingStateLoss applies it even after state has been saved.
        Runtime.postDelayedToMainThread({
            if (isAdded && view != null) {
                childFragmentManager.beginTransaction().add(R.id.groupOwnershipTabsContainerFL, tabsFragment)
                    .commitNowAllowingStateLoss()
            }
        }, 2000)
    }

    /**
     * Forcing isHideable means hide() sets STATE_HIDDEN even when the sheet is expanded, where
     * hiding would otherwise be disabled.
     */
    private fun forceHide() {
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    private fun hide() {
        // A peek height of 0 marks a sheet already closed by the collapse branch below; show()
        // sets a new peek height before opening again.
        if (bottomSheetBehavior == null || bottomSheetBehavior?.peekHeight == 0) return
        if (bottomSheetBehavior!!.isHideable) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            // When hiding is disabled, collapsing to a zero peek height closes the sheet visually
            // without entering STATE_HIDDEN.
            bottomSheetBehavior!!.peekHeight = 0
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        goneView(binding.groupOwnershipPickerSheetCancelFL, true)
        isBottomSheetActive = false
    }

    /**
     * Returns true when it consumed the back press by closing an open sheet, and false when the
     * caller should handle it.
     */
    fun onBackPressed(): Boolean {
        if (isBottomSheetActive && bottomSheetBehavior != null) {
            // A sheet already hidden by a swipe lets the back press pass through.
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_HIDDEN) {
                return false
            }
            forceHide()
            return true
        }
        return false
    }
}
