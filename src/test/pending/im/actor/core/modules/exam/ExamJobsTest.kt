package im.actor.core.modules.exam

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.JsonContent
import im.actor.core.modules.exam.controller.AnswerFragment
import im.actor.core.modules.exam.controller.AnswerItemFragment
import im.actor.core.modules.exam.controller.ExamActivity
import im.actor.core.modules.exam.controller.HomeFragment
import im.actor.core.modules.exam.controller.RouterActivity
import im.actor.core.modules.exam.controller.settings.AnswerCorrectionFragment
import im.actor.core.modules.exam.controller.settings.EditChoiceFragment
import im.actor.core.modules.exam.controller.settings.EditQuestionFragment
import im.actor.core.modules.exam.controller.settings.ExportFragment
import im.actor.core.modules.exam.controller.settings.QuestionsFragment
import im.actor.core.modules.exam.controller.settings.SettingsFragment
import im.actor.core.modules.exam.controller.settings.SubmissionFragment
import im.actor.core.modules.exam.controller.settings.SubmissionsFragment
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Page
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.exam.entity.Submission
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.util.JsonProcessor
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.R
import im.actor.sdk.controllers.group.GroupInfoActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubs.server.Server
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Jobs G3-G4 of an exam group between its admin (alice) and a member (bob) against the server
 * stand-in on loopback, through the exam module and its screens.
 */
@RunWith(RobolectricTestRunner::class)
class ExamJobsTest {

    companion object {
        private var run = 0
    }

    private lateinit var server: Server
    private lateinit var alice: AndroidMessenger
    private lateinit var bob: AndroidMessenger
    private lateinit var peer: Peer

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        server = Server.start(0)
        run++
        thread { ExamStorage.getDatabase().clearAllTables() }.join()
        bob = signIn("bob", 4002)
        alice = signIn("alice", 4001)
        peer = Peer.group(await(alice.createGroup("Quiz", null, intArrayOf(bob.myUid()), GroupType.EXAM.apiGroupType, null, null, null))!!)
        waitFor { bob.getGroup(peer.peerId) != null }
    }

    @After
    fun tearDown() {
        // the screens stop observing before the next test clears the storage
        screens.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun start(name: String) = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
        .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName("exam" + name + run + "_").build())

    private fun signIn(name: String, phone: Long) = start(name).also { await(it.signIn(phone, "00000", name)) }

    private fun <T> await(promise: Promise<T>): T? {
        val res = LinkedBlockingQueue<Any>()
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

    private fun waitFor(condition: () -> Boolean) {
        var i = 0
        while (i++ < 200 && !condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    private val screens = ArrayList<ActivityController<out FragmentActivity>>()

    private fun open(intent: Intent): FragmentActivity =
        Robolectric.buildActivity(if (intent.component?.className == ExamActivity::class.java.name) ExamActivity::class.java
        else RouterActivity::class.java, intent).setup().also { screens.add(it) }.get()

    private inline fun <reified F : Fragment> shown(activity: FragmentActivity): F {
        waitFor { activity.supportFragmentManager.fragments.any { it is F && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it is F } as F
    }

    private fun home() = Intent(RuntimeEnvironment.getApplication(), ExamActivity::class.java).putExtra("chat_peer", peer.uniqueId)

    /** The started screen's intent as the screen of activity opened it. */
    private fun next(activity: Activity): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun submissions(m: AndroidMessenger) = m.getConversationEngine(peer).items
        .mapNotNull { (it.content as? JsonContent)?.let { c -> JsonProcessor.parse(c.rawJson) as? Submission } }

    /** A group-info shortcut of the exam, opened as group info opens it. */
    private fun shortcut(key: String): FragmentActivity {
        val info = Robolectric.buildActivity(Activity::class.java, GroupInfoActivity.create(RuntimeEnvironment.getApplication(), peer.peerId)).get()
        return open(alice.examModule.getGroupShortcuts(info, peer).first { it.key == key }.intent!!)
    }

    private fun menu(activity: FragmentActivity, id: Int) = activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id))

    /** The page of question q once it shows. */
    private fun item(answers: AnswerFragment, q: String): AnswerItemFragment {
        val page = { answers.childFragmentManager.fragments.firstOrNull { it is AnswerItemFragment && it.arguments?.getString("PARAM_3") == q && it.isResumed } }
        waitFor { page() != null }
        return page() as AnswerItemFragment
    }

    private fun question(id: String, type: Int, score: Double, correct: String? = null) = Question(id, "Question $id", null, null,
        correct?.let { arrayListOf(it) }, type, score,
        if (type == 1) arrayListOf(Choice("c1", "Yes", null, null), Choice("c2", "No", null, null)) else null)

    @Test
    fun g3_memberTakesATimedExamWithAFileAnswerAndSeesHisSubmissions() {
        val now = System.currentTimeMillis()
        await(alice.examModule.setSchema(peer, Schema(Page("Good luck", null), Page("Done", null), null,
            arrayListOf(question("q1", 0, 2.0), question("q2", 1, 3.0, "c1"), question("q3", 3, 5.0)),
            duration_limit = 30, end_time = now + 3_600_000)))
        waitFor { bob.examModule.getSchema(peer).questions.size == 3 }
        val ui = start("bob")
        val activity = open(home())
        val homeFragment = shown<HomeFragment>(activity)
        waitFor { homeFragment.binding.examStartBT.hasOnClickListeners() }
        homeFragment.binding.examStartBT.performClick()
        val answering = open(next(activity))
        val answers = shown<AnswerFragment>(answering)
        // timed: the countdown of the 30 minutes runs
        waitFor { answers.binding.examAnswerTimerRootCV.visibility == View.VISIBLE }
        item(answers, "q1").binding.examAnswerET.setText("Because")
        answers.binding.examAnswerNextQuestionBT.performClick()
        val choices = item(answers, "q2").binding.examAnswerChoicesRV
        waitFor { choices.findViewHolderForAdapterPosition(0) != null }
        choices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        answers.binding.examAnswerNextQuestionBT.performClick()
        // the picker hands back a file
        val file = File.createTempFile("answer", ".pdf").apply { writeText("pdf") }
        val filePage = item(answers, "q3")
        filePage.onActivityResult(2, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        answers.binding.examAnswerFinishBT.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { submissions(alice).any { it.status == 1 } }
        val sent = submissions(alice).single()
        assertTrue(sent.answers!!.contains("\"text\":\"Because\"") && sent.answers!!.contains("\"c_id\":\"c1\""))
        val fileRid = Regex("\"f_id\":(-?\\d+)").find(sent.answers!!)!!.groupValues[1].toLong()
        waitFor { alice.getConversationEngine(peer).getValue(fileRid)?.content is DocumentContent }

        // my submissions
        val again = open(home())
        shown<HomeFragment>(again)
        menu(again, R.id.my_submissions)
        val mine = shown<SubmissionsFragment>(open(next(again)))
        waitFor { mine.binding.examAnswerSubmissionRV.adapter?.itemCount == 1 }
    }

    @Test
    fun g4_adminDesignsGradesAutoCorrectsAndExports() {
        // a multiple-choice question with its right answer, through the editors
        val questions = shortcut("EXAM_QUESTIONS")
        shown<QuestionsFragment>(questions)
        val editorController = Robolectric.buildActivity(RouterActivity::class.java, ExamIntents.openEditQuestion(questions)).setup().also { screens.add(it) }
        val editor = editorController.get()
        shown<EditQuestionFragment>(editor).binding.apply {
            examQuestionTitleET.setText("Is it?")
            examQuestionTypesSP.setSelection(1)
            examQuestionScoreET.setText("3")
        }
        for (title in listOf("Yes", "No")) {
            val choice = open(ExamIntents.openEditChoice(editor))
            shown<EditChoiceFragment>(choice).binding.examChoiceTitleET.setText(title)
            menu(choice, R.id.next)
        }
        editorController.pause().resume()
        shown<EditQuestionFragment>(editor).binding.examQuestionAnswerSP.setSelection(1)
        menu(editor, R.id.next)
        menu(questions, R.id.formMenuSaveIT)
        waitFor { bob.examModule.getQuestions(peer).singleOrNull()?.correct_ids?.size == 1 }
        val q = bob.examModule.getQuestions(peer).single()
        val right = q.correct_ids!!.single()

        val settings = shortcut("EXAM_SETTINGS")
        shown<SettingsFragment>(settings).binding.examSettingAutoCorrectMinPassScore.setText("3")
        menu(settings, R.id.next)
        waitFor { bob.examModule.getSchema(peer).min_pass_score == 3.0 }

        // two finished submissions: one right, one wrong; auto-correct passes and fails them
        val wrong = q.choices!!.first { it.id != right }.id
        bob.examModule.addSubmission(peer, Submission(1, 1, 2, """[{"q_id":"${q.id}","c_id":"$right"}]""", null, null), 1)
        bob.examModule.addSubmission(peer, Submission(1, 3, 4, """[{"q_id":"${q.id}","c_id":"$wrong"}]""", null, null), 2)
        waitFor { submissions(alice).size == 2 }
        val list = shortcut("EXAM_SUBMISSIONS")
        val listFragment = shown<SubmissionsFragment>(list)
        waitFor { listFragment.binding.examAutoCorrectBT.visibility == View.VISIBLE || listFragment.binding.examAnswerSubmissionRV.adapter?.itemCount == 2 }
        listFragment.binding.examAutoCorrectBT.performClick()
        waitFor { submissions(bob).map { it.status to it.admin_passed }.toSet() == setOf(2 to true, 2 to false) }

        // the examiner scores an answer and fails the first one by hand
        val score = open(ExamIntents.openAnswerCorrection(list, 1, q.id))
        shown<AnswerCorrectionFragment>(score).binding.examCorrectionCommentET.setText("Well done")
        menu(score, R.id.next)
        waitFor { submissions(bob).any { it.answers!!.contains("Well done") } }
        val review = open(ExamIntents.openSubmission(list, 1))
        shown<SubmissionFragment>(review)
        menu(review, R.id.failed)
        waitFor { submissions(bob).all { it.admin_passed == false } }

        val exportFragment = shown<ExportFragment>(shortcut("EXAM_EXPORT"))
        exportFragment.binding.exportCSV.performClick()
        val csv = File(exportFragment.binding.openCSVFile.text.toString())
        waitFor { csv.exists() && csv.readText().contains("Well done") }
    }
}
