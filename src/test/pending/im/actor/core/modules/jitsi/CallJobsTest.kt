package im.actor.core.modules.jitsi

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.os.Looper
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.jitsi.model.CallState
import im.actor.core.modules.jitsi.model.JitsiMeetState
import im.actor.core.api.updates.UpdateMeetStarted
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Server
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Jobs N1-N2 between alice (a second account signed in through the core) and bob, the app's own
 * messenger (ActorSDK), against the server stand-in: a group meeting started, joined and ended
 * through the Jitsi stand-in, and 1:1 calls rung, declined, answered and hung up.
 * <p>
 * Kept out of src/test/java until the whole tree is staged (the module needs the messenger).
 */
@RunWith(RobolectricTestRunner::class)
class CallJobsTest {

    companion object {
        private var run = 0
    }

    private lateinit var server: Server
    private lateinit var alice: AndroidMessenger
    private lateinit var bob: AndroidMessenger

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AndroidContext.setContext(app)
        server = Server.start(0)
        run++
        alice = AndroidMessenger(app, ConfigurationBuilder().addEndpoint("tcp://127.0.0.1:" + server.port)
            .setStorageName("alice${run}_").build())
        await(alice.signIn(4101, "00000", "alice"))
        // Bob is the app: the SDK's messenger, the one its screens and services act for.
        System.setProperty(ActorSDK.ENDPOINT_SETTING, "tcp://127.0.0.1:" + server.port)
        System.setProperty(ActorSDK.GATEWAY_SETTING, server.gateway)
        ActorSDK.sharedActor().createActor(app)
        bob = ActorSDK.sharedActor().messenger
        await(bob.signIn(4102, "00000", "bob"))
        await(bob.loadBrandConfig())
        await(alice.loadBrandConfig())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> await(promise: Promise<T>): T? {
        val res = LinkedBlockingQueue<Any>()
        promise.then { res.add(it ?: res) }.failure { res.add(it) }
        var v: Any? = null
        var i = 0
        while (i++ < 200 && v == null) {
            idle()
            v = res.poll(50, TimeUnit.MILLISECONDS)
        }
        if (v is Exception) throw v
        @Suppress("UNCHECKED_CAST")
        return if (v === res) null else v as T?
    }

    private fun waitFor(condition: () -> Boolean) {
        var i = 0
        while (i++ < 200 && !condition()) {
            idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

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
    }
}
