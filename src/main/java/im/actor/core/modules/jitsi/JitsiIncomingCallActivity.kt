/*
 * Shows the incoming-call screen over the lock screen and hosts JitsiIncomingCallFragment. It
 * closes under the same call-state rule as CustomJitsiMeetActivity, so it goes away once the call
 * ends or the state is cleared.
 */
package im.actor.core.modules.jitsi

import android.app.KeyguardManager
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle

import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

class JitsiIncomingCallActivity : BaseFragmentActivity() {

    init {
        // Set in the initializer so swipe-to-close is off before onCreate runs.
        canSwipe = false
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Portrait is requested on every API level except 26 (Android O exactly).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // API 27 and later use the Activity methods for lock-screen display; older versions get
        // the equivalent window flags, plus FLAG_KEEP_SCREEN_ON, in the else branch.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            (getSystemService(KEYGUARD_SERVICE) as? KeyguardManager)?.let {
                it.requestDismissKeyguard(this, null)
            }
        } else {
            window.addFlags(
                android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                        android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        // Orientation and lock-screen settings are applied before super.onCreate.
        super.onCreate(savedInstanceState)

        supportActionBar?.setTitle(
            getString(R.string.call_ringing)
        )
        supportActionBar?.hide()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            showFragment(
                JitsiIncomingCallFragment(),
                false
            )
        }

        ActorSDKMessenger.messenger().jitsiModule
            .currentJitsiMeetLiveData.observe(this) {
                // A null state, a null callState or isFinished == true all finish this screen.
                if (it?.callState?.isFinished != false) {
                    if ((application as ActorSDKApplication).rootActivityNum == 0) {
                        ActorSDK.returnToRoot(this)
                    }
                    finish()
                }
            }
    }
}
