/*
 * Turns task view models into RecyclerView rows inflated from the filter-task layout. Each bind
 * fills in the title and description and ticks the status box only when the status equals
 * TaskStatus.DONE's value. It also formats the date in the generic form and resolves the owner
 * from senderId. A click on a row passes its task to the constructor's listener.
 */
package im.actor.core.modules.workgroup.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.workgroup.view.entity.WgTaskVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.WgFilterTaskItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen

/**
 * The workgroup's tasks: title, description, owner, date and whether it is done; a tap reports
 * the task.
 */
class WgTaskAdapter(displayList: BindedDisplayList<WgTaskVM>?, private val peer: Peer,
                    private val listener: (WgTaskVM) -> Unit) :
    BindedListAdapter<WgTaskVM, WgTaskAdapter.ViewHolder>(displayList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(WgFilterTaskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, index: Int, item: WgTaskVM) = holder.bind(item)

    inner class ViewHolder(private val binding: WgFilterTaskItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.avatar.init(Screen.dp(32f), 14f)
            // The box is disabled so it cannot be toggled by touch; it only mirrors the item's
            // status, which bind sets.
            binding.status.isEnabled = false
        }

        fun bind(item: WgTaskVM) {
            binding.title.text = item.title
            binding.description.text = item.description ?: ""
            // Any status other than DONE's value shows the box unchecked; the box has no third
            // state.
            binding.status.isChecked = item.status == TaskStatus.DONE.value
            binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateGeneric(item.date)
            // When senderId has no loaded user, the owner text is cleared and the avatar unbound.
            // Otherwise a recycled row would keep the previous task's owner.
            ActorSDKMessenger.users().getOrNull(item.senderId.toLong())?.let {
                binding.owner.text = it.completeName.get()
                binding.avatar.bind(it)
            } ?: run {
                binding.owner.text = ""
                binding.avatar.unbind()
            }
            // The listener is set again on every bind so the click reports the task the row shows
            // now.
            itemView.setOnClickListener { listener(item) }
        }
    }
}
