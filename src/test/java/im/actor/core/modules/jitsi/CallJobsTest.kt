package im.actor.core.modules.jitsi

import android.Manifest
import android.app.KeyguardManager
import android.app.Notification
import android.content.Intent
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiPeer
import im.actor.core.api.ApiPeerType
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.jitsi.model.CallState
import im.actor.core.modules.jitsi.model.JitsiMeetState
import im.actor.core.api.updates.UpdateMeetStarted
import im.actor.runtime.promise.Promise
import im.actor.core.modules.jitsi.model.JitsiMeetData
import im.actor.core.modules.jitsi.model.getCallDate
import im.actor.sdk.controllers.calls.CallActivity
import im.actor.sdk.controllers.calls.CallService
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import link.zamin.balonet.push.PushService
import im.actor.sdk.util.ActorSDKMessenger
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Jobs N1-N2 between alice (a second account signed in through the core) and bob, the app's user (its screens and
 * services act for him), against the server stand-in (AppDriver): a group meeting started, joined and ended through
 * the Jitsi stand-in, and 1:1 calls rung, declined, answered and hung up (also one that reaches bob's phone as a
 * push: it rings through the call service).
 * <p>
 * Runs in its own JVM, as the build runs every job test (a -Dtest naming several classes also runs them together in
 * the default execution's shared JVM, where another class's messenger of bob's uid may take his ring first).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallJobsTest {

    companion object {
        private lateinit var account: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            account = AppDriver.startServer()
        }
    }

    private lateinit var alice: AndroidMessenger
    private lateinit var bob: AndroidMessenger

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        bob = ActorSDKMessenger.messenger()
        if (!bob.isLoggedIn) await(bob.signIn(account.toLong(), "00000", "bob"))
        alice = AppDriver.friend("alice")
        await(bob.loadBrandConfig())
        await(alice.loadBrandConfig())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // A locked phone (the call screens ask to dismiss the keyguard; Robolectric's unlocked one calls back a null callback).
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    private fun idle() = AppDriver.idle()

    private fun <T> await(promise: Promise<T>): T? = AppDriver.await(promise)

    private fun waitFor(condition: () -> Boolean) = AppDriver.waitUntil("the condition", 15000) { condition() }

    private fun state(m: AndroidMessenger) = m.jitsiModule.currentJitsiMeetLiveData.value?.callState

    /** The next activity the app started of the class (others before it are passed over). */
    private fun nextStarted(cls: Class<*>): Intent {
        var next: Intent? = null
        waitFor {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next?.component?.className == cls.name
        }
        return next!!
    }

    /** The next start of the call service for the action (others before it are passed over). */
    private fun nextService(action: String): Intent {
        var next: Intent? = null
        waitFor {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            next?.action == action && next!!.hasExtra(JitsiService.EXTRA_MEET_DATA)
        }
        return next!!
    }

    /** Runs the service the intent starts, as the system would. */
    private fun runService(intent: Intent): JitsiService =
        Robolectric.buildService(JitsiService::class.java, intent).create().startCommand(0, 1).get().also { idle() }

    @Test
    fun n1_groupMeetingStartedJoinedAndEnded() {
        val gid = await(alice.createGroup("Team", null, intArrayOf(bob.myUid()), GroupType.GROUP.apiGroupType, null, null, null))!!
        waitFor { bob.getGroup(gid) != null }
        val group = Peer.group(gid)
        // A 1:1 call's meet update names a user peer: a group with the same id gets no meet from it.
        await(bob.moduleContext.groupsModule.router.onUpdate(UpdateMeetStarted(ApiPeer(ApiPeerType.PRIVATE, gid), "{}")))
        assertEquals(null, bob.getGroup(gid).meetData.get())

        // Bob starts it (as group info does) and the conference screen joins the room.
        val meet = await(bob.jitsiModule.startMeet(group, isBackgroundCall = false, isVideoOff = true))!!
        bob.jitsiModule.startJitsiActivity(RuntimeEnvironment.getApplication(), meet.meetData, group)
        val conference = Robolectric.buildActivity(CustomJitsiMeetActivity::class.java,
            nextStarted(CustomJitsiMeetActivity::class.java)).setup().get()
        idle()
        // The group holds the running meet, so alice's chat shows the join bar; she joins it.
        waitFor { alice.getGroup(gid).meetData.get() != null }
        val joined = await(alice.jitsiModule.joinMeet(group))!!
        alice.jitsiModule.currentJitsiMeetLiveData.postValue(JitsiMeetState(CallState.ANSWERED,
            UpdateMeetStarted(alice.jitsiModule.buildApiPeer(group), joined.meetData)))

        // Bob, who started it, hangs up: the meeting ends for everyone.
        conference.leave()
        idle()
        assertTrue(conference.isFinishing)
        waitFor { state(alice) == CallState.END }
        waitFor { alice.getGroup(gid).meetData.get() == null }
    }

    @Test
    fun n2_oneToOneCallRingsIsDeclinedAnsweredAndHungUp() {
        val toBob = Peer.user(bob.myUid())

        // Alice calls; bob's phone rings (the call service and its notification).
        val call = await(alice.jitsiModule.startMeet(toBob))!!
        alice.jitsiModule.startCallingActivity(RuntimeEnvironment.getApplication(), call.meetData, toBob)
        waitFor { state(bob) == CallState.RINGING }
        var service = runService(nextService(JitsiService.STATE_INCOME_CALL))
        val ring: Notification = shadowOf(service).lastForegroundNotification
        assertEquals(Notification.CATEGORY_CALL, ring.category)

        // He declines on the incoming screen: alice's call is rejected.
        var incoming = Robolectric.buildActivity(JitsiIncomingCallActivity::class.java,
            shadowOf(ring.fullScreenIntent).savedIntent).setup().get()
        idle()
        incoming.findViewById<android.view.View>(im.actor.sdk.R.id.jitsiIncomingCallNotAnswerBT).performClick()
        runService(nextService(JitsiService.ACTION_END_CALL))
        waitFor { state(alice) == CallState.REJECT }

        // She calls again and he answers: the conference opens and alice's call is answered.
        val again = await(alice.jitsiModule.startMeet(toBob))!!
        alice.jitsiModule.startCallingActivity(RuntimeEnvironment.getApplication(), again.meetData, toBob)
        waitFor { state(bob) == CallState.RINGING }
        service = runService(nextService(JitsiService.STATE_INCOME_CALL))
        incoming = Robolectric.buildActivity(JitsiIncomingCallActivity::class.java,
            shadowOf(shadowOf(service).lastForegroundNotification.fullScreenIntent).savedIntent).setup().get()
        idle()
        incoming.findViewById<android.view.View>(im.actor.sdk.R.id.jitsiIncomingCallAnswerBT).performClick()
        val conference = Robolectric.buildActivity(CustomJitsiMeetActivity::class.java,
            nextStarted(CustomJitsiMeetActivity::class.java)).setup().get()
        idle()
        waitFor { state(alice) == CallState.ANSWERED }
        conference.leave()
        waitFor { state(alice) == CallState.END }

        // Bob calls alice and hangs up on the outgoing screen before she answers.
        val toAlice = Peer.user(alice.myUid())
        val out = await(bob.jitsiModule.startMeet(toAlice))!!
        bob.jitsiModule.startCallingActivity(RuntimeEnvironment.getApplication(), out.meetData, toAlice)
        waitFor { state(alice) == CallState.RINGING }
        val outgoing = Robolectric.buildActivity(JitsiOutgoingCallActivity::class.java,
            nextStarted(JitsiOutgoingCallActivity::class.java)).setup().get()
        idle()
        outgoing.findViewById<android.view.View>(im.actor.sdk.R.id.jitsiOutgoingCallEndBT).performClick()
        runService(nextService(JitsiService.ACTION_END_CALL))
        waitFor { state(alice) == CallState.REJECT }

        // Alice calls while bob's phone is offline: the call reaches it as a push naming the call.
        AppDriver.serverHoldsUpdates(bob.myUid(), true)
        val pushed = await(alice.jitsiModule.startMeet(toBob))!!
        alice.jitsiModule.startCallingActivity(RuntimeEnvironment.getApplication(), pushed.meetData, toBob)
        AppDriver.serverHoldsUpdates(bob.myUid(), false)
        val callId = Gson().fromJson(pushed.meetData, JitsiMeetData::class.java).getCallDate()
        Robolectric.setupService(PushService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").addData("callId", callId.toString()).build())

        // The call service rings; bob answers from its notification and the call screen opens.
        val callService = Robolectric.buildService(CallService::class.java, nextCallService(CallService.STATE_INCOME_CALL))
            .create().startCommand(0, 1).get()
        val callRing: Notification = shadowOf(callService).lastForegroundNotification
        assertEquals(Notification.CATEGORY_CALL, callRing.category)
        assertEquals("alice", callRing.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        callService.onStartCommand(actionIntent(callRing, CallService.ACTION_ANSWER_CALL), 0, 2)
        waitFor { state(alice) == CallState.ANSWERED }
        val shown = Robolectric.buildActivity(CallActivity::class.java, nextStarted(CallActivity::class.java)).setup()
        val screen = shown.get()
        val menu = androidx.appcompat.view.menu.MenuBuilder(screen).also { screen.onCreateOptionsMenu(it) }
        assertEquals(false, menu.findItem(im.actor.sdk.R.id.members).isVisible)
        // Built again (as after a rotation), the screen still knows the call: no members item.
        val rebuilt = shown.recreate().get()
        val menuAgain = androidx.appcompat.view.menu.MenuBuilder(rebuilt).also { rebuilt.onCreateOptionsMenu(it) }
        assertEquals(false, menuAgain.findItem(im.actor.sdk.R.id.members).isVisible)

        // He hangs up from the call's notification: alice's call ends.
        callService.onStartCommand(nextCallService(CallService.STATE_CALL_ANSWERED), 0, 3)
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val inCall = shadowOf(nm).allNotifications.last { it.actions?.size == 1 }
        callService.onStartCommand(actionIntent(inCall, CallService.ACTION_END_CALL), 0, 4)
        waitFor { state(alice) == CallState.END }
        callService.onStartCommand(nextCallService(CallService.STATE_CALL_END), 0, 5)
        idle()
    }

    /** The next start of the app's call service for the state or action (others before it are passed over). */
    private fun nextCallService(action: String): Intent {
        var next: Intent? = null
        waitFor {
            next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            next?.action == action && next?.component?.className == CallService::class.java.name
        }
        return next!!
    }

    /** The intent of the notification's action that starts the call service with the action. */
    private fun actionIntent(n: Notification, action: String): Intent =
        n.actions.map { shadowOf(it.actionIntent).savedIntent }.first { it.action == action }
}
