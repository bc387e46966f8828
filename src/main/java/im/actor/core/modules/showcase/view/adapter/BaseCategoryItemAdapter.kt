/*
 * Fills one showcase entry's avatar and title from the user or group its stored id points to, and
 * makes the entry open that conversation when tapped. As a default interface method it lets the
 * list adapter and the recycler adapter fill entries in the same way.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.View
import android.widget.TextView

import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.showcase.storage.CategoryItemModel
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.avatar.AvatarView

interface BaseCategoryItemAdapter {
    fun bindCategoryItem(
        model: CategoryItemModel,
        context: BaseActivity,
        itemView: View,
        avatar: AvatarView,
        title: TextView
    ) {
        // The model's uid is decoded into a peer, and the peer's type picks which lookup runs
        // below.
        val peer = Peer.fromUniqueId(model.uid)
        if (peer.peerType == PeerType.PRIVATE) {
            val user = ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
            // When the user or group is not loaded, the avatar and title are left as they were,
            // and peer types other than private and group set neither.
            if (user != null) {
                avatar.bind(user)
                title.text = user.completeName.get()
            }
        } else if (peer.peerType == PeerType.GROUP) {
            val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
            if (group != null) {
                avatar.bind(group)
                title.text = group.name.get()
            }
        }
        // The click listener is set for every peer type, even when nothing was bound above.
        itemView.setOnClickListener {
            ActorSDKLauncher.openPeer(context, peer)
        }
    }
}
