/*
 * Shows a plain list of form entries in which rows can be picked while selection mode is on. The
 * caller replaces `items` to refresh the list, and flips `isInSelectionMode` to change what a tap
 * does. The `selection` set is shared by every row: rows draw from it when bound, and row taps
 * change it. Each tap is handed to the `EventListener`.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

class EntryAdapter(val peer: Peer, val isAdmin: Boolean, val listener: EventListener) :
    RecyclerView.Adapter<EntryAdapter.ItemViewHolder>() {

    /**
     * Read when a row is bound and again on each tap, so changing it takes effect at once for
     * taps, but rows already on screen look the same until they are rebound.
     */
    var isInSelectionMode = false

    /**
     * Each assignment redraws every row, even when only one entry changed.
     */
    var items: List<EntryModel> = emptyList()
        set(value) {
            field = value

            notifyDataSetChanged()
        }

    /**
     * Membership depends on `EntryModel` equality, and insertion order is kept, so the caller gets
     * the picked entries in the order they were tapped.
     */
    val selection: MutableSet<EntryModel> = LinkedHashSet()

    /**
     * A position at or past the end gives null, and `onBindViewHolder` then leaves the row
     * unbound.
     */
    private fun getItem(position: Int): EntryModel? {
        return if (position < items.size) {
            items[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(EntryItem(viewGroup.context))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)

        holder.unbind()
    }

    inner class ItemViewHolder(private val container: EntryItem) :
        RecyclerView.ViewHolder(container) {
        fun bind(model: EntryModel) {
            container.bind(peer, isAdmin, model, true, isInSelectionMode, selection)

            // In selection mode a tap adds the entry to `selection` or removes it, for example a
            // second tap on a picked row unpicks it, then redraws only that row and tells the
            // listener; otherwise the tap goes to `onClick` along with the pending flag.
            container.setOnClickListener {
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
                // The Boolean from the listener is returned to Android, so `true` consumes the
                // long press and stops it reaching the click listener.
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
        /**
         * Has an empty default, so listeners that do not track selection can leave it out.
         */
        fun onSelectionChanged() {}
    }
}
