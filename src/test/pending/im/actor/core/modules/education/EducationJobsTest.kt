package im.actor.core.modules.education

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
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
import im.actor.core.modules.education.controller.exam.ExamAnswerFragment
import im.actor.core.modules.education.controller.exam.ExamAnswerItemFragment
import im.actor.core.modules.education.controller.exam.ExamEditQuestionFragment
import im.actor.core.modules.education.controller.exam.ExamHomeFragment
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
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import kotlinx.coroutines.runBlocking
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubs.server.Server
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Jobs H1-H4 of an education group between its owner (alice, an admin) and a member (bob) against
 * the server stand-in on loopback, through the education module and its screens. The screens act
 * for the messenger made last (start restarts an account).
 * <p>
 * Kept out of src/test/java until the whole tree is staged (the module needs the messenger).
 */
@RunWith(RobolectricTestRunner::class)
class EducationJobsTest {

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
        server = Server.start(0)
        run++
        // Both accounts share the process's education database, which outlives a test.
        thread { EducationStorage.getDatabase().clearAllTables() }.join()
        bob = signIn("bob", 3002)
        alice = signIn("alice", 3001)
        peer = Peer.group(await(alice.createGroup("Maths", null, intArrayOf(bob.myUid()), GroupType.EDUCATION.apiGroupType, null, null, null))!!)
        waitFor { bob.getGroup(peer.peerId) != null }
    }

    @After
    fun tearDown() = server.stop()

    private fun start(name: String) = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
        .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName(name + run + "_").build())

    private fun signIn(name: String, phone: Long) = start(name).also { await(it.signIn(phone, "00000", name)) }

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

    private fun items() = runBlocking { EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "lesson") +
            EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "section") +
            EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "exam") +
            EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "survey") +
            EducationStorage.getDatabase().itemDao().getByType(peer.peerId, "form") }

    /** An item alice added, once the server has it. */
    private fun item(title: String, add: () -> Unit): ItemModel {
        add()
        waitFor { items().any { it.title == title && !it.pending } }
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

    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("chat_peer", peer.uniqueId)

    /** Starts the screen the intent names (with this group's peer) and takes it to resumed. */
    private fun <T : FragmentActivity> open(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent.putExtra("chat_peer", peer.uniqueId)).setup().get().also { idle() }
    }

    /** The next screen the app asked for. */
    private fun <T : FragmentActivity> follow(): T {
        var next: Intent? = null
        waitFor { next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; next != null }
        return open(next!!)
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The screen's fragment of the class (also a child one), once its view is made. */
    private inline fun <reified F : Fragment> fragment(activity: FragmentActivity): F {
        waitFor { all(activity.supportFragmentManager).any { it is F && it.view != null } }
        return all(activity.supportFragmentManager).first { it is F } as F
    }

    /** Lays the list out and taps the row at position. */
    private fun tap(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The create / edit sheet of an item, as LessonsFragment shows it. */
    private fun sheet(host: FragmentActivity, type: String, itemId: Long = 0L, sectionId: Long = 0L) = EducationCreateFragment().also {
        it.arguments = Bundle().apply {
            putLong("peerId", peer.uniqueId)
            putString("itemType", type)
            if (itemId != 0L) putLong("itemId", itemId)
            if (sectionId != 0L) putLong("sectionId", sectionId)
        }
        it.show(host.supportFragmentManager, "EducationCreate")
        idle()
    }

    @Test
    fun h1_memberBrowsesTheCurriculumAndRegisters() {
        val section = item("Algebra") { alice.educationModule.addSection(peer, Section("Algebra", null, null)) }
        item("Groups") { alice.educationModule.addLesson(peer, Lesson("Groups", null, null, section.randomId)) }
        item("Welcome") { alice.educationModule.addLesson(peer, Lesson("Welcome", null, null, null)) }

        start("bob").onConversationOpen(peer)
        val home = open<EducationActivity>(intent(EducationActivity::class.java))
        val lessons = fragment<LessonsFragment>(home)
        val adapter = lessons.binding.lessonsItemsLV.adapter as HomeAdapter
        // The root shows the section and the lesson outside it; the section holds the other one.
        waitFor { adapter.itemList.map { it.title }.toSet() == setOf("Algebra", "Welcome") }

        waitFor { lessons.binding.lessonsRegisterTV.visibility == View.VISIBLE }
        lessons.binding.lessonsRegisterTV.performClick()
        waitFor { received(alice).values.any { it is ProfileInfo } }
        waitFor { lessons.binding.lessonsRegisterTV.visibility == View.GONE }
        assertTrue(runBlocking { alice.educationModule.isRegistered(peer, bob.myUid()) })
    }

    @Test
    fun h2_adminCreatesEditsAndDeletesItems() {
        val host = open<RouterActivity>(EducationIntents.openSection(null, 0L, true).setClass(RuntimeEnvironment.getApplication(), RouterActivity::class.java))
        fragment<LessonsFragment>(host)

        sheet(host, "section").binding.apply {
            educationEditItemTitleET.setText("Algebra")
            educationEditItemDoneIV.performClick()
        }
        val section = item("Algebra") {}
        sheet(host, "lesson", sectionId = section.randomId).binding.apply {
            educationEditItemTitleET.setText("Groups")
            educationEditItemDoneIV.performClick()
        }
        for (type in listOf("exam", "survey", "form")) {
            sheet(host, type).binding.apply {
                educationEditItemTitleET.setText("A $type")
                educationEditItemDoneIV.performClick()
            }
        }
        val lesson = item("Groups") {}
        assertEquals(section.randomId, lesson.sectionId)
        waitFor { received(bob).values.filterIsInstance<Exam>().any { it.title == "A exam" } }
        waitFor { listOf("A survey", "A form").all { t -> items().any { it.title == t && !it.pending } } }

        val edit = sheet(host, "lesson", itemId = lesson.randomId)
        waitFor { edit.binding.educationEditItemTitleET.text.toString() == "Groups" }
        edit.binding.educationEditItemTitleET.setText("Groups II")
        edit.binding.educationEditItemDoneIV.performClick()
        waitFor { received(bob)[lesson.randomId].let { it is Lesson && it.title == "Groups II" } }

        val delete = sheet(host, "section", itemId = section.randomId)
        waitFor { delete.binding.educationEditItemDeleteIV.visibility == View.VISIBLE }
        delete.binding.educationEditItemDeleteIV.performClick()
        confirm()
        // The section goes with the lesson in it.
        waitFor { received(bob).keys.none { it == section.randomId || it == lesson.randomId } }
        waitFor { items().map { it.title }.toSet() == setOf("A exam", "A survey", "A form") }
    }

    @Test
    fun h3_lessonDiscussionMembersAndProgress() {
        val lesson = item("Groups") { alice.educationModule.addLesson(peer, Lesson("Groups", null, null, null)) }
        val exam = item("Quiz") { alice.educationModule.addExam(peer, Exam("Quiz", null, null, null)) }
        bob.educationModule.registerUser(peer, ProfileInfo())
        waitFor { runBlocking { alice.educationModule.isRegistered(peer, bob.myUid()) } }

        // Bob asks in the lesson: his thread, which only he and the admins see.
        start("bob").onConversationOpen(peer)
        val bobLesson = open<LessonActivity>(EducationIntents.openLesson(null, lesson.randomId, 0, false)
            .setClass(RuntimeEnvironment.getApplication(), LessonActivity::class.java))
        fragment<LessonChatFragment>(bobLesson).onTextSent("Why?")
        waitFor { received(alice).values.contains("Why?") }
        bob.educationModule.addExamSubmission(peer, EduExamSubmission(exam.randomId, startTime = 1L), 77L, exam.randomId)

        // Alice: the students, bob's view of the curriculum, his thread and his submissions.
        start("alice").onConversationOpen(peer)
        val members = fragment<EducationMembersFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.MEMBERS)))
        waitFor { members.binding.profilesMemberList.adapter!!.itemCount == 1 }
        tap(members.binding.profilesMemberList, 0)
        val profile = follow<RouterActivity>()
        val bobsView = fragment<LessonsFragment>(profile)
        val adapter = bobsView.binding.lessonsItemsLV.adapter as HomeAdapter
        waitFor { adapter.itemCount == 2 }
        tap(bobsView.binding.lessonsItemsLV.recyclerView, adapter.itemList.indexOfFirst { it.title == "Groups" })
        val thread = fragment<LessonChatFragment>(follow<LessonActivity>())
        waitFor { runBlocking { thread.viewModel.getAllChatMessages() }.any { (it.content as? TextContent)?.text == "Why?" } }
        thread.onTextSent("Because")
        waitFor { received(bob).values.contains("Because") }

        tap(bobsView.binding.lessonsItemsLV.recyclerView, adapter.itemList.indexOfFirst { it.title == "Quiz" })
        val submissions = fragment<ExamSubmissionsFragment>(follow<RouterActivity>())
        waitFor { submissions.binding.eduExamSubmissionsRV.adapter!!.itemCount == 1 }
    }

    @Test
    fun h4_examItemAuthoredTakenAndGraded() {
        val exam = item("Quiz") { alice.educationModule.addExam(peer, Exam("Quiz", null, null, null)) }

        // Alice writes a descriptive question.
        val author = fragment<ExamEditQuestionFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.EXAM_EDIT_QUESTION).putExtra("PARAM_1", exam.randomId)))
        author.binding.eduExamQuestionTitleET.setText("What is a group?")
        author.binding.eduExamQuestionTypesSP.setSelection(0)
        author.binding.eduExamQuestionScoreET.setText("2")
        author.onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor { received(bob).values.any { it is EduExamQuestion && it.title == "What is a group?" } }

        // Bob takes it.
        start("bob").onConversationOpen(peer)
        val home = fragment<ExamHomeFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.EXAM_HOME).putExtra("PARAM_1", exam.randomId)))
        // The start button gets its text and action once the questions and the member's open
        // submission are read.
        waitFor { home.binding.eduExamStartBT.text.isNotEmpty() && home.binding.eduExamStartEmptyDescTV.text.isNotEmpty() }
        home.binding.eduExamStartBT.performClick()
        val answering = follow<RouterActivity>()
        fragment<ExamAnswerFragment>(answering)
        val question = fragment<ExamAnswerItemFragment>(answering)
        // A descriptive question hides the choices once it is read.
        waitFor { question.binding.eduExamAnswerChoicesRV.visibility == View.GONE }
        question.binding.eduExamAnswerET.setText("A set with an operation")
        fragment<ExamAnswerFragment>(answering).binding.eduExamAnswerFinishBT.performClick()
        confirm()
        var submission: Pair<Long, EduExamSubmission>? = null
        waitFor {
            submission = received(alice).entries.firstOrNull { (it.value as? EduExamSubmission)?.status == 1 }
                ?.let { it.key to it.value as EduExamSubmission }
            submission != null
        }
        assertEquals(listOf("A set with an operation"), submission!!.second.answers.map(EduExamAnswer::text))

        // Alice scores the answer and grades the submission.
        start("alice").onConversationOpen(peer)
        val questionId = received(alice).entries.first { it.value is EduExamQuestion }.key
        val correction = fragment<ExamAnswerCorrectionFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.EXAM_ANSWER_CORRECTION).putExtra("PARAM_1", submission!!.first)
            .putExtra("PARAM_2", questionId)))
        waitFor { correction.binding.examCorrectionQuestionTV.text.toString() == "What is a group?" }
        correction.binding.examCorrectionScoreET.setText("1.5")
        correction.onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor { (received(bob)[submission!!.first] as? EduExamSubmission)?.answers?.firstOrNull()?.admin_score == 1.5 }
        val grading = fragment<ExamSubmissionFragment>(open<RouterActivity>(intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", EducationIntents.EXAM_SUBMISSION).putExtra("PARAM_1", submission!!.first)
            .putExtra("PARAM_2", exam.randomId)))
        waitFor { grading.binding.examSubmissionAnswersRV.adapter != null }
        grading.onOptionsItemSelected(RoboMenuItem(R.id.passed))
        waitFor { (received(bob)[submission!!.first] as? EduExamSubmission)?.let { it.status == 2 && it.passed == true } == true }
    }

    @Test
    fun examWindowDurationAndSubmissionLimit() {
        val m = alice.educationModule
        val now = System.currentTimeMillis()
        assertTrue(m.getExamRemainingTime(Exam.Ext(start_time = now + 60_000))!! < 0)
        assertEquals(0L, m.getExamRemainingTime(Exam.Ext(end_time = now - 1)))
        assertEquals(null, m.getExamRemainingTime(Exam.Ext()))
        // The earlier of the window's end and the member's own duration wins.
        val started = EduExamSubmissionModel.create(peer.peerId, 1, 1,
            EduExamSubmission(5, startTime = now), false)
        val left = m.getExamRemainingTimeForSubmission(Exam.Ext(end_time = now + 3_600_000, duration_limit = 30), started)!!
        assertTrue(left in 1..1_800_000)

        val exam = item("Quiz") { m.addExam(peer, Exam("Quiz", null, null, null)) }
        val limited = Exam.Ext(submission_limit = 1)
        assertTrue(runBlocking { m.canStartNewExamSubmission(exam.randomId, limited, peer) })
        m.addExamSubmission(peer, EduExamSubmission(exam.randomId, startTime = now), 99L, exam.randomId)
        waitFor { runBlocking { !m.canStartNewExamSubmission(exam.randomId, limited, peer) } }
    }
}
