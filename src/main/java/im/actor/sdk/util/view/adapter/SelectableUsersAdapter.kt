/*
 * Shows a list of users as avatar chips, optionally with names and remove buttons, and ends the
 * list with one extra "add member" cell when members can be edited. The backing `items` list is
 * the single source of member rows, and `getItemCount` adds the extra cell on top of it. Clicks
 * are passed to a `SelectableUserEvents` listener that the caller supplies. `remove` updates both
 * the list and the RecyclerView so that positions stay in step.
 */
package im.actor.sdk.util.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterMemberBinding
import im.actor.sdk.databinding.AdapterMemberPlusBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class SelectableUsersAdapter(val items: MutableList<UserVM>,
                             private val listener: SelectableUserEvents,
                             private val canEditMembers: Boolean,
                             private val showNames: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The trailing "add member" item uses view type 1 when members can be edited
    override fun getItemViewType(position: Int): Int {
        // The check uses `itemCount`, so the extra cell always sits one past the last user; with 3
        // users and editing on, position 3 gets type 1.
        return if (canEditMembers && position == itemCount - 1) {
            1
        } else {
            // The default is type 0, so any type other than 1 falls into the member branch of
            // `onCreateViewHolder`.
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = AdapterMemberPlusBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                // The listener is attached once at creation, because this cell carries no
                // per-position data.
                binding.root.setOnClickListener {
                    if (canEditMembers) listener.addMember()
                }
                PlusViewHolder(binding)
            }
            else -> {
                val binding = AdapterMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.root.apply { background = ActorStyle.tintDrawable(R.drawable.rounded_32dp_bg, ActorStyle.getBackgroundVariantColor(context), context) }
                ViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(items[position])
        } else {
            // This cell only exists when `canEditMembers` is true, since `getItemCount` leaves it
            // out otherwise.
            if (canEditMembers) holder.itemView.visible() else holder.itemView.invisible()
        }
    }

    /**
     * The count includes the extra cell, so positions up to `items.size` are valid for the adapter
     * but not for `items`.
     */
    override fun getItemCount(): Int = if (canEditMembers) items.size + 1 else items.size

    /**
     * The position must be below `items.size`, and so must not be the "add member" cell, or the
     * list lookup throws.
     */
    fun getMemberId(position: Int): Int = items[position].id

    /**
     * Unlike `itemCount`, this excludes the "add member" cell.
     */
    fun getUserCount() = items.size

    fun remove(userVM: UserVM) {
        // `indexOf` matches by `equals` and finds only the first match, and a user that is not
        // present leaves the list unchanged.
        val position = items.indexOf(userVM)
        if (position != -1) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    inner class ViewHolder(private val adapterMemberBinding: AdapterMemberBinding) : RecyclerView.ViewHolder(adapterMemberBinding.root) {
        fun bind(user: UserVM) {
            // Holders are recycled, so the avatar is unbound from its previous user before it is
            // bound to the new one.
            adapterMemberBinding.avatar.unbind()
            adapterMemberBinding.avatar.bind(user)
            // Click listeners are set again on every bind so that they capture the user now shown
            // in this holder rather than an earlier one.
            adapterMemberBinding.avatar.setOnClickListener {
                listener.onAvatarClick(user)
            }

            if (showNames) {
                adapterMemberBinding.name.text = user.completeName.get()
                adapterMemberBinding.name.visible()
            } else {
                adapterMemberBinding.name.gone()
            }

            if (canEditMembers) {
                adapterMemberBinding.remove.visible()
            } else {
                adapterMemberBinding.remove.gone()
            }

            adapterMemberBinding.remove.setOnClickListener {
                listener.onRemoveClick(user)
            }
        }

        init {
            adapterMemberBinding.avatar.init(Screen.dp(32f), 16f)
            // With editing off, the remove button is gone, so the name gets its own side margins
            // in place of the button's spacing.
            if (!canEditMembers) LayoutUtil.setMargin(adapterMemberBinding.name.layoutParams as ViewGroup.MarginLayoutParams, Screen.dp(4f), 0, Screen.dp(8f), 0)
        }
    }

    inner class PlusViewHolder(itemBinding: AdapterMemberPlusBinding) : RecyclerView.ViewHolder(itemBinding.root)

    interface SelectableUserEvents {
        fun addMember()
        fun onAvatarClick(userVM: UserVM)
        fun onRemoveClick(userVM: UserVM)
    }
}
