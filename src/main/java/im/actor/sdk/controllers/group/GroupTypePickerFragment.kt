/*
 * Lets an administrator pick the type of a group (private, public with a short link, or internal)
 * on a bottom sheet and save it. onCreate loads the GroupVM named by the "groupId" argument, which
 * create() puts in. onViewCreated fills the views from that GroupVM and then selects the group's
 * current type. select keeps the chosen type in selected and syncs the radio buttons with it. next
 * checks the input and hands selected and the typed link to GroupTypeFragment.save.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.group.GroupTypeFragment.Companion.TYPE_INTERNAL
import im.actor.sdk.controllers.group.GroupTypeFragment.Companion.TYPE_PRIVATE
import im.actor.sdk.controllers.group.GroupTypeFragment.Companion.TYPE_PUBLIC
import im.actor.sdk.databinding.GroupTypePickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment

/**
 * The group type screen as a sheet (subsystem administration screens).
 */
class GroupTypePickerFragment : FullBottomSheetFragment<GroupTypePickerFragmentBinding>() {

    /**
     * Set in onCreate, so it is ready before any view code reads it. requireArguments fails if the
     * fragment was not built through create().
     */
    private lateinit var groupVM: GroupVM
    /**
     * Stays private only until onViewCreated selects the group's current type.
     */
    private var selected = TYPE_PRIVATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        GroupTypePickerFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            groupTypePickerTitleTV.text = getString(R.string.group_type, LayoutUtil.formatGroupType(requireContext(), groupVM.groupType))
            // Falls back to "@" when the SDK has no invite prefix set.
            groupTypePickerPublicLinkPrefixTV.text = ActorSDK.sharedActor().groupInvitePrefix ?: "@"
            groupTypePickerPublicLinkET.setText(groupVM.shortName.get() ?: "")
            // The internal option is offered only to groups that have a parent.
            if (groupVM.parentId.get() == null) groupTypePickerInternalSelectorContainerLL.gone()
            // Each row and its radio button both go through select. select sets all three check
            // states at once, so the radios act as one group.
            groupTypePickerPrivateSelectorContainerLL.setOnClickListener { select(TYPE_PRIVATE) }
            groupTypePickerPublicSelectorContainerLL.setOnClickListener { select(TYPE_PUBLIC) }
            groupTypePickerInternalSelectorContainerLL.setOnClickListener { select(TYPE_INTERNAL) }
            groupTypePickerPrivateRadioRB.setOnClickListener { select(TYPE_PRIVATE) }
            groupTypePickerPublicRadioRB.setOnClickListener { select(TYPE_PUBLIC) }
            groupTypePickerInternalRadioRB.setOnClickListener { select(TYPE_INTERNAL) }
            groupTypePickerNextBtnIV.setOnClickListener { next() }
        }
        // Runs after the views are filled, so a group that is already public opens with its link
        // field shown.
        select(GroupTypeFragment.currentType(groupVM))
    }

    private fun select(type: Int) {
        selected = type
        with(binding) {
            groupTypePickerPrivateRadioRB.isChecked = type == TYPE_PRIVATE
            groupTypePickerPublicRadioRB.isChecked = type == TYPE_PUBLIC
            groupTypePickerInternalRadioRB.isChecked = type == TYPE_INTERNAL
            // The short-link field is shown only for the public type and hidden for the others.
            if (type == TYPE_PUBLIC) groupTypePickerPublicLinkContainerLL.visible() else groupTypePickerPublicLinkContainerLL.gone()
        }
    }

    private fun next() {
        // Surrounding spaces are dropped, so "  news " is saved as "news" and a field of only
        // spaces counts as empty.
        val shortName = binding.groupTypePickerPublicLinkET.text.toString().trim()
        // Only the public type needs a link. The private and internal types are saved with
        // whatever text the field holds.
        if (selected == TYPE_PUBLIC && shortName.isEmpty()) {
            binding.groupTypePickerPublicLinkET.error = getString(R.string.group_type_public_link_required)
            return
        }
        // The sheet closes only on success. On failure it stays open with its input, so the user
        // can try again.
        execute(GroupTypeFragment.save(groupVM, selected, shortName), R.string.progress_common)
            .then { dismiss() }
            .failure { toast(R.string.error) }
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): GroupTypePickerFragment {
            return GroupTypePickerFragment().apply { arguments = Bundle().apply { putInt("groupId", groupId) } }
        }
    }
}
