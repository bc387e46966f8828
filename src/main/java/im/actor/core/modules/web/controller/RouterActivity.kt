/*
 * Hosts fragments through BaseFragmentActivity and adds nothing of its own when created.
 */
package im.actor.core.modules.web.controller

import android.os.Bundle

import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
