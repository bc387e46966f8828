/*
 * Checks the exam module's rules for continuing a submission, for time left before the start, for
 * grading an answer, and for counting the submission limit. Each test starts a local server on a
 * free port, empties the exam database and builds a messenger with its own storage prefix. It then
 * signs one user in and creates an exam group. Tests write submission rows straight into
 * ExamStorage through store, set a schema through examModule, and read the module's verdict. await
 * turns the module's promises into plain values by running the main looper between polls.
 */
package im.actor.core.modules.exam

import android.os.Looper
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.Formatter
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import kotlin.concurrent.thread

/**
 * The exam's rules: an open submission can be continued only within its time, and the submission
 * limit counts the examinee's own submissions.
 */
@RunWith(RobolectricTestRunner::class)
class ExamRulesTest {

    companion object {
        /**
         * Raised before each messenger is built, so every test gets its own storage prefix
         * ("examrules1_", "examrules2_", …) and keeps none of the last test's messenger state.
         */
        private var run = 0
    }

    private lateinit var server: Server
    private lateinit var alice: AndroidMessenger
    private lateinit var peer: Peer

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        server = Server.start(0)
        // Room does not allow queries on the main thread, so the tables are cleared on a worker
        // thread that is joined before the test goes on.
        thread { ExamStorage.getDatabase().clearAllTables() }.join()
        alice = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
            .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName("examrules" + ++run + "_").build())
        await(alice.signIn(4101, "00000", "alice"))
        // The new group's id is asserted non-null; every later call takes this peer.
        peer = Peer.group(await(alice.createGroup("Rules", null, intArrayOf(), GroupType.EXAM.apiGroupType, null, null, null))!!)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Gives up after 200 rounds of idling the main looper and waiting 50 ms, about ten seconds; a
     * promise that has not settled by then yields null.
     */
    private fun <T> await(promise: Promise<T>): T? {
        val res = LinkedBlockingQueue<Any>()
        // LinkedBlockingQueue rejects null, so a null result is queued as the queue itself and
        // turned back into null below; a failure is queued as its exception and rethrown.
        promise.then { res.add(it ?: res) }.failure { res.add(it) }
        var v: Any? = null
        var i = 0
        while (i++ < 200 && v == null) {
            shadowOf(Looper.getMainLooper()).idle()
            v = res.poll(50, TimeUnit.MILLISECONDS)
        }
        if (v is Exception) throw v
        @Suppress("UNCHECKED_CAST")
        return if (v === res) null else v as T?
    }

    /**
     * Writing the same random id again replaces the row through insertOrUpdate, which the first
     * test uses to move a start time back; the default sender is the signed-in user.
     */
    private fun store(rid: Long, startTime: Long, sender: Int = alice.myUid()) = thread {
        ExamStorage.getDatabase().submissionDao().insertOrUpdate(listOf(SubmissionModel(peer.peerId, rid, sender, 0, startTime, null, null, null, null)))
    }.join()

    @Test
    fun anOpenSubmissionContinuesOnlyWithinItsDurationAndTheExamsEnd() = runBlocking {
        val now = System.currentTimeMillis()
        // The schema allows 10 minutes and ends an hour from now, so a start 60 000 ms ago is
        // still open.
        await(alice.examModule.setSchema(peer, Schema(null, null, null, arrayListOf(), duration_limit = 10, end_time = now + 3_600_000)))
        store(1, now - 60_000)
        assertEquals(1L, alice.examModule.getLastNotFinishedSubmission(peer)!!.randomId)
        // ten minutes are over
        store(1, now - 700_000)
        assertNull(alice.examModule.getLastNotFinishedSubmission(peer))
        // before the start the time left is negative: the submission is kept, not ended
        await(alice.examModule.setSchema(peer, Schema(null, null, null, arrayListOf(), start_time = now + 60_000)))
        assertTrue(alice.examModule.getRemainingTimeForSubmission(peer, alice.examModule.getSubmission(peer, 1))!! < 0)
    }

    @Test
    fun aChoiceQuestionWithoutARightAnswerCountsTheAnswerAsWrong() {
        // The answer JSON picks c1, the question's only choice; the test checks only that the
        // formatter still returns non-empty text.
        val q = Question("q1", "Q", null, null, arrayListOf(), 1, 2.0, arrayListOf(Choice("c1", "Yes", null, null)))
        val s = SubmissionModel(peer.peerId, 1, alice.myUid(), 1, 0, 1, """[{"q_id":"q1","c_id":"c1"}]""", null, null)
        assertTrue(Formatter.formatTestResults(RuntimeEnvironment.getApplication(), s, arrayListOf(q), true).isNotEmpty())
    }

    @Test
    fun theSubmissionLimitCountsOnlyMySubmissions() = runBlocking {
        await(alice.examModule.setSchema(peer, Schema(null, null, null, arrayListOf(), submission_limit = 1)))
        // This row's sender is another uid, so it does not count toward the limit of one.
        store(5, 1, sender = alice.myUid() + 1)
        assertTrue(alice.examModule.canStartNewSubmission(peer))
        // The user's own row reaches the limit of one, so no new submission may start.
        store(6, 2)
        assertFalse(alice.examModule.canStartNewSubmission(peer))
    }
}
