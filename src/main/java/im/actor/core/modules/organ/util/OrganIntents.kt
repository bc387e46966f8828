package im.actor.core.modules.organ.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.organ.controller.RouterActivity

/**
 * The organ's screens, each for the organ of the current screen ("chat_peer").
 */
class OrganIntents : EntityIntents() {

    companion object {
        const val MAILBOX = 1001
        const val ID_FORMAT = 1002

        private fun route(activity: Activity?, fragmentId: Int): Intent =
            createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)

        /**
         * The organ's inbox (its mailboxes' letters, read only).
         */
        @JvmStatic
        fun openMailbox(activity: Activity?): Intent = route(activity, MAILBOX)

        @JvmStatic
        fun openSettingsIdFormat(activity: Activity?): Intent = route(activity, ID_FORMAT)
    }
}
