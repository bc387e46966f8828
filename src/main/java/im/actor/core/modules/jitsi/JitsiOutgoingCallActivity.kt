/*
 * Hosts the outgoing-call fragment in a non-swipeable activity that can appear over the lock
 * screen, and closes itself based on the Jitsi module's live call state. The intent must carry
 * meeting JSON and a non-zero peer unique id, or the activity finishes right away. It then
 * observes currentJitsiMeetLiveData: a null or finished state closes the screen, and ANSWERED
 * starts the meeting activity with the meet data from that update. A local flag makes only the
 * first terminal state take effect.
 */
package im.actor.core.modules.jitsi

import android.app.KeyguardManager
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import im.actor.core.entity.Peer
import im.actor.core.modules.jitsi.model.CallState
import im.actor.runtime.Log
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

class JitsiOutgoingCallActivity : BaseFragmentActivity() {

    /**
     * Runs during construction, before onCreate, so swiping is disabled from the start.
     */
    init {
        setCanSwipe(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait orientation is not requested on Android 8.0
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        //Allow to show over security keyguard
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as? KeyguardManager
            keyguardManager?.requestDismissKeyguard(this, null)
        }
        else window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // The window and orientation are set up before super.onCreate so they apply when the
        // activity is created.
        super.onCreate(savedInstanceState)

        supportActionBar?.title = getString(R.string.call_outgoing)
        supportActionBar?.hide()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            showFragment(JitsiOutgoingCallFragment(), false)
        }

        val jitsiMeetData = intent.getStringExtra("im.actor.core.modules.jitsi.EXTRA_MEET_DATA")
        val peerUniqueId = intent.getLongExtra("im.actor.core.modules.jitsi.EXTRA_MEET_PEER_UNIQUE_ID", 0)

        if (peerUniqueId == 0L || jitsiMeetData == null || jitsiMeetData.isEmpty())
            finish()
        else {
            val peer = Peer.fromUniqueId(peerUniqueId)
            // LiveData calls the observer on every change and again when the activity becomes
            // active. This flag keeps later emissions from finishing the activity twice or
            // starting the meeting twice.
            var isFinished = false
            val currentJitsiMeetLiveData =
                ActorSDKMessenger.messenger().jitsiModule.currentJitsiMeetLiveData
            currentJitsiMeetLiveData.observe(this
            ) { jitsiMeetStateModel ->
                if (isFinished) return@observe
                if (jitsiMeetStateModel == null || jitsiMeetStateModel.callState.isFinished) {
                    isFinished = true
                    // When the application's rootActivityNum is zero, ActorSDK.returnToRoot is
                    // called before finishing.
                    if ((application as ActorSDKApplication).rootActivityNum == 0) {
                        ActorSDK.returnToRoot(this)
                    }
                    finish()
                } else {
                    if (jitsiMeetStateModel.callState == CallState.ANSWERED) {
                        isFinished = true
                        Log.d("JitsiOutgoingCallActivity",
                                "Call answered in currentJitsiMeetLiveData.observe called")
                        ActorSDKMessenger.messenger().jitsiModule
                                .startJitsiActivity(
                                        this,
                                        jitsiMeetStateModel.updateMeetStarted!!.meetData,
                                        peer
                                )
                        finish()
                    }
                }
            }
        }
    }
}
