/*
 * Runs survey-group scenarios between the messenger that the app's activities use and a second
 * account that acts only through its core calls. Each test first calls `group()`, which sets
 * `peer`; every helper below reads that field. Screens are built with `open()`, which records each
 * controller in `screens` so `tearDown` can pause, stop and destroy it. `shown()`, `next()` and
 * `waitFor()` poll, because fragments, bindings and started intents appear only after background
 * work. Assertions read view state or the Submission JSON that a messenger's conversation engine
 * holds, through `submissions()`. The survey tables are emptied before each test signs in.
 */
package im.actor.core.modules.survey

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.JsonArray
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.JsonContent
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.survey.controller.AnswerFragment
import im.actor.core.modules.survey.controller.AnswerItemFragment
import im.actor.core.modules.survey.controller.HomeFragment
import im.actor.core.modules.survey.controller.InformationFragment
import im.actor.core.modules.survey.controller.settings.EditQuestionConditionFragment
import im.actor.core.modules.survey.controller.settings.EditQuestionFragment
import im.actor.core.modules.survey.controller.settings.EditChoiceFragment
import im.actor.core.modules.survey.controller.settings.EditInformationFragment
import im.actor.core.modules.survey.controller.settings.ExportFragment
import im.actor.core.modules.survey.controller.settings.PageFragment
import im.actor.core.modules.survey.controller.settings.QuestionConditionsListFragment
import im.actor.core.modules.survey.controller.settings.QuestionResultFragment
import im.actor.core.modules.survey.controller.settings.ResultsFragment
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
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.concurrent.thread

/**
 * Jobs G1-G2 of a survey group between the app's user (acting through the screens) and another
 * member signed in through the core, against the server stand-in on loopback. Both accounts share
 * the process's survey database (a Room singleton); what reaches the other member is read from
 * the JSON messages his core received.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyJobsTest {

    /**
     * The server starts once per class. The account string it returns is parsed to a Long at every
     * sign-in in `setUp`.
     */
    companion object {
        private lateinit var account: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            account = AppDriver.startServer()
        }
    }

    /**
     * `me` drives the screens. `other` acts only through its core. `peer` is assigned by
     * `group()`, so each test must call that before opening any screen.
     */
    private lateinit var me: AndroidMessenger
    private lateinit var other: AndroidMessenger
    private lateinit var peer: Peer
    /**
     * This is a getter, so each use reads the application of the test that is running now, not one
     * captured when the instance was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Fresco is initialized only once per process; later tests find it already set up and skip
        // this.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context)
        // The tables are cleared on a separate thread. `join()` makes sure they are empty before
        // the messenger signs in or any screen reads them.
        thread { SurveyStorage.getDatabase().clearAllTables() }.join()
        me = ActorSDKMessenger.messenger()
        // The messenger stays logged in across tests, so it signs in only the first time, with the
        // server's account number.
        if (!me.isLoggedIn) await(me.signIn(account.toLong(), "00000", "me"))
        // The second account is signed in under the name "other" through `AppDriver`.
        other = AppDriver.friend("other")
    }

    /**
     * JUnit builds a new instance for each test, so `screens` holds only this test's controllers,
     * and each one is taken through pause, stop and destroy in turn.
     */
    @After
    fun tearDown() {
        // the screens stop observing before the next test clears the storage
        screens.forEach { it.pause().stop().destroy() }
    }

    /** A survey group of owner with member in it, once both see it. */
    private fun group(owner: AndroidMessenger, member: AndroidMessenger) {
        // The owner creates a SURVEY group with the member's uid already in it. `!!` fails the
        // test if creation gives no group id. The member is then polled until his core knows the
        // group, so later sends reach both sides.
        peer = Peer.group(await(owner.createGroup("Poll", null, intArrayOf(member.myUid()), GroupType.SURVEY.apiGroupType, null, null, null))!!)
        waitFor { member.getGroup(peer.peerId) != null }
    }

    /**
     * The call goes through `AppDriver.await`, which blocks until the promise ends, and gives back
     * its value as nullable.
     */
    private fun <T> await(promise: Promise<T>): T? = AppDriver.await(promise)

    /**
     * Any exception thrown by the condition counts as false. This lets conditions dereference
     * views or stored data that may not exist yet; polling gives up after the 15000 limit.
     */
    private fun waitFor(condition: () -> Boolean) = AppDriver.waitUntil("the condition", 15000) { runCatching { condition() }.getOrDefault(false) }

    /**
     * Filled by `open()`; read by `back()` to find a screen's controller and by `tearDown` to
     * close everything.
     */
    private val screens = ArrayList<ActivityController<out FragmentActivity>>()

    /** Lets a screen's background reads (its stored submission) come back. */
    private fun settle() = repeat(10) {
        // Ten rounds of idling the loopers and sleeping 30 ms each. That is at least 300 ms of
        // sleep, so reads posted from other threads can post their results back.
        AppDriver.idle()
        Thread.sleep(30)
    }

    /** The answer page has read its stored submission (its answer is written into that). */
    private fun loaded(page: AnswerItemFragment?) = page != null &&
        AnswerItemFragment::class.java.getDeclaredField("submission").apply { isAccessible = true }.get(page) != null

    /** Starts the screen the intent names (and keeps it, to close it after the test). */
    private fun open(intent: Intent): FragmentActivity {
        // The screen's class comes from the intent's component name, so only explicit intents work
        // here; `!!` fails on an implicit one.
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out FragmentActivity>
        // `setup()` takes the activity through create, start, resume and visible. The controller
        // is kept so `back()` and `tearDown` can drive its lifecycle later.
        return Robolectric.buildActivity(cls, intent).setup().also { screens.add(it) }.get()
    }

    /** Back on a screen after the one it opened closed. */
    private fun back(activity: FragmentActivity) = screens.first { it.get() === activity }.pause().resume()

    /**
     * `F` is reified so the `is F` check works at run time. The function waits until some F in the
     * fragment tree has a view, then returns the first F found.
     */
    private inline fun <reified F : Fragment> shown(activity: FragmentActivity): F {
        // This searches the whole tree from `all()`, so fragments nested inside other fragments
        // count too.
        waitFor { all(activity).any { it is F && it.view != null } }
        return all(activity).first { it is F } as F
    }

    /**
     * Walks the tree depth-first: each fragment comes before its children, and the top-level
     * fragments keep the manager's order.
     */
    private fun all(activity: FragmentActivity): List<Fragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return activity.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    /** The group's home, opened as the app opens a group. */
    private fun home() = open(Intents.openDialog(peer, false, context))

    /** The started screen's intent as the screen of activity opened it. */
    private fun next(activity: Activity): Intent {
        // Peeking leaves the intent queued. The `nextStartedActivity` read then takes it off the
        // queue, so each started intent is handed out only once.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** The screen activity opened for a result (its request code hands the result back). */
    private fun forResult(activity: Activity): ShadowActivity.IntentForResult {
        // `next()` waits for the start and takes it off the plain queue. The result-request entry,
        // with its request code, is then taken from its own list.
        next(activity)
        return shadowOf(activity).nextStartedActivityForResult
    }

    /**
     * Delivers a menu selection as if it came from the options panel, using a fake item that
     * carries only the id.
     */
    private fun menu(activity: FragmentActivity, id: Int) = activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(id))

    /** Group info, opened from the title of the home's toolbar. */
    private fun groupInfo(home: FragmentActivity): FragmentActivity {
        // This is a lambda, so every call looks the title view up again; the custom view of the
        // action bar may not exist on the first tries.
        val bar = { (home as AppCompatActivity).supportActionBar?.customView?.findViewById<View>(R.id.titleContainer) }
        waitFor { bar() != null }
        bar()!!.performClick()
        return open(next(home))
    }

    /** The screen of a group-info shortcut, tapped by its title. */
    private fun shortcut(info: FragmentActivity, title: Int): FragmentActivity {
        // Finds the shortcut by its visible text under the group-info window and taps it, then
        // opens whatever screen that starts.
        AppDriver.tap(info.window.decorView, context.getString(title))
        return open(next(info))
    }

    /**
     * Keeps only conversation items with JSON content that parses to a Submission, in conversation
     * order. Other JSON messages, such as schema updates, are dropped by the safe casts.
     */
    private fun submissions(m: AndroidMessenger) = m.getConversationEngine(peer).items
        .mapNotNull { (it.content as? JsonContent)?.let { c -> JsonProcessor.parse(c.rawJson) as? Submission } }

    /**
     * Searches depth-first and returns the first EditText found, either the view itself or one
     * among its descendants; null if there is none.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    /**
     * q3's display condition names q2 with choice c2. So q3 joins the answer pager only once Blue
     * is picked: the pager holds two pages before that and three after, as g1 checks. q2 and q3
     * are both required.
     */
    private fun questions() = arrayListOf(
        Question("q1", "Rate us", null, null, Question.TYPE_RATE, null),
        Question("q2", "Colour", null, null, Question.TYPE_MULTIPLE_CHOICE,
            arrayListOf(Choice("c1", "Red", null, null), Choice("c2", "Blue", null, null)), isRequired = true),
        // shown only to those who picked blue
        Question("q3", "Why blue?", null, null, Question.TYPE_DESCRIPTIVE, null,
            displayConditions = """[{"t":"q2","v":"c2"}]""", isRequired = true)
    )

    /** Taps start once the home has bound it. */
    private fun start(home: HomeFragment) {
        // The start button gets its listener only after the home has bound its data, so a click
        // made earlier would do nothing.
        waitFor { home.binding.surveyStartBT.hasOnClickListeners() }
        home.binding.surveyStartBT.performClick()
    }

    @Test
    @Config(application = Application::class, qualifiers = "w411dp-h891dp")
    fun g1_memberTakesTheSurveyInItsTimeWindowWithItsInfoPage() {
        // the other member designs (through his core), the app's user takes it
        group(other, me)
        // `now` anchors every time in this test; `now + 3_600_000` puts the start one hour ahead.
        val now = System.currentTimeMillis()
        // the info page asks the respondent's name first
        val name = FormElement().apply { type = 1; tag = "f1"; title = "Name" }
        // The form element is turned into its base element and then into Gson JSON, which becomes
        // the info schema's single entry.
        val info = JsonArray().apply { add(name.toBaseFormElement(context).toGsonJson(true)) }
        // The Schema takes the start page "Welcome", the end page "Thanks", the info schema, the
        // three questions and a start time in the future.
        await(other.surveyModule.setSchema(peer, Schema(Page("Welcome", null), Page("Thanks", null), info, questions(), start_time = now + 3_600_000)))
        // The schema has reached the app's user once his copy shows all three questions.
        waitFor { me.surveyModule.getSchema(peer).questions.size == 3 }
        // before the window opens no submission starts
        var activity = home()
        start(shown<HomeFragment>(activity))
        // Only the text before the first '%' of the error string is compared, since the toast
        // fills in a formatted value there.
        waitFor { ShadowToast.getTextOfLatestToast()?.contains(context.getString(R.string.survey_error_start_time).substringBefore('%').trim()) == true }

        // The window now opened a minute ago and closes in an hour, with a duration limit of 30;
        // the rest of the fetched schema is sent back unchanged.
        await(other.surveyModule.setSchema(peer, other.surveyModule.getSchema(peer).apply { start_time = now - 60_000; end_time = now + 3_600_000; duration_limit = 30 }))
        // Waits until the app's side has the new start time, which lies before `now`, so the home
        // allows starting.
        waitFor { me.surveyModule.getSurveyStartTime(peer) < now }
        activity = home()
        val homeFragment = shown<HomeFragment>(activity)
        // The home shows the start page's description.
        assertEquals("Welcome", homeFragment.binding.surveyStartDescTV.text.toString())
        start(homeFragment)
        // Starting on a schema with an info page opens the information screen first.
        val infoPage = open(next(activity))
        val form = shown<InformationFragment>(infoPage).binding.surveyInformationRV
        waitFor { form.findViewHolderForAdapterPosition(0) != null }
        // Row 0 is the single Name element; its first EditText gets the respondent's name.
        editText(form.findViewHolderForAdapterPosition(0)!!.itemView)!!.setText("Ann")
        form.rootView.findViewById<View>(R.id.surveyInformationSaveBT).performClick()
        val answerIntent = next(infoPage)
        // Saving the info page leads to the answer screen, chosen by the `FRAGMENT_ID` extra.
        assertEquals(SurveyIntents.FRAG_ANSWER, answerIntent.getIntExtra("FRAGMENT_ID", 0))
        // The info page alone already sends a submission, which reaches the other member carrying
        // the name.
        waitFor { submissions(other).singleOrNull()?.info?.contains("Ann") == true }

        val answering = open(answerIntent)
        val answers = shown<AnswerFragment>(answering)
        // The answer page must first read its stored submission, since answers are written into
        // it.
        waitFor { loaded(answers.pagerAdapter.current) }
        settle()
        // the descriptive question waits for blue (once the screen has read the stored answers)
        waitFor { answers.pagerAdapter.itemCount == 2 }
        // Rating 4 is later expected in the sent answers as the string "4.0".
        answers.pagerAdapter.current!!.binding.surveyAnswerRB.rating = 4f
        answers.binding.surveyAnswerNextQuestionBT.performClick()
        // `PARAM_3` in a page's arguments holds its question id; the wait covers both the page
        // change and that page's load.
        waitFor { answers.binding.surveyAnswerVP.currentItem == 1 && answers.pagerAdapter.current?.arguments?.getString("PARAM_3") == "q2" && loaded(answers.pagerAdapter.current) }
        val colour = answers.pagerAdapter.current!!
        settle()
        // Position 1 of the choices list is Blue (c2).
        waitFor { colour.binding.surveyAnswerChoicesRV.findViewHolderForAdapterPosition(1) != null }
        // a single-choice question shows its choices alone, and no empty attachment
        assertTrue(colour.binding.run { listOf(surveyAnswerRB, surveyAnswerRG, surveyAnswerET, surveyAnswerQuestionFV).none { it.isShown } })
        // a required question shows its mark
        waitFor { colour.binding.surveyAnswerRequiredTV.run { isShown && width > 0 && text.isNotBlank() } }
        // Picking Blue meets q3's condition, so the pager grows to three pages.
        colour.binding.surveyAnswerChoicesRV.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { answers.pagerAdapter.itemCount == 3 }
        answers.binding.surveyAnswerNextQuestionBT.performClick()
        waitFor { answers.pagerAdapter.current?.arguments?.getString("PARAM_3") == "q3" && loaded(answers.pagerAdapter.current) }
        settle()
        // finishing with the required question unanswered lists it in the required-questions sheet
        answers.binding.surveyAnswerFinishBT.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Finishing with required q3 still empty opens a bottom sheet instead of sending.
        waitFor { ShadowDialog.getLatestDialog() is com.google.android.material.bottomsheet.BottomSheetDialog }
        val required = ShadowDialog.getLatestDialog()
        // The three TextViews of the sheet are its title, the list of unanswered required
        // questions and its skip action.
        val (title, items, skip) = listOf(R.id.reqQueErTitleTV, R.id.reqQueErItemsTV, R.id.reqQueErSkipTV).map { required.findViewById<android.widget.TextView>(it) }
        assertTrue(listOf(title, items, skip).all { it.isShown && it.text.isNotBlank() } && items.text.contains("Why blue?"))
        // Skipping only closes the sheet; the answer screen stays on q3.
        skip.performClick()
        assertTrue(!required.isShowing)
        // The spaces around "Calm" are added on purpose; the sent answer is expected as "Calm"
        // without them.
        answers.pagerAdapter.current!!.binding.surveyAnswerET.setText(" Calm ")
        answers.binding.surveyAnswerFinishBT.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The submission is done once the other member's copy has status 1.
        waitFor { submissions(other).any { it.status == 1 } }
        // `single()` checks that the info save and the finish updated one submission rather than
        // sending two.
        val sent = submissions(other).single()
        // The answers are a JSON string, checked by substrings for the chosen id, the trimmed text
        // and the rating.
        assertTrue(sent.answers!!.contains("\"c_id\":\"c2\"") && sent.answers!!.contains("\"text\":\"Calm\"") && sent.answers!!.contains("\"rate\":\"4.0\""))
        // After a finished submission the answer screen opens the finish page.
        assertEquals(SurveyIntents.FRAG_FINISH_PAGE, next(answering).getIntExtra("FRAGMENT_ID", 0))
    }

    @Test
    fun g2_adminDesignsReviewsSeesResultsAndExports() {
        // the app's user owns the survey; a new one opens on its question editor
        group(me, other)
        // With no schema yet, the group opens on the question designer.
        val designer = home()
        val questions = shown<QuestionsFragment>(designer)
        questions.binding.surveyQuestionAddItemFAB.performClick()
        val editor = open(next(designer))
        shown<EditQuestionFragment>(editor).binding.apply {
            surveyQuestionTitleET.setText("Colour")
            // The type constant is used as the spinner position, so this relies on the spinner's
            // order matching the constants.
            surveyQuestionTypesSP.setSelection(Question.TYPE_MULTIPLE_CHOICE)
        }
        // For each choice: open the choice editor, set its title, confirm it, then resume the
        // question editor so it picks up the new choice.
        for (title in listOf("Red", "Blue")) {
            shown<EditQuestionFragment>(editor).binding.surveyQuestionAddChoiceIV.performClick()
            val choice = open(next(editor))
            shown<EditChoiceFragment>(choice).binding.surveyChoiceTitleET.setText(title)
            menu(choice, R.id.next)
            back(editor)
        }
        // Confirming the question returns to the designer, which is resumed.
        menu(editor, R.id.next)
        back(designer)
        // the designer lists each question once added
        val row = { i: Int -> questions.binding.surveyQuestionsDLV.recyclerView.findViewHolderForAdapterPosition(i)?.itemView?.run { isShown && height > 0 } == true }
        // A row counts as listed once its view is shown with a height above zero.
        waitFor { row(0) }
        // a descriptive question shown only to those who pick blue, its condition set in the conditions list
        questions.binding.surveyQuestionAddItemFAB.performClick()
        val why = open(next(designer))
        shown<EditQuestionFragment>(why).binding.apply {
            surveyQuestionTitleET.setText("Why?")
            surveyQuestionTypesSP.setSelection(Question.TYPE_DESCRIPTIVE)
            surveyQuestionConditionsBT.performClick()
        }
        // The conditions list is opened for a result. Robolectric does not carry results between
        // activities built on their own, so the request code is kept to hand the result back by
        // hand.
        val conditionsReq = forResult(why)
        val conditions = open(conditionsReq.intent)
        shown<QuestionConditionsListFragment>(conditions).requireView().findViewById<View>(R.id.surveyAddDisplayConditionFAB).performClick()
        val conditionReq = forResult(conditions)
        val condition = open(conditionReq.intent)
        val choices = shown<EditQuestionConditionFragment>(condition).requireView().findViewById<RecyclerView>(R.id.surveyConditionAnswerChoicesRV)
        waitFor { choices.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is Blue, the second choice of Colour, which the assert on `displayConditions`
        // below checks by id.
        choices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        menu(condition, R.id.next)
        // The condition editor's result code and intent are delivered to the conditions list under
        // its request code.
        shadowOf(conditions).callOnActivityResult(conditionReq.requestCode, shadowOf(condition).resultCode, shadowOf(condition).resultIntent)
        menu(conditions, R.id.next)
        // In the same way, the conditions list's result goes back to the question editor.
        shadowOf(why).callOnActivityResult(conditionsReq.requestCode, shadowOf(conditions).resultCode, shadowOf(conditions).resultIntent)
        menu(why, R.id.next)
        back(designer)
        waitFor { row(1) }
        // Saving from the designer sends the schema; the other member must then see both
        // questions.
        menu(designer, R.id.formMenuSaveIT)
        waitFor { other.surveyModule.getQuestions(peer).size == 2 }
        val colour = other.surveyModule.getQuestions(peer).first { it.title == "Colour" }
        assertEquals(listOf("Red", "Blue"), colour.choices!!.map { it.title })
        // The condition of "Why?" stores the id of Colour's second choice, Blue.
        assertTrue(other.surveyModule.getQuestions(peer).first { it.title == "Why?" }.displayConditions!!.contains(colour.choices!![1].id))

        // start page and settings, from the group info's shortcuts
        shown<HomeFragment>(designer)
        // Group info is opened from the toolbar title of the home, and its shortcuts are used for
        // the rest of this test.
        val info = groupInfo(designer)
        val page = shortcut(info, R.string.survey_settings_start_page)
        shown<PageFragment>(page).binding.surveyPageDescB.setText("Hello")
        menu(page, R.id.next)
        // the page closes once its save is back (the settings screen writes the schema it reads)
        waitFor { page.isFinishing }
        val settings = shortcut(info, R.string.survey_settings)
        // A submission limit of 1 goes into the schema together with the start page.
        shown<SettingsFragment>(settings).binding.surveySettingSubmissionLimits.setText("1")
        menu(settings, R.id.next)
        // Both settings arrive in the schema that the other member sees.
        waitFor { other.surveyModule.getSchema(peer).start_page?.desc == "Hello" && other.surveyModule.getSchema(peer).submission_limit == 1 }

        // the other member answers; the app's user sees the counts, reviews, passes and exports
        other.surveyModule.addSubmission(peer, Submission(1, System.currentTimeMillis(), System.currentTimeMillis(),
            """[{"q_id":"${colour.id}","c_id":"${colour.choices!![1].id}"}]""", null, null), 77L)
        // The other member's submission, which chose Blue, has reached the app's user.
        waitFor { submissions(me).isNotEmpty() }
        val report = shortcut(info, R.string.survey_result)
        // The results list shows one row per question; row 0 is tapped.
        val rows = shown<ResultsFragment>(report).binding.surveyResultRV
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val counts = shown<QuestionResultFragment>(open(next(report))).binding.surveyResultCountTV
        // The count is compared through `LayoutUtil.formatNumber`, so it matches however the
        // screen formats digits.
        waitFor { counts.text.contains(LayoutUtil.formatNumber(1)) }

        val list = shortcut(info, R.string.survey_submissions)
        val rv = shown<SubmissionsFragment>(list).binding.surveyAnswerSubmissionRV
        waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first submission opens its review screen.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val review = open(next(list))
        shown<SubmissionFragment>(review)
        // Passing it from the review menu must show up as `admin_passed` on the other member's
        // copy.
        menu(review, R.id.passed)
        waitFor { submissions(other).singleOrNull()?.admin_passed == true }

        val exportFragment = shown<ExportFragment>(shortcut(info, R.string.settings_export))
        exportFragment.binding.exportCSV.performClick()
        // The export screen shows the path of the written file in its `openCSVFile` text.
        val csv = File(exportFragment.binding.openCSVFile.text.toString())
        // The file is polled until it exists and holds the chosen choice's title.
        waitFor { csv.exists() && csv.readText().contains("Blue") }
    }

    @Test
    fun g1_answersReopenedPastTheirTimeLimitEndAtOnceAndOnlyThen() {
        group(other, me)
        // This schema has no start page, end page or info page, and no time window or duration
        // limit.
        await(other.surveyModule.setSchema(peer, Schema(null, null, null, questions())))
        waitFor { me.surveyModule.getQuestions(peer).size == 3 }
        // the answer screen comes back two minutes after its submission started
        me.surveyModule.addSubmission(peer, Submission(0, System.currentTimeMillis() - 120_000, null, null, null, null), 5L)
        // The submission, started 120_000 ms ago under id 5, has reached the other member.
        waitFor { submissions(other).isNotEmpty() }
        // True only when the latest dialog is an AlertDialog that is showing and contains a
        // TextView with exactly the time-limit text.
        val timeUp = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { d ->
            AppDriver.find(d.window!!.decorView, TextView::class.java).any { it.text.toString() == context.getString(R.string.survey_alert_time_limit_reached) } } == true }
        // with no time limit it stays open for answering
        val free = open(SurveyIntents.openAnswer(home(), 5L))
        // The answer screen reopens the stored submission 5 from the home.
        waitFor { shown<AnswerFragment>(free).pagerAdapter.current != null }
        settle()
        // With no duration limit, the screen neither finishes nor shows the alert.
        assertTrue(!free.isFinishing && !timeUp())

        // The duration limit is set to 1; the same submission, started 120_000 ms earlier, is now
        // expected to be past it.
        await(other.surveyModule.setSchema(peer, other.surveyModule.getSchema(peer).apply { duration_limit = 1 }))
        // The app's side must hold the new limit before the screen is opened again.
        waitFor { me.surveyModule.getDuration(peer) == 1 }
        val late = open(SurveyIntents.openAnswer(home(), 5L))
        shown<AnswerFragment>(late)
        // Reopening now shows the time-limit alert, and confirming it finishes the screen.
        waitFor { timeUp() }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { late.isFinishing }
    }

    @Test
    fun g2_infoPageSavedUnchangedKeepsItsCodesAndAdminsOnlyHeader() {
        group(me, other)
        // A header of type 0 marked `forAdmin`; the name element carries the code "NM" that must
        // survive the save.
        val header = FormElement().apply { type = 0; title = "Staff"; forAdmin = true }
        val name = FormElement().apply { type = 1; tag = "f1"; title = "Name"; code = "NM" }
        val photo = FormElement().apply { type = 14; tag = "f2"; title = "Photo"; canChooseFromGallery = true }
        val note = FormElement().apply { type = 15; tag = "f3"; title = "Bring a pen" }
        // The four elements go into the info schema in order, each as its base element's Gson
        // JSON.
        val info = JsonArray().apply { listOf(header, name, photo, note).forEach { add(it.toBaseFormElement(context).toGsonJson(true)) } }
        await(me.surveyModule.setSchema(peer, Schema(null, null, info, questions())))
        // The info editor is opened and saved without any change.
        val infoPage = open(SurveyIntents.openInfoEditPage(home()))
        shown<EditInformationFragment>(infoPage).binding.surveyInformationSaveBT.performClick()
        waitFor { infoPage.isFinishing }
        // The saved info schema is read back as a JSON string; the asserts print it if they fail.
        val saved = me.surveyModule.getSchema(peer).info_schema.toString()
        assertTrue(saved, saved.contains("\"code\":\"NM\"") && saved.contains("\"forAdmin\":true"))
        // photo (with its gallery choice) and note stay
        assertTrue(saved, saved.contains("\"canChooseFromGallery\":true") && saved.contains("Bring a pen"))
    }

    @Test
    fun g2_pieChartOfAChoiceQuestionWithMoreChoicesThanColours() {
        group(me, other)
        // fourteen choices, one more than the chart's colours
        val choices = (1..14).map { Choice("c" + "$it".padStart(2, '0'), "Place $it", null, null) }
        await(me.surveyModule.setSchema(peer, Schema(null, null, null, arrayListOf(Question("q1", "Where?", null, null, Question.TYPE_MULTIPLE_CHOICE, ArrayList(choices))))))
        // The other member picks c14, the last choice, which the test's comment places beyond the
        // chart's colours.
        other.surveyModule.addSubmission(peer, Submission(1, System.currentTimeMillis(), System.currentTimeMillis(), """[{"q_id":"q1","c_id":"c14"}]""", null, null), 78L)
        waitFor { submissions(me).isNotEmpty() }
        // The result screen for q1 is opened directly through its intent.
        val result = shown<QuestionResultFragment>(open(SurveyIntents.openQuestionResult(home(), "q1")))
        waitFor { result.binding.surveyResultCountTV.text.contains(LayoutUtil.formatNumber(1)) }
        // Spinner position 1 changes the result view to the chart whose data is checked next.
        result.binding.surveyResultTypeSP.setSelection(1)
        // Only c14 was chosen, so the chart holds one entry.
        waitFor { result.binding.surveyResultPC.data?.entryCount == 1 }
    }
}
