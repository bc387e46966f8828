/*
 * Binds one member's present display list to rows showing check-in, check-out and duration, and
 * passes taps and long taps to the host through EventListener.
 */
package im.actor.core.modules.network.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.network.util.Formatter
import im.actor.core.modules.network.view.entity.PresentVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.AdapterNetworkPresentItemListBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

/**
 * One member's presents: check-in, check-out (or "active") and duration.
 */
class PresentListAdapter(
    private val context: Context?,
    displayList: BindedDisplayList<PresentVM>,
    private val listener: EventListener
) : BindedListAdapter<PresentVM, PresentListAdapter.Holder>(displayList) {

    interface EventListener {
        fun onClick(vm: PresentVM)
        fun OnLongClick(vm: PresentVM): Boolean
    }

    class Holder(val binding: AdapterNetworkPresentItemListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AdapterNetworkPresentItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, index: Int, item: PresentVM) {
        /**
         * The constructor's context may be null, so inflation and formatting use the views' own
         * contexts.
         */
        val ctx = holder.itemView.context
        holder.binding.date.text = messenger().formatter.formatDateFull(item.date)
        /**
         * A running present has no end_date and shows "-" instead.
         */
        holder.binding.endDate.text = item.end_date?.let { messenger().formatter.formatDateFull(it) }
            ?: "-"
        /**
         * For a running present the duration counts up to the moment of binding
         * (PresentVM.getTime) and stays at that value until the row is bound again.
         */
        holder.binding.time.text = Formatter.formatTotalTime(ctx, item.time)
        holder.itemView.setOnClickListener { listener.onClick(item) }
        holder.itemView.setOnLongClickListener { listener.OnLongClick(item) }
    }
}
