/*
 * Builds the intents that open the network screens. Each one targets RouterActivity with a
 * FRAGMENT_ID that RouterActivity's when-branch maps to a fragment, while compose opens group
 * creation instead. The ids 801 to 806 are the only link between the two, so a new screen needs
 * both a constant here and a matching branch there.
 */
package im.actor.core.modules.network.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.network.controller.RouterActivity
import im.actor.sdk.controllers.compose.CreateGroupActivity

/**
 * The network's screens, each for the network of the current screen ("chat_peer").
 */
class NetworkIntents : EntityIntents() {

    companion object {
        const val SET_COLOR = 801
        const val FEATURES = 802
        const val CALENDAR = 803
        const val PERFORMANCE = 804
        const val NOTIFICATIONS = 805
        const val PRESENTS = 806

        /**
         * FRAGMENT_ID is the extra RouterActivity reads. An id it does not handle opens an empty
         * screen.
         */
        private fun route(activity: Activity?, fragmentId: Int): Intent =
            createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)

        @JvmStatic
        fun openSetColor(activity: Activity?): Intent = route(activity, SET_COLOR)

        @JvmStatic
        fun openFeaturesSettings(activity: Activity?): Intent = route(activity, FEATURES)

        @JvmStatic
        fun openCalendar(activity: Activity?): Intent = route(activity, CALENDAR)

        @JvmStatic
        fun openPerformance(activity: Activity?): Intent = route(activity, PERFORMANCE)

        @JvmStatic
        fun openNotifications(activity: Activity?): Intent = route(activity, NOTIFICATIONS)

        /**
         * One member's presents (PARAM_1: the member's uid).
         */
        @JvmStatic
        fun openPerformancePresents(activity: Activity?, uid: Int): Intent =
            route(activity, PRESENTS).putExtra("PARAM_1", uid)

        /**
         * Creates a group of the type inside the network (its parent, "group_id").
         */
        @JvmStatic
        fun compose(activity: Activity, groupId: Int, groupType: GroupType): Intent =
            Intent(activity, CreateGroupActivity::class.java)
                .putExtra("type", groupType.value)
                .putExtra("group_id", groupId)
    }
}
