/*
 * Handles the exit action of the ongoing present notification. It ends the module's active present
 * and, once ending completes, calls checkActivePresent with the application context.
 */
package im.actor.core.modules.network.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import im.actor.core.modules.network.NetworkModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The "exit" action of the ongoing present notification: ends the active present.
 */
class EndNetworkPresentBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != NetworkModule.EXIT_PRESENT) return
        val module = ActorSDKMessenger.messenger().networkModule
        // Nothing to end when no present is active.
        val active = module.activePresent ?: return
        val app = context.applicationContext
        module.endPresent(active).then { module.checkActivePresent(app) }
    }
}
