/*
 * Opens a screen that holds AudioPlayerFragment in its bottom-sheet frame. launchAudio starts it
 * with no transition animation.
 */
package im.actor.sdk.controllers.media.player.audio.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.databinding.ActivityAudioPlayerBinding

/**
 * Hosts the music player sheet over the current screen; it finishes when the sheet hides.
 */
class AudioPlayerActivity : BaseViewBindingActivity<ActivityAudioPlayerBinding>() {

    override fun onCreateViewBinding(inflater: android.view.LayoutInflater, savedInstanceState: Bundle?) =
        ActivityAudioPlayerBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation. After a restore the fragment manager
        // brings it back itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.AudioPlayerActivityBottomSheetFL, AudioPlayerFragment())
                .commit()
        }
    }

    companion object {
        fun launchAudio(activity: Activity) {
            activity.startActivity(Intent(activity, AudioPlayerActivity::class.java))
            // Zero animations, so the sheet appears over the current screen with no window
            // transition.
            activity.overridePendingTransition(0, 0)
        }
    }
}
