/*
 * Drives education-group scenarios end to end under Robolectric, with one messenger acting through
 * activities and fragments and a second one acting through its core module. startServer runs once
 * per class, and setUp clears the shared education database and signs both accounts in. Each test
 * must call group first, because items, received, intent and open all read the peer it sets.
 * Helpers then turn asynchronous effects into polls: item waits for a stored, non-pending item,
 * received reads the other messenger's conversation, and fragment, tap, confirm and sheet reach
 * into the screens. The last test also checks the module's exam-time and submission-limit
 * calculations directly.
 */
package im.actor.core.modules.education

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.TextContent
import im.actor.core.modules.education.controller.EducationActivity
import im.actor.core.modules.education.controller.EducationCreateFragment
import im.actor.core.modules.education.controller.EducationMembersFragment
import im.actor.core.modules.education.controller.LessonActivity
import im.actor.core.modules.education.controller.LessonsFragment
import im.actor.core.modules.education.controller.RouterActivity
import im.actor.core.modules.education.controller.exam.ExamAnswerCorrectionFragment
import im.actor.core.modules.education.controller.exam.ExamEditQuestionFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionsFragment
import im.actor.core.modules.education.controller.lesson.LessonChatFragment
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.modules.education.entity.exam.EduExamSubmission
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.JsonProcessor
import im.actor.core.modules.education.view.adapter.HomeAdapter
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.runBlocking
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/**
 * Jobs H1-H4 of an education group between the app's user (acting through the screens) and another
 * member signed in through the core, against the server stand-in on loopback. Whoever makes the
 * group is its admin. Both accounts share the process's education database (a Room singleton), so
 * what reaches the other one is read from the JSON messages his core received.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EducationJobsTest {

    companion object {
        private lateinit var account: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The account number returned here is what setUp signs in with.
            account = AppDriver.startServer()
        }
    }

    private lateinit var me: AndroidMessenger
    private lateinit var other: AndroidMessenger
    private lateinit var peer: Peer

    @Before
    fun setUp() {
        // clearAllTables runs on a separate thread and is joined, because Room rejects it on the
        // main thread, which Robolectric tests run on.
        thread { EducationStorage.getDatabase().clearAllTables() }.join()
        me = ActorSDKMessenger.messenger()
        // Signing in is skipped when the messenger is already logged in, so setUp can run before
        // every test without repeating it.
        if (!me.isLoggedIn) await(me.signIn(account.toLong(), "00000", "me"))
        other = AppDriver.friend("other")
    }

    /** The education group, made by admin with the other account as member. */
    private fun group(admin: AndroidMessenger) {
        // The member is whichever of the two accounts is not admin, so both h1 (other as admin)
        // and h2–h4 (me as admin) can use this helper.
        val member = if (admin === me) other else me
        // Group creation invites only the member's uid with the EDUCATION type; the !! fails the
        // test if the promise yields no group id.
        peer = Peer.group(await(admin.createGroup("Maths", null, intArrayOf(member.myUid()), GroupType.EDUCATION.apiGroupType, null, null, null))!!)
        // Waiting until the member knows the group keeps his later messages and reads from racing
        // its creation.
        waitFor { member.getGroup(peer.peerId) != null }
    }

    private fun <T> await(promise: Promise<T>): T? = AppDriver.await(promise)

    private fun waitFor(condition: () -> Boolean) = AppDriver.waitUntil("the condition", 15000) { condition() }

    /**
     * runBlocking wraps the suspend DAO reads; the five item types are concatenated, so a title
     * found in several types is first found among lessons, then sections, exams, surveys and
     * forms.
     */
    private fun items() = runBlocking { EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "lesson") +
            EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "section") +
            EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "exam") +
            EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "survey") +
            EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "form") }

    /** An item added, once the server has it. */
    private fun item(title: String, add: () -> Unit): ItemModel {
        add()
        // An item counts as added only when a row with the title is no longer pending; passing an
        // empty add lets a test wait for an item a screen created.
        waitFor { items().any { it.title == title && !it.pending } }
        // With duplicate titles this returns the first one in the concatenated order, which may be
        // a different row from the one the wait matched.
        return items().first { it.title == title }
    }

    /** The education JSON messages (and texts) a member's messenger holds, by message id. */
    private fun received(m: AndroidMessenger): Map<Long, Any?> = m.getConversationEngine(peer).items.associate { msg ->
        msg.rid to when (val c = msg.content) {
            is JsonContent -> JsonProcessor.parse(c.rawJson)
            is TextContent -> c.text
            else -> null
        }
    }

    /**
     * This passes the group's peer id under the same chat_peer key that open also sets.
     */
    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("chat_peer", peer.uniqueId)

    /** Starts the screen the intent names (with this group's peer) and takes it to resumed. */
    private fun <T : FragmentActivity> open(intent: Intent): T = AppDriver.start(intent.putExtra("chat_peer", peer.uniqueId))

    /** The next screen the app opens. */
    private fun <T : FragmentActivity> follow(): T = open(AppDriver.waitStarted(15000))

    /**
     * Each fragment comes before its own child fragments, so a nested fragment of a class is still
     * found.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The screen's fragment of the class (also a child one), once its view is made. */
    private inline fun <reified F : Fragment> fragment(activity: FragmentActivity): F {
        // The wait needs a created view, because callers use the fragment's binding right away.
        waitFor { all(activity.supportFragmentManager).any { it is F && it.view != null } }
        return all(activity.supportFragmentManager).first { it is F } as F
    }

    /** Lays the list out and taps the row at position. */
    private fun tap(list: RecyclerView, position: Int) {
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView bind its visible
        // rows; without it, the view-holder lookup returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppDriver.idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
    }

    /** The create / edit sheet of an item, as LessonsFragment shows it. */
    private fun sheet(host: FragmentActivity, type: String, itemId: Long = 0L, sectionId: Long = 0L) = EducationCreateFragment().also {
        // Zero means unset, so itemId and sectionId are left out of the bundle for a new item or
        // one outside any section.
        it.arguments = Bundle().apply {
            putLong("peerId", peer.uniqueId)
            putString("itemType", type)
            if (itemId != 0L) putLong("itemId", itemId)
            if (sectionId != 0L) putLong("sectionId", sectionId)
        }
        it.show(host.supportFragmentManager, "EducationCreate")
        AppDriver.idle()
    }

    @Test
    fun h1_memberBrowsesTheCurriculumAndRegisters() {
        // The other account is admin here, so me browses and registers as a member.
        group(other)
        // The lesson Groups gets the section's randomId, and Welcome gets none, so it sits at the
        // root.
        val section = item("Algebra") { other.educationModule.addSection(peer, Section("Algebra", null, null)) }
        item("Groups") { other.educationModule.addLesson(peer, Lesson("Groups", null, null, section.randomId)) }
        item("Welcome") { other.educationModule.addLesson(peer, Lesson("Welcome", null, null, null)) }

        // The app opens the group as it opens any chat.
        val home = open<EducationActivity>(Intents.openDialog(peer, false, RuntimeEnvironment.getApplication()))
        val lessons = fragment<LessonsFragment>(home)
        val adapter = lessons.binding.lessonsItemsLV.adapter as HomeAdapter
        // The root shows the section and the lesson outside it; the section holds the other one.
        waitFor { adapter.itemList.map { it.title }.toSet() == setOf("Algebra", "Welcome") }
        // a student's home shows no Edit and no empty image beside its rows
        assertTrue(lessons.binding.run { listOf(lessonsPicEditFAB, lessonsDescEditFAB, emptyImage).none { it.isShown } })

        // The register button shows its word; the member taps it.
        waitFor { lessons.binding.lessonsRegisterTV.isShown }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.education_register), lessons.binding.lessonsRegisterTV.text.toString())
        // The tap finds the button by the same label the assertion above checked.
        AppDriver.tap(lessons.requireView(), lessons.binding.lessonsRegisterTV.text.toString())
        // Registration reaches the admin as a ProfileInfo JSON message before the button hides.
        waitFor { received(other).values.any { it is ProfileInfo } }
        waitFor { lessons.binding.lessonsRegisterTV.visibility == View.GONE }
        assertTrue(runBlocking { other.educationModule.isRegistered(peer, me.myUid()) })

        // a lesson opens under its title
        tap(lessons.binding.lessonsItemsLV.recyclerView, adapter.itemList.indexOfFirst { it.title == "Welcome" })
        val lesson = follow<LessonActivity>()
        waitFor { AppDriver.find(lesson.window.decorView, TextView::class.java).any { it.id == R.id.eduLessonTitleTV && it.isShown && it.text.toString() == "Welcome" } }
    }

    @Test
    fun h2_adminCreatesEditsAndDeletesItems() {
        // me is admin here, and the home is opened before any item exists.
        group(me)
        // the admin's home, opened while the group has no items, shows the empty image
        val home = fragment<LessonsFragment>(open<EducationActivity>(Intents.openDialog(peer, false, RuntimeEnvironment.getApplication())))
        waitFor { home.binding.emptyImage.isShown }
        // The host is a RouterActivity started from the section intent, onto which the create
        // sheets are shown.
        val host = open<RouterActivity>(EducationIntents.openSection(null, 0L, true).setClass(RuntimeEnvironment.getApplication(), RouterActivity::class.java))
        fragment<LessonsFragment>(host)

        sheet(host, "section").binding.apply {
            educationEditItemTitleET.setText("Algebra")
            educationEditItemDoneIV.performClick()
        }
        // The add is empty because the sheet already sent the section; this only waits for it to
        // be stored.
        val section = item("Algebra") {}
        sheet(host, "lesson", sectionId = section.randomId).binding.apply {
            educationEditItemTitleET.setText("Groups")
            educationEditItemDoneIV.performClick()
        }
        // Exam, survey and form each get a title of the form "A <type>"; only the exam is checked
        // on the member's side, and the other two in storage.
        for (type in listOf("exam", "survey", "form")) {
            sheet(host, type).binding.apply {
                educationEditItemTitleET.setText("A $type")
                educationEditItemDoneIV.performClick()
            }
        }
        val lesson = item("Groups") {}
        assertEquals(section.randomId, lesson.sectionId)
        waitFor { received(other).values.filterIsInstance<Exam>().any { it.title == "A exam" } }
        waitFor { listOf("A survey", "A form").all { t -> items().any { it.title == t && !it.pending } } }

        // Opening with itemId edits the stored lesson; the wait lets the sheet load the old title
        // before the new one is typed.
        val edit = sheet(host, "lesson", itemId = lesson.randomId)
        waitFor { edit.binding.educationEditItemTitleET.text.toString() == "Groups" }
        edit.binding.educationEditItemTitleET.setText("Groups II")
        edit.binding.educationEditItemDoneIV.performClick()
        // The lookup uses the lesson's randomId as a message rid, so the edit must reach the
        // member under the same rid.
        waitFor { received(other)[lesson.randomId].let { it is Lesson && it.title == "Groups II" } }

        val delete = sheet(host, "section", itemId = section.randomId)
        // The delete button is only waited on here, in a sheet opened for an existing item.
        waitFor { delete.binding.educationEditItemDeleteIV.visibility == View.VISIBLE }
        delete.binding.educationEditItemDeleteIV.performClick()
        confirm()
        // The section goes with the lesson in it.
        waitFor { received(other).keys.none { it == section.randomId || it == lesson.randomId } }
        waitFor { items().map { it.title }.toSet() == setOf("A exam", "A survey", "A form") }
        // once the items arrive the home lists them, with no empty image over them
        waitFor { (home.binding.lessonsItemsLV.adapter as HomeAdapter).itemList.size == 3 }
        assertTrue(!home.binding.emptyImage.isShown)
    }

    @Test
    fun h3_lessonDiscussionMembersAndProgress() {
        group(me)
        val lesson = item("Groups") { me.educationModule.addLesson(peer, Lesson("Groups", null, null, null)) }
        val exam = item("Quiz") { me.educationModule.addExam(peer, Exam("Quiz", null, null, null)) }
        // The member registers, asks in the lesson (his thread, which only he and the admins see)
        // and starts the exam, as his screens do.
        other.educationModule.registerUser(peer, ProfileInfo())
        waitFor { runBlocking { me.educationModule.isRegistered(peer, other.myUid()) } }
        // Passing the lesson's randomId as the thread argument puts "Why?" in the lesson's
        // discussion, not the group chat.
        other.sendMessage(peer, "Why?", null, null, true, null, lesson.randomId, null, false, null)
        // Submission id 77 on the exam gives the admin's submissions list its one row.
        other.educationModule.addExamSubmission(peer, EduExamSubmission(exam.randomId, startTime = 1L), 77L, exam.randomId)

        // The admin: the students, the member's view of the curriculum, his thread and his submissions.
        val members = fragment<EducationMembersFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.MEMBERS)))
        // One row is expected, because the admin is not listed among the students.
        waitFor { members.binding.profilesMemberList.adapter!!.itemCount == 1 }
        tap(members.binding.profilesMemberList, 0)
        val profile = follow<RouterActivity>()
        val membersView = fragment<LessonsFragment>(profile)
        val adapter = membersView.binding.lessonsItemsLV.adapter as HomeAdapter
        // The two rows are the lesson and the exam, as the member sees the curriculum.
        waitFor { adapter.itemCount == 2 }
        tap(membersView.binding.lessonsItemsLV.recyclerView, adapter.itemList.indexOfFirst { it.title == "Groups" })
        val thread = fragment<LessonChatFragment>(follow<LessonActivity>())
        // The admin's thread view must show the member's question before the reply is sent.
        waitFor { runBlocking { thread.viewModel.getAllChatMessages() }.any { (it.content as? TextContent)?.text == "Why?" } }
        thread.onTextSent("Because")
        // The admin's reply reaches the member as a plain text in his conversation.
        waitFor { received(other).values.contains("Because") }

        tap(membersView.binding.lessonsItemsLV.recyclerView, adapter.itemList.indexOfFirst { it.title == "Quiz" })
        val submissions = fragment<ExamSubmissionsFragment>(follow<RouterActivity>())
        // The Quiz row opens the list of that student's submissions, which holds the one started
        // above.
        waitFor { submissions.binding.eduExamSubmissionsRV.adapter!!.itemCount == 1 }
    }

    @Test
    fun h4_examItemAuthoredTakenAndGraded() {
        group(me)
        val exam = item("Quiz") { me.educationModule.addExam(peer, Exam("Quiz", null, null, null)) }

        // The admin writes a descriptive question.
        val author = fragment<ExamEditQuestionFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.EXAM_EDIT_QUESTION).putExtra("PARAM_1", exam.randomId)))
        author.binding.eduExamQuestionTitleET.setText("What is a group?")
        // Spinner index 0 is the descriptive question type the comment above names.
        author.binding.eduExamQuestionTypesSP.setSelection(0)
        author.binding.eduExamQuestionScoreET.setText("2")
        // The next menu item saves the question, and it then reaches the member as EduExamQuestion
        // JSON.
        author.onOptionsItemSelected(RoboMenuItem(R.id.next))
        // The id is assigned inside the polling lambda, so it holds the question's rid once the
        // wait ends.
        var questionId = 0L
        waitFor {
            questionId = received(other).entries.firstOrNull { (it.value as? EduExamQuestion)?.title == "What is a group?" }?.key ?: 0L
            questionId != 0L
        }

        // The member answers it and finishes, as his exam screens do.
        val submissionId = 88L
        // The answer refers to the question's rid, which the correction screen later gets as
        // PARAM_2.
        other.educationModule.addExamSubmission(peer, EduExamSubmission(exam.randomId, 1, System.currentTimeMillis(),
            answers = arrayListOf(EduExamAnswer(questionId, "A set with an operation"))), submissionId, exam.randomId)
        // stored by his core's actors; the correction screen reads it from the storage once, as it opens
        waitFor { runBlocking { EducationStorage.getDatabase().eduExamSubmissionDao().getSubmission(peer.peerId, submissionId) } != null }

        // The admin scores the answer and grades the submission.
        val correction = fragment<ExamAnswerCorrectionFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.EXAM_ANSWER_CORRECTION).putExtra("PARAM_1", submissionId)
            .putExtra("PARAM_2", questionId)))
        // Waiting for the question title shows the screen has loaded the stored submission and
        // question.
        waitFor { correction.binding.examCorrectionQuestionTV.text.toString() == "What is a group?" }
        // a text answer shows no file box
        assertTrue(!correction.binding.examCorrectionFileAnswerFV.isShown)
        correction.binding.examCorrectionScoreET.setText("1.5")
        correction.onOptionsItemSelected(RoboMenuItem(R.id.next))
        // The 1.5 entered on screen must come back as the first answer's admin_score in the
        // member's copy of the submission.
        waitFor { (received(other)[submissionId] as? EduExamSubmission)?.answers?.firstOrNull()?.admin_score == 1.5 }
        val grading = fragment<ExamSubmissionFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.EXAM_SUBMISSION).putExtra("PARAM_1", submissionId)
            .putExtra("PARAM_2", exam.randomId)))
        waitFor { grading.binding.examSubmissionAnswersRV.adapter != null }
        // The passed menu item must end with status 2 and passed set in the member's copy.
        grading.onOptionsItemSelected(RoboMenuItem(R.id.passed))
        waitFor { (received(other)[submissionId] as? EduExamSubmission)?.let { it.status == 2 && it.passed == true } == true }
    }

    @Test
    fun memberOwnSubmissionShowsNoHiddenOrEmptyResults() {
        // The other account is admin, so me views his own submission as a member.
        group(other)
        val exam = item("Quiz") { other.educationModule.addExam(peer, Exam("Quiz", null, null, null)) }
        me.educationModule.addExamSubmission(peer, EduExamSubmission(exam.randomId, startTime = System.currentTimeMillis()), 66L, exam.randomId)
        // The screen reads the submission from storage as it opens, so it must be stored first.
        waitFor { runBlocking { EducationStorage.getDatabase().eduExamSubmissionDao().getSubmission(peer.peerId, 66L) } != null }
        val own = fragment<ExamSubmissionFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.EXAM_SUBMISSION).putExtra("PARAM_1", 66L).putExtra("PARAM_2", exam.randomId)))
        waitFor { own.binding.examSubmissionAnswersRV.adapter != null }
        val list = own.binding.examSubmissionAnswersRV
        // The list is laid out so its rows are bound before their TextViews are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // results are hidden from a member by default, and an exam without questions has no percent
        val rows = AppDriver.find(list, TextView::class.java).filter { it.id == R.id.examSubmissionFileResultTV || it.id == R.id.examSubmissionPercentTV }
        // Exactly two views carry the file-result or percent id, and neither may be visible.
        assertEquals(2, rows.size)
        assertTrue(rows.none { it.visibility == View.VISIBLE })
    }

    @Test
    fun examWindowDurationAndSubmissionLimit() {
        group(me)
        val m = me.educationModule
        val now = System.currentTimeMillis()
        // A window that starts a minute from now gives a negative remaining time.
        assertTrue(m.getExamRemainingTime(Exam.Ext(start_time = now + 60_000))!! < 0)
        // A window that has already ended leaves 0, and an exam with no window gives null.
        assertEquals(0L, m.getExamRemainingTime(Exam.Ext(end_time = now - 1)))
        assertEquals(null, m.getExamRemainingTime(Exam.Ext()))
        // The earlier of the window's end and the member's own duration wins.
        val started = EduExamSubmissionModel.create(peer.peerId, 1, 1,
            EduExamSubmission(5, startTime = now), false)
        // The window has an hour left (3,600,000 ms), but duration_limit 30 caps it lower, so the
        // result must stay within 1..1,800,000 ms, that is, 30 minutes in milliseconds.
        val left = m.getExamRemainingTimeForSubmission(Exam.Ext(end_time = now + 3_600_000, duration_limit = 30), started)!!
        assertTrue(left in 1..1_800_000)

        val exam = item("Quiz") { m.addExam(peer, Exam("Quiz", null, null, null)) }
        val limited = Exam.Ext(submission_limit = 1)
        // With a limit of one and no submissions yet, a new one may start.
        assertTrue(runBlocking { m.canStartNewExamSubmission(exam.randomId, limited, peer) })
        m.addExamSubmission(peer, EduExamSubmission(exam.randomId, startTime = now), 99L, exam.randomId)
        // Stopping only after the submission is stored, not at once, shows the limit counts the
        // stored submission.
        waitFor { runBlocking { !m.canStartNewExamSubmission(exam.randomId, limited, peer) } }
    }
}
