/*
 * Opens a Jitsi Meet conference screen for a chat peer and reports the conference's life back to
 * jitsiModule. The companion builds the launch Intent, which carries the conference options (built
 * from JitsiMeetData, the current user's name and the brand meet URL), the peer's unique id and
 * the data as Gson JSON; getJoinIntent also sets an answered flag. onCreate rebuilds the peer from
 * that id, or finishes if the id is absent. It then watches the module's live call state and
 * closes once the call is finished. The join and terminate callbacks call joinMeet and endMeet,
 * and onDestroy posts an END state.
 */
package im.actor.core.modules.jitsi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson

import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.jitsi.model.CallState
import im.actor.core.modules.jitsi.model.JitsiMeetData
import im.actor.core.modules.jitsi.model.JitsiMeetState
import im.actor.runtime.Log
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.util.ActorSDKMessenger

import java.net.URL
import java.util.HashMap

import org.jitsi.meet.sdk.JitsiMeetActivity
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions
import org.jitsi.meet.sdk.JitsiMeetUserInfo

class CustomJitsiMeetActivity : JitsiMeetActivity() {

    companion object {
        const val EXTRA_MEET_PEER_UNIQUE_ID_ACTIVITY = "EXTRA_MEET_PEER_UNIQUE_ID_ACTIVITY"
        const val EXTRA_MEET_DATA_ACTIVITY = "EXTRA_MEET_DATA_ACTIVITY"
        const val EXTRA_IS_ANSWERED_ACTIVITY = "EXTRA_IS_ANSWERED"

        /** Launch method **/
        fun launch(
            context: Context,
            peer: Peer,
            jitsiMeetData: JitsiMeetData,
        ) {
            // Callers that only need the Intent, such as a notification action, can use getIntent
            // or getJoinIntent directly.
            context.startActivity(
                getIntent(
                    context,
                    peer,
                    jitsiMeetData,
                )
            )
        }

        fun getIntent(
            context: Context,
            peer: Peer,
            jitsiMeetData: JitsiMeetData,
        ): Intent {
            return Intent(context, CustomJitsiMeetActivity::class.java).apply {
                action = "org.jitsi.meet.CONFERENCE"
                // Conference notifications are turned on only for group peers, because the flag is
                // peerType == GROUP.
                putExtra(
                    "JitsiMeetConferenceOptions",
                    buildJitsiConfigFromData(jitsiMeetData, peer.peerType == PeerType.GROUP),
                )
                putExtra(
                    EXTRA_MEET_PEER_UNIQUE_ID_ACTIVITY,
                    peer.uniqueId,
                )

                putExtra(
                    EXTRA_MEET_DATA_ACTIVITY,
                    Gson().toJson(jitsiMeetData)
                )

                // Starting an activity from a non-Activity context, such as a service, requires
                // FLAG_ACTIVITY_NEW_TASK; this assignment replaces any flags already set.
                if (context !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
        }

        fun getJoinIntent(
            context: Context,
            peer: Peer,
            jitsiMeetData: JitsiMeetData,
        ): Intent {
            return getIntent(
                context,
                peer,
                jitsiMeetData
            ).apply {
                // This flag marks a call the user accepted; onCreate and onConferenceWillJoin both
                // read it.
                putExtra(
                    EXTRA_IS_ANSWERED_ACTIVITY,
                    true
                )
            }
        }

        private fun buildJitsiConfigFromData(
            jitsiMeetData: JitsiMeetData,
            showNotification: Boolean
        ): JitsiMeetConferenceOptions {
            val optionsBuilder: JitsiMeetConferenceOptions.Builder = JitsiMeetConferenceOptions.Builder()
                .setFeatureFlag(JitsiConst.NOTIFICATIONS_ENABLED, showNotification)

            val userInfo = JitsiMeetUserInfo().apply {
                displayName = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid()).completeName.get()
                Log.d("buildJitsiConfigFromData", "avatar: ${jitsiMeetData.avatarUrl}")
                // An empty avatarUrl leaves the avatar null, but a non-empty malformed one makes
                // URL throw MalformedURLException.
                avatar = if (jitsiMeetData.avatarUrl.isNotEmpty()) URL(jitsiMeetData.avatarUrl) else null
            }
            return optionsBuilder
                .setUserInfo(userInfo)
                .setToken(jitsiMeetData.token)
                .setRoom(jitsiMeetData.meetId)
                .setAudioMuted(jitsiMeetData.isAudioMuted)
                .setVideoMuted(jitsiMeetData.isVideoOff)
                .setServerURL(
                    URL(ActorSDKMessenger.messenger().brandConfigModule.brandConfig!!.meetBaseUrl!!)
                )
                .build()
        }
    }

    /**
     * Holds value bindings that onDestroy releases with unbindAll.
     */
    private val binder = ActorBinder()
    /**
     * Set in onCreate before any conference callback reads it; if the id extra is missing,
     * onCreate finishes first and leaves it unset.
     */
    lateinit var peer: Peer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the messenger lookups below and in the callbacks.
        ActorSDK.sharedActor().waitForReady()
        val extraMeetUniqueId = intent.getLongExtra(EXTRA_MEET_PEER_UNIQUE_ID_ACTIVITY, 0L)

        // getLongExtra returns the 0L default when the extra is absent, so an intent not built by
        // getIntent closes the screen at once.
        if (extraMeetUniqueId == 0L) {
            finish()
            return
        }
        peer = Peer.fromUniqueId(extraMeetUniqueId)

        // For an answered one-to-one call, JitsiService is sent ACTION_END_CALL as soon as the
        // conference screen opens.
        if (intent.getBooleanExtra(EXTRA_IS_ANSWERED_ACTIVITY, false)) {
            if (peer.peerType == PeerType.PRIVATE) {
                val intent = Intent(this, JitsiService::class.java).apply {
                    action = "im.actor.core.modules.jitsi.ACTION_END_CALL"
                }
                startService(intent)
            }
        }

        ActorSDKMessenger.messenger().jitsiModule
            .currentJitsiMeetLiveData.observe(this) {
                // The screen closes unless isFinished is exactly false, so a null state, a null
                // callState or isFinished == true all close it.
                if (it?.callState?.isFinished != false) {
                    // If rootActivityNum is 0, returnToRoot is called before finishing.
                    if ((application as ActorSDKApplication).rootActivityNum == 0) {
                        ActorSDK.returnToRoot(this)
                    }
                    finish()
                }
            }

        if(peer.peerType == PeerType.GROUP) {
            val groupVm = ActorSDKMessenger.groups().get(peer.peerId)
            binder.bind(
                groupVm.meetData
            ) { t1, t2 ->

            }
        }
    }

    /** Call backs **/
    override fun onConferenceWillJoin(extraData: HashMap<String, Any>) {
        super.onConferenceWillJoin(extraData)
        if (intent.getBooleanExtra(EXTRA_IS_ANSWERED_ACTIVITY, false)) {
            // joinMeet is reported only for answered private calls, and only when the conference
            // is about to be joined, not when the screen opens.
            if (peer.peerType == PeerType.PRIVATE) ActorSDKMessenger.messenger().jitsiModule.joinMeet(peer)
        }
    }

    override fun onParticipantLeft(extraData: HashMap<String, Any>) {
        super.onParticipantLeft(extraData)
    }
    override fun onConferenceTerminated(extraData: HashMap<String, Any>) {
        super.onConferenceTerminated(extraData)
        // Every conference termination reports endMeet for this peer, whichever side ended it.
        ActorSDKMessenger.messenger().jitsiModule.endMeet(peer)
    }

    override fun onDestroy() {
        super.onDestroy()
        binder.unbindAll()
        // postValue delivers the END state later on the main thread, after this activity's
        // observer has already been removed by its lifecycle.
        ActorSDKMessenger.messenger().jitsiModule.currentJitsiMeetLiveData.postValue(JitsiMeetState(CallState.END))
    }
}
