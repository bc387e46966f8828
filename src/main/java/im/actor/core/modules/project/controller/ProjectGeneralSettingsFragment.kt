/*
 * Shows a project's group permission flags as checkboxes and saves changes to them. On resume, if
 * nothing is loaded yet, a progress bar replaces the scroll content while the permissions load
 * through the messenger. The result is stored in `permissions`, and then bindView fills the
 * checkboxes and refreshes the menu. The next menu item appears only after that load. Pressing it
 * either closes the screen when nothing changed, or copies every checkbox into the same
 * permissions object and saves it, closing on success.
 */
package im.actor.core.modules.project.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.GroupPermissions
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentGeneralSettingsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

class ProjectGeneralSettingsFragment : EntityFragment<ProjectModule, FragmentGeneralSettingsBinding>(
    ActorSDKMessenger.messenger().projectModule as ProcessorModule<*>, true
) {
    /**
     * Null until the load started in onResume completes. bindView and onOptionsItemSelected
     * dereference it with !!, so both rely on that load having finished, which the menu gating
     * ensures for the next item.
     */
    private var permissions: GroupPermissions? = null
    /**
     * Stays true once a save fails. By then the checkbox values have already been written into
     * `permissions`, so a later comparison would find no difference and close without saving. This
     * flag forces a save request on every later press.
     */
    private var saveFailed = false

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        title = getString(R.string.group_general_settings_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGeneralSettingsBinding {
        return FragmentGeneralSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.projectGSettingsCanAdminsEditTitleTV.text = getString(R.string.group_can_edit_info_admins,
            LayoutUtil.formatGroupType(requireContext(), groupVM!!.groupType))
        binding.projectGSettingsCanMembersEditTitleTV.text = getString(R.string.group_can_edit_info_members,
            LayoutUtil.formatGroupType(requireContext(), groupVM!!.groupType))
        binding.projectGSettingsCanMembersInviteTitleTV.text = getString(R.string.group_can_invite_members,
            LayoutUtil.formatGroupType(requireContext(), groupVM!!.groupType))
    }

    override fun onResume() {
        super.onResume()
        // After a successful load, resuming skips the network call and only restores visibility,
        // so edits made before leaving the screen are kept.
        if (permissions == null) {
            binding.projectGSettingsProgressPB.visibility = View.VISIBLE
            binding.projectGSettingsScrollContainerSV.visibility = View.GONE
            wrap(ActorSDKMessenger.messenger().loadGroupPermissions(groupVM!!.id)).then { permissions ->
                goneView(binding.projectGSettingsProgressPB)
                showView(binding.projectGSettingsScrollContainerSV)
                this.permissions = permissions

                // bindView also invalidates the options menu, which reruns onCreateOptionsMenu now
                // that permissions is set and so adds the next item.
                bindView()
            }
        } else {
            binding.projectGSettingsProgressPB.visibility = View.GONE
            binding.projectGSettingsScrollContainerSV.visibility = View.VISIBLE
        }
    }

    private fun bindView() {
        (activity as Activity?)?.invalidateOptionsMenu()

        val lastOwner = groupVM!!.ownerId.get()
        val uid = ActorSDKMessenger.myUid()

        // A null owner id counts as not being the owner, so only the current owner sees the
        // admins-can-edit row.
        if (lastOwner == null || lastOwner != uid) {
            binding.projectGSettingsCanAdminsEditContainerLL.visibility = View.GONE
        } else {
            binding.projectGSettingsCanAdminsEditContainerLL.visibility = View.VISIBLE
        }
        binding.projectGSettingsCanAdminsEditCheckCB.isChecked = permissions!!.isAdminsCanEditGroupInfo
        binding.projectGSettingsCanMembersEditCheckCB.isChecked = permissions!!.isMembersCanEditInfo
        binding.projectGSettingsCanMembersInviteCheckCB.isChecked = permissions!!.isMembersCanInvite
        binding.projectGSettingsShowJoinLeaveCheckCB.isChecked = permissions!!.isShowJoinLeaveMessages
        binding.projectGSettingsShowMembersToMembersCheckCB.isChecked = permissions!!.isShowMembersToMembers
        binding.projectGSettingsMakeMembersGuestAtJoinCheckCB.isChecked = permissions!!.isMakeMembersGuestAtJoin

        // Attached after the initial isChecked assignments, so filling the checkboxes from the
        // loaded values does not fire it. For example, checking members-can-edit forces
        // admins-can-edit to checked and locks it. Unchecking it unlocks the admin box and resets
        // it to the value stored in permissions, such as false if the loaded value was false.
        binding.projectGSettingsCanMembersEditCheckCB.setOnCheckedChangeListener { buttonView, isChecked ->
            // Disabling ability to disable "admin can edit" if "member can edit" is active
            if (isChecked) {
                binding.projectGSettingsCanAdminsEditCheckCB.isChecked = true
                binding.projectGSettingsCanAdminsEditCheckCB.isEnabled = false
            } else {
                // This uses the stored value, not whatever the user had ticked before checking
                // members-can-edit.
                binding.projectGSettingsCanAdminsEditCheckCB.isChecked = permissions!!.isAdminsCanEditGroupInfo
                binding.projectGSettingsCanAdminsEditCheckCB.isEnabled = true
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Before loading, no next item is inflated, so the !! dereferences in
        // onOptionsItemSelected cannot run on a null value from this menu.
        if (permissions != null) {
            inflater.inflate(R.menu.next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {

            // If no checkbox differs from the loaded state and no earlier save failed, the screen
            // closes without a save request.
            if (!saveFailed &&
                permissions!!.isAdminsCanEditGroupInfo == binding.projectGSettingsCanAdminsEditCheckCB.isChecked &&
                permissions!!.isMembersCanEditInfo == binding.projectGSettingsCanMembersEditCheckCB.isChecked &&
                permissions!!.isMembersCanInvite == binding.projectGSettingsCanMembersInviteCheckCB.isChecked &&
                permissions!!.isShowJoinLeaveMessages == binding.projectGSettingsShowJoinLeaveCheckCB.isChecked &&
                permissions!!.isShowMembersToMembers == binding.projectGSettingsShowMembersToMembersCheckCB.isChecked &&
                permissions!!.isMakeMembersGuestAtJoin == binding.projectGSettingsMakeMembersGuestAtJoinCheckCB.isChecked
            ) {
                finishActivity()
                return true
            }

            // These assignments overwrite the loaded object itself. From here on, `permissions`
            // mirrors the checkboxes whether or not the save succeeds.
            permissions!!.isAdminsCanEditGroupInfo = binding.projectGSettingsCanAdminsEditCheckCB.isChecked
            permissions!!.isMembersCanEditInfo = binding.projectGSettingsCanMembersEditCheckCB.isChecked
            permissions!!.isMembersCanInvite = binding.projectGSettingsCanMembersInviteCheckCB.isChecked
            permissions!!.isShowJoinLeaveMessages = binding.projectGSettingsShowJoinLeaveCheckCB.isChecked
            permissions!!.isShowMembersToMembers = binding.projectGSettingsShowMembersToMembersCheckCB.isChecked
            permissions!!.isMakeMembersGuestAtJoin = binding.projectGSettingsMakeMembersGuestAtJoinCheckCB.isChecked

            // The activity finishes only when the save promise resolves. On failure the screen
            // stays open, an error toast is shown, and saveFailed makes the next press retry.
            execute(ActorSDKMessenger.messenger().saveGroupPermissions(groupVM!!.id, permissions).then { finishActivity() }).failure { e ->
                e.printStackTrace()
                saveFailed = true
                toast(R.string.error)
            }

            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
