/*
 * Checks two things in the project module. Rows written through ProjectStorage's DAOs must come
 * back with the list and tag links the board relies on. A Task written by the project's
 * JsonProcessor must read back through TaskContent.fromJson with the same title, status and list
 * id. The first test empties every table before writing, because ProjectStorage.database is
 * reached statically and may still hold rows from another test.
 */
package im.actor.core.modules.project

import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.JsonProcessor
import im.actor.runtime.android.AndroidContext

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import kotlin.concurrent.thread

/**
 * The rules the board rests on in the project's own tables, and the task JSON the chat's task card
 * reads.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectStorageTest {

    @Test
    fun tasksWithoutAStoredListAreOrphansAndTagsResolveByTheirIds() {
        // The context is set before ProjectStorage.database is first read, so the storage has an
        // Android context to open its database with.
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val db = ProjectStorage.database
        // Room refuses clearAllTables on the main thread, so it runs on a short-lived thread.
        // join() holds the test until the tables are empty, before any insert.
        thread { db.clearAllTables() }.join()
        // Only list 100 is stored. Task 2 below points at list 555, which has no row, so it is the
        // one expected to come back as an orphan.
        db.taskListDao().insertOrUpdate(listOf(TaskListModel(5, 100, "Todo", 10)))
        // Tag 901 is stored but no task carries it, and task 1 carries only 900. So getTags must
        // resolve a task's own tag ids, not return every tag of project 5.
        db.tagDao().insertOrUpdate(listOf(TagModel(5, 900, "Urgent", "#ff0000", 1), TagModel(5, 901, "Later", null, 2)))
        db.taskDao().insertOrUpdate(listOf(
            TaskModel.create(5, 1, 11, 7, 0, Task("Kept", null, TaskStatus.DOING, 100, null, longArrayOf(900), 30)),
            TaskModel.create(5, 2, 12, 7, 0, Task("Lost", null, TaskStatus.DOING, 555, null, null, 10))))
        runBlocking {
            // Only "Lost" is expected: "Kept" has a stored list (100) and "Lost" does not (555).
            // The false argument is passed as given.
            assertEquals(listOf("Lost"), db.taskDao().getAllOrphan(5, false).map { it.title })
            assertEquals(listOf("Urgent"), db.taskDao().getSync(5, 1)!!.getTags().map { it.title })
        }
    }

    @Test
    fun taskJsonReadsAsTheChatsTaskContent() {
        // Only the title, status and list id (100) are asserted after the round trip. The other
        // constructor values are written to the JSON but not checked here.
        val json = JsonProcessor.toJson(Task("Write", "text", TaskStatus.DONE, 100, intArrayOf(7), null, 30))
        val content = TaskContent.fromJson(json)
        assertEquals("Write", content._title)
        assertEquals(TaskStatus.DONE, content._status)
        assertEquals(100L, content._list_id)
    }
}
