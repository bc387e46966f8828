package im.actor.core.modules.common.util

import android.app.Activity
import android.content.Intent

/**
 * Base of the subsystems' intent factories.
 */
open class EntityIntents {

    companion object {
        /**
         * An intent for a screen of the same subsystem: it carries on the "chat_peer" of the
         * current screen, which EntityActivity and EntityFragment read.
         */
        fun createIntent(activity: Activity?, cls: Class<*>): Intent {
            val intent = if (activity != null) Intent(activity, cls) else Intent()
            activity?.intent?.let {
                if (it.hasExtra("chat_peer")) {
                    intent.putExtra("chat_peer", it.getLongExtra("chat_peer", 0))
                }
            }
            return intent
        }
    }
}
