/*
 * Hosts a full-screen, transparent media viewer. launchMedia packs the chat peer, message id,
 * optional file id and display flags into intent extras. onCreate hands those extras unchanged to
 * a MediaPlayerFragment as its arguments and places it in the main container. Intents that reach a
 * running instance are passed on to that same fragment through findMediaFragment.
 */
package im.actor.sdk.controllers.media.player.media.controller

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import java.io.Serializable

class MediaPlayerActivity : BaseActivity() {
    init {
        // Called in the initializer, so it runs before onCreate, which is where the base activity
        // could act on it.
        setCanSwipe(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window background, layout flags and theme style are set before setContentView
        // inflates the layout.
        adaptTheme()
        setContentView(R.layout.activity_media_player)
        if (savedInstanceState == null) {
            val fragment = MediaPlayerFragment()
            fragment.arguments = intent.extras
            // This runs only on first creation; on recreation the restored fragment is kept
            // with its saved state.
            supportFragmentManager.beginTransaction().replace(R.id.mediaPlayerActivityMainContainerFL, fragment).commit()
        }
    }

    private fun adaptTheme() {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // These flags let the content lay out behind the status bar with stable insets; with the
        // transparent status bar color, the media fills the top of the screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        theme.applyStyle(R.style.TransparentActivityTheme, true)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored. If the container holds no MediaPlayerFragment, the safe cast
        // yields null and the intent is dropped.
        intent?.let {
            findMediaFragment()?.onNewIntent(intent)
        }
    }

    private fun findMediaFragment(): MediaPlayerFragment? {
        return supportFragmentManager.findFragmentById(R.id.mediaPlayerActivityMainContainerFL) as? MediaPlayerFragment
    }

    companion object {
        fun launchMedia(context: Context, uId: Long, messageId: Long, fileId: Long?, loadFull: Boolean, singleMode: Boolean, deletable: Boolean, isReversed: Boolean) {
            val intent = Intent(context, MediaPlayerActivity::class.java)
            intent.putExtra("chat_peer", uId)
            intent.putExtra("message_id", messageId)
            // The cast picks the Serializable overload, which accepts a null fileId; a Long?
            // cannot go to the primitive long overload.
            intent.putExtra("file_id", fileId as Serializable?)
            intent.putExtra("lod_full", loadFull)
            intent.putExtra("deletable", deletable)
            intent.putExtra("reversed", isReversed)
            intent.putExtra("media_single_mode", singleMode)
            context.startActivity(intent)
        }
    }
}
