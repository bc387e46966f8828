/*
 * Opens a signal group by handing the signal module and HomeFragment to EntityActivity.initialize.
 */
package im.actor.core.modules.signal.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.signal.SignalModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Opens a signal group: its feed.
 */
class SignalActivity : EntityActivity<SignalModule>(GroupType.SIGNAL) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate has set up the base activity.
        initialize(ActorSDKMessenger.messenger().signalModule, HomeFragment::class.java, true, 0)
    }
}
