/*
 * Shows form entries loaded in pages by Paging, with selection handled the same way as in the
 * plain entry list. Page loading and diffing happen in `PagingDataAdapter`, which uses
 * `COMPARATOR`. Selection state lives here in `isInSelectionMode` and `selection`, which is shared
 * by every row. The caller may change `selection` directly, then call `selectAllLoaded` so that
 * rows on screen and the listener both see the new set.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

class FormEntriesPagingAdapter(val peer: Peer, val isAdmin: Boolean, val listener: EventListener) :
    PagingDataAdapter<EntryModel, FormEntriesPagingAdapter.TransactionViewHolder>(COMPARATOR) {
    var isInSelectionMode = false

    /**
     * Holds only the models that were added, so pages that are not loaded yet are never in it;
     * membership depends on `EntryModel` equality.
     */
    val selection: MutableSet<EntryModel> = LinkedHashSet()

    /**
     * Shows the rows already loaded with the selection made elsewhere (e.g. select all).
     */
    fun selectAllLoaded() {
        // Rebinding every row is what makes `EntryItem` read the changed `selection`, and the
        // listener hears about it only after that.
        notifyDataSetChanged()
        listener.onSelectionChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TransactionViewHolder {

        return TransactionViewHolder(EntryItem(viewGroup.context))
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // Paging can give null for a row that is not loaded yet, and such a row is then left
        // unbound.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onViewRecycled(holder: TransactionViewHolder) {
        super.onViewRecycled(holder)

        holder.unbind()
    }

    inner class TransactionViewHolder(val container: EntryItem) :
        RecyclerView.ViewHolder(container) {
        fun bind(model: EntryModel) {
            container.bind(peer, isAdmin, model, true, isInSelectionMode, selection)

            container.setOnClickListener {

                // A tap in selection mode toggles membership and redraws only that row. For
                // example, tapping an unpicked row adds it, and the count the listener sees goes
                // up by one.
                if (isInSelectionMode) {
                    if (selection.contains(model)) {
                        selection.remove(model)
                    } else {
                        selection.add(model)
                    }

                    notifyItemChanged(bindingAdapterPosition)
                    listener.onSelectionChanged()
                } else {
                    listener.onClick(model, model.isPending)
                }
            }

            container.setOnLongClickListener {
                // The listener's result decides whether the long press is consumed.
                listener.onLongClick(model)
            }
        }

        fun unbind() {
            container.unbind()
        }
    }


    interface EventListener {
        fun onClick(model: EntryModel, isPending: Boolean)
        fun onLongClick(model: EntryModel): Boolean
        fun onSelectionChanged() {}
    }

    companion object {
        /**
         * Rows are matched by `randomId` alone, and a matched row is redrawn only when `==` finds
         * a change.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<EntryModel>() {
            override fun areItemsTheSame(
                oldItem: EntryModel,
                newItem: EntryModel,
            ): Boolean =
                oldItem.randomId == newItem.randomId

            override fun areContentsTheSame(
                oldItem: EntryModel,
                newItem: EntryModel,
            ): Boolean =
                oldItem == newItem
        }
    }
}
