/*
 * Shows the user's drafts in EntryItem rows by wrapping each DraftModel in an EntryModel. The list
 * is replaced as a whole through setDraftsItems.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

/**
 * The user's drafts, newest first; a tap resumes one.
 */
class DraftAdapter(
    val peer: Peer,
    private val myUid: Int,
    private val isAdmin: Boolean,
    private val onClick: (DraftModel) -> Unit
) : RecyclerView.Adapter<DraftAdapter.ViewHolder>() {

    private var drafts: List<DraftModel> = emptyList()

    fun setDraftsItems(items: List<DraftModel>) {
        drafts = items
        // The whole list is swapped, so every row is refreshed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = drafts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(EntryItem(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val draft = drafts[position]
        // Random id 0 makes EntryItem show the draft mark and skip the unseen badge. The sender is
        // set to myUid.
        holder.item.bind(peer, isAdmin, EntryModel(draft.peerId, 0, myUid, draft.data, draft.date, null))
        holder.item.setOnClickListener { onClick(draft) }
    }

    class ViewHolder(val item: EntryItem) : RecyclerView.ViewHolder(item)
}
