/*
 * Shows a group's blocked members in a bottom sheet by hosting MemberFragment in its frame. create
 * puts the group id in the arguments. When the view is made, onViewCreated copies the id into the
 * host's intent as "group_id" with the blocked flag, and then adds MemberFragment. When the view
 * is destroyed, the blocked flag is removed from the intent.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.sdk.R
import im.actor.sdk.controllers.media.sharedmedia.member.controller.MemberFragment
import im.actor.sdk.databinding.ProjectBlockedMembersPickerFragmentBinding
import im.actor.sdk.view.FullBottomSheetFragment

/**
 * The blocked members of a group as a sheet. MemberFragment reads the group and the blocked
 * filter from the host's intent, so they are put there while the sheet is open.
 */
class GroupBlockedMemberPickerFragment : FullBottomSheetFragment<ProjectBlockedMembersPickerFragmentBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ProjectBlockedMembersPickerFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.projectBlockedMemberTitleTV.setText(R.string.group_blocked_members)
        // Written on every view creation, including after re-creation, because a restored
        // MemberFragment reads them again.
        requireActivity().intent.putExtra("group_id", requireArguments().getInt("groupId"))
        requireActivity().intent.putExtra(MemberFragment.EXTRA_SHOW_BLOCKED, true)
        // After re-creation the child manager restores the MemberFragment, so no new one is added.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.projectBlockedMemberPickerMemberFragmentFL, MemberFragment())
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.intent?.removeExtra(MemberFragment.EXTRA_SHOW_BLOCKED)
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): GroupBlockedMemberPickerFragment {
            // Uses the key "groupId", which onViewCreated reads back.
            return GroupBlockedMemberPickerFragment().apply { arguments = Bundle().apply { putInt("groupId", groupId) } }
        }
    }
}
