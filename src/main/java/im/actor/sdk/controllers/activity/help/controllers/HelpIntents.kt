package im.actor.sdk.controllers.activity.help.controllers

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.GroupType

/**
 * Intents of the help screens.
 */
class HelpIntents {
    companion object {

        /**
         * The list of subsystems to get help on.
         */
        fun openHelpList(activity: Activity) {
            activity.startActivity(Intent(activity, HelpActivity::class.java))
        }

        /**
         * The help page of one subsystem.
         */
        fun openSubSystemHelp(activity: Activity?, type: GroupType) {
            activity ?: return
            activity.startActivity(
                Intent(activity, HelpActivity::class.java).putExtra(HelpActivity.HELP_KIND_KEY, type.value)
            )
        }
    }
}
