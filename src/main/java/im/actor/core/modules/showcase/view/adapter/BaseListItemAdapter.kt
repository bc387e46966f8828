/*
 * Shows one user or group of a showcase list row and opens its chat when tapped. The row item's
 * uid is decoded into a Peer, whose id is looked up in the messenger's user or group cache to bind
 * the avatar and title. The click listener uses the same Peer, so the fragment's activity must be
 * a BaseActivity.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.View
import android.widget.TextView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.avatar.AvatarView

/**
 * Binds one entry of a list row: the user or group its uid names, opened on a tap.
 */
interface BaseListItemAdapter {
    fun bindCategoryItem(
        model: RowItemModel,
        fragment: BaseShowcaseFragment<*>,
        itemView: View,
        avatar: AvatarView,
        title: TextView
    ) {
        // An item with no uid binds nothing and sets no click listener, so the views keep whatever
        // they showed before.
        val uid = model.uid ?: return
        val peer = Peer.fromUniqueId(uid)
        // Peers that are neither private nor group get no avatar or title here but still get the
        // click listener below.
        if (peer.peerType == PeerType.PRIVATE) {
            ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())?.let {
                avatar.bind(it)
                title.text = it.completeName.get()
            }
        } else if (peer.peerType == PeerType.GROUP) {
            ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.let {
                avatar.bind(it)
                title.text = it.name.get()
            }
        }
        itemView.setOnClickListener {
            // The cast fails if the hosting activity is not a BaseActivity.
            ActorSDKLauncher.openPeer(fragment.requireActivity() as BaseActivity, peer)
        }
    }
}
