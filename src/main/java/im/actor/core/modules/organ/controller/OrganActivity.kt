/*
 * Opens one organ group in the shared entity screen with OrganModule and HomeFragment.
 */
package im.actor.core.modules.organ.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.organ.OrganModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens an organ group: its home with the networks under it.
 */
class OrganActivity : EntityActivity<OrganModule>(GroupType.ORGAN) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The group id is copied into the intent before initialize, so fragments started from here
        // can read "group_id".
        intent.putExtra("group_id", peer.peerId)
        initialize(ActorSDKMessenger.messenger().organModule, HomeFragment::class.java, true, 0)
    }
}
