/*
 * Shows one network settings or performance screen inside a single host activity, picked from the
 * integer FRAGMENT_ID extra that NetworkIntents puts on the launching intent.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import im.actor.core.modules.network.controller.calendar.NetworkCalendarFragment
import im.actor.core.modules.network.controller.notifications.NetworkNotificationsFragment
import im.actor.core.modules.network.controller.performance.NetworkPerformanceFragment
import im.actor.core.modules.network.controller.performance.PresentsFragment
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one network screen per launch, chosen by FRAGMENT_ID (NetworkIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, because after a recreation the fragment already shown is restored
        // and adding another would stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra reads as 0, and 0 or any other unknown id matches no branch, which
            // leaves the activity with no fragment.
            when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                NetworkIntents.SET_COLOR -> showFragment(NetworkSetColorFragment(), false)
                NetworkIntents.FEATURES -> showFragment(NetworkSetFeatures(), false)
                NetworkIntents.CALENDAR -> showFragment(NetworkCalendarFragment(), false)
                NetworkIntents.PERFORMANCE -> showFragment(NetworkPerformanceFragment(), false)
                NetworkIntents.NOTIFICATIONS -> showFragment(NetworkNotificationsFragment(), false)
                NetworkIntents.PRESENTS -> showFragment(PresentsFragment(), false)
            }
        }
    }
}
