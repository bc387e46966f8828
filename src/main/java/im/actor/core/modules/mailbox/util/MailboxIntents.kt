package im.actor.core.modules.mailbox.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity
import im.actor.core.modules.mailbox.controller.RouterActivity
import im.actor.core.modules.mailbox.entity.Mail

/**
 * The mailbox's screens, each for the mailbox of the current screen ("chat_peer").
 */
class MailboxIntents : EntityIntents() {

    companion object {
        const val COMPOSE = 901
        const val VIEWER = 902
        const val ID_FORMAT = 903

        private fun route(activity: Activity?, fragmentId: Int): Intent =
            createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)

        /**
         * A new letter, or (PARAM_1) a draft to finish, a letter to answer or forward (PARAM_2).
         */
        @JvmStatic
        @JvmOverloads
        fun compose(activity: Activity?, mailId: Long = 0L, type: Mail.Type = Mail.Type.NEW): Intent =
            route(activity, COMPOSE).putExtra("PARAM_1", mailId).putExtra("PARAM_2", type.value)

        /**
         * A letter with its chain; readOnly for an organ's inbox.
         */
        @JvmStatic
        fun openViewer(activity: Activity?, mailId: Long, readOnly: Boolean): Intent =
            route(activity, VIEWER).putExtra("PARAM_1", mailId).putExtra("PARAM_2", readOnly)

        @JvmStatic
        fun openSettingsIdFormat(activity: Activity?): Intent = route(activity, ID_FORMAT)

        /**
         * Picks the receivers (users and groups), starting from the given ones.
         */
        @JvmStatic
        fun openComposeSelectReceivers(activity: Activity?, uids: ArrayList<Int>, gids: ArrayList<Int>): Intent =
            createIntent(activity, MailboxComposeSelectReceiverActivity::class.java)
                .putIntegerArrayListExtra("PARAM_1", uids)
                .putIntegerArrayListExtra("PARAM_2", gids)
    }
}
