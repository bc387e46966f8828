package im.actor.sdk.controllers.media.player.live.controller

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseActivity

/**
 * Hosts the live stream player (it brings its own toolbar); the stream's url and title come in the
 * intent (Intents.openLiveStreamPlayer).
 */
class LiveStreamPlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, LiveStreamPlayerFragment()).commit()
        }
    }
}
