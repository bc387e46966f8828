/*
 * Builds education entities by passing models through JsonProcessor, stores them with
 * EducationStorage's DAOs and reads them back by group, type, section and id. The first test fills
 * group 3 with a section, a lesson, an exam, a question, a submission and a profile record, then
 * checks that delete(3) empties that group. The second test stores four submissions in group 4 and
 * checks which one is found as the newest open one, and the count for one user. Each test sets the
 * Android context before it calls getDatabase.
 */
package im.actor.core.modules.education

import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.modules.education.entity.exam.EduExamSubmission
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.JsonProcessor
import im.actor.runtime.android.AndroidContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An education group's JSON messages as EducationModule stores them: curriculum items (with their
 * section, picture and exam settings), questions with their choices, submissions with their
 * answers and registrations; and which submission a member may resume.
 */
@RunWith(RobolectricTestRunner::class)
class EducationStorageTest {

    /**
     * Serializes the model and parses the JSON back, so each entity takes the same parse path as a
     * received message. The cast is unchecked, so a wrong T fails only where the caller uses the
     * result.
     */
    private fun <T> message(model: Any): T {
        @Suppress("UNCHECKED_CAST")
        return JsonProcessor.parse(JsonProcessor.toJson(model)) as T
    }

    @Test
    fun messagesBecomeCurriculumRows() = runBlocking {
        // Set in each test because test order is not fixed and getDatabase comes after it.
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val db = EducationStorage.getDatabase()
        val section: Section = message(Section("Algebra", null, AvatarInfo(9, 8, 100, "a.png")))
        val lesson: Lesson = message(Lesson("Groups", "intro", null, 1L))
        val exam: Exam = message(Exam("Quiz", null, null, 1L, ext = Exam.Ext(start_time = 5L, submission_limit = 2)))
        // All three items go into group 3 under ids 1, 2 and 3. The trailing flag is true only for
        // the exam.
        db.itemDao().insertOrUpdate(listOf(ItemModel.create(3, 1, section, false), ItemModel.create(3, 2, lesson, false),
            ItemModel.create(3, 3, exam, true)))

        assertEquals(AvatarInfo(9, 8, 100, "a.png"), db.itemDao().getByType(3, "section").single().avatarInfo)
        // The lesson and the exam both pass 1L, the section's id, so both are listed under section
        // 1, in the order Groups then Quiz.
        assertEquals(listOf("Groups", "Quiz"), db.itemDao().getBySection(3, 1).map { it.title })
        // Exam.create rebuilds the exam from the stored row, so ext (start_time 5,
        // submission_limit 2) must survive storage.
        assertEquals(Exam.Ext(start_time = 5L, submission_limit = 2), Exam.create(db.itemDao().get(3, 3)!!).ext)

        val question: EduExamQuestion = message(EduExamQuestion(3, "2+2?", correct_ids = arrayListOf("c2"),
            choices = arrayListOf(EduExamChoice("c1", "3"), EduExamChoice("c2", "4")), score = 1.5))
        db.eduExamQuestionDao().insertOrUpdate(listOf(EduExamQuestionModel.create(3, 10, question, false)))
        // Queried by group 3 and by 3, the value the question carries as its first argument, which
        // is also the exam item's id.
        val stored = db.eduExamQuestionDao().getQuestions(3, 3).single()
        assertEquals(listOf("3", "4"), stored.choices!!.map { it.title })
        // The whole question must come back equal, including correct_ids ["c2"], both choices and
        // score 1.5.
        assertEquals(question, EduExamQuestion.create(stored))

        val submission: EduExamSubmission = message(EduExamSubmission(3, startTime = 100,
            answers = arrayListOf(EduExamAnswer(10, c_id = "c2"))))
        db.eduExamSubmissionDao().insertOrUpdate(listOf(EduExamSubmissionModel.create(3, 20, 7, submission, false)))
        // Looked up by group 3 and submission id 20. The 7 passed to create is the same value the
        // profile record below is read by.
        assertEquals("c2", db.eduExamSubmissionDao().getSubmission(3, 20)!!.answers.single().c_id)

        db.profileInfoDao().insertOrUpdate(listOf(ProfileInfoModel.create(3, 30, 7, message<ProfileInfo>(ProfileInfo()), true)))
        // The true passed to create comes back as pending.
        assertTrue(db.profileInfoDao().getProfileInfo(3, 7)!!.pending)
        // A message whose dataType is "task" parses to null rather than to an entity.
        assertNull(JsonProcessor.parse("{\"dataType\":\"task\",\"data\":{}}"))

        // One delete by group id clears both item and profile rows of group 3.
        db.delete(3)
        assertTrue(db.itemDao().getByType(3, "lesson").isEmpty())
        assertNull(db.profileInfoDao().getProfileInfo(3, 7))
    }

    @Test
    fun onlyTheMembersNewestOpenSubmissionIsResumable() = runBlocking {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val dao = EducationStorage.getDatabase().eduExamSubmissionDao()
        // All four rows are for exam 50. Ids 1 and 2 are user 7's and have only a start time (100
        // and 200). Id 3 is user 7's too, with the extra values 1 and 350 and start 300. Id 4
        // belongs to user 8 and starts at 400.
        dao.insertOrUpdate(listOf(
            EduExamSubmissionModel.create(4, 1, 7, EduExamSubmission(50, startTime = 100), false),
            EduExamSubmissionModel.create(4, 2, 7, EduExamSubmission(50, startTime = 200), false),
            EduExamSubmissionModel.create(4, 3, 7, EduExamSubmission(50, 1, 300, 350), false),
            EduExamSubmissionModel.create(4, 4, 8, EduExamSubmission(50, startTime = 400), false)))

        // 2 is expected: id 4 is newer but another user's, and id 3 starts at 300 yet is not
        // returned.
        assertEquals(2L, dao.getLastNotFinishedSubmission(4, 50, 7)!!.randomId)
        // All three of user 7's submissions count, finished or not.
        assertEquals(3, dao.getUserSubmissionCount(4, 50, 7))
        // Exam 51 has no submissions, so the lookup gives null.
        assertNull(dao.getLastNotFinishedSubmission(4, 51, 7))
    }
}
