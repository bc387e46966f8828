/*
 * Adapts a BindedDisplayList of StreamActVM entries to a RecyclerView, creating one StreamAct per
 * view holder and binding it with the adapter's fixed peer. Row clicks are forwarded to the
 * OnDetailsListener with the item bound to that row.
 */
package im.actor.sdk.controllers.activity.specials.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.controllers.activity.specials.view.StreamAct
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM

typealias OnDetailsListener = (model: StreamActVM) -> Unit
class StreamAdapter(displayList: BindedDisplayList<StreamActVM>, private val peer: Peer, val listener: OnDetailsListener) :
    BindedListAdapter<StreamActVM, StreamAdapter.ItemViewHolder>(displayList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val container = StreamAct(parent.context)
        return ItemViewHolder(container)
    }

    override fun onBindViewHolder(vh: ItemViewHolder?, index: Int, item: StreamActVM) {
        vh?.bind(item, peer, listener)
    }

    class ItemViewHolder(private val container: StreamAct) : RecyclerView.ViewHolder(container) {

        fun bind(item: StreamActVM, peer: Peer, listener: OnDetailsListener) {
            container.bind(peer, item)
            // Reassigned on every bind so a recycled holder reports the item it shows now, not the
            // one it first displayed.
            container.setOnClickListener { listener.invoke(item) }
        }
    }
}
