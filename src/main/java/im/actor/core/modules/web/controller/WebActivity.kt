/*
 * Activity for a web-channel group. It hands setup to EntityActivity with the web module and
 * HomeFragment, and lets that fragment handle the back key first.
 */
package im.actor.core.modules.web.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.web.WebModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens a web channel group: its page.
 */
class WebActivity : EntityActivity<WebModule>(GroupType.WEBCHANNEL) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().webModule, HomeFragment::class.java, true, 0)
    }

    override fun onBackPressed() {
        // Takes the topmost HomeFragment. If its onBackPressed returns true, the key is consumed
        // and the activity stays open; with no HomeFragment, the default back handling runs.
        val home = supportFragmentManager.fragments.lastOrNull { it is HomeFragment } as HomeFragment?
        if (home?.onBackPressed() == true) return
        super.onBackPressed()
    }
}
