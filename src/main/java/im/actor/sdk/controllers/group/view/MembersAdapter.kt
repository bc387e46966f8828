/*
 * Lists the members of a group as rows for the member pickers. submitList swaps the whole list.
 * Each row shows avatar, name and an admin flag. In multiple mode a row tap toggles its check, and
 * each check change edits selection and calls checkBoxListener. In single mode a row tap hands the
 * member to clickListener.
 */
package im.actor.sdk.controllers.group.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.GroupMember
import im.actor.sdk.databinding.FragmentGroupItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.view.adapters.HolderAdapter
import im.actor.sdk.view.adapters.ViewHolder

/**
 * Rows of a group's members for the member pickers. In multiple mode each row has a check that
 * adds its user to selection; otherwise a tap reports the member.
 */
class MembersAdapter(
    context: Context,
    private val groupId: Int,
    private val ownerId: Int?,
    private val multiple: Boolean
) : HolderAdapter<GroupMember>(context) {

    /**
     * Replaced as a whole by submitList, never edited in place.
     */
    private var members: List<GroupMember> = emptyList()
    private var clickListener: ((GroupMember) -> Unit)? = null
    private var checkBoxListener: (() -> Unit)? = null

    /**
     * The picked user ids (multiple mode).
     */
    var selection: List<Int> = ArrayList()

    fun submitList(list: List<GroupMember>) {
        members = list
        // The whole list is redrawn, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    fun setClickListener(listener: (GroupMember) -> Unit) {
        clickListener = listener
    }

    /**
     * Told after each check or uncheck of a row.
     */
    fun setClickListenerCheckBox(listener: () -> Unit) {
        checkBoxListener = listener
    }

    override fun getCount(): Int = members.size

    override fun getItem(position: Int): GroupMember = members[position]

    /**
     * The row id is the member's uid, so a user keeps the same id across new lists.
     */
    override fun getItemId(position: Int): Long = members[position].uid.toLong()

    override fun createHolder(item: GroupMember): ViewHolder<GroupMember> = MemberHolder()

    private inner class MemberHolder : ViewHolder<GroupMember>() {
        private lateinit var binding: FragmentGroupItemBinding

        override fun init(data: GroupMember, viewGroup: ViewGroup, context: Context): View {
            binding = FragmentGroupItemBinding.inflate(LayoutInflater.from(context), viewGroup, false)
            binding.avatar.init(Screen.dp(42f), 18f)
            // The online and position flags are never shown here. The check box shows only in
            // multiple mode.
            binding.online.visibility = View.GONE
            binding.posFlag.visibility = View.GONE
            binding.selected.visibility = if (multiple) View.VISIBLE else View.GONE
            return binding.root
        }

        override fun bind(data: GroupMember, position: Int, context: Context) {
            val user = ActorSDKMessenger.users()[data.uid]
            binding.avatar.bind(user)
            binding.name.text = user.completeName.get()
            // The flag shows for the given owner or for any administrator. A null ownerId matches
            // no uid.
            binding.adminFlag.visibility = if (data.uid == ownerId || data.isAdministrator) View.VISIBLE else View.GONE
            // The old listener is cleared before isChecked is set. Otherwise a recycled row would
            // fire its previous member's listener and change selection wrongly.
            binding.selected.setOnCheckedChangeListener(null)
            binding.selected.isChecked = selection.contains(data.uid)
            // Builds a new list each time, e.g. checking 9 with [3, 7] gives [3, 7, 9], and
            // unchecking 7 then gives [3, 9].
            binding.selected.setOnCheckedChangeListener { _, isChecked ->
                selection = if (isChecked) selection + data.uid else selection - data.uid
                checkBoxListener?.invoke()
            }
            binding.root.setOnClickListener {
                // In multiple mode the tap goes through toggle, so it passes through the check
                // listener above, just like a tap on the box.
                if (multiple) binding.selected.toggle() else clickListener?.invoke(data)
            }
        }

        override fun unbind(full: Boolean) {
            // The avatar is released only on a full unbind.
            if (full) binding.avatar.unbind()
        }
    }
}
