/*
 * Shows the slides of a showcase in a list that can be reordered by dragging, each with its banner
 * and, when present, its link. The adapter is built for one peer, and every row loads its banner
 * from that peer together with the slide's bannerId. A slide links either to a peer uid, shown as
 * the user's or group's name and avatar, or to a URL shown as text. Clicking a row hands the bound
 * slide to the callback.
 */
package im.actor.core.modules.showcase.view.adapter.settings

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.showcase.storage.SlideModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.avatar.AvatarView
import im.actor.sdk.view.avatar.PhotoView

class SettingsSlidesAdapter(private val peer: Peer, val callback: (SlideModel) -> Unit) : DragItemAdapter<SlideModel, SettingsSlidesAdapter.ItemViewHolder>() {

    /**
     * The list is taken by reference, not copied, so the caller and the adapter share the same
     * list.
     */
    fun submitItems(items: MutableList<SlideModel>) {
        this.mItemList = items
        notifyDataSetChanged()
    }

    fun getItem(position: Int): SlideModel {
        return mItemList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

        val view = ViewUtils.inflate(R.layout.showcase_item_slide_drag, parent)

        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.bind(mItemList[position])
    }

    override fun getUniqueItemId(position: Int): Long {
        return mItemList[position].randomId
    }

    inner class ItemViewHolder(view: View) : DragItemAdapter.ViewHolder(view, R.id.slideContainer, true) {

        /**
         * Set in bind; because holders are recycled, clicks report whichever slide was bound last.
         */
        private lateinit var model: SlideModel
        private val titleView = view.findViewById<TextView>(R.id.showcaseSlideDragTitleTV)
        private val photoView = view.findViewById<PhotoView>(R.id.showcaseSlideDragIV)
        private val avatar = view.findViewById<AvatarView>(R.id.showcaseSlideDragAvatarAV)
        private val linkLayout = view.findViewById<LinearLayout>(R.id.showcaseSlideLinkL)

        init {
            avatar.init(Screen.dp(52f), 22f)
            // Banners are drawn at 150 by 100 dp, converted to pixels for this screen.
            photoView.init(Screen.dp(150f), Screen.dp(100f))
        }

        fun bind(slideModel: SlideModel) {
            this.model = slideModel
            // A slide links either to a peer (name and avatar) or to a URL
            if (model.uid != null) {
                // Both the link row and the avatar are shown again here, since a recycled holder
                // may have hidden them for a URL or linkless slide.
                linkLayout.visibility = View.VISIBLE
                avatar.visibility = View.VISIBLE
                // This local peer shadows the adapter's peer only inside this branch; the cast
                // unwraps the nullable uid checked above.
                val peer = Peer.fromUniqueId(model.uid as Long)
                if (peer.peerType == PeerType.PRIVATE) {
                    val user = (ActorSDKMessenger.users().getOrNull(peer.peerId.toLong()))
                    // If the user or group cannot be found, the title and avatar keep whatever the
                    // recycled row showed before.
                    user?.let {
                        titleView.text = it.completeName.get()
                        avatar.bind(it)
                    }
                } else if (peer.peerType == PeerType.GROUP) {
                    val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                    group?.let {
                        titleView.text = it.name.get()
                        avatar.bind(it)
                    }
                }
            } else {
                // A null, empty or whitespace-only URL counts as no link.
                if (!model.url.isNullOrBlank()) {
                    linkLayout.visibility = View.VISIBLE
                    avatar.visibility = View.GONE
                    titleView.text = model.url
                } else {
                    // Only the link row is hidden here; the title text is not cleared.
                    linkLayout.visibility = View.GONE
                }
            }

            // Uses the adapter's constructor peer, not the slide's linked peer, so every banner is
            // resolved against the same showcase owner.
            photoView.bind(peer, model.bannerId)
        }

        override fun onItemClicked(view: View?) {
            callback(model)
        }
    }
}
