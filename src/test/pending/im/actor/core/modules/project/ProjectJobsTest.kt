package im.actor.core.modules.project

import android.content.Intent
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.AdminTaskListContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.controller.HomeFragment
import im.actor.core.modules.project.controller.ProjectActivity
import im.actor.core.modules.project.controller.RouterActivity
import im.actor.core.modules.project.controller.TaskEditActivity
import im.actor.core.modules.project.controller.TaskEditFragment
import im.actor.core.modules.project.controller.TaskReadOnlyFragment
import im.actor.core.modules.project.controller.settings.ProjectExportPickerFragment
import im.actor.core.modules.project.controller.settings.writeExcel
import im.actor.core.modules.project.controller.settings.writeProjectCsv
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectConstants
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

import jxl.Workbook

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

import stubs.server.Server

import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

/**
 * Jobs E1-E10 of a project group between two signed-in members (alice, the owner, and bob) against
 * the server stand-in on loopback, through the project module and its screens.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectJobsTest {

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
        // Both accounts share the process's project database, which outlives a test.
        thread { ProjectStorage.database.clearAllTables() }.join()
        bob = signIn("bob", 1002)
        alice = signIn("alice", 1001)
        peer = Peer.group(await(alice.createGroup("Plan", null, intArrayOf(bob.myUid()), GroupType.PROJECT.apiGroupType, null, null, null))!!)
        waitFor { bob.getGroup(peer.peerId) != null }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun start(name: String) = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
        .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName(name + run + "_").build())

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

    private fun lists() = runBlocking { alice.projectModule.getAllTaskList(peer) }

    private fun tasks() = runBlocking { ProjectStorage.database.taskDao().getAll(peer.peerId, false) }

    /** A list made by alice, as stored. */
    private fun list(title: String): TaskListModel {
        alice.projectModule.addTaskList(peer, TaskList(title, 1000))
        waitFor { lists().any { it.title == title && !it.isPending } }
        return lists().first { it.title == title }
    }

    /** A task made by alice in list, as stored once the server has it. */
    private fun task(list: TaskListModel, title: String, members: IntArray? = null): TaskModel {
        alice.projectModule.addTask(peer, Task(title, "about $title", TaskStatus.NOT_STARTED, list.randomId, members, null, 500))
        waitFor { tasks().any { it.title == title && it.pending == 0 } }
        return tasks().first { it.title == title }
    }

    /** The task JSON messages that reached bob, by title. */
    private fun bobTask(title: String) = bob.getConversationEngine(peer).items.map { it.content }
        .filterIsInstance<TaskContent>().firstOrNull { it._title == title }

    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("chat_peer", peer.uniqueId)

    @Test
    fun e1_boardShowsListsAndTasksMadeByAnotherMember() {
        val todo = list("Todo")
        task(todo, "Write")
        // Bob starts again with an empty project table: only his own module can fill it.
        thread { ProjectStorage.database.clearAllTables() }.join()
        val restarted = start("bob")
        restarted.onConversationOpen(peer)
        waitFor { tasks().any { it.title == "Write" } && lists().any { it.title == "Todo" } }

        val activity = Robolectric.buildActivity(ProjectActivity::class.java, intent(ProjectActivity::class.java)).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is HomeFragment && it.isViewBounded() && it.binding.boardView.columnCount == 1 } }
        val home = activity.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        waitFor { (home.binding.boardView.getAdapter(0) as ItemAdapter).itemCount == 1 }
        assertEquals("Write", (home.binding.boardView.getAdapter(0) as ItemAdapter).getItem(0).title)
    }

    @Test
    fun e2_taskCreatedAndEditedInTheEditorReachesAnotherMember() {
        val todo = list("Todo")
        val created = Robolectric.buildActivity(TaskEditActivity::class.java,
            intent(TaskEditActivity::class.java).putExtra("PARAM_1", todo.randomId)).setup().get()
        val editor = created.supportFragmentManager.findFragmentById(R.id.content) as TaskEditFragment
        waitFor { editor.taskLists != null }
        editor.binding.titleET.setText("Design")
        editor.onOptionsItemSelected(RoboMenuItem(R.id.menuSaveIT))
        waitFor { bobTask("Design") != null }
        assertEquals(todo.randomId, bobTask("Design")!!._list_id)

        val saved = tasks().first { it.title == "Design" }
        val edit = Robolectric.buildActivity(TaskEditActivity::class.java,
            intent(TaskEditActivity::class.java).putExtra("PARAM_2", saved.randomId)).setup().get()
        val editor2 = edit.supportFragmentManager.findFragmentById(R.id.content) as TaskEditFragment
        waitFor { editor2.model != null }
        editor2.binding.titleET.setText("Design v2")
        editor2.onOptionsItemSelected(RoboMenuItem(R.id.menuSaveIT))
        waitFor { bobTask("Design v2") != null }
    }

    @Test
    fun e3_listRenamedAndArchivedWithItsTasks() {
        val todo = list("Todo")
        task(todo, "Write")
        todo.title = "Doing"
        await(alice.projectModule.updateTaskList(peer, todo))
        waitFor { bob.getConversationEngine(peer).getValue(todo.randomId)?.content.let { it is AdminTaskListContent && it.title == "Doing" } }

        alice.projectModule.updateTaskListArchiveState(peer, todo.randomId, false, true)
        waitFor { runBlocking { ProjectStorage.database.taskDao().getAll(peer.peerId, true) }.any { it.title == "Write" } }
        assertTrue(lists().first { it.randomId == todo.randomId }.isArchived)
    }

    @Test
    fun e4_statusChangedOnTheTaskScreenReachesAnotherMember() {
        val write = task(list("Todo"), "Write")
        val activity = Robolectric.buildActivity(RouterActivity::class.java, intent(RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", ProjectConstants.FRAG_TASK_READ_ONLY).putExtra("PARAM_2", write.randomId)).setup().get()
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.content_frame) as TaskReadOnlyFragment).isViewBounded() }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as TaskReadOnlyFragment
        waitFor { runCatching { screen.model }.isSuccess }
        screen.bindStatus(TaskStatus.DONE.value, null, true)
        waitFor { bobTask("Write")?._status == TaskStatus.DONE }
    }

    @Test
    fun e5_searchFindsTasksByTheirDescription() {
        val todo = list("Todo")
        task(todo, "Write")
        task(todo, "Read")
        val found = runBlocking { bob.projectModule.getTasksByTitleAndDesc(peer, "about Rea") }
        assertEquals(listOf("Read"), found.map { it.title })
    }

    @Test
    fun e6_progressSourceChosenByTheAdminIsReadByAnotherMember() {
        await(alice.projectModule.setProjectProgressSetting(peer, "checklist"))
        waitFor { bob.projectModule.getProjectProgressSetting(peer) == "checklist" }
    }

    @Test
    fun e7_projectStatusSetByTheAdminIsReadByAnotherMember() {
        await(alice.projectModule.setStatus(peer, ProjectStatus.Completed))
        waitFor { bob.projectModule.getStatus(peer) == ProjectStatus.Completed }
    }

    @Test
    fun e8_tagsAndFieldsSetByTheAdminReachAnotherMember() {
        alice.projectModule.addTag(peer, Tag("Urgent", "#ff0000", 1))
        await(alice.projectModule.setSpecialFields(peer, listOf("dueDate", "progress")))
        waitFor { runBlocking { bob.projectModule.getTags(peer) }.any { it.title == "Urgent" } }
        waitFor { bob.projectModule.getSpecialFields(peer) == listOf("dueDate", "progress") }
    }

    @Test
    fun e9_exportWritesTheTasksToCsvAndExcelFiles() {
        task(list("Todo"), "Write")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = ProjectExportPickerFragment.create(peer.peerId)
        sheet.show(activity.supportFragmentManager, "export")
        shadowOf(Looper.getMainLooper()).idle()
        val csv = File.createTempFile("tasks", ".csv")
        val xls = File.createTempFile("tasks", ".xls")
        runBlocking {
            sheet.writeProjectCsv(csv.path, ProgressDialog(activity, null))
            writeExcel(xls.path, sheet, ProgressDialog(activity, null))
        }
        assertTrue(csv.readText().contains("\"Write\""))
        val cells = Workbook.getWorkbook(xls).getSheet(0)
        assertEquals("Write", cells.getCell(3, 1).contents)
    }

    @Test
    fun e10_streamRecordsWhatMembersCreated() {
        list("Todo")
        val acts = ProjectStorage.database.actDao().getAll(peer.peerId.toLong())
        val seen = LinkedBlockingQueue<Boolean>()
        acts.observeForever { seen.add(it.any { a -> a.description?.contains("Todo") == true }) }
        waitFor { seen.contains(true) }
    }

    @Test
    fun onlyAdminsReorderWhenReorderingIsAdminOnly() {
        assertTrue(bob.projectModule.justAdminCanReorderTask(peer))
        await(alice.projectModule.setJustAdminCanReorderTask(peer, true))
        waitFor { bob.projectModule.getJustAdminCanReorderTask(peer) }
        assertFalse(bob.projectModule.justAdminCanReorderTask(peer))
        assertTrue(alice.projectModule.justAdminCanReorderTask(peer))
    }

    @Test
    fun membersLoseEditRightsOnAcceptedDoneTasks() {
        val write = task(list("Todo"), "Write", intArrayOf(bob.myUid()))
        val bobGroup = bob.getGroup(peer.peerId)
        assertTrue(bob.projectModule.getUserCanEditTask(write, bobGroup))
        write.status = TaskStatus.DONE.value
        write.accepted = true
        assertFalse(bob.projectModule.getUserCanEditTask(write, bobGroup))
        assertTrue(alice.projectModule.getUserCanEditTask(write, alice.getGroup(peer.peerId)))
    }

    @Test
    fun cardsComeInSortKeyOrderAndADropTakesTheMidpoint() {
        val todo = list("Todo")
        val first = task(todo, "First")
        val second = task(todo, "Second")
        val third = task(todo, "Third")
        // A drop of "Third" between the other two, as the board computes it.
        third.sort_key = (first.sort_key + second.sort_key) / 2
        await(alice.projectModule.updateTask(peer, third, listOf()))
        waitFor { runBlocking { ProjectStorage.database.taskDao().getListTasks(peer.peerId, todo.randomId) }.map { it.title } == listOf("First", "Third", "Second") }
    }

    @Test
    fun boardFiltersKeepMatchingTasksOnly() {
        val todo = list("Todo")
        task(todo, "Mine", intArrayOf(bob.myUid()))
        task(todo, "Other")
        val filters = ProjectModule.ProjectFilter(peer.peerId)
        filters.filteredAssignees.add(bob.myUid())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = ItemAdapter(peer, activity, filters, setOf(), false)
        adapter.setItemList(tasks())
        assertEquals(listOf("Mine"), (0 until adapter.itemCount).map { adapter.getItem(it).title })
    }
}
