/*
 * Checks the survey module's timing and visibility rules for one signed-in user against a Server
 * reached over loopback. Each test gets its own server, messenger storage and SURVEY group in
 * setUp, then writes a schema through the module and queries the module about it. Every promise is
 * settled by await, which keeps draining the Robolectric main looper while it waits, so steps run
 * strictly in order on the test thread.
 */
package im.actor.core.modules.survey

import android.os.Looper
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.entity.Schema
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.Server
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The survey's rules: the time left of a submission in the survey's window and duration, and
 * display conditions (a hidden required question is not asked for).
 */
@RunWith(RobolectricTestRunner::class)
class SurveyRulesTest {

    companion object {
        /**
         * Counts setUp calls so that each test's messenger gets its own storage name
         * ("surveyrules1_", "surveyrules2_", ...) and starts without data left by earlier tests.
         */
        private var run = 0
    }

    private lateinit var server: Server
    private lateinit var alice: AndroidMessenger
    private lateinit var peer: Peer

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        // Started with port 0, and the messenger below reads the port back from server.port.
        server = Server.start(0)
        alice = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
            .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName("surveyrules" + ++run + "_").build())
        await(alice.signIn(3101, "00000", "alice"))
        // The group id is non-null here; !! would throw if creation failed or timed out.
        peer = Peer.group(await(alice.createGroup("Rules", null, intArrayOf(), GroupType.SURVEY.apiGroupType, null, null, null))!!)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Waits up to 200 rounds of idling the main looper and polling for 50 ms, so about ten seconds
     * at most. A timeout returns null, just as a null result does.
     */
    private fun <T> await(promise: Promise<T>): T? {
        val res = LinkedBlockingQueue<Any>()
        // The queue cannot hold null, so a null result is stored as the queue itself and mapped
        // back to null on return.
        promise.then { res.add(it ?: res) }.failure { res.add(it) }
        var v: Any? = null
        var i = 0
        while (i++ < 200 && v == null) {
            shadowOf(Looper.getMainLooper()).idle()
            v = res.poll(50, TimeUnit.MILLISECONDS)
        }
        // A failure is rethrown here, so it fails the test at the call that caused it.
        if (v is Exception) throw v
        @Suppress("UNCHECKED_CAST")
        return if (v === res) null else v as T?
    }

    /**
     * Replaces the group's schema. Omitted arguments give no questions, no start or end time and a
     * duration limit of 0.
     */
    private fun schema(questions: ArrayList<Question> = arrayListOf(), start: Long? = null, end: Long? = null, minutes: Int = 0) {
        await(alice.surveyModule.setSchema(peer, Schema(null, null, null, questions, start_time = start, end_time = end, duration_limit = minutes)))
    }

    /**
     * Only the submission's start time varies. The other fields tie it to this group and to alice.
     */
    private fun submission(startTime: Long) = SubmissionModel(peer.peerId, 1, alice.myUid(), 0, startTime, null, null, null, null)

    @Test
    fun timeLeftIsTheEarlierOfTheEndAndTheDurationAndNegativeBeforeTheStart() {
        val now = System.currentTimeMillis()
        schema(start = now - 60_000, end = now + 600_000, minutes = 5)
        // started 2 minutes ago with 5 allowed: about 3 minutes left, before the end
        val left = alice.surveyModule.getSurveyRemainingTimeForSubmission(peer, submission(now - 120_000))!!
        assertTrue(left in 170_000..180_000)
        // the duration is over
        assertEquals(0L, alice.surveyModule.getSurveyRemainingTimeForSubmission(peer, submission(now - 400_000)))

        // The window opens a minute from now, so the time left comes out negative.
        schema(start = now + 60_000, end = now + 600_000)
        assertTrue(alice.surveyModule.getSurveyRemainingTime(peer)!! < 0)
        // The window closed a minute ago, so the time left is 0.
        schema(start = now - 600_000, end = now - 60_000)
        assertEquals(0L, alice.surveyModule.getSurveyRemainingTime(peer))
    }

    @Test
    fun aQuestionShowsWhileOneOfItsConditionsHoldsAndOnlyShownRequiredOnesAreAskedFor() {
        // Each condition names a target question ("t") and either a choice id ("v") or values
        // ("va"). The asserts below show that the question is visible while any one of them holds.
        val why = Question("q2", "Why?", null, null, Question.TYPE_DESCRIPTIVE, null,
            displayConditions = """[{"t":"q1","v":"c2"},{"t":"q3","va":["true"]}]""", isRequired = true)
        schema(arrayListOf(Question("q1", "Colour", null, null, Question.TYPE_MULTIPLE_CHOICE, null), why))
        val module = alice.surveyModule
        // With no answers, neither condition holds.
        assertFalse(module.isQuestionVisible(why, listOf()))
        assertFalse(module.isQuestionVisible(why, listOf(Answer("q1", c_id = "c1"))))
        assertTrue(module.isQuestionVisible(why, listOf(Answer("q1", c_id = "c2"))))
        // The second condition alone is enough to show the question.
        assertTrue(module.isQuestionVisible(why, listOf(Answer("q3", is_yes = "true"))))
        // hidden: not asked for; shown and unanswered: asked for
        assertEquals(listOf<String>(), module.getNotAnsweredQuestions(peer, listOf(Answer("q1", c_id = "c1"))).map { it.id })
        // q2 is shown (c2) but has no answer, so it is reported. q1 has an answer, so it is not
        // reported.
        assertEquals(listOf("q2"), module.getNotAnsweredQuestions(peer, listOf(Answer("q1", c_id = "c2"))).map { it.id })
    }
}
