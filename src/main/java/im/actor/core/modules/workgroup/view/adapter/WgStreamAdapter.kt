/*
 * Turns stream entries from a BindedDisplayList into RecyclerView rows, with one holder per row
 * inflated from the stream-act layout. Binding looks up the acting user from the entry's who id
 * and shows a name and avatar only when that user is found. It formats when as a full date and
 * shows what, or after when what is null. A click on a row passes the entry bound to it to the
 * constructor's listener.
 */
package im.actor.core.modules.workgroup.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.workgroup.view.entity.WgStreamActVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.EntityStreamActBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The workgroup's activity stream: who, when and what; a tap reports the act.
 */
class WgStreamAdapter(displayList: BindedDisplayList<WgStreamActVM>?, private val peer: Peer,
                      private val listener: (WgStreamActVM) -> Unit) :
    BindedListAdapter<WgStreamActVM, WgStreamAdapter.ViewHolder>(displayList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(EntityStreamActBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, index: Int, item: WgStreamActVM) = holder.bind(item)

    inner class ViewHolder(private val binding: EntityStreamActBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The avatar is sized once, when the holder is created (40dp, text size 18f), so bind
            // only has to attach a user.
            binding.avatar.init(Screen.dp(40f), 18f)
        }

        fun bind(item: WgStreamActVM) {
            // A who of 0 skips the lookup. A non-zero id whose user getOrNull cannot find is
            // handled the same way: the row shows no name and no avatar.
            val user = if (item.who != 0) ActorSDKMessenger.users().getOrNull(item.who.toLong()) else null
            if (user != null) {
                binding.who.text = user.completeName.get()
                binding.avatar.bind(user)
                binding.who.visible()
                binding.avatar.visible()
            } else {
                // Both branches set visibility because a recycled holder may still be visible from
                // an earlier entry.
                binding.who.gone()
                binding.avatar.gone()
            }
            binding.`when`.text = ActorSDKMessenger.messenger().formatter.formatDateFull(item.`when`)
            // The text falls back from what to after, then to empty, and before is never shown.
            // Example: what null and after "x" show "x".
            binding.what.text = item.what ?: item.after ?: ""
            // The listener is set again on every bind so that a recycled row reports the entry it
            // shows now.
            itemView.setOnClickListener { listener(item) }
        }
    }
}
