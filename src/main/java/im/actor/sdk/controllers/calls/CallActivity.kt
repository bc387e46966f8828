/*
 * Shows a call screen that can appear over the lock screen and turn the display on. It uses the
 * activity methods on API 27 and later and the older window flags below that. The call id comes
 * from the launching intent and is saved across recreation. The options menu uses the id to look
 * up the call and hide the members item for non-group calls.
 */
package im.actor.sdk.controllers.calls

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.WindowManager
import im.actor.core.entity.PeerType
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

class CallActivity : BaseFragmentActivity() {

    private var callId: Long = 0

    /**
     * Runs at construction, so it applies before any lifecycle callback.
     */
    init {
        setCanSwipe(false)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Portrait is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // O_MR1 is API 27, the first level with setShowWhenLocked and setTurnScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            (getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)
                ?.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }

        // The lock-screen and orientation setup above is done before super.onCreate.
        super.onCreate(savedInstanceState)

        supportActionBar?.title = "Call"
        supportActionBar?.hide()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(0))

        // Read from the intent on a fresh launch, else from the saved state. A missing extra gives 0.
        if (savedInstanceState == null) {
            callId = intent.getLongExtra("im.actor.sdk.controllers.calls.EXTRA_CALL_ID", 0L)
        } else {
            // If the saved state lacks the key, falls back to the intent extra and then to 0.
            callId = savedInstanceState.getLong("callId",
                intent.getLongExtra("im.actor.sdk.controllers.calls.EXTRA_CALL_ID", 0L))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("callId", callId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.call_menu, menu)
        val call = ActorSDKMessenger.messenger().getCall(callId)

        // If the call is not found, the members item stays visible; a found call whose peer is not
        // a group hides it.
        if (call != null && call.peer.peerType != PeerType.GROUP) {
            menu.findItem(R.id.members).isVisible = false
        }

        return super.onCreateOptionsMenu(menu)
    }
}
