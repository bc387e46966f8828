/*
 * Robolectric end-to-end tests drive the project screens as the app's signed-in user, while a
 * second messenger account, the project's other member, watches what arrives. Before each test the
 * project database is cleared, the user is signed in if needed, and a new project group is created
 * with the other member and waited for on his side. The list and task helpers add items through
 * the project module and wait until the stored rows stop being pending. Most checks then poll
 * through waitFor until the other member's conversation engine or group settings show the change.
 * Screens are opened with the app's own intents and then driven through their bindings and menus.
 */
package im.actor.core.modules.project

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.woxthebox.draglistview.BoardView
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.AdminTaskListContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.controller.ForwardedTaskActivity
import im.actor.core.modules.project.controller.ForwardedTaskFragment
import im.actor.core.modules.project.controller.HomeFragment
import im.actor.core.modules.project.controller.ProjectActivity
import im.actor.core.modules.project.controller.ProjectAdministrationFragment
import im.actor.core.modules.project.controller.ProjectProgressFragment
import im.actor.core.modules.project.controller.ProjectReportsFragment
import im.actor.core.modules.project.controller.ProjectSearchFragment
import im.actor.core.modules.project.controller.RouterActivity
import im.actor.core.modules.project.controller.TaskEditActivity
import im.actor.core.modules.project.controller.TaskEditFragment
import im.actor.core.modules.project.controller.TaskPickStatusFragment
import im.actor.core.modules.project.controller.TaskReadOnlyFragment
import im.actor.core.modules.project.controller.settings.CustomFieldsFragment
import im.actor.core.modules.project.controller.settings.ProjectExportPickerFragment
import im.actor.core.modules.project.controller.settings.ProjectStatusPickerFragment
import im.actor.core.modules.project.controller.settings.TagsAddFragment
import im.actor.core.modules.project.controller.settings.TaskListsAddFragment
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.view.DialogView
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs E1-E10 of a project group between the app's user (its owner, acting through the screens)
 * and another member signed in through the core, against the server stand-in on loopback.
 * Both accounts share the process's project database (a Room singleton), so what reaches the
 * other member is read from the JSON messages and group ext values his core received.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProjectJobsTest {

    /**
     * The server starts once for the whole class, and the account string it returns is signed in
     * as a number in each setUp.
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
     * Reassigned in every setUp: the user's messenger, the other member's messenger and the
     * project group made for that test.
     */
    private lateinit var me: AndroidMessenger
    private lateinit var other: AndroidMessenger
    private lateinit var peer: Peer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Fresco may be initialized only once per process, and setUp runs before each test.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context)
        // Storage permissions are granted because the export test writes files.
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Room's clearAllTables may not run on the main thread, hence the worker thread and the
        // join before anything else runs.
        thread { ProjectStorage.database.clearAllTables() }.join()
        me = ActorSDKMessenger.messenger()
        // The messenger outlives a single test, so sign-in happens only while it is logged out.
        if (!me.isLoggedIn) await(me.signIn(account.toLong(), "00000", "me"))
        other = AppDriver.friend("other")
        // A fresh project group with the other member, so tests don't see each other's lists; the
        // !! fails setUp if creation yields no id.
        peer = Peer.group(await(me.createGroup("Plan", null, intArrayOf(other.myUid()), GroupType.PROJECT.apiGroupType, null, null, null))!!)
        // The other member's side must know the group before anything is sent to it.
        waitFor { other.getGroup(peer.peerId) != null }
    }

    private fun <T> await(promise: Promise<T>): T? = AppDriver.await(promise)

    /** Waits, running the app's main looper and clock; a screen caught mid-rebuild counts as not yet. */
    private fun waitFor(what: String = "the condition", condition: () -> Boolean) =
        AppDriver.waitUntil(what, 15000) { runCatching { condition() }.getOrDefault(false) }

    /** The project's board, opened as the app opens a group (Intents). */
    private fun home(): Pair<ProjectActivity, HomeFragment> {
        // Opens the group with the same intent a chat would use, which shows the project board,
        // then waits for its HomeFragment.
        val activity = AppDriver.start<ProjectActivity>(Intents.openDialog(peer, false, context))
        return activity to shown(activity)
    }

    private inline fun <reified F : Fragment> shown(activity: FragmentActivity): F {
        // Waits until some fragment of type F, at any nesting depth, has a view.
        waitFor(F::class.java.simpleName) { all(activity).any { it is F && it.view != null } }
        return all(activity).first { it is F } as F
    }

    private fun all(activity: FragmentActivity): List<Fragment> {
        // Depth-first walk that puts each fragment before its child fragments, so nested screens
        // are found too.
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return activity.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    /** The cards of a board's column. */
    private fun cards(board: BoardView, column: Int) = (board.getAdapter(column) as ItemAdapter).let { a -> (0 until a.itemCount).map { a.getItem(it) } }

    /**
     * Each column header's tag holds its TaskListModel, so the titles come back in the board's
     * column order.
     */
    private fun columns(board: BoardView) = (0 until board.columnCount).map { (board.getHeaderView(it).tag as TaskListModel).title }

    private fun lists() = runBlocking { me.projectModule.getAllTaskList(peer) }

    private fun tasks(archived: Boolean = false) = runBlocking { ProjectStorage.database.taskDao().getAll(peer.peerId, archived) }

    /**
     * Sort key 1000 plus the current list count puts each new list after the others; with two
     * lists already, the third gets 1002.
     */
    private fun list(by: AndroidMessenger, title: String): TaskListModel {
        by.projectModule.addTaskList(peer, TaskList(title, 1000L + lists().size))
        // A list counts as created only once its stored row is no longer pending.
        waitFor("list $title") { lists().any { it.title == title && !it.isPending } }
        return lists().first { it.title == title }
    }

    /**
     * Every task gets the description "about <title>", which the search in e5 matches on.
     */
    private fun task(by: AndroidMessenger, list: TaskListModel, title: String, members: IntArray? = null, sortKey: Long = 500): TaskModel {
        by.projectModule.addTask(peer, Task(title, "about $title", TaskStatus.NOT_STARTED, list.randomId, members, null, sortKey))
        waitFor("task $title") { tasks().any { it.title == title && it.pending == 0 } }
        return tasks().first { it.title == title }
    }

    /** The latest version of a task JSON message that reached the other member, by task id or title. */
    private fun othersTask(rid: Long) = other.getConversationEngine(peer).getValue(rid)?.content as? TaskContent

    /**
     * Every TaskContent item in the other member's conversation, older versions included, in
     * engine order.
     */
    private fun othersTasks() = other.getConversationEngine(peer).items.mapNotNull { it.content as? TaskContent }

    /** The root views of every window (activities, dialogs, popups). */
    private fun roots(): List<View> {
        // WindowManagerGlobal is a hidden platform class, reached by reflection so that popup and
        // dialog windows are listed, not only activity windows.
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val names = wmg.javaClass.getMethod("getViewRootNames").invoke(wmg) as Array<String>
        return names.map { wmg.javaClass.getMethod("getRootView", String::class.java).invoke(wmg, it) as View }
    }

    /**
     * Needs an exact text match on a TextView that is shown.
     */
    private fun onScreen(text: String) = roots().any { r -> AppDriver.find(r, TextView::class.java).any { it.isShown && it.text.toString() == text } }

    /** Clicks the item of the open popup menu (androidx PopupMenu draws a list in its own window). */
    private fun popupItem(id: Int) {
        // Shadows the outer lists(): only shown ListViews whose adapter holds a MenuItem with the
        // wanted id.
        fun lists() = roots().flatMap { AppDriver.find(it, ListView::class.java) }.filter { l ->
            l.isShown && (0 until (l.adapter?.count ?: 0)).any { (l.adapter.getItem(it) as? android.view.MenuItem)?.itemId == id }
        }
        waitFor("a menu with the item") { lists().isNotEmpty() }
        // If more than one menu matches, the last one listed is used.
        val list = lists().last()
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).itemId == id }
        // performItemClick with a freshly built row view reaches the list's item-click listener
        // the way a tap would.
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        AppDriver.idle()
    }

    @Test
    fun e1_boardShowsTheListsAndCardsOfAnotherMemberAndCreatesAListInline() {
        val todo = list(other, "Todo")
        task(other, todo, "Write")
        // Waits until the other member's task has reached the app's user before the board is
        // opened.
        waitFor { me.getConversationEngine(peer).items.any { (it.content as? TaskContent)?._title == "Write" } }
        val (_, home) = home()
        val board = home.binding.boardView
        waitFor { columns(board).contains("Todo") && cards(board, columns(board).indexOf("Todo")).map { it.title } == listOf("Write") }
        // the card is a laid-out row of its column, and a tap on it opens the task
        val column = board.getRecyclerView(columns(board).indexOf("Todo"))
        // The row must be laid out with a height before it can be tapped.
        waitFor("the card's row") { column.childCount == 1 && column.getChildAt(0).height > 0 }
        AppDriver.tap(column, "Write")
        // A card tap starts RouterActivity, which shows the task read-only.
        val opened = shown<TaskReadOnlyFragment>(AppDriver.follow(RouterActivity::class.java, 15000))
        waitFor("the task") { opened.binding.titleTV.text.toString() == "Write" }

        home.binding.projectAddListTV.performClick()
        home.binding.projectTitleNewListET.setText("Doing")
        home.binding.projectSubmitNewListIV.performClick()
        // The inline list goes out as an AdminTaskListContent message before the board is checked
        // for the new column.
        waitFor { other.getConversationEngine(peer).items.any { (it.content as? AdminTaskListContent)?.title == "Doing" } }
        waitFor { columns(board).contains("Doing") }
    }

    @Test
    fun e2_taskCreatedAndEditedInTheEditorReachesAnotherMember() {
        val todo = list(me, "Todo")
        val (activity, _) = home()
        // The new-task intent carries the list id, which the other member's copy is checked
        // against below.
        val create = AppDriver.start<TaskEditActivity>(ProjectIntents.newTask(activity, todo.randomId))
        val editor = shown<TaskEditFragment>(create)
        // The task lists must be loaded before the editor can save.
        waitFor { editor.taskLists != null }
        editor.binding.titleET.setText("Design")
        // A due date from the date sheet.
        editor.binding.emptyDueDate.performClick()
        AppDriver.pickDate(editor)
        // Saving goes through the options-menu handler with a stand-alone menu item, not through a
        // real menu.
        create.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menuSaveIT))
        waitFor { othersTasks().any { it._title == "Design" } }
        assertEquals(todo.randomId, othersTasks().first { it._title == "Design" }._list_id)
        // A due date of null or 0 counts as unset, so the check only passes if picking a date set
        // one.
        assertTrue((othersTasks().first { it._title == "Design" }._due_date ?: 0L) > 0L)

        // The task's own stored row, no longer pending, supplies the randomId the edit screen
        // needs.
        waitFor { tasks().any { it.title == "Design" && it.pending == 0 } }
        val saved = tasks().first { it.title == "Design" }
        val edit = AppDriver.start<TaskEditActivity>(ProjectIntents.editTask(activity, saved.randomId))
        val editor2 = shown<TaskEditFragment>(edit)
        // Edits are made only after the editor has loaded the stored task.
        waitFor { editor2.model != null }
        editor2.binding.titleET.setText("Design v2")
        edit.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menuSaveIT))
        // getValue by the task's id returns the latest version, so this waits until the edit has
        // replaced the first one.
        waitFor { othersTask(saved.randomId)?._title == "Design v2" }
    }

    @Test
    fun e3_cardDraggedBetweenCardsAndListRenamedAndArchivedFromItsHeader() {
        val todo = list(me, "Todo")
        // Sort keys 100, 300 and 500 give the order First, Second, Third.
        val first = task(me, todo, "First", sortKey = 100)
        task(me, todo, "Second", sortKey = 300)
        val third = task(me, todo, "Third", sortKey = 500)
        val (_, home) = home()
        val board = home.binding.boardView
        waitFor { columns(board).contains("Todo") && cards(board, 0).size == 3 }
        // a drop of "Third" between the other two, as the board reports it
        board.moveItem(0, 2, 0, 1, false)
        // The board keeps its listener in a private field, read by reflection so the drop can be
        // reported as a finished drag would.
        val listener = BoardView::class.java.getDeclaredField("mBoardListener").apply { isAccessible = true }.get(board) as BoardView.BoardListener
        listener.onItemDragEnded(0, 2, 0, 1)
        // 200 lies midway between First's 100 and Second's 300, the two cards Third now sits
        // between.
        waitFor { othersTask(third.randomId)?._sort_key == 200L }
        waitFor { cards(board, 0).map { it.title } == listOf("First", "Third", "Second") }

        // rename through the header menu
        board.getHeaderView(0).performClick()
        AppDriver.idle()
        popupItem(R.id.project_list_header_menu_edit)
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.findViewById<EditText>(R.id.dialogTitle)!!.setText("Doing")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The rename reaches the other member as a new version of the same list message, under the
        // list's id.
        waitFor { (other.getConversationEngine(peer).getValue(todo.randomId)?.content as? AdminTaskListContent)?.title == "Doing" }

        // archive: the list and its cards leave the board for the archive
        waitFor("renamed list") { lists().any { it.title == "Doing" && !it.isPending } && columns(board) == listOf("Doing") }
        board.getHeaderView(0).performClick()
        AppDriver.idle()
        popupItem(R.id.project_list_header_menu_archive)
        // Archiving a list archives all its cards with it.
        waitFor { tasks(true).map { it.title }.toSet() == setOf("First", "Second", "Third") }
        waitFor { !columns(board).contains("Doing") }
        assertTrue(first.randomId in tasks(true).map { it.randomId })
    }

    @Test
    fun e4_statusPickedOnTheTaskScreenReachesAnotherMemberAndTheTaskIsArchived() {
        val write = task(me, list(me, "Todo"), "Write")
        val (activity, _) = home()
        val router = AppDriver.start<RouterActivity>(ProjectIntents.openTask(activity, write.randomId))
        val screen = shown<TaskReadOnlyFragment>(router)
        // The status button works only once the view is bound, enabled and has a click listener.
        waitFor("status button") { screen.isViewBounded() && screen.binding.projectStatusBT.isEnabled && screen.binding.projectStatusBT.hasOnClickListeners() }
        screen.binding.projectStatusBT.performClick()
        val picker = shown<TaskPickStatusFragment>(router)
        val titles = context.resources.getStringArray(R.array.project_task_status_options)
        // The DONE option is found through Formatter's index mapping, so the test doesn't depend
        // on the order of the string array.
        val done = titles.indices.first { Formatter.getTaskStatusFromIndex(it) == TaskStatus.DONE }
        AppDriver.tap(picker.requireView(), titles[done])
        waitFor("DONE reaching the other") { othersTask(write.randomId)?._status == TaskStatus.DONE }

        // Archive is chosen from the task screen's options menu.
        router.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.archive))
        waitFor("archived task") { tasks(true).any { it.randomId == write.randomId } }
    }

    @Test
    fun e4_statusChangeKeepsTheTasksCustomFields() {
        val todo = list(me, "Todo")
        val fields = """[{"tag":"cost","value":"12"}]"""
        // The task is created with a custom-fields string, which must come through the later
        // status change unchanged.
        me.projectModule.addTask(peer, Task("Write", null, TaskStatus.NOT_STARTED, todo.randomId, null, null, 500, _custom_fields = fields))
        waitFor("task Write") { tasks().any { it.title == "Write" && it.pending == 0 } }
        val write = tasks().first { it.title == "Write" }
        write.status = TaskStatus.DONE.value
        // Only the status on the stored model is changed before updateTaskStatus sends it.
        await(me.projectModule.updateTaskStatus(peer, write))
        waitFor { othersTask(write.randomId)?._status == TaskStatus.DONE }
        // The other member's latest copy still carries exactly the same custom-fields string.
        assertEquals(fields, othersTask(write.randomId)?._custom_fields)
    }

    @Test
    fun e4_forwardedTaskView() {
        // (the task's chat thread, TaskChatFragment, waits on the chat screens' known fault on open)
        val write = task(me, list(me, "Todo"), "Write")
        val (activity, _) = home()
        // The raw JSON of the task message as it reached the app's user is what the forwarded
        // screen gets.
        val json = me.getConversationEngine(peer).getValue(write.randomId)!!.content as TaskContent
        val forwarded = AppDriver.start<ForwardedTaskActivity>(ProjectIntents.openForwardedTask(activity, json.rawJson, peer.peerId, null))
        val view = shown<ForwardedTaskFragment>(forwarded)
        waitFor { view.binding.titleTV.text.toString() == "Write" }
    }

    @Test
    fun e5_boardFilteredToMyTasksSearchedAndArchiveBrowsed() {
        val todo = list(me, "Todo")
        // "Mine" is assigned to the app's user; "Read" comes from the other member with no
        // assignees.
        task(me, todo, "Mine", intArrayOf(me.myUid()))
        task(other, todo, "Read")
        val (activity, home) = home()
        val board = home.binding.boardView
        waitFor { columns(board).contains("Todo") && cards(board, 0).size == 2 }
        home.onOptionsItemSelected(RoboMenuItem(R.id.project_filter_mine))
        // The "mine" filter keeps only tasks assigned to the app's user.
        waitFor { cards(board, 0).map { it.title } == listOf("Mine") }
        home.onOptionsItemSelected(RoboMenuItem(R.id.project_filter_remove))
        waitFor { cards(board, 0).size == 2 }

        // the status filter: a status picked on the sheet's list filters the board
        home.onOptionsItemSelected(RoboMenuItem(R.id.project_filter_status))
        val sheet = ShadowDialog.getLatestDialog()
        val titles = context.resources.getStringArray(R.array.project_task_status_options)
        // Both tasks are NOT_STARTED, so filtering on DONE empties the column.
        AppDriver.tap(sheet.window!!.decorView, titles[titles.indices.first { Formatter.getTaskStatusFromIndex(it) == TaskStatus.DONE }])
        sheet.findViewById<View>(R.id.ok).performClick()
        waitFor { cards(board, 0).isEmpty() }
        home.onOptionsItemSelected(RoboMenuItem(R.id.project_filter_remove))
        waitFor { cards(board, 0).size == 2 }

        // The search fragment is picked up before the search opens.
        val search = shown<ProjectSearchFragment>(activity)
        val item = shadowOf(activity).optionsMenu.findItem(R.id.search)
        item.expandActionView()
        AppDriver.idle()
        // the menu is made again once the search opens: type into the field it shows now
        (shadowOf(activity).optionsMenu.findItem(R.id.search).actionView as SearchView).setQuery("about Rea", false)
        waitFor("search results") { search.binding.projectSearchBV.columnCount == 1 && cards(search.binding.projectSearchBV, 0).map { it.title } == listOf("Read") }
        shadowOf(activity).optionsMenu.findItem(R.id.search).collapseActionView()

        // Archives the whole list through the module; both of its tasks then count as archived.
        me.projectModule.updateTaskListArchiveState(peer, todo.randomId, false, true)
        waitFor { tasks(true).size == 2 }
        // The archive view brings back the archived list with both of its cards.
        home.onOptionsItemSelected(RoboMenuItem(R.id.project_archive))
        waitFor("archived list on the board") { columns(board) == listOf("Todo") && cards(board, 0).size == 2 }
    }

    @Test
    fun e6_reportsAndProgressCountTheDoneTasks() {
        val todo = list(me, "Todo")
        val done = task(me, todo, "Done")
        task(me, todo, "Open")
        done.status = TaskStatus.DONE.value
        // One of the two tasks is DONE, so the reports show 50 per cent.
        await(me.projectModule.updateTaskStatus(peer, done))
        waitFor { othersTask(done.randomId)?._status == TaskStatus.DONE }
        val (activity, _) = home()
        val reports = shown<ProjectReportsFragment>(AppDriver.start(ProjectIntents.openReports(activity)))
        val doneText = reports.requireView().findViewById<TextView>(R.id.projectReportDoneTV)
        // Passes whether the number is written in the user's digits or in plain digits.
        waitFor { doneText.text.contains(LayoutUtil.formatNumber(50)) || doneText.text.contains("50") }

        val info = AppDriver.start<RouterActivity>(ProjectIntents.openProjectInfo(activity, peer))
        val progress = shown<ProjectProgressFragment>(info)
        // the app writes numbers in the user's digits
        waitFor { progress.binding.projectProgressText.text.toString() == "%" + LayoutUtil.formatNumber(50) }

        // E7: the project is deleted from its administration while its info is open
        val admin = AppDriver.start<RouterActivity>(ProjectIntents.openAdministrative(activity))
        shown<ProjectAdministrationFragment>(admin).binding.projectAdministrationDeleteContainerLL.performClick()
        AppDriver.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the delete confirmation the app's user is no longer a member of the group.
        waitFor("the project deleted") { !me.groups.getOrNull(peer.peerId)!!.isMember.get() }
        // With the members tab gone, the media tab comes first.
        waitFor("its info without the members tab") { AppDriver.tabs(info).firstOrNull() == context.getString(R.string.sharedContentTabs_media) }
        // the owner is back on the main screen, and the project's chat is gone
        val root = AppDriver.follow(RootActivity::class.java, 15000)
        waitFor("the chat gone") { me.moduleContext.messagesModule.dialogsEngine.getValue(peer.uniqueId) == null }
        // The main screen counts as loaded once it has tabs, and no dialog row on it may belong to
        // the deleted project.
        waitFor("the main screen without it") { AppDriver.tabs(root).isNotEmpty() && AppDriver.find(root.window.decorView, DialogView::class.java).none { it.dialog?.peer == peer } }
    }

    @Test
    fun e7_statusSetInAdministrationAndMembersKeptFromCreatingTasks() {
        val (activity, home) = home()
        val admin = AppDriver.start<RouterActivity>(ProjectIntents.openAdministrative(activity))
        val screen = shown<ProjectAdministrationFragment>(admin)
        screen.binding.projectAdministrationStatusContainerLL.performClick()
        val picker = shown<ProjectStatusPickerFragment>(admin)
        // Picking "completed" here reaches the other member as ProjectStatus.Completed.
        picker.binding.statusPickerStatusRG.check(R.id.statusPickerCompletedRB)
        picker.binding.statusPickerNextBtn.performClick()
        waitFor { other.projectModule.getStatus(peer) == ProjectStatus.Completed }

        // permissions: only admins create tasks from now on, which the other member's module reads
        await(me.projectModule.setJustAdminCanCreateTask(peer, true))
        // Both of the other member's getters must agree: only admins create tasks, members do not.
        waitFor { other.projectModule.getJustAdminCanCreateTask(peer) && !other.projectModule.getMembersCanCreateTask(peer) }
        // and the open board follows it
        waitFor { !home.memberCanCreateTask }
    }

    @Test
    fun e8_listAndTagAddedInTheSettingsAndSpecialFieldsReachAnotherMember() {
        val (activity, _) = home()
        val addList = AppDriver.start<RouterActivity>(ProjectIntents.openSettingsAddTaskList(activity, null))
        shown<TaskListsAddFragment>(addList).binding.titleET.setText("Backlog")
        // The settings screens save on their "next" menu item.
        addList.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        waitFor { other.getConversationEngine(peer).items.any { (it.content as? AdminTaskListContent)?.title == "Backlog" } }

        val addTag = AppDriver.start<RouterActivity>(ProjectIntents.openSettingsAddTag(activity, null))
        shown<TagsAddFragment>(addTag).binding.title.setText("Urgent")
        addTag.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        // getTags is a suspend call, so it runs in runBlocking inside the polled condition.
        waitFor { runBlocking { other.projectModule.getTags(peer) }.any { it.title == "Urgent" } }

        await(me.projectModule.setSpecialFields(peer, listOf("dueDate", "progress")))
        // The list must arrive with the same items in the same order.
        waitFor { other.projectModule.getSpecialFields(peer) == listOf("dueDate", "progress") }
    }

    @Test
    fun e8_tableEditorSavedWithoutColumnsKeepsTheProjectsCustomFields() {
        val fields = """[{"type":1,"title":"Cost","tag":"cost"}]"""
        // The project's custom fields are set before the table editor opens, so saving with no
        // columns can be checked against them.
        await(me.projectModule.setCustomFields(peer, fields))
        val (activity, _) = home()
        val editor = AppDriver.start<RouterActivity>(ProjectIntents.openSettingsAdvancedFeaturesCustomFieldsTableEditor(activity, "table", null))
        shown<CustomFieldsFragment>(editor)
        editor.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.menuSaveIT))
        waitFor("the editor closed") { editor.isFinishing }
        // The editor reports RESULT_OK even though it had no columns to save.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Saving without columns leaves the stored custom-fields string exactly as it was.
        assertEquals(fields, me.projectModule.getCustomFields(peer))
    }

    @Test
    fun e9_exportWritesExcelAndCsvFilesFromTheAdministrationSheet() {
        task(me, list(me, "Todo"), "Write")
        val (activity, _) = home()
        val admin = AppDriver.start<RouterActivity>(ProjectIntents.openAdministrative(activity))
        shown<ProjectAdministrationFragment>(admin).binding.projectAdministrationExportContainerLL.performClick()
        val sheet = shown<ProjectExportPickerFragment>(admin)
        // The output paths are read from the sheet's own path fields.
        val excel = File(sheet.binding.projectExportPickerPathExcelTV.text.toString())
        val csv = File(sheet.binding.projectExportPickerPathCsvTV.text.toString())
        val pdf = File(sheet.binding.projectExportPickerPathPdfTV.text.toString())
        // Parent folders are created and old files deleted so that the checks below only see files
        // from this run.
        listOf(excel, csv, pdf).forEach { it.parentFile?.mkdirs(); it.delete() }

        sheet.binding.projectExportPickerExcelSaveBT.performClick()
        // A save counts as done once its path row becomes visible.
        waitFor { sheet.binding.projectExportPickerPathExcelContainerLL.visibility == View.VISIBLE }
        sheet.binding.projectExportPickerCsvSaveBT.performClick()
        waitFor { sheet.binding.projectExportPickerPathCsvContainerLL.visibility == View.VISIBLE }
        // Robolectric's PdfDocument has no native document (startPage throws "document is closed"):
        // under test the PDF export ends in the sheet's error message instead of the file.
        sheet.binding.projectExportPickerPdfSaveBT.performClick()
        // The error text is looked for on every window, because the message may not be in the
        // sheet's own view.
        waitFor("the PDF export to end") { onScreen(context.getString(R.string.error)) }

        // Reads the first sheet of the workbook with jxl and passes if any cell holds the task
        // title.
        assertTrue(jxl.Workbook.getWorkbook(excel).getSheet(0).let { s -> (0 until s.rows).any { r -> s.getRow(r).any { it.contents == "Write" } } })
        assertTrue(csv.readText().contains("Write"))
    }

    @Test
    fun e10_streamOpensFromTheBoardAndKeepsTheProjectsActs() {
        val (activity, home) = home()
        home.binding.projectStreamTV.performClick()
        // Tapping "stream" starts an activity whose intent is compared with the app's project-chat
        // intent.
        val stream = AppDriver.nextStarted()
        // The defaults differ (0 and −1), so if both intents lacked the extra, the check would
        // still fail.
        assertEquals(ProjectIntents.openProjectChat(activity).getIntExtra("FRAGMENT_ID", 0), stream.getIntExtra("FRAGMENT_ID", -1))
        val acts = ProjectStorage.database.actDao().getAll(peer.peerId.toLong())
        // A thread-safe queue collects the sizes the observer delivers, so the polled condition
        // sees each one.
        val seen = java.util.concurrent.LinkedBlockingQueue<Int>()
        acts.observeForever { seen.add(it.size) }
        // Passes once any delivery holds at least one act for the project.
        waitFor { seen.any { it > 0 } }
    }

    @Test
    fun archivedBoardStaysUndraggableAfterAResume() {
        // The activity controller is kept so the screen can be paused and resumed later.
        val screen = org.robolectric.Robolectric.buildActivity(ProjectActivity::class.java, Intents.openDialog(peer, false, context)).setup()
        val home = shown<HomeFragment>(screen.get())
        val board = home.binding.boardView
        // The board must start out draggable for the later check to mean anything.
        waitFor { board.isDragEnabled }
        home.onOptionsItemSelected(RoboMenuItem(R.id.project_archive))
        waitFor { !board.isDragEnabled }
        // Goes through the pause and resume callbacks, where dragging must not be turned back on.
        screen.pause().resume()
        AppDriver.idle()
        assertFalse(board.isDragEnabled)
    }

    @Test
    fun onlyAdminsReorderWhenReorderingIsAdminOnly() {
        // the module answers for the app's user: here a member of the other's project
        val othersProject = Peer.group(await(other.createGroup("Theirs", null, intArrayOf(me.myUid()), GroupType.PROJECT.apiGroupType, null, null, null))!!)
        waitFor { me.getGroup(othersProject.peerId) != null }
        // In the other member's project the check answers true for the app's user while the
        // setting is off, and false once it is on.
        assertTrue(me.projectModule.justAdminCanReorderTask(othersProject))
        await(other.projectModule.setJustAdminCanReorderTask(othersProject, true))
        waitFor { me.projectModule.getJustAdminCanReorderTask(othersProject) }
        assertFalse(me.projectModule.justAdminCanReorderTask(othersProject))
        // in his own project the app's user is an admin and always may
        await(me.projectModule.setJustAdminCanReorderTask(peer, true))
        waitFor { me.projectModule.getJustAdminCanReorderTask(peer) }
        // In his own project the app's user gets true even with the setting on.
        assertTrue(me.projectModule.justAdminCanReorderTask(peer))
    }

    @Test
    fun membersLoseEditRightsOnAcceptedDoneTasks() {
        // The task is assigned to the other member, who may edit it at first.
        val write = task(me, list(me, "Todo"), "Write", intArrayOf(other.myUid()))
        val othersGroup = other.getGroup(peer.peerId)
        assertTrue(other.projectModule.getUserCanEditTask(write, othersGroup))
        write.status = TaskStatus.DONE.value
        // Status and acceptance are changed only on the local model, which is all
        // getUserCanEditTask is given; nothing is sent.
        write.accepted = true
        assertFalse(other.projectModule.getUserCanEditTask(write, othersGroup))
        // The project's owner can still edit the done, accepted task.
        assertTrue(me.projectModule.getUserCanEditTask(write, me.getGroup(peer.peerId)))
    }

    @Test
    fun boardFiltersKeepMatchingTasksOnly() {
        val todo = list(me, "Todo")
        task(me, todo, "Mine", intArrayOf(other.myUid()))
        task(me, todo, "Other")
        // The filter is keyed by the project's id and keeps tasks assigned to the other member.
        val filters = ProjectModule.ProjectFilter(peer.peerId)
        filters.filteredAssignees.add(other.myUid())
        // A bare FragmentActivity is enough to host the adapter; no project screen is opened.
        val activity = org.robolectric.Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = ItemAdapter(peer, activity, filters, setOf(), false)
        adapter.setItemList(tasks())
        // Only "Mine", assigned to the other member, passes the filter; "Other" has no assignees.
        assertEquals(listOf("Mine"), (0 until adapter.itemCount).map { adapter.getItem(it).title })
    }
}
