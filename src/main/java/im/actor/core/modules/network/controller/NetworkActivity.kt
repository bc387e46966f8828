package im.actor.core.modules.network.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.network.NetworkModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens a network group: its home with the sub-groups.
 */
class NetworkActivity : EntityActivity<NetworkModule>(GroupType.NETWORK) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The compose button creates sub-groups of this network ("group_id").
        intent.putExtra("group_id", peer.peerId)
        initialize(ActorSDKMessenger.messenger().networkModule, HomeFragment::class.java, true, R.menu.network)
    }
}
