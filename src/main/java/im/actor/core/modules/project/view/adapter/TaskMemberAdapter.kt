/*
 * Shows a task's members as avatar cells in a RecyclerView, with one extra trailing "add" cell
 * when members can be edited. The adapter keeps the list it was given and changes it in place on
 * remove, then rebinds every cell. Taps on avatars, remove icons and the add cell are passed to
 * the TaskMemberEvents listener, which decides what follows.
 */
package im.actor.core.modules.project.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

class TaskMemberAdapter(
    val items: MutableList<UserVM>,
    private val listener: TaskMemberEvents,
    private val canEditMembers: Boolean
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Removes by equality; if the model is absent the list is unchanged, but every cell is still
     * rebound.
     */
    fun remove(userVM: UserVM) {
        items.remove(userVM)
        notifyDataSetChanged()
    }

    /**
     * The position must index a member, not the add cell: with 3 members and editing on, position
     * 3 throws.
     */
    fun getMemberId(position: Int): Int {
        return items[position].id
    }

    // The last cell is the "add member" button when members can be edited
    override fun getItemViewType(position: Int): Int {
        // Type 1 marks the add cell, and every other position keeps the default type, so
        // onCreateViewHolder treats any other type as a member cell.
        if (canEditMembers && position == itemCount - 1) {
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (viewType == 1) {
            PlusViewHolder(ViewUtils.inflate(R.layout.adapter_member_plus, parent).apply {
                setOnClickListener {
                    if (canEditMembers)
                        listener.addMember()
                }
            })
        } else ViewHolder(ViewUtils.inflate(R.layout.adapter_member, parent).apply {
            background = ActorStyle.tintDrawableColorRes(
                R.drawable.rounded_32dp_bg,
                R.color.material_item_background,
                context
            )
        })
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bind(items[position])
        } else {
            if (canEditMembers)
                holder.itemView.visible()
            else holder.itemView.invisible()
        }
    }

    fun getUserCount(): Int {
        return items.size
    }

    override fun getItemCount(): Int {
        // For example, 4 members with editing on give 5 cells, the last being the add button,
        // while getUserCount still reports 4.
        return if (canEditMembers) items.size + 1 else items.size
    }

    inner class ViewHolder(container: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(container) {
        init {
            // The avatar is sized once per holder at 32dp, not on each bind.
            itemView.findViewById<AvatarView>(R.id.avatar).init(Screen.dp(32f), 16f)
        }

        fun bind(model: UserVM) {
            // Unbinding first stops a recycled holder from keeping the previous user's avatar.
            itemView.findViewById<AvatarView>(R.id.avatar).unbind()
            itemView.findViewById<AvatarView>(R.id.avatar).bind(model)
            itemView.findViewById<AvatarView>(R.id.avatar).setOnClickListener {
                listener.onAvatarClick(model)
            }

            // Gone rather than invisible, so the hidden icon takes no layout space.
            itemView.findViewById<AppCompatImageView>(R.id.remove).apply {
                if (canEditMembers)
                    visible()
                else gone()
            }
            itemView.findViewById<AppCompatImageView>(R.id.remove).setOnClickListener {
                listener.onRemoveClick(model)
            }
        }
    }

    interface TaskMemberEvents {
        fun onRemoveClick(userVM: UserVM)
        fun onAvatarClick(model: UserVM)
        fun addMember()
    }

    inner class PlusViewHolder(item: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(item) {}
}
