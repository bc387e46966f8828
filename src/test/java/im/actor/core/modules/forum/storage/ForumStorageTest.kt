/*
 * Sends forum sections and subjects through a JSON round trip and into the forum item DAO, then
 * reads them back by type and by key. ItemModel.create turns each parsed object into a row under
 * peer 3 and an item id. Inserting again under the same key replaces the row, as the second insert
 * shows with the question and answer ids.
 */
package im.actor.core.modules.forum.storage

import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.entity.avatar.AvatarInfo
import im.actor.core.modules.forum.util.JsonProcessor
import im.actor.runtime.android.AndroidContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A forum's sections and subjects as their JSON messages become rows: the subject keeps its section,
 * picture and question/answer marks; an edit replaces the row.
 */
@RunWith(RobolectricTestRunner::class)
class ForumStorageTest {

    @Test
    fun messagesBecomeSectionsAndSubjects() = runBlocking {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val dao = ForumStorage.database.itemDao()
        // Each object is turned to JSON and parsed back before it is stored, so the rows are built
        // from parsed messages.
        val section = JsonProcessor.parse(JsonProcessor.toJson(Section("Rules", null, null))) as Section
        val subject = JsonProcessor.parse(JsonProcessor.toJson(
            Subject("Login", "help", AvatarInfo(9, 8, 100, "a.png"), 1L))) as Subject
        // The section is item 1 and the subject item 2, both under peer 3.
        dao.insertOrUpdate(listOf(ItemModel.create(3, 1, section, false), ItemModel.create(3, 2, subject, true)))

        // Only the section has the section data type, so the subject row is left out.
        assertEquals(listOf("Rules"), dao.getByType(3, Section.DATA_TYPE).map { it.title })
        val stored = dao.get(3, 2)!!
        // The subject's last constructor argument, 1L, comes back as its section id.
        assertEquals(1L, stored.sectionId)
        assertEquals(AvatarInfo(9, 8, 100, "a.png"), stored.avatarInfo)
        // No question id is set before the edit below.
        assertNull(stored.questionId)

        // Sets question 7 and answer 8 on the stored row, rebuilds a subject from it and sends
        // that through JSON again.
        val marked = Subject.create(stored.also { it.questionId = 7; it.answerId = 8 })
        dao.insertOrUpdate(listOf(ItemModel.create(3, 2, JsonProcessor.parse(JsonProcessor.toJson(marked)) as Subject, false)))
        // Key (3, 2) now holds the marked subject, so the second insert replaced the row.
        assertEquals(7L to 8L, dao.get(3, 2)!!.let { it.questionId to it.answerId })
        // A message whose data type is not known parses to null.
        assertNull(JsonProcessor.parse("{\"dataType\":\"poll\",\"data\":{}}"))
    }
}
