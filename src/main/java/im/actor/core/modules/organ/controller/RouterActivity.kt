/*
 * Hosts one organ screen, picked from the FRAGMENT_ID extra that OrganIntents sets.
 */
package im.actor.core.modules.organ.controller

import android.os.Bundle
import im.actor.core.modules.organ.controller.mailbox.MailboxFragment
import im.actor.core.modules.organ.controller.settings.IdFormatFragment
import im.actor.core.modules.organ.util.OrganIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one organ screen per launch, chosen by FRAGMENT_ID (OrganIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // A missing extra reads as 0, and 0 or any id other than MAILBOX or ID_FORMAT leaves
            // the screen empty. Nothing is shown after recreation either, since the restored
            // fragment is already there.
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                OrganIntents.MAILBOX -> showFragment(MailboxFragment(), false)
                OrganIntents.ID_FORMAT -> showFragment(IdFormatFragment(), false)
            }
        }
    }
}
