/*
 * Shows meeting members as avatar rows, with optional names and remove buttons, plus an add item
 * at the end when members can be edited. getItemCount adds one slot for that item, and
 * getItemViewType maps the last position to PLUS before it looks at users, so users is only
 * indexed for earlier positions. Avatar, remove and add clicks are passed to SelectableUserEvents.
 * The adapter changes users itself only in remove, which deletes the entry and notifies its
 * position. View type numbers are the ordinals of ItemType, and getItemViewType and
 * onCreateViewHolder both use them.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterGuestMemberBinding
import im.actor.sdk.databinding.AdapterMemberBinding
import im.actor.sdk.databinding.AdapterMemberPlusBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

/**
 * canEditMembers and showNames are fixed for the adapter's lifetime, so the item count, the
 * margins and whether the remove button is visible never change after construction.
 */
class MeetingSelectableUsersAdapter(
    val users: MutableList<UserVM>,
    private val listener: SelectableUserEvents,
    private val canEditMembers: Boolean,
    private val showNames: Boolean
) : RecyclerView.Adapter<MeetingSelectableUsersAdapter.ViewHolder<*>>() {
    /**
     * The ordinals serve as RecyclerView view type ids, so getItemViewType and onCreateViewHolder
     * must both compare against ordinal.
     */
    enum class ItemType {
        USER,
        GUEST_USER,
        PLUS,
    }

    /**
     * The generic base lets onCreateViewHolder return one type while each holder binds its own
     * model type.
     */
    abstract class ViewHolder<T : Any>(view: android.view.View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(model: T)
    }

    inner class UserViewHolder(private val binding: AdapterMemberBinding) :
        ViewHolder<UserVM>(binding.root) {

        init {
            binding.root.background = ActorStyle.tintDrawable(
                R.drawable.rounded_32dp_bg,
                ActorStyle.getBackgroundVariantColor(binding.root.context),
                binding.root.context
            )

            binding.avatar.init(Screen.dp(32f), 16f)

            // When the remove button is hidden, the name's margins are reset through LayoutUtil's
            // setMargin to 4dp and 8dp, with zero for the other two.
            if (!canEditMembers) {
                with(LayoutUtil) {
                    (binding.name.layoutParams as ViewGroup.MarginLayoutParams).setMargin(
                        Screen.dp(4f), 0, Screen.dp(8f), 0
                    )
                }
            }
        }

        override fun bind(model: UserVM) {
            binding.avatar.apply {
                // The avatar view is recycled, so unbinding first detaches it from the user it
                // showed before this one is bound.
                unbind()
                bind(model)
                setOnClickListener {
                    listener.onAvatarClick(model)
                }
            }

            binding.name.apply {
                if (showNames) {
                    text = model.completeName.get()
                    visible()
                } else {
                    gone()
                }
            }

            binding.remove.apply {
                if (canEditMembers) {
                    visible()
                } else {
                    gone()
                }
                setOnClickListener {
                    listener.onRemoveClick(model)
                }
            }
        }
    }

    inner class PlusViewHolder(private val binding: AdapterMemberPlusBinding) :
        ViewHolder<Any>(binding.root) {

        /**
         * This overrides the untyped base bind by casting to Boolean. onBindViewHolder calls the
         * Boolean overload directly.
         */
        override fun bind(model: Any) {
            bind(model as Boolean)
        }

        fun bind(model: Boolean) {
            binding.root.apply {
                // The plus item exists only when canEditMembers is true, and onBindViewHolder
                // passes that same flag, so a bound plus row is enabled and visible.
                isEnabled = model
                setOnClickListener {
                    listener.addMember()
                }
                if (model) {
                    visible()
                } else {
                    invisible()
                }
            }
        }
    }

    inner class GuestUserViewHolder(private val binding: AdapterGuestMemberBinding) :
        ViewHolder<GuestUserModel>(binding.root) {

        init {
            binding.root.background = ActorStyle.tintDrawable(
                R.drawable.rounded_32dp_bg,
                ActorStyle.getBackgroundVariantColor(binding.root.context),
                binding.root.context
            )
            if (!canEditMembers) {
                with(LayoutUtil) {
                    (binding.guestUserNameTV.layoutParams as ViewGroup.MarginLayoutParams).setMargin(
                        Screen.dp(4f), 0, Screen.dp(8f), 0
                    )
                }
            }
        }

        override fun bind(model: GuestUserModel) {
            binding.guestUserNameTV.apply {
                if (showNames) {
                    text = model.name
                    visible()
                } else {
                    gone()
                }
            }
            binding.guestUserRemoveIV.apply {
                if (canEditMembers) {
                    visible()
                } else {
                    gone()
                }
                setOnClickListener {
                    listener.onRemoveClick(model)
                }
            }
        }
    }

    /**
     * Takes Any so it matches the parameter type of onRemoveClick, then casts to UserVM.
     */
    fun remove(model: Any) {
        remove(model as UserVM)
    }

    private fun remove(userVM: UserVM) {
        // indexOf finds the first equal entry. If the user is not in the list, nothing changes.
        // The list index equals the adapter position because the plus item comes after all users.
        val index = users.indexOf(userVM)
        if (index != -1) {
            users.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    private fun getItem(position: Int): Any {
        return users[position]
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 3 users and canEditMembers true, itemCount is 4. Position 3 is PLUS, and
        // positions 0 to 2 are read from users.
        return if (canEditMembers && position == itemCount - 1)
            ItemType.PLUS.ordinal
        else when (getItem(position)) {
            is UserVM -> ItemType.USER.ordinal
            is GuestUserModel ->ItemType.GUEST_USER.ordinal
            else -> throw Exception("Invalid User Type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        return when (viewType) {
            ItemType.PLUS.ordinal -> PlusViewHolder(
                AdapterMemberPlusBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            ItemType.USER.ordinal ->
                UserViewHolder(
                    AdapterMemberBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

            else -> throw Exception("Invalid User Type")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                holder.bind(getItem(position) as UserVM)
            }
            is PlusViewHolder -> {
                holder.bind(canEditMembers)
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the add item and exists only when members can be edited.
        return if (canEditMembers) users.size + 1 else users.size
    }


    /**
     * Callbacks to the screen that owns the adapter. onRemoveClick takes Any so that both user and
     * guest rows can report through it.
     */
    interface SelectableUserEvents {
        fun onRemoveClick(user: Any)
        fun addMember()
        fun onAvatarClick(userVM: UserVM)
    }
}
