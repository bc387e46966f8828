/*
 * Shows a group's type as three radio choices and saves the choice through the short name and the
 * access in the parent. onViewCreated selects the type that currentType reads from the model.
 * select keeps the radios and the short-name field in step with the selected field. On "next",
 * save chains only the edits needed. On success next either closes the activity or, for a group
 * just created, shows the following step in CreateGroupActivity.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.GroupType
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.compose.CreateGroupActivity
import im.actor.sdk.controllers.compose.GroupUsersFragment
import im.actor.sdk.controllers.group.account.GroupCreateAccountFragment
import im.actor.sdk.databinding.FragmentEditTypeBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The type of a group: private, public (reached by its short name) or internal (open to the
 * members of its parent). Right after creation (isNew) "next" goes on to the wallet account
 * (education groups, when the brand prices it) or to adding members; otherwise it saves and closes.
 */
class GroupTypeFragment : BaseViewBindingFragment<FragmentEditTypeBinding>() {

    private lateinit var groupVM: GroupVM
    /**
     * Read from the "is_new" argument set by create.
     */
    private var isNew = false

    init {
        setRootFragment(true)
        setHomeAsUp(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unlike the other group editors, this reads the group id from its arguments rather than
        // from the intent.
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("group_id"))
        isNew = requireArguments().getBoolean("is_new")
        setTitle(getString(R.string.group_type, LayoutUtil.formatGroupType(requireContext(), groupVM.groupType)))
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentEditTypeBinding {
        return FragmentEditTypeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to "@" when the SDK sets no prefix.
        binding.publicLinkPrefix.text = ActorSDK.sharedActor().groupInvitePrefix ?: "@"
        binding.publicLink.setText(groupVM.shortName.get() ?: "")
        // Only a group with a parent can be internal.
        if (groupVM.parentId.get() == null) binding.internalSelector.gone()
        binding.privateSelector.setOnClickListener { select(TYPE_PRIVATE) }
        binding.publicSelector.setOnClickListener { select(TYPE_PUBLIC) }
        binding.internalSelector.setOnClickListener { select(TYPE_INTERNAL) }
        binding.privateRadio.setOnClickListener { select(TYPE_PRIVATE) }
        binding.publicRadio.setOnClickListener { select(TYPE_PUBLIC) }
        binding.internalRadio.setOnClickListener { select(TYPE_INTERNAL) }
        // The radios start from the group's current type.
        select(currentType(groupVM))
    }

    /**
     * Holds one of the TYPE_ values, which "next" passes to save.
     */
    private var selected = TYPE_PRIVATE

    private fun select(type: Int) {
        selected = type
        binding.privateRadio.isChecked = type == TYPE_PRIVATE
        binding.publicRadio.isChecked = type == TYPE_PUBLIC
        binding.internalRadio.isChecked = type == TYPE_INTERNAL
        // The short-name field shows only for a public group.
        if (type == TYPE_PUBLIC) binding.publicContainer.visible() else binding.publicContainer.gone()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            // Read for every type, but save ignores it unless the type is public.
            val shortName = binding.publicLink.text.toString().trim()
            // A public group needs a name, so a name of only spaces trims to empty, shows the
            // error, and sends nothing.
            if (selected == TYPE_PUBLIC && shortName.isEmpty()) {
                binding.publicLink.error = getString(R.string.group_type_public_link_required)
                return true
            }
            execute(save(groupVM, selected, shortName), R.string.progress_common).then { next() }
                .failure { toast(R.string.error) }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * An existing group just closes. A new group goes on to the next step, and the cast requires
     * the host to be CreateGroupActivity whenever isNew is set.
     */
    private fun next() {
        if (!isNew) {
            finishActivity()
            return
        }
        val gid = groupVM.id
        // Null when the brand config, its price map or the "Education" entry is missing, and then
        // the next step is adding members.
        val price = ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.groupAccountPrices?.get("Education")
        val fragment = if (groupVM.groupType == GroupType.EDUCATION && price != null) {
            GroupCreateAccountFragment().apply { arguments = Bundle().apply { putInt("groupId", gid) } }
        } else {
            GroupUsersFragment.create(gid, null)
        }
        (requireActivity() as CreateGroupActivity).showFragment(fragment, false)
    }

    companion object {
        /**
         * Values held in selected and passed to save.
         */
        const val TYPE_PRIVATE = 0
        const val TYPE_PUBLIC = 1
        const val TYPE_INTERNAL = 2

        @JvmStatic
        fun create(groupId: Int, isNew: Boolean): GroupTypeFragment {
            val fragment = GroupTypeFragment()
            fragment.arguments = Bundle().apply {
                putInt("group_id", groupId)
                putBoolean("is_new", isNew)
            }
            return fragment
        }

        /**
         * Being internal to a parent wins over a short name, as the admin screen shows it.
         */
        fun currentType(groupVM: GroupVM): Int = when {
            // A group with a parent, access true and short name "abc" counts as internal. An
            // access of null counts as false.
            groupVM.parentId.get() != null && groupVM.accessInParent.get() == true -> TYPE_INTERNAL
            groupVM.shortName.get() != null -> TYPE_PUBLIC
            else -> TYPE_PRIVATE
        }

        /**
         * Sends only what changes: the short name (none unless public) and the access in the parent.
         */
        fun save(groupVM: GroupVM, type: Int, shortName: String): Promise<Void> {
            val messenger = ActorSDKMessenger.messenger()
            // Switching a group from public "abc" to private gives null here, which differs from
            // "abc", so editGroupShortName(id, null) is sent.
            val newShortName = if (type == TYPE_PUBLIC) shortName else null
            val internal = type == TYPE_INTERNAL
            var promise: Promise<Void> = Promise.success(null)
            // An unchanged short name sends nothing.
            if (newShortName != groupVM.shortName.get()) {
                promise = messenger.editGroupShortName(groupVM.id, newShortName)
            }
            // The access is compared with the stored one, with null as false. A group without a
            // parent never sends editParentId.
            if (groupVM.parentId.get() != null && internal != (groupVM.accessInParent.get() == true)) {
                // Runs after the short-name edit, if there is one, and passes the group's current
                // parent id with the new access flag.
                promise = promise.chain { messenger.moduleContext.groupsModule.editParentId(groupVM.id, groupVM.parentId.get(), internal) }
            }
            // With nothing changed this is the finished Promise.success(null), so "next" goes on
            // at once.
            return promise
        }
    }
}
