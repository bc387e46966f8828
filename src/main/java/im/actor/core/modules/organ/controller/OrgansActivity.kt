/*
 * Hosts OrgansFragment as the only content of the screen.
 */
package im.actor.core.modules.organ.controller

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * The user's organs (drawer item "Organs").
 */
class OrgansActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the fragment manager restores the fragment, so
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            showFragment(OrgansFragment(), false)
        }
    }
}
