/*
 * Shows a group's members in a RecyclerView, diffing submitted lists by user id and filling each
 * row from the user's view model looked up by uid. Each row subscribes through one shared
 * ActorBinder to the user's online status and to the group's can-view-admins and can-edit-admins
 * flags, which drive the role badge. The adapter holds the owner id itself, and changeOwnerId
 * redraws the rows that the change affects. Both listener setters must be called before any row is
 * clicked. dispose releases every binding made through the shared binder.
 */
package im.actor.sdk.controllers.group.view

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil.isNullOrEmpty
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle.getPrimaryColor
import im.actor.sdk.ActorStyle.tintDrawable
import im.actor.sdk.ActorStyle.tintDrawableColorRes
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.databinding.FragmentGroupItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class MembersRVAdapter(
        private val peer: Peer,
        private val groupVM: GroupVM
) :
        ListAdapter<GroupMember, MembersRVAdapter.MemberViewHolder>(DiffCallback()) {

    /**
     * Because these are lateinit, a click before the matching setter has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: (GroupMember) -> Unit
    private lateinit var longClickListener: (GroupMember) -> Boolean
    /**
     * Read once at construction; later owner changes reach the rows only through changeOwnerId.
     */
    private var ownerId: Int? = groupVM.ownerId.get()
    private val binder = ActorBinder()

    fun setClickListener(clickListener: (GroupMember) -> Unit) {
        this.clickListener = clickListener
    }

    fun setLongClickListener(longClickListener: (GroupMember) -> Boolean) {
        this.longClickListener = longClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val v = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.fragment_group_item, parent, false)

        return MemberViewHolder(v)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A position of -1 is ignored rather than passed to notifyItemChanged.
     */
    fun memberRoleChanged(position: Int) {
        if (position != -1) notifyItemChanged(position)
    }

    /**
     * Both rows are found before ownerId is overwritten, because the old row is located by the
     * previous value. For example, with uids [5, 9, 12] and the owner changing from 9 to 12, rows
     * 1 and 2 are redrawn, and their badge callbacks then read the new ownerId. A uid not in
     * currentList leaves its row unnotified.
     */
    fun changeOwnerId(newOwnerId: Int) {
        var oldOwnerPosition = -1
        var position = -1

        for ((index, item) in currentList.withIndex()) {
            if (this.ownerId != null && item.uid == this.ownerId) {
                oldOwnerPosition = index
                break
            }
        }

        for ((index, item) in currentList.withIndex()) {
            if (item.uid == newOwnerId) {
                position = index
                break
            }
        }

        ownerId = newOwnerId

        if (oldOwnerPosition != -1) notifyItemChanged(oldOwnerPosition)

        if (position != -1) notifyItemChanged(position)
    }

    /**
     * Only sends the removal notification and does not change currentList.
     */
    fun deleteMember(position: Int) {
        notifyItemRemoved(position)
    }

    /**
     * Unbinds everything created through the shared binder, covering the online and badge bindings
     * of every holder at once.
     */
    fun dispose() {
        binder.unbindAll()
    }

    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = FragmentGroupItemBinding.bind(itemView)
        /**
         * Kept per holder so that the next bind can unbind it, and a recycled row stops following
         * the previous member.
         */
        private var onlineBinding: ActorBinder.Binding? = null
        private var adminFlagBinding: Array<ActorBinder.Binding?> = arrayOf()
        private val owner: Drawable
        private val administrator: Drawable
        private val guest: Drawable

        /**
         * The badge drawables are tinted once per holder and reused on every bind.
         */
        init {
            val context = itemView.context

            binding.avatar.init(Screen.dp(42f), 18f)
            owner = tintDrawable(R.drawable.ic_star_circle, getPrimaryColor(context), context)
            administrator = tintDrawableColorRes(
                    R.drawable.ic_star_circle,
                    R.color.md_grey_400,
                    context
            )
            guest = tintDrawableColorRes(R.drawable.ic_lock, R.color.md_grey_400, context)
            binding.online.setTypeface(Fonts.light())
        }

        fun bind(data: GroupMember) {
            val vm = ActorSDKMessenger.users()[data.uid]
            ActorSDK.sharedActor().messenger.onUserVisible(data.uid)
            if (onlineBinding != null) {
                onlineBinding!!.unbind()
            }
            onlineBinding = null
            onlineBinding = binder.bindOnline(binding.online, vm)
            binding.avatar.unbind()
            binding.avatar.bind(vm)
            binding.name.text = vm?.completeName?.get()
            // Treated as false when there is no user view model.
            val needShowVerify = vm?.needShowVerify?.get() ?: false
            val drawable = tintDrawable(
                    R.drawable.ic_verified,
                    getPrimaryColor(itemView.context),
                    itemView.context
            )
            // The verified icon takes the left slot in RTL and the right slot otherwise, so it
            // follows the name in reading order.
            if (LayoutUtil.isRTL()) {
                binding.name.setCompoundDrawablesWithIntrinsicBounds(
                        if (!needShowVerify) null else drawable,
                        null,
                        null,
                        null
                )
            } else {
                binding.name.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        if (!needShowVerify) null else drawable,
                        null
                )
            }

            // Drops the previous member's flag subscriptions before subscribing for this member.
            for (b in adminFlagBinding) {
                if (b != null) {
                    b.unbind()
                }
            }

            // The badge is recomputed whenever either flag changes. Owner takes precedence over
            // administrator, and both appear only if the viewer can view or edit admins, while the
            // guest badge ignores those flags. An owner who is also an administrator therefore
            // gets the primary-colored star.
            adminFlagBinding = binder.bindDisposable(
                    groupVM.isCanViewAdmins,
                    groupVM.isCanEditAdmins
            ) { canViewAdmins: Boolean, canEditAdmins: Boolean ->
                val show = canViewAdmins || canEditAdmins
                if (ownerId != null && ownerId == data.uid && show) {
                    binding.adminFlag.setImageDrawable(owner)
                    binding.adminFlag.visibility = View.VISIBLE
                } else if (data.isAdministrator && show) {
                    binding.adminFlag.setImageDrawable(administrator)
                    binding.adminFlag.visibility = View.VISIBLE
                } else if (data.isGuest) {
                    binding.adminFlag.setImageDrawable(guest)
                    binding.adminFlag.visibility = View.VISIBLE
                } else {
                    binding.adminFlag.visibility = View.GONE
                }
            }

            // positions
            val pos = ActorSDKMessenger.messenger().networkModule.getMemberPosition(peer, vm.id)
            // Hiding the label on a null or empty value keeps a recycled row from showing the
            // previous member's position.
            if (!isNullOrEmpty(pos)) {
                binding.posFlag.text = pos
                binding.posFlag.visibility = View.VISIBLE
            } else {
                binding.posFlag.visibility = View.GONE
            }

            // click listeners
            itemView.setOnClickListener {
                // Listeners are replaced on each bind so that they capture this row's current
                // member.
                clickListener.invoke(data)
            }

            itemView.setOnLongClickListener {
                longClickListener.invoke(data)
            }
        }
    }

    /**
     * Contents compare only uid, invite data and role flags, so a new list differing in other
     * fields does not rebind the row.
     */
    class DiffCallback : DiffUtil.ItemCallback<GroupMember>() {
        override fun areItemsTheSame(oldItem: GroupMember, newItem: GroupMember) = oldItem.uid == newItem.uid

        override fun areContentsTheSame(oldItem: GroupMember, newItem: GroupMember) =
            oldItem.uid == newItem.uid &&
                oldItem.inviteDate == newItem.inviteDate &&
                oldItem.inviterUid == newItem.inviterUid &&
                oldItem.isAdministrator == newItem.isAdministrator &&
                oldItem.isGuest == newItem.isGuest

    }
}
