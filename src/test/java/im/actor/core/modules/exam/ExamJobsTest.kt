/*
 * Drives the exam screens under Robolectric while a second account, acting through its core API,
 * takes the other side of an exam group. Assertions parse the JSON messages found in that
 * account's conversation. setUp clears the exam database, signs the app's account in and gets the
 * friend. Each test then creates its group with group() and moves between screens in a fixed
 * order: a click or menu call, then next() to take the intent the current activity started, then
 * open() to build that activity. waitFor bridges the asynchronous delivery between the two cores.
 */
package im.actor.core.modules.exam

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.JsonArray
import im.actor.core.modules.exam.controller.RouterActivity
import im.actor.core.modules.exam.controller.settings.EditInformationFragment
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.view.adapter.BuilderAdapter
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.JsonContent
import im.actor.core.modules.exam.controller.AnswerFragment
import im.actor.core.modules.exam.controller.AnswerItemFragment
import im.actor.core.modules.exam.controller.HomeFragment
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
import im.actor.core.modules.exam.util.JsonProcessor
import im.actor.runtime.promise.Promise
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread

/**
 * Jobs G3-G4 of an exam group between the app's user (acting through the screens) and another
 * member signed in through the core, against the server stand-in on loopback. Both accounts share
 * the process's exam database (a Room singleton); what reaches the other member is read from
 * the JSON messages his core received.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExamJobsTest {

    /**
     * account is set once per class and shared by every test.
     */
    companion object {
        private lateinit var account: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The returned string is later turned into a Long for signIn, so it must be numeric.
            account = AppDriver.startServer()
        }
    }

    /**
     * me is the app's own messenger, the one the screens use. other is signed in only through the
     * core.
     */
    private lateinit var me: AndroidMessenger
    private lateinit var other: AndroidMessenger
    private lateinit var peer: Peer
    /**
     * Read on each use rather than captured, so it always gives the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // setUp runs before every test, so initialization is guarded against repeating.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context)
        // Room refuses clearAllTables on the main thread, so it runs on a new thread that is
        // joined at once.
        thread { ExamStorage.getDatabase().clearAllTables() }.join()
        me = ActorSDKMessenger.messenger()
        // Signs in only when no session is left from an earlier test in the same process.
        if (!me.isLoggedIn) await(me.signIn(account.toLong(), "00000", "me"))
        other = AppDriver.friend("other")
    }

    @After
    fun tearDown() {
        // the screens stop observing before the next test clears the storage
        screens.forEach { it.pause().stop().destroy() }
    }

    /** An exam group of owner with member in it, once both see it. */
    private fun group(owner: AndroidMessenger, member: AndroidMessenger) {
        // The member's uid is the only invitee and the type is EXAM. The !! makes a failed
        // creation throw here. Every later helper reads peer from this field.
        peer = Peer.group(await(owner.createGroup("Quiz", null, intArrayOf(member.myUid()), GroupType.EXAM.apiGroupType, null, null, null))!!)
        // The creator's promise resolving does not mean the member has the group yet, so the test
        // waits for it.
        waitFor { member.getGroup(peer.peerId) != null }
    }

    /**
     * Returns null-typed results, so callers unwrap with !! where a value is required.
     */
    private fun <T> await(promise: Promise<T>): T? = AppDriver.await(promise)

    /**
     * An exception inside the condition counts as false, so conditions may touch views that are
     * not ready yet. The wait is limited to 15000 ms.
     */
    private fun waitFor(condition: () -> Boolean) = AppDriver.waitUntil("the condition", 15000) { runCatching { condition() }.getOrDefault(false) }

    /**
     * Controllers are kept in start order. back() finds one by activity identity, and tearDown
     * closes them all.
     */
    private val screens = ArrayList<ActivityController<out FragmentActivity>>()

    /** Starts the screen the intent names (and keeps it, to close it after the test). */
    private fun open(intent: Intent): FragmentActivity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out FragmentActivity>
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is returned.
        return Robolectric.buildActivity(cls, intent).setup().also { screens.add(it) }.get()
    }

    /** Back on a screen after the one it opened closed. */
    private fun back(activity: FragmentActivity) = screens.first { it.get() === activity }.pause().resume()

    /**
     * Because F is reified, the type check works inside the lambdas.
     */
    private inline fun <reified F : Fragment> shown(activity: FragmentActivity): F {
        // The wait needs an F whose view exists, but the return takes the first F in walk order,
        // so with two instances of F the one returned may differ.
        waitFor { all(activity).any { it is F && it.view != null } }
        return all(activity).first { it is F } as F
    }

    private fun all(activity: FragmentActivity): List<Fragment> {
        // Depth-first: a fragment comes before its child fragments, which covers fragments nested
        // in other fragments.
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return activity.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    /** The group's home, opened as the app opens a group. */
    private fun home() = open(Intents.openDialog(peer, false, context))

    /** The started screen's intent as the screen of activity opened it. */
    private fun next(activity: Activity): Intent {
        // peek does not consume the intent; nextStartedActivity does, so the next call sees the
        // following start.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Sends a RoboMenuItem with the id straight to the options-panel handler, so no menu needs to
     * be inflated or shown.
     */
    private fun menu(activity: FragmentActivity, id: Int) = activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id))

    /** Group info, opened from the title of the home's toolbar. */
    private fun groupInfo(home: FragmentActivity): FragmentActivity {
        // A lambda, so the toolbar's custom view is looked up afresh on each check until it
        // exists.
        val bar = { (home as AppCompatActivity).supportActionBar?.customView?.findViewById<View>(R.id.titleContainer) }
        waitFor { bar() != null }
        bar()!!.performClick()
        // Tapping the title starts group info, which is then built and tracked like any other
        // screen.
        return open(next(home))
    }

    /** The screen of a group-info shortcut, tapped by its title. */
    private fun shortcut(info: FragmentActivity, title: Int): FragmentActivity {
        // Taps the view that shows the shortcut's title text, then opens whatever that tap
        // started.
        AppDriver.tap(info.window.decorView, context.getString(title))
        return open(next(info))
    }

    /**
     * Keeps only JSON messages that parse to Submission and skips other content, so it always
     * reads the conversation's current state.
     */
    private fun submissions(m: AndroidMessenger) = m.getConversationEngine(peer).items
        .mapNotNull { (it.content as? JsonContent)?.let { c -> JsonProcessor.parse(c.rawJson) as? Submission } }

    /** The page of question q once it shows. */
    private fun item(answers: AnswerFragment, q: String): AnswerItemFragment {
        // A page matches when its PARAM_3 argument equals the question id and it is resumed, so
        // only the page currently shown counts.
        val page = { answers.childFragmentManager.fragments.firstOrNull { it is AnswerItemFragment && it.arguments?.getString("PARAM_3") == q && it.isResumed } }
        waitFor { page() != null }
        return page() as AnswerItemFragment
    }

    /**
     * For type 1, gives choices c1 "Yes" and c2 "No". For example, question("q2", 1, 3.0, "c1")
     * gets correct_ids ["c1"] and those two choices. Other types get no choices, and correct_ids
     * stays null when no correct id is given.
     */
    private fun question(id: String, type: Int, score: Double, correct: String? = null) = Question(id, "Question $id", null, null,
        correct?.let { arrayListOf(it) }, type, score,
        if (type == 1) arrayListOf(Choice("c1", "Yes", null, null), Choice("c2", "No", null, null)) else null)

    @Test
    fun g3_memberTakesATimedExamWithAFileAnswerAndSeesHisSubmissions() {
        // the other member sets the exam (through his core), the app's user takes it
        group(other, me)
        // end_time is now plus 3_600_000 ms, one hour, so the exam is still open when the user
        // starts it.
        val now = System.currentTimeMillis()
        await(other.examModule.setSchema(peer, Schema(Page("Good luck", null), Page("Done", null), null,
            arrayListOf(question("q1", 0, 2.0), question("q2", 1, 3.0, "c1"), question("q3", 3, 5.0)),
            duration_limit = 30, end_time = now + 3_600_000)))
        // The home screen is opened only after my own core holds all three questions.
        waitFor { me.examModule.getSchema(peer).questions.size == 3 }
        val activity = home()
        val homeFragment = shown<HomeFragment>(activity)
        // The start button gets its listener only after the exam loads, so a click before that
        // would do nothing.
        waitFor { homeFragment.binding.examStartBT.hasOnClickListeners() }
        homeFragment.binding.examStartBT.performClick()
        // Starting the exam launches the answering screen, which is built here from the captured
        // intent.
        val answering = open(next(activity))
        val answers = shown<AnswerFragment>(answering)
        // timed: the countdown of the 30 minutes runs
        waitFor { answers.binding.examAnswerTimerRootCV.visibility == View.VISIBLE }
        // The answer is text for q1, which has type 0.
        item(answers, "q1").binding.examAnswerET.setText("Because")
        // a question with no attachment shows no empty player, file or media view
        assertTrue(item(answers, "q1").binding.run { listOf(examAnswerQuestionAV, examAnswerQuestionFV, examAnswerQuestionMV).none { it.isShown } })
        // Moves on to q2, the choice question.
        answers.binding.examAnswerNextQuestionBT.performClick()
        val choices = item(answers, "q2").binding.examAnswerChoicesRV
        waitFor { choices.findViewHolderForAdapterPosition(0) != null }
        // Position 0 is c1 "Yes", q2's correct choice, which the check below expects as c_id c1.
        choices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        answers.binding.examAnswerNextQuestionBT.performClick()
        // the picker hands back a file
        val file = File.createTempFile("answer", ".pdf").apply { writeText("pdf") }
        val filePage = item(answers, "q3")
        // Hands the file page a RESULT_OK result carrying the temp file's URI, as a file picker
        // would return it.
        filePage.onActivityResult(2, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        // Finishing asks for confirmation, and the dialog's positive button sends the submission.
        answers.binding.examAnswerFinishBT.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The submission counts as sent once the other member's core holds one with status 1.
        waitFor { submissions(other).any { it.status == 1 } }
        val sent = submissions(other).single()
        assertTrue(sent.answers!!.contains("\"text\":\"Because\"") && sent.answers!!.contains("\"c_id\":\"c1\""))
        // The file answer is referenced in the answers JSON by f_id, which may be negative. That
        // id is the random id of the document message.
        val fileRid = Regex("\"f_id\":(-?\\d+)").find(sent.answers!!)!!.groupValues[1].toLong()
        // Checks that the file itself arrived, as a document message, under that id.
        waitFor { other.getConversationEngine(peer).getValue(fileRid)?.content is DocumentContent }

        // my submissions
        val again = home()
        shown<HomeFragment>(again)
        // The my_submissions menu item starts the list of the user's own submissions, expected to
        // hold exactly one row.
        menu(again, R.id.my_submissions)
        val mine = shown<SubmissionsFragment>(open(next(again)))
        waitFor { mine.binding.examAnswerSubmissionRV.adapter?.itemCount == 1 }
    }

    @Test
    fun g4_infoPageKeepsItsPhotoNoteAndVideoWhenSaved() {
        // This time the app's user owns the group, so its screens can edit the exam.
        group(me, other)
        // Four elements in order: a header, a photo field tagged f1, a note tagged f2 and a video
        // field tagged f3.
        await(me.examModule.setInfoPageSchema(peer, JsonArray().apply {
            add(FormHeader.createInstance("Intro").toGsonJson(true))
            add(FormElementPhoto.createInstance().setTag("f1").setTitle("Your photo").toGsonJson(true))
            add(FormNote.createInstance("Bring a pen").setTag("f2").toGsonJson(true))
            add(FormElementVideo.createInstance().setTag("f3").setTitle("Your video").toGsonJson(true))
        }))
        // The editor is opened only after my core holds all four elements.
        waitFor { me.examModule.getInfoPageSchema(peer).size == 4 }
        // the info page's editor, as its group-info shortcut opens it
        val editor = shown<EditInformationFragment>(open(Intent(context, RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", ExamIntents.FRAG_INFO_EDIT_PAGE).putExtra("chat_peer", peer.uniqueId)))
        // the header retitled, as its edit dialog does, then the page saved
        (editor.binding.examInformationDLV.adapter as BuilderAdapter).getItem(0).title = "Welcome"
        // Saves the page with the header's title changed directly on adapter item 0.
        editor.binding.examInformationSaveBT.performClick()
        waitFor { other.examModule.getInfoPageSchema(peer).firstOrNull()?.title == "Welcome" }
        // The other member must receive all four elements, in order and with their types kept, not
        // only the retitled header.
        assertEquals(listOf(0, 14, 15, 17), other.examModule.getInfoPageSchema(peer).map { it.type })
    }

    /**
     * A fixed 411x891 dp screen gives the add button and list rows a real size, which the waits
     * below check for.
     */
    @Test
    @Config(application = Application::class, qualifiers = "w411dp-h891dp")
    fun g4_adminDesignsGradesAutoCorrectsAndExports() {
        // the app's user owns the exam; a new one opens on its question editor: three multiple-choice
        // questions with their right answers, each added by a tap on the shown add button
        group(me, other)
        val designer = home()
        val questions = shown<QuestionsFragment>(designer)
        val add = questions.binding.examQuestionAddItemFAB
        // Three rounds, n = 0, 1 and 2, add three questions with titles "Is it 0?" to "Is it 2?".
        for (n in 0..2) {
            // The add button must be shown and laid out before a click on it takes effect.
            waitFor { add.isShown && add.width > 0 }
            add.performClick()
            val editor = open(next(designer))
            shown<EditQuestionFragment>(editor).binding.apply {
                examQuestionTitleET.setText("Is it $n?")
                examQuestionTypesSP.setSelection(1)
                // Each question scores 3.
                examQuestionScoreET.setText("3")
            }
            for (title in listOf("Yes", "No")) {
                shown<EditQuestionFragment>(editor).binding.examQuestionAddChoiceIV.performClick()
                val choice = open(next(editor))
                shown<EditChoiceFragment>(choice).binding.examChoiceTitleET.setText(title)
                menu(choice, R.id.next)
                // Resumes the question editor after each choice screen, so the editor sees the
                // choice just added.
                back(editor)
            }
            // The answer spinner is set after both choices exist, because it lists them.
            shown<EditQuestionFragment>(editor).binding.examQuestionAnswerSP.setSelection(1)
            menu(editor, R.id.next)
            // Resumes the designer so it picks up the finished question.
            back(designer)
            // the designer lists the question once added
            waitFor { questions.binding.examQuestionsDLV.recyclerView.findViewHolderForAdapterPosition(n)?.itemView?.run { isShown && height > 0 } == true }
        }
        // The questions reach the group only when the designer's save menu is used.
        menu(designer, R.id.formMenuSaveIT)
        // Waits until the other member has all three questions, each with exactly one correct id.
        waitFor { other.examModule.getQuestions(peer).run { size == 3 && all { it.correct_ids?.size == 1 } } }
        val q = other.examModule.getQuestions(peer).first()
        val right = q.correct_ids!!.single()

        shown<HomeFragment>(designer)
        val info = groupInfo(designer)
        val settings = shortcut(info, R.string.exam_settings)
        // With a minimum pass score of 3, one right answer to a 3-point question passes and a
        // wrong one, scoring 0, fails.
        shown<SettingsFragment>(settings).binding.examSettingAutoCorrectMinPassScore.setText("3")
        menu(settings, R.id.next)
        waitFor { other.examModule.getSchema(peer).min_pass_score == 3.0 }

        // two finished submissions: one right, one wrong; auto-correct passes and fails them
        val wrong = q.choices!!.first { it.id != right }.id
        // Both submissions answer only the first question: this one with the right choice, the
        // next with another choice.
        other.examModule.addSubmission(peer, Submission(1, 1, 2, """[{"q_id":"${q.id}","c_id":"$right"}]""", null, null), 1)
        other.examModule.addSubmission(peer, Submission(1, 3, 4, """[{"q_id":"${q.id}","c_id":"$wrong"}]""", null, null), 2)
        // The examiner's list needs both submissions in my core first.
        waitFor { submissions(me).size == 2 }
        val list = shortcut(info, R.string.exam_results)
        val listFragment = shown<SubmissionsFragment>(list)
        val rows = listFragment.binding.examAnswerSubmissionRV
        waitFor { rows.adapter?.itemCount == 2 }
        listFragment.binding.examAutoCorrectBT.performClick()
        // Both must end with status 2, one passed and one failed.
        waitFor { submissions(other).map { it.status to it.admin_passed }.toSet() == setOf(2 to true, 2 to false) }

        // the examiner opens one, scores its answer and turns its verdict by hand
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = next(list)
        // PARAM_1 holds the submission's message id, used below to read it back from both cores.
        val rid = opened.getLongExtra("PARAM_1", 0)
        val review = open(opened)
        val answerRows = shown<SubmissionFragment>(review).binding.examSubmissionAnswersRV
        // row 0 is the header
        waitFor { answerRows.findViewHolderForAdapterPosition(1) != null }
        answerRows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val score = open(next(review))
        // Tapping the answer row opens its correction screen.
        val correction = shown<AnswerCorrectionFragment>(score).binding
        // a choice answer shows no file box
        waitFor { correction.examCorrectionAnswerTV.text.isNotEmpty() }
        assertTrue(!correction.examCorrectionFileAnswerFV.isShown)
        correction.examCorrectionCommentET.setText("Well done")
        menu(score, R.id.next)
        // A lambda, so each call reparses the message and sees later edits.
        val sent = { JsonProcessor.parse((other.getConversationEngine(peer).getValue(rid)!!.content as JsonContent).rawJson) as Submission }
        waitFor { sent().answers!!.contains("Well done") }
        // the verdict below re-reads the submission from the storage, which the cores' actors write after his list shows it
        waitFor { runBlocking { me.examModule.getSubmission(peer, rid) }.answers!!.contains("Well done") }
        // The verdict is the opposite of what auto-correct gave, so the wait below sees a real
        // change.
        val verdict = sent().admin_passed != true
        menu(review, if (verdict) R.id.passed else R.id.failed)
        waitFor { sent().admin_passed == verdict }

        val exportFragment = shown<ExportFragment>(shortcut(info, R.string.settings_export))
        exportFragment.binding.exportCSV.performClick()
        // The export screen shows the written file's path, and the file must contain the
        // examiner's comment.
        val csv = File(exportFragment.binding.openCSVFile.text.toString())
        waitFor { csv.exists() && csv.readText().contains("Well done") }
    }
}
