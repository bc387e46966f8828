/*
 * Shows saved form entries and local drafts together in one diffed list. Items arrive as
 * `AbstractEntry` through `submitList`, and each is bound by its kind. Entries go to `EntryItem`
 * as they are. Each draft is wrapped in an `EntryModel` owned by `myUid`, so it uses the same row
 * view. Taps are sent to `onEntryClick` or `onDraftClick` depending on the kind, and there is no
 * selection or long-click handling.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.AbstractEntry
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

class EntryAndDraftAdapter(val peer: Peer, val isAdmin: Boolean, val myUid: Int, val listener: EventListener) :
    ListAdapter<AbstractEntry, EntryAndDraftAdapter.ItemViewHolder>(COMPARATOR) {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(EntryItem(viewGroup.context))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        getItem(position)?.let {
            // An item that says it is neither kind makes binding throw, which crashes the list
            // instead of showing an empty row.
            if (it.isEntry()) {
                holder.bind(it.toEntry())
            } else if (it.isDraft()) {
                holder.bind(it.toDraft())
            } else {
                throw Exception("Neither an entry nor a draft")
            }

        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)

        holder.unbind()
    }

    inner class ItemViewHolder(private val container: EntryItem) :
        RecyclerView.ViewHolder(container) {
        fun bind(model: EntryModel) {
            // Unlike the other entry adapters, this passes `false` and no selection state.
            container.bind(peer, isAdmin, model, false)

            container.setOnClickListener {
                listener.onEntryClick(model, model.isPending)
            }
        }

        fun bind(model: DraftModel) {
            // A draft is shown as an entry of the current user without a random id
            container.bind(
                peer, isAdmin, EntryModel(
                    model.peerId,
                    0,
                    myUid,
                    model.data,
                    model.date,
                    null
                )
            )

            // Each bind replaces the click listener, so a recycled view that showed an entry
            // earlier now reports only the draft.
            container.setOnClickListener {
                listener.onDraftClick(model)
            }
        }

        fun unbind() {
            container.unbind()
        }
    }

    interface EventListener {
        fun onEntryClick(model: EntryModel, isPending: Boolean)
        fun onDraftClick(model: DraftModel)
    }

    companion object {
        /**
         * Two items count as the same row only if they are the same kind and share a `randomId`.
         * An entry and a draft that share a `randomId` are treated as a removal plus an insertion,
         * not as a changed row. Rows that match are redrawn only if `==` finds a difference.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<AbstractEntry>() {
            override fun areItemsTheSame(oldItem: AbstractEntry, newItem: AbstractEntry): Boolean =
                (oldItem.isEntry() && newItem.isEntry() || oldItem.isDraft() && newItem.isDraft()) && oldItem.randomId == newItem.randomId

            override fun areContentsTheSame(oldItem: AbstractEntry, newItem: AbstractEntry): Boolean =
                oldItem == newItem
        }
    }
}
