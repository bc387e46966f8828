package im.actor.core.modules.survey

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.JsonArray
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.JsonContent
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.survey.controller.AnswerFragment
import im.actor.core.modules.survey.controller.HomeFragment
import im.actor.core.modules.survey.controller.InformationFragment
import im.actor.core.modules.survey.controller.RouterActivity
import im.actor.core.modules.survey.controller.SurveyActivity
import im.actor.core.modules.survey.controller.settings.EditQuestionFragment
import im.actor.core.modules.survey.controller.settings.EditChoiceFragment
import im.actor.core.modules.survey.controller.settings.ExportFragment
import im.actor.core.modules.survey.controller.settings.PageFragment
import im.actor.core.modules.survey.controller.settings.QuestionResultFragment
import im.actor.core.modules.survey.controller.settings.QuestionsFragment
import im.actor.core.modules.survey.controller.settings.SettingsFragment
import im.actor.core.modules.survey.controller.settings.SubmissionFragment
import im.actor.core.modules.survey.controller.settings.SubmissionsFragment
import im.actor.core.modules.survey.entity.Choice
import im.actor.core.modules.survey.entity.Page
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.entity.Schema
import im.actor.core.modules.survey.entity.Submission
import im.actor.core.modules.survey.storage.SurveyStorage
import im.actor.core.modules.survey.util.JsonProcessor
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.group.GroupInfoActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import stubs.server.Server
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Jobs G1-G2 of a survey group between its admin (alice) and a member (bob) against the server
 * stand-in on loopback, through the survey module and its screens.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyJobsTest {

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
        thread { SurveyStorage.getDatabase().clearAllTables() }.join()
        bob = signIn("bob", 3002)
        alice = signIn("alice", 3001)
        peer = Peer.group(await(alice.createGroup("Poll", null, intArrayOf(bob.myUid()), GroupType.SURVEY.apiGroupType, null, null, null))!!)
        waitFor { bob.getGroup(peer.peerId) != null }
    }

    @After
    fun tearDown() {
        // the screens stop observing before the next test clears the storage
        screens.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun start(name: String) = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
        .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName("survey" + name + run + "_").build())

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

    /** Lets a screen's background reads (its stored submission) come back. */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }

    private fun open(intent: Intent): FragmentActivity =
        Robolectric.buildActivity(if (intent.component?.className == SurveyActivity::class.java.name) SurveyActivity::class.java
        else RouterActivity::class.java, intent).setup().also { screens.add(it) }.get()

    private inline fun <reified F : Fragment> shown(activity: FragmentActivity): F {
        waitFor { activity.supportFragmentManager.fragments.any { it is F && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it is F } as F
    }

    private fun home() = Intent(RuntimeEnvironment.getApplication(), SurveyActivity::class.java).putExtra("chat_peer", peer.uniqueId)

    /** The started screen's intent as the screen of activity opened it. */
    private fun next(activity: Activity): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun submissions(m: AndroidMessenger) = m.getConversationEngine(peer).items
        .mapNotNull { (it.content as? JsonContent)?.let { c -> JsonProcessor.parse(c.rawJson) as? Submission } }

    private fun design(schema: Schema) {
        await(alice.surveyModule.setSchema(peer, schema))
        waitFor { bob.surveyModule.getSchema(peer).questions.size == schema.questions.size }
    }

    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    private fun questions() = arrayListOf(
        Question("q1", "Rate us", null, null, Question.TYPE_RATE, null),
        Question("q2", "Colour", null, null, Question.TYPE_MULTIPLE_CHOICE,
            arrayListOf(Choice("c1", "Red", null, null), Choice("c2", "Blue", null, null)), isRequired = true),
        // shown only to those who picked blue
        Question("q3", "Why blue?", null, null, Question.TYPE_DESCRIPTIVE, null,
            displayConditions = """[{"t":"q2","v":"c2"}]""", isRequired = true)
    )

    @Test
    fun g1_memberTakesTheSurveyInItsTimeWindowWithItsInfoPage() {
        val now = System.currentTimeMillis()
        // the info page asks the respondent's name first
        val name = FormElement().apply { type = 1; tag = "f1"; title = "Name" }
        val info = JsonArray().apply { add(name.toBaseFormElement(RuntimeEnvironment.getApplication()).toGsonJson(true)) }
        design(Schema(Page("Welcome", null), Page("Thanks", null), info, questions(), start_time = now + 3_600_000))
        val ui = start("bob")
        // before the window opens no submission starts
        var activity = open(home())
        shown<HomeFragment>(activity).binding.surveyStartBT.performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.contains(RuntimeEnvironment.getApplication().getString(R.string.survey_error_start_time).substringBefore('%').trim()) == true }

        await(alice.surveyModule.setSchema(peer, alice.surveyModule.getSchema(peer).apply { start_time = now - 60_000; end_time = now + 3_600_000; duration_limit = 30 }))
        waitFor { ui.surveyModule.getSurveyStartTime(peer) < now }
        activity = open(home())
        val homeFragment = shown<HomeFragment>(activity)
        assertEquals("Welcome", homeFragment.binding.surveyStartDescTV.text.toString())
        homeFragment.binding.surveyStartBT.performClick()
        val infoPage = open(next(activity))
        val form = shown<InformationFragment>(infoPage).binding.surveyInformationRV
        waitFor { form.findViewHolderForAdapterPosition(0) != null }
        editText(form.findViewHolderForAdapterPosition(0)!!.itemView)!!.setText("Ann")
        form.rootView.findViewById<View>(R.id.surveyInformationSaveBT).performClick()
        val answerIntent = next(infoPage)
        assertEquals(SurveyIntents.FRAG_ANSWER, answerIntent.getIntExtra("FRAGMENT_ID", 0))
        waitFor { submissions(alice).singleOrNull()?.info?.contains("Ann") == true }

        val answering = open(answerIntent)
        val answers = shown<AnswerFragment>(answering)
        waitFor { answers.pagerAdapter.current != null }
        settle()
        // the descriptive question waits for blue
        assertEquals(2, answers.pagerAdapter.itemCount)
        answers.pagerAdapter.current!!.binding.surveyAnswerRB.rating = 4f
        answers.binding.surveyAnswerNextQuestionBT.performClick()
        waitFor { answers.binding.surveyAnswerVP.currentItem == 1 && answers.pagerAdapter.current?.arguments?.getString("PARAM_3") == "q2" }
        val colour = answers.pagerAdapter.current!!
        settle()
        waitFor { colour.binding.surveyAnswerChoicesRV.findViewHolderForAdapterPosition(1) != null }
        colour.binding.surveyAnswerChoicesRV.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { answers.pagerAdapter.itemCount == 3 }
        answers.binding.surveyAnswerNextQuestionBT.performClick()
        waitFor { answers.pagerAdapter.current?.arguments?.getString("PARAM_3") == "q3" }
        settle()
        answers.pagerAdapter.current!!.binding.surveyAnswerET.setText(" Calm ")
        answers.binding.surveyAnswerFinishBT.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { submissions(alice).any { it.status == 1 } }
        val sent = submissions(alice).single()
        assertTrue(sent.answers!!.contains("\"c_id\":\"c2\"") && sent.answers!!.contains("\"text\":\"Calm\"") && sent.answers!!.contains("\"rate\":\"4.0\""))
        assertEquals(SurveyIntents.FRAG_FINISH_PAGE, next(answering).getIntExtra("FRAGMENT_ID", 0))
    }

    /** A group-info shortcut of the survey, opened as group info opens it. */
    private fun shortcut(key: String): FragmentActivity {
        val info = Robolectric.buildActivity(Activity::class.java, GroupInfoActivity.create(RuntimeEnvironment.getApplication(), peer.peerId)).get()
        return open(alice.surveyModule.getGroupShortcuts(info, peer).first { it!!.key == key }!!.intent!!)
    }

    private fun menu(activity: FragmentActivity, id: Int) = activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id))

    @Test
    fun g2_adminDesignsReviewsSeesResultsAndExports() {
        // questions: a choice question with two choices, through the editors
        val questions = shortcut("SURVEY_QUESTIONS")
        shown<QuestionsFragment>(questions)
        val editor = open(SurveyIntents.openEditQuestion(questions))
        shown<EditQuestionFragment>(editor).binding.apply {
            surveyQuestionTitleET.setText("Colour")
            surveyQuestionTypesSP.setSelection(Question.TYPE_MULTIPLE_CHOICE)
        }
        for (title in listOf("Red", "Blue")) {
            val choice = open(SurveyIntents.openEditChoice(editor))
            shown<EditChoiceFragment>(choice).binding.surveyChoiceTitleET.setText(title)
            menu(choice, R.id.next)
        }
        menu(editor, R.id.next)
        menu(questions, R.id.formMenuSaveIT)
        waitFor { bob.surveyModule.getQuestions(peer).singleOrNull()?.choices?.map { it.title } == listOf("Red", "Blue") }
        val colour = bob.surveyModule.getQuestions(peer).single()

        // start page and settings
        val page = shortcut("SURVEY_START_PAGE")
        shown<PageFragment>(page).binding.surveyPageDescB.setText("Hello")
        menu(page, R.id.next)
        val settings = shortcut("SURVEY_SETTINGS")
        shown<SettingsFragment>(settings).binding.surveySettingSubmissionLimits.setText("1")
        menu(settings, R.id.next)
        waitFor { bob.surveyModule.getSchema(peer).start_page?.desc == "Hello" && bob.surveyModule.getSchema(peer).submission_limit == 1 }

        // bob answers; alice reviews, passes, sees the counts and exports
        val rid = 77L
        bob.surveyModule.addSubmission(peer, Submission(1, System.currentTimeMillis(), System.currentTimeMillis(),
            """[{"q_id":"${colour.id}","c_id":"${colour.choices!![1].id}"}]""", null, null), rid)
        waitFor { submissions(alice).isNotEmpty() }
        val result = open(SurveyIntents.openQuestionResult(shortcut("SURVEY_REPORT"), colour.id))
        val counts = shown<QuestionResultFragment>(result).binding.surveyResultCountTV
        waitFor { counts.text.contains("1") }

        val list = shortcut("SURVEY_RESULTS")
        val rv = shown<SubmissionsFragment>(list).binding.surveyAnswerSubmissionRV
        waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val review = open(next(list))
        shown<SubmissionFragment>(review)
        menu(review, R.id.passed)
        waitFor { submissions(bob).singleOrNull()?.admin_passed == true }

        val export = shortcut("SURVEY_EXPORT")
        val exportFragment = shown<ExportFragment>(export)
        exportFragment.binding.exportCSV.performClick()
        val csv = File(exportFragment.binding.openCSVFile.text.toString())
        waitFor { csv.exists() && csv.readText().contains("Blue") }
    }
}
