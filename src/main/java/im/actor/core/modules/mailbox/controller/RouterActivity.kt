package im.actor.core.modules.mailbox.controller

import android.os.Bundle
import im.actor.core.modules.mailbox.controller.settings.IdFormatFragment
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one mailbox screen per launch, chosen by FRAGMENT_ID (MailboxIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                // The letter screens are made as in-home screens; here they own the toolbar.
                MailboxIntents.COMPOSE -> showFragment(MailboxComposeFragment().also { it.setRootFragment(true); it.setHomeAsUp(true) }, false)
                MailboxIntents.VIEWER -> showFragment(MailHistoryFragment().also { it.setRootFragment(true); it.setHomeAsUp(true) }, false)
                MailboxIntents.ID_FORMAT -> showFragment(IdFormatFragment(), false)
            }
        }
    }
}
