/*
 * Binds a network's performance display list to card rows, one per member, showing avatar, name,
 * total present time and last check-in date. Taps and long taps go back to the host through
 * EventListener. Every collection change reports the new item count, which lets the host react
 * when the list empties or fills.
 */
package im.actor.core.modules.network.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.network.util.Formatter
import im.actor.core.modules.network.view.entity.PerformanceVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.AdapterNetworkPerformanceItemListBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Screen

/**
 * The members' performance rows: avatar, name, total present time and last check-in.
 */
class PerformanceAdapter(
    private val context: Context,
    private val peer: Peer,
    displayList: BindedDisplayList<PerformanceVM>?,
    private val listener: EventListener
) : BindedListAdapter<PerformanceVM, PerformanceAdapter.Holder>(displayList) {

    interface EventListener {
        fun onClick(vm: PerformanceVM)
        /**
         * Returns whether the long tap was handled, as the view's long-click listener expects.
         */
        fun OnLongClick(vm: PerformanceVM): Boolean
        fun onItemCountChanged(itemCount: Int)
    }

    class Holder(val binding: AdapterNetworkPerformanceItemListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AdapterNetworkPerformanceItemListBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, index: Int, item: PerformanceVM) {
        val user = item.user
        holder.binding.avatar.init(Screen.dp(40f), 18f)
        holder.binding.avatar.bind(user)
        /**
         * The user is looked up by uid (PerformanceVM.getUser). completeName is read once, so a
         * later rename shows only on the next bind.
         */
        holder.binding.title.text = user.completeName.get()
        holder.binding.totalTime.text = Formatter.formatTotalTime(context, item.totalTime)
        holder.binding.date.text = messenger().formatter.formatDateFull(item.lastDate)
        holder.binding.cardView.setOnClickListener { listener.onClick(item) }
        holder.binding.cardView.setOnLongClickListener { listener.OnLongClick(item) }
    }

    override fun onCollectionChanged(modification: AndroidListUpdate<PerformanceVM>) {
        // super runs first, so itemCount already reflects the change when the listener gets it.
        super.onCollectionChanged(modification)
        listener.onItemCountChanged(itemCount)
    }
}
