/*
 * Turns transaction view models into RecyclerView rows inflated from the filter-transaction
 * layout. Each bind takes one colour from Formatter.getTransactionColor(type) and uses it for both
 * the amount text and the arrow tint, so the two always match. The amount goes through
 * Formatter.amount with its second argument true. The title and owner follow, with the owner
 * resolved from senderId and cleared when that user is missing. A click on a row passes its
 * transaction to the listener.
 */
package im.actor.core.modules.workgroup.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.workgroup.util.Formatter
import im.actor.core.modules.workgroup.view.entity.WgTransVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.databinding.WgFilterTransItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen

/**
 * The workgroup's transactions: amount (green in, red out), title and owner; a tap reports the
 * transaction.
 */
class WgTransAdapter(displayList: BindedDisplayList<WgTransVM>?, private val peer: Peer,
                     private val listener: (WgTransVM) -> Unit) :
    BindedListAdapter<WgTransVM, WgTransAdapter.ViewHolder>(displayList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(WgFilterTransItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, index: Int, item: WgTransVM) = holder.bind(item)

    inner class ViewHolder(private val binding: WgFilterTransItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The avatar is sized once per holder (32dp, text size 14f); bind only attaches or
            // detaches a user.
            binding.avatar.init(Screen.dp(32f), 14f)
        }

        fun bind(item: WgTransVM) {
            val color = Formatter.getTransactionColor(item.type)
            binding.amount.text = Formatter.amount(item.amount, true)
            binding.amount.setTextColor(color)
            // Only type 0 gets the up arrow. Every other value, including unknown ones, gets the
            // down arrow.
            binding.arrow.setImageResource(if (item.type == 0) R.drawable.long_arrow_up else R.drawable.long_arrow_down)
            // The tint is a single-colour state list, so the arrow keeps the amount's colour in
            // every view state.
            ImageViewCompat.setImageTintList(binding.arrow, ColorStateList.valueOf(color))
            binding.title.text = item.title
            ActorSDKMessenger.users().getOrNull(item.senderId.toLong())?.let {
                binding.owner.text = it.completeName.get()
                binding.avatar.bind(it)
            } ?: run {
                binding.owner.text = ""
                binding.avatar.unbind()
            }
            itemView.setOnClickListener { listener(item) }
        }
    }
}
