/*
 * Lists the entries of a list row, sorted by sortKey, with a null placeholder at the end as the
 * "add" cell. The view model's live row items rebuild the whole list on each emission. The list is
 * never edited locally: drags, deletes and picks only go to fragment.module, and the change comes
 * back through that observer. Both view types share the drag handle of EditRowViewHolder. Only
 * item rows carry a model, and the null end cell has view type 1 and id 0.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.list.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Avatar
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.showcase.controller.settings.ListEditFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseListEditItemBinding
import im.actor.sdk.databinding.ShowcaseNewRowBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The users and groups of a list row, in order, then an "add" cell that picks one by username.
 * A dragged entry gets the sort key halfway between its new neighbours; the bin deletes it.
 */
class EditListPageAdapter(private val fragment: ListEditFragment, private val rowModel: RowModel) :
    DragItemAdapter<RowItemModel?, DragItemAdapter.ViewHolder>(), DragListView.DragListListener {

    init {
        // Until the first emission arrives, the list holds only the add cell.
        itemList = mutableListOf(null)
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId).observe(fragment.viewLifecycleOwner) {
            // Each emission replaces the list. The trailing null keeps the add cell last whatever
            // the row holds.
            itemList = (it.sortedBy { item -> item.sortKey } + null).toMutableList()
        }
    }

    /**
     * Item rows use their randomId as a stable id. The add cell always uses 0.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position]?.randomId ?: 0L

    override fun getItemViewType(position: Int): Int = if (itemList[position] == null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragItemAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) AddVH(ShowcaseNewRowBinding.inflate(inflater, parent, false))
        else ItemVH(ShowcaseListEditItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: DragItemAdapter.ViewHolder, position: Int) {
        // Only a non-null position gets view type 0 and an ItemVH, so the non-null assertion
        // holds.
        super.onBindViewHolder(holder, position)
        (holder as? ItemVH)?.bind(itemList[position]!!)
    }

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    /**
     * Works on the list as the drag left it, so toPosition already holds the moved item. The write
     * goes to the module, and the new order comes back through the observer.
     */
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        val item = itemList[toPosition] ?: return
        // The first position has no left neighbour, so 0 is used as the lower bound.
        val left = if (toPosition > 0) itemList[toPosition - 1]?.sortKey ?: 0L else 0L
        // The cell after the last real entry is the null add cell, so its missing key falls back
        // to JavaUtil.getSortKey(0L).
        val right = itemList.getOrNull(toPosition + 1)?.sortKey ?: JavaUtil.getSortKey(0L)
        // The new key is the midpoint of the neighbours. For example, keys 100 and 300 give 200,
        // which sorts the item between them.
        val sortKey = (left + right) / 2
        // Only a key that actually changed is saved. Dropping an item where its key already is the
        // midpoint sends no update.
        if (item.sortKey != sortKey) {
            item.sortKey = sortKey
            fragment.module.updateRowItem(fragment.requirePeer(), item)
        }
    }

    inner class AddVH(binding: ShowcaseNewRowBinding) : EditRowViewHolder(binding.root) {
        init {
            binding.showcaseNewRowTV.setText(R.string.showcase_add_peer)
            binding.showcaseAddNewRowIB.setOnClickListener {
                // The fragment handles the picked username under request code PICK_USERNAME.
                fragment.startActivityForResult(
                    ShowcaseIntents.openSettingsPickUsername(fragment.requirePeer(), fragment.requireActivity()),
                    ListEditFragment.PICK_USERNAME
                )
            }
        }
    }

    inner class ItemVH(private val binding: ShowcaseListEditItemBinding) : EditRowViewHolder(binding.root) {
        /**
         * The model last bound, kept so the delete button acts on the row currently shown.
         */
        private var item: RowItemModel? = null

        init {
            binding.showcaseDeleteIV.setOnClickListener {
                // A row item is deleted through deleteMessages using its randomId.
                item?.let { fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(it.randomId)) }
            }
        }

        fun bind(item: RowItemModel) {
            this.item = item
            // A pending item is shown at half opacity with the pending icon.
            binding.root.alpha = if (item.isPending) 0.5f else 1f
            binding.showcasePendingIV.visibility = if (item.isPending) View.VISIBLE else View.GONE
            // Holders are recycled, so text and avatar are cleared first. An item with no uid, or
            // a peer missing from the cache, then stays blank.
            binding.showcasePeerNameTV.text = null
            binding.showcasePeerDescTV.text = null
            binding.showcaseListAvatar.unbind()
            binding.showcaseListAvatar.bind(null as Avatar?, null, 0, null)
            val peer = item.uid?.let { Peer.fromUniqueId(it) } ?: return
            // Any peer that is not a group is looked up as a user.
            if (peer.peerType == PeerType.GROUP) {
                ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.let {
                    binding.showcaseListAvatar.bind(it)
                    binding.showcasePeerNameTV.text = it.name.get()
                }
            } else {
                ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())?.let {
                    binding.showcaseListAvatar.bind(it)
                    binding.showcasePeerNameTV.text = it.completeName.get()
                    // The description shows the user's nick as "@nick" and stays empty if there is
                    // no nick.
                    binding.showcasePeerDescTV.text = it.nick.get()?.let { nick -> "@$nick" }
                }
            }
        }
    }
}
