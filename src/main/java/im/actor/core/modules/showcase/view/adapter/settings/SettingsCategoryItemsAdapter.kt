/*
 * Lists the users and groups of one showcase category so they can be reordered by dragging. Each
 * row turns its item's uid into a peer, looks that user or group up in the messenger's stores, and
 * shows its name and avatar. Clicking a row sends the bound item to the callback.
 */
package im.actor.core.modules.showcase.view.adapter.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.showcase.storage.CategoryItemModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

class SettingsCategoryItemsAdapter(val callback: (CategoryItemModel) -> Unit) : DragItemAdapter<CategoryItemModel, SettingsCategoryItemsAdapter.ItemViewHolder>() {

    fun submitItems(items: MutableList<CategoryItemModel>) {
        // The caller's list is kept as the backing list without copying, and the whole list is
        // redrawn.
        this.mItemList = items
        notifyDataSetChanged()
    }

    fun getItem(position: Int): CategoryItemModel {
        return mItemList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.showcase_category_items_item_drag, parent, false)

        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.bind(mItemList[position])
    }

    override fun getUniqueItemId(position: Int): Long {
        // Two items sharing a randomId would get the same row id.
        return mItemList[position].randomId
    }

    inner class ItemViewHolder(view: View) : DragItemAdapter.ViewHolder(view, R.id.categoryContainer, true) {

        /**
         * Holders are recycled, so a click reports whichever item bind last set here.
         */
        private lateinit var model: CategoryItemModel
        private val title = view.findViewById<TextView>(R.id.showcaseCategoryItemsItemDragTitleTV)
        private val avatar = view.findViewById<AvatarView>(R.id.showcaseCategoryItemsItemDragAvatarAV)

        init {
            // The avatar is sized at 52 dp converted to pixels for the current screen.
            avatar.init(Screen.dp(52f), 22f)
        }

        fun bind(model: CategoryItemModel) {
            this.model = model
            // The item's uid encodes either a user or a group peer
            val peer = Peer.fromUniqueId(model.uid)
            if (peer.peerType == PeerType.PRIVATE) {
                val user = (ActorSDKMessenger.users().getOrNull(peer.peerId.toLong()))
                // When no user is found, neither title nor avatar is updated, so a recycled row
                // keeps the name and picture of its previous item.
                user?.let {
                    title.text = it.completeName.get()
                    avatar.bind(it)
                }
            } else if (peer.peerType == PeerType.GROUP) {
                val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                group?.let {
                    title.text = it.name.get()
                    avatar.bind(it)
                }
            }


        }

        override fun onItemClicked(view: View?) {
            callback(model)
        }
    }
}
