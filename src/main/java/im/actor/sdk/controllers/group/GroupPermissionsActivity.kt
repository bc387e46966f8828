/*
 * The activity hosts GroupPermissionsFragment, which loads the GroupPermissions of the intent's
 * "group_id" and shows one check for each flag it edits. The content stays hidden and the "next"
 * item stays off the menu until the load succeeds. bindPermissions then fills the checks, links
 * the members and admins checks, and rebuilds the menu. On "next" a copy of the loaded value takes
 * the checks' states and is saved only if it differs. Otherwise the activity simply closes.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.GroupPermissions
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.databinding.FragmentEditPermissionsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone

/**
 * Edits the permissions of the group of the "group_id" extra.
 */
class GroupPermissionsActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(GroupPermissionsFragment(), false)
        }
    }
}

/**
 * Loads the group's permissions, shows them as checks and saves the changed ones. Only the owner
 * may let admins edit the group info; while members may edit it, admins may too.
 */
class GroupPermissionsFragment : BaseViewBindingFragment<FragmentEditPermissionsBinding>() {

    private lateinit var groupVM: GroupVM
    /**
     * Null until the load succeeds, and it gates both the menu item and the save.
     */
    private var permissions: GroupPermissions? = null

    init {
        setRootFragment(true)
        setHomeAsUp(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupVM = ActorSDKMessenger.messenger().getGroup(requireActivity().intent.getIntExtra("group_id", 0))
        setTitle(getString(R.string.group_general_settings_title, LayoutUtil.formatGroupType(requireContext(), groupVM.groupType)))
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentEditPermissionsBinding {
        return FragmentEditPermissionsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = LayoutUtil.formatGroupType(requireContext(), groupVM.groupType)
        with(binding) {
            canEditTitle.text = getString(R.string.group_can_edit_info_members, type)
            canAdminsEditTitle.text = getString(R.string.group_can_edit_info_admins, type)
            canMembersInviteTitle.text = getString(R.string.group_can_invite_members, type)
            // These settings have no bit in GroupPermissions.
            showAdminsToMembersContainer.gone()
            showMessagesToMembersContainer.gone()
            disableSendFilesToGroupContainer.gone()
            disableSendMessagesToGroupContainer.gone()
            // Hidden until bindPermissions shows it with the loaded values.
            scrollContainer.gone()
        }
        // On failure only a toast shows, so the content stays hidden and no "next" item appears.
        execute(ActorSDKMessenger.messenger().loadGroupPermissions(groupVM.id)).then {
            permissions = it
            bindPermissions(it)
        }.failure { toast(R.string.error) }
    }

    private fun bindPermissions(p: GroupPermissions) {
        // The load can finish after the view is gone, and then there is nothing to fill.
        if (view == null) return
        with(binding) {
            progress.gone()
            scrollContainer.visibility = View.VISIBLE
            // Only the owner sees the admins row. For others the check is still filled and still
            // read by the save.
            if (groupVM.ownerId.get() != ActorSDKMessenger.myUid()) canAdmisEditContainer.gone()
            canEditValue.isChecked = p.isMembersCanEditInfo
            // Members being able to edit implies admins can too. So members true with the admins
            // flag false shows admins checked and locked.
            canAdminsEditValue.isChecked = p.isAdminsCanEditGroupInfo || p.isMembersCanEditInfo
            canAdminsEditValue.isEnabled = !p.isMembersCanEditInfo
            canMembersInviteValue.isChecked = p.isMembersCanInvite
            showJoinLeaveValue.isChecked = p.isShowJoinLeaveMessages
            showMembersToMembersValue.isChecked = p.isShowMembersToMembers
            makeMembersGuestAtJoinValue.isChecked = p.isMakeMembersGuestAtJoin
            // Checking members turns admins on and locks it, while unchecking only unlocks it and
            // leaves admins checked.
            canEditValue.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) canAdminsEditValue.isChecked = true
                canAdminsEditValue.isEnabled = !isChecked
            }
            // Tapping a whole row toggles its check. A locked check, such as admins while members
            // may edit, does not change.
            listOf(canEditContainer to canEditValue, canAdmisEditContainer to canAdminsEditValue,
                canMembersInviteContainer to canMembersInviteValue, showJoinLeaveContainer to showJoinLeaveValue,
                showMembersToMembersContainer to showMembersToMembersValue,
                makeMembersGuestAtJoinContainer to makeMembersGuestAtJoinValue).forEach { (row, check) ->
                row.setOnClickListener { if (check.isEnabled) check.toggle() }
            }
        }
        // Rebuilds the menu now that permissions is set, so "next" appears.
        requireActivity().invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (permissions != null) inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val p = permissions
        if (item.itemId == R.id.next && p != null) {
            // Starts from the loaded value, so flags without a check here keep what the server
            // sent.
            val edited = GroupPermissions(p.value).apply {
                isMembersCanEditInfo = binding.canEditValue.isChecked
                isAdminsCanEditGroupInfo = binding.canAdminsEditValue.isChecked
                isMembersCanInvite = binding.canMembersInviteValue.isChecked
                isShowJoinLeaveMessages = binding.showJoinLeaveValue.isChecked
                isShowMembersToMembers = binding.showMembersToMembersValue.isChecked
                isMakeMembersGuestAtJoin = binding.makeMembersGuestAtJoinValue.isChecked
            }
            // Equal raw values mean nothing changed, so the activity closes without a request.
            if (edited.value == p.value) {
                finishActivity()
            } else {
                execute(ActorSDKMessenger.messenger().saveGroupPermissions(groupVM.id, edited), R.string.progress_common)
                    .then { finishActivity() }
                    .failure { toast(R.string.error) }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
