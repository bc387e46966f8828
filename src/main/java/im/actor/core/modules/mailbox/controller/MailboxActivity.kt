/*
 * Screen for one mailbox group, which passes the mailbox module and HomeFragment to
 * EntityActivity's initialize.
 */
package im.actor.core.modules.mailbox.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens a mailbox group: its folders.
 */
class MailboxActivity : EntityActivity<MailboxModule>(GroupType.MAILBOX) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The group's id is put on the launching intent under group_id before initialize runs.
        intent.putExtra("group_id", peer.peerId)
        initialize(ActorSDKMessenger.messenger().mailboxModule, HomeFragment::class.java, true, 0)
    }
}
