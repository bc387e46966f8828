/*
 * Drives the workspace, network, organ, mailbox, forum, web channel and signal features end to
 * end, through messengers signed in to one local server that starts on a free port. The checks
 * cover what a second account, a fresh sign-in or a later screen sees. Each test signs in its own
 * accounts, builds groups through group, and waits with await or waitFor. Both helpers pump the
 * main looper in 50 ms steps for up to about 10 seconds. Screen tests build activities with
 * Robolectric or AppDriver, signing in the screens' user last.
 */
package im.actor.core.modules.workspace

import android.app.Activity
import android.os.Looper
import android.content.Intent
import com.facebook.drawee.backends.pipeline.Fresco
import android.view.KeyCharacterMap
import android.view.MotionEvent
import android.view.View
import android.view.MenuItem
import android.view.Window
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import android.widget.TextView
import im.actor.core.modules.network.controller.RouterActivity
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.modules.workspace.calendar.view.BaseView
import androidx.recyclerview.widget.ItemTouchHelper
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.workspace.controller.WorkspaceCalendarFragment
import im.actor.core.modules.workspace.controller.WorkspaceFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import link.zamin.balonet.AppDriver
import org.robolectric.Robolectric
import androidx.appcompat.widget.Toolbar
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.storage.ForumStorage
import im.actor.core.modules.mailbox.controller.MailboxActivity
import im.actor.core.modules.mailbox.controller.MailboxComposeFragment
import im.actor.core.modules.mailbox.controller.RouterActivity as MailboxRouterActivity
import im.actor.core.modules.mailbox.controller.settings.IdFormatFragment
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.entity.MailHistory
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.core.modules.network.util.NetworkConstants
import im.actor.core.modules.network.view.entity.PresentVM
import im.actor.core.modules.note.entity.Note
import im.actor.core.modules.organ.controller.RouterActivity as OrganRouterActivity
import im.actor.core.modules.organ.util.OrganIntents
import im.actor.core.modules.note.storage.NoteStorage
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.EventModel
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.modules.workspace.view.viewmodel.WorkspaceViewModel
import im.actor.core.modules.web.entity.UrlAttributes
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import stubs.server.Server
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Jobs M1-M9 through the modules the screens call, for signed-in users against the server
 * stand-in on loopback; M2 and M6 also through the screens.
 */
@RunWith(RobolectricTestRunner::class)
class SubsystemJobsTest {

    companion object {
        // One server for the class, as for the app: group ids stay apart between the tests, whose
        // accounts share the process's one database (its tables are named by group id).
        private val server: Server by lazy { Server.start(0) }
    }

    /**
     * Runs before each test because every messenger and storage reads the application context, and
     * the screen tests load images through Fresco.
     */
    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        // Fresco keeps its setup for the whole process, so the check keeps later tests in the same
        // run from initialising it again.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
    }

    private fun signIn(name: String, phone: Long): AndroidMessenger {
        // The storage name joins the name and phone, e.g. "alice_2001_", so each messenger opens
        // its own local store. Signing in again with another name but the same phone, as in m3,
        // acts like a fresh install of the same account.
        val m = AndroidMessenger(RuntimeEnvironment.getApplication(), ConfigurationBuilder()
            .addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName(name + "_" + phone + "_").build())
        // A failed sign-in surfaces here, because await rethrows the failure in the test thread.
        await(m.signIn(phone, "00000", name))
        return m
    }

    private fun <T> await(p: Promise<T>): T? {
        // A LinkedBlockingQueue rejects null, so a null result is recorded by adding the queue
        // itself as a marker. The end of the method turns that marker back into null.
        val res = LinkedBlockingQueue<Any>()
        p.then { res.add(it ?: res) }.failure { res.add(it) }
        var v: Any? = null
        // Up to 200 polls of 50 ms each, about 10 seconds. The main looper is idled between polls
        // because promise callbacks may be posted to it. If nothing arrives in that time, v stays
        // null and the method returns null instead of failing.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            v = res.poll(50, TimeUnit.MILLISECONDS)
            if (v != null) break
        }
        // A failure delivered through the failure branch is rethrown here, so the test stops at
        // the step that failed.
        if (v is Exception) throw v
        @Suppress("UNCHECKED_CAST")
        return if (v === res) null else v as T?
    }

    /**
     * Polls the condition up to 200 times with 50 ms sleeps, idling the main looper each round so
     * posted work can run. If it never holds, the final assertTrue fails the test rather than
     * returning quietly.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    private fun group(owner: AndroidMessenger, type: GroupType, vararg members: AndroidMessenger, parent: Int? = null): Peer {
        // The group is named after its type, with the members' uids and the optional parent group
        // id. The returned id is needed, hence the !!.
        val gid = await(owner.createGroup(type.name, null, members.map { it.myUid() }.toIntArray(), type.apiGroupType,
            parent, null, null))!!
        // Each member must see the group locally before returning, because later steps call the
        // members' modules with this peer.
        members.forEach { m -> waitFor { m.getGroup(gid) != null } }
        return Peer.group(gid)
    }

    private fun today(): Calendar = Calendar().apply {
        val now = java.util.Calendar.getInstance()
        // java.util.Calendar counts months from 0, while setUpGregorian takes them from 1: March
        // comes back as 2 and is passed as 3, as in CalendarDateTest.
        setUpGregorian(now[java.util.Calendar.YEAR], now[java.util.Calendar.MONTH] + 1, now[java.util.Calendar.DAY_OF_MONTH])
    }

    @Test
    fun m1WorkspaceCalendarMarksDaysAndLoadsOccasions() {
        val alice = signIn("alice", 2001)
        val day = today()
        // The event is placed 3,600,000 ms, one hour, after the day's timeInMillis, so it falls on
        // the day that gets marked and selected.
        alice.workspaceModule.addOrUpdateEvent(EventModel(Peer.group(1).uniqueId, 5, EventType.MEETING, "Board",
            null, day.timeInMillis + 3600_000, null, false, false, null))
        val vm = WorkspaceViewModel()
        val marks = vm.getMonthSchemeLive()
        // The live values are only computed while they have an active observer, so each gets an
        // empty observeForever before the waits read .value.
        marks.observeForever {}
        val items = vm.getSelectedDayEvents<List<im.actor.core.modules.workspace.entity.CalendarItem>>(day, { false })
        items.observeForever {}
        val occasions = vm.getOccasions()
        occasions.observeForever {}
        // The day's list is expected to hold two items with the added event second. The month's
        // marks must show a scheme on at least one day.
        waitFor { marks.value?.values?.any { it.hasScheme() } == true && items.value?.size == 2 }
        assertEquals("Board", items.value!![1].title)
        // Occasions come from the calendar's own data, so a Nowruz entry should be there for any
        // month without server input.
        waitFor { occasions.value?.values?.any { it.occasion?.englishDescription?.contains("Nowruz") == true } == true }
    }

    /** Taps a day of the calendar view's shown days (the week or month row under root). */
    private fun tapDay(root: View) {
        // Only a shown view with a non-zero width has been laid out, so the first such BaseView is
        // the visible row.
        val days = AppDriver.find(root, BaseView::class.java).first { it.isShown && it.width > 0 }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // A DOWN and an UP at the same point form a tap. It lands at half the width and a
            // quarter of the height, within the first row of days.
            days.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, days.width / 2f, days.height / 4f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun m1WorkspaceDayTappedOpensItsLists() {
        signIn("alice", 2015)
        val workspace = WorkspaceFragment()
        // setup() takes the activity through create, start and resume, so showFragment can add the
        // fragment and lay it out.
        Robolectric.buildActivity(BaseFragmentActivity::class.java).setup().get().showFragment(workspace, false)
        waitFor { workspace.view != null }
        // Called only after the view exists, since the calendar child fragment and its bindings
        // are reached through it.
        workspace.active()
        // single() fails if the workspace holds no calendar fragment or more than one.
        val calendar = workspace.childFragmentManager.fragments.filterIsInstance<WorkspaceCalendarFragment>().single()
        tapDay(calendar.binding.calendarView)
        // The day's header over its lists.
        assertTrue(calendar.binding.calendarDayTitleTV.text.isNotEmpty())
    }

    @Test
    fun m1OverdueCountFollowsATaskMarkedDone() {
        val alice = signIn("alice", 2041)
        val project = group(alice, GroupType.PROJECT)
        alice.projectModule.addTaskList(project, TaskList("Todo", 1000L))
        // A list stays pending until the server confirms it. The task needs a confirmed list's
        // randomId, so the wait is for one non-pending list.
        waitFor { runBlocking { alice.projectModule.getAllTaskList(project) }.any { !it.isPending } }
        val list = runBlocking { alice.projectModule.getAllTaskList(project) }.first()
        // The due date is 86,400,000 ms, one day, before today's timeInMillis, so the task counts
        // as overdue on the workspace.
        alice.projectModule.addTask(project, Task("Report", null, TaskStatus.NOT_STARTED, list.randomId, intArrayOf(alice.myUid()),
            null, 500, _due_date = today().timeInMillis - 86_400_000))
        val workspace = WorkspaceFragment()
        Robolectric.buildActivity(BaseFragmentActivity::class.java).setup().get().showFragment(workspace, false)
        waitFor { workspace.view != null }
        workspace.active()
        val calendar = workspace.childFragmentManager.fragments.filterIsInstance<WorkspaceCalendarFragment>().single()
        val total = calendar.binding.calendarWorkspaceOverdueTotalTV
        // The count is compared with the same formatted resource string the screen shows, so the
        // test does not depend on its wording.
        waitFor { total.text.toString() == calendar.getString(R.string.calendar_workspace_overdue_count, 1) }

        // The user opens the section and swipes the task done: the count goes to 0.
        calendar.binding.calendarWorkspaceOverdueExpandIV.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the expand animation
        val rows = calendar.binding.calendarWorkspaceOverdueListRV
        waitFor { rows.findViewHolderForAdapterPosition(0) != null }
        // The swipe helper is called straight with END on the first row, skipping touch gestures.
        calendar.overDueSwipeHelper.onSwiped(rows.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.END)
        waitFor { total.text.toString() == calendar.getString(R.string.calendar_workspace_overdue_count, 0) }
        // With no overdue tasks left, the list is hidden as well as the count reaching 0.
        assertEquals(View.GONE, rows.visibility)
    }

    /** The screens serve the newest messenger signed in. */
    @Test
    fun m2PersonalNotesOnADayListedInTheWorkspace() = runBlocking {
        val alice = signIn("alice", 2002)
        val day = today()
        // The two notes sit 1 s and 2 s after the day's start, inside the day range queried below.
        await(alice.noteModule.addNote(Note("buy milk", day.timeInMillis + 1000, false)))
        await(alice.noteModule.addNote(Note("call mom", day.timeInMillis + 2000, false)))
        // The range runs from the day's start to 86,399,999 ms later, the last millisecond of the
        // same day.
        val notes = NoteStorage.getDatabase().noteDao().getNotesWithDateRangeLive(day.timeInMillis, day.timeInMillis + 86_399_999)
        notes.observeForever {}
        // Notes are written as pending until the server confirms them, so the wait is for both to
        // be confirmed.
        waitFor { notes.value?.count { !it.isPending } == 2 }

        // the workspace (the main screen's tab, here on its own screen) lists the day's notes
        val screen = Robolectric.buildActivity(BaseFragmentActivity::class.java).setup().get()
        screen.showFragment(WorkspaceFragment(), false)
        // The notes section shows only once the workspace has loaded its data, hence a wait of up
        // to 15 s before the click.
        AppDriver.waitUntil("the notes section", 15000) { screen.findViewById<View>(R.id.calendarWorkspaceNotesExpandIV)?.isShown == true }
        screen.findViewById<View>(R.id.calendarWorkspaceNotesExpandIV).performClick()
        AppDriver.waitUntil("the day's notes", 15000) {
            listOf("buy milk", "call mom").all { t -> AppDriver.find(screen.window.decorView, TextView::class.java).any { it.isShown && it.text.toString() == t } }
        }

        // The stored note is copied with isDone set and sent back. The live query then has to
        // report the change.
        await(alice.noteModule.updateNote(notes.value!!.first { it.text == "buy milk" }.copy(isDone = true)))
        waitFor { notes.value?.first { it.text == "buy milk" }?.isDone == true }
    }

    @Test
    fun m3NetworkSubGroupsAndSettings() {
        val alice = signIn("alice", 2003)
        val bob = signIn("bob", 2004)
        val net = group(alice, GroupType.NETWORK, bob)
        // A plain group gets the network as its parent. bob later reads that link from his own
        // copy of the group.
        val sub = group(alice, GroupType.GROUP, bob, parent = net.peerId)
        await(alice.networkModule.setNetworkColor(net, "RED"))
        await(alice.networkModule.setNetworkFeatures(net, arrayListOf(NetworkConstants.Features.CALENDAR)))
        await(alice.networkModule.setMemberPosition(net, bob.myUid(), "Manager"))
        // Settings travel through the server, so bob's view is awaited before his features and the
        // sub-group's parent are read.
        waitFor { bob.networkModule.getMemberPosition(net, bob.myUid()) == "Manager" }
        assertEquals(listOf(NetworkConstants.Features.CALENDAR), bob.networkModule.getNetworkFeatures(net))
        assertEquals(net.peerId, bob.getGroup(sub.peerId).parentId.get())
        // The network's custom filter is kept for the account: a fresh install signing in reads it back.
        await(alice.setNetworkCustomFilterRawJson(net.peerId, """[{"title":"Ops"}]"""))
        val reinstalled = signIn("alice-again", 2003)
        // The filter is compared as the exact raw JSON text that alice stored.
        waitFor { reinstalled.getNetworkCustomFilterRawJson(net.peerId) == """[{"title":"Ops"}]""" }
    }

    @Test
    fun m3NetworkMoreOptionsOpenItsNotifications() {
        val alice = signIn("alice", 2061)
        val bob = signIn("bob", 2062) // the newest account: the screens' user
        val net = group(alice, GroupType.NETWORK, bob)
        val home = AppDriver.start<AppCompatActivity>(Intents.openDialog(net, false, RuntimeEnvironment.getApplication()))
        // The action bar's custom view is looked up again on each call, since it may not exist yet
        // or may be replaced while the screen loads.
        val more = { home.supportActionBar?.customView?.findViewById<View>(R.id.networkMoreOptionsFL) }
        waitFor { more()?.hasOnClickListeners() == true }
        more()!!.performClick()
        // no features are set, so every item shows; the popup menu draws its items as a list in its own window
        val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        fun lists() = (wmg.javaClass.getMethod("getViewRootNames").invoke(wmg) as Array<*>)
            .map { wmg.javaClass.getMethod("getRootView", String::class.java).invoke(wmg, it) as View }
            .flatMap { AppDriver.find(it, ListView::class.java) }
            .filter { l -> l.isShown && (0 until (l.adapter?.count ?: 0)).any { (l.adapter.getItem(it) as MenuItem).itemId == R.id.network_notifications } }
        waitFor { lists().isNotEmpty() }
        val list = lists().last()
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == R.id.network_notifications }
        // performItemClick gets the row view from the adapter, as a real tap would, so the menu's
        // item handler runs.
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        // The notifications screen counts as opened when the next started activity carries that
        // FRAGMENT_ID. A missing extra reads as 0 and never matches.
        waitFor { shadowOf(home).peekNextStartedActivity()?.getIntExtra("FRAGMENT_ID", 0) == NetworkIntents.NOTIFICATIONS }
    }

    @Test
    fun m4NetworkAttendanceAndPerformance() {
        val alice = signIn("alice", 2005)
        val bob = signIn("bob", 2006)
        val net = group(alice, GroupType.NETWORK, bob)
        // The present gets id 77 and start 0. It becomes the active present only once its message
        // is kept.
        alice.networkModule.startPresent(net, PresentVM(77, alice.myUid(), 0L, null))
        // the present is active once its message is kept (a present not kept is taken as dead)
        waitFor { alice.networkModule.getPresent(net, 77) != null }
        // Ending it clears activePresent at once, and the end date then has to reach bob through
        // the server.
        await(alice.networkModule.endPresent(alice.networkModule.activePresent!!))
        assertNull(alice.networkModule.activePresent)
        waitFor { bob.networkModule.getUserPresents(net, alice.myUid()).firstOrNull()?.end_date != null }
        // One ended present gives bob one performance entry for the network.
        assertEquals(1, bob.networkModule.getPerformance(net).size)
        // Deleting it with the home shown throws nothing on the module's worker (which prints what it catches).
        alice.networkModule.getHome(net)
        val err = System.err
        val printed = java.io.ByteArrayOutputStream()
        // The module's worker prints caught exceptions to System.err, so the stream is swapped for
        // a buffer with autoflush to catch them.
        System.setErr(java.io.PrintStream(printed, true))
        try {
            alice.networkModule.deleteMessages(net, longArrayOf(77))
            waitFor { listOf(alice, bob).all { it.networkModule.getPresent(net, 77) == null } }
            Thread.sleep(1000) // the server's echo of alice's delete is back
        } finally {
            System.setErr(err)
        }
        // The captured output is the failure message, showing what the worker printed.
        assertTrue(printed.toString(), "NullPointerException" !in printed.toString())
    }

    @Test
    fun m4NetworkCalendarShowsItsSubGroupsMeetingAndTask() {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        val alice = signIn("alice", 2016)
        val bob = signIn("bob", 2017) // the newest account: the screens' user
        val net = group(alice, GroupType.NETWORK, bob)
        val meetings = group(alice, GroupType.MEETING, bob, parent = net.peerId)
        val projects = group(alice, GroupType.PROJECT, bob, parent = net.peerId)
        // Both sub-groups must be linked to the network on bob's side before the network calendar
        // can gather their events.
        waitFor { listOf(meetings, projects).all { bob.getGroup(it.peerId).parentId.get() == net.peerId } }
        val day = today().timeInMillis + 3600_000
        // The meeting is set one day and the task two days after the hour-past-today instant, on
        // separate days of the calendar.
        bob.workspaceModule.addOrUpdateEvent(EventModel(meetings.uniqueId, 6, EventType.MEETING, "Kickoff", null, day + 86_400_000, null, false, false, null))
        bob.workspaceModule.addOrUpdateEvent(EventModel(projects.uniqueId, 7, EventType.PROJECT_TASK, "Draft plan", null, day + 2 * 86_400_000, null, false, false, null))
        // The router opens the network calendar from FRAGMENT_ID, with the network passed by its
        // uniqueId under chat_peer.
        val screen = AppDriver.start<RouterActivity>(Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", NetworkIntents.CALENDAR).putExtra("chat_peer", net.uniqueId))
        val shown = { text: String -> AppDriver.find(screen.window.decorView, TextView::class.java).any { it.isShown && it.text.toString() == text } }
        waitFor { shown("Kickoff") && shown("Draft plan") }
        // A day of the month opens its list of the sub-groups' events.
        tapDay(screen.window.decorView)
    }

    @Test
    fun m6MailboxSendReadReplyArchiveAndNumbering() {
        val alice = signIn("alice", 2007)
        val bob = signIn("bob", 2008)
        val box = group(alice, GroupType.MAILBOX, bob)
        // The backslash keeps the dollar sign, so the stored format is the literal text with
        // ${out}. Each side sets only its own counter format.
        await(alice.mailboxModule.setOutIdFormat(box, "OUT-\${out}"))
        await(bob.mailboxModule.setInIdFormat(box, "IN-\${in}"))
        val letter = MailVM(11, alice.myUid(), 0, "Budget", "<p>see</p>", "CFO", false, false, null, null, null, null,
            longArrayOf(Peer.user(bob.myUid()).uniqueId), Mail.Type.NEW, null)
        // Letter 11 is addressed to bob by his user peer's uniqueId.
        alice.mailboxModule.create(box, letter)
        // Letter 12 has no receivers. The assertion below expects it never to reach bob.
        val draft = MailVM(12, alice.myUid(), 0, "Later", "", null, true, false, null, null, null, null,
            longArrayOf(), Mail.Type.NEW, null)
        alice.mailboxModule.create(box, draft)
        waitFor { bob.mailboxModule.getMail(box, 11) != null }
        val received = bob.mailboxModule.getMail(box, 11)!!
        assertEquals(Peer.user(alice.myUid()).uniqueId, received.from_uid)
        // Each counter starts at 1 for the box's first letter, filling the IN- and OUT- formats:
        // "IN-1" at the receiver, "OUT-1" at the sender.
        assertEquals("IN-1", received.in_id)
        assertEquals("OUT-1", received.out_id)
        assertNull(bob.mailboxModule.getMail(box, 12))

        // The reply goes back to the received letter's sender and carries that letter in its
        // history. alice then reads its subject there.
        val reply = MailVM(13, bob.myUid(), 0, "Re: Budget", "ok", null, false, false, null, null, null, null,
            longArrayOf(received.from_uid!!), Mail.Type.REPLY, arrayOf(MailHistory(received, false)))
        bob.mailboxModule.create(box, reply)
        waitFor { alice.mailboxModule.getMail(box, 13) != null }
        assertEquals("Budget", alice.mailboxModule.getMail(box, 13)!!.history[0].subject)

        // The archive flag is set on alice's copy of the reply and the copy is sent back through
        // update.
        await(alice.mailboxModule.update(box, alice.mailboxModule.getMail(box, 13)!!.also { it.archive = true }))
        val home = alice.mailboxModule.getHome(box)
        // alice's home should list the archived reply, the draft and the sent letter, one each.
        waitFor { home.archiveMails.size == 1 && home.draftMails.size == 1 && home.sentMails.size == 1 }
    }

    @Test
    fun m6LetterSentAndDraftSavedFromTheComposeScreen() {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        val bob = signIn("bob", 2018)
        val me = signIn("me", 2019) // the newest account: the screens' user
        val box = group(me, GroupType.MAILBOX, bob)
        val home = AppDriver.start<MailboxActivity>(Intents.openDialog(box, false, RuntimeEnvironment.getApplication()))
        AppDriver.waitUntil("the mailbox's compose button", 15000) { home.findViewById<View>(R.id.fab) != null }

        // From the compose screen the user writes, picks a receiver and takes the menu's item.
        fun compose(subject: String, item: Int) {
            home.findViewById<View>(R.id.fab).performClick()
            // The compose screen is the router activity the fab starts, taken from the next
            // started intent.
            val router = AppDriver.start<MailboxRouterActivity>(AppDriver.nextStarted())
            var screen: MailboxComposeFragment? = null
            // The fragment is usable only once its view exists, so the wait looks for a compose
            // fragment with a view.
            AppDriver.waitUntil("the compose screen", 15000) {
                screen = router.supportFragmentManager.fragments.firstOrNull { it is MailboxComposeFragment && it.view != null } as MailboxComposeFragment?
                screen != null
            }
            val b = screen!!.binding
            // a new letter shows the editor; the viewer is for forwards
            assertTrue(b.bodyEditor.isShown && !b.bodyViewer.isShown)
            b.subject.setText(subject)
            // bob's uid is fed in as an activity result under PARAM_1, so no picker screen runs.
            // The receivers list should then hold one entry.
            screen!!.onActivityResult(102, Activity.RESULT_OK, Intent().putIntegerArrayListExtra("PARAM_1", arrayListOf(bob.myUid())))
            AppDriver.waitUntil("the receiver", 15000) { b.receivers.adapter?.itemCount == 1 }
            val menuItem = shadowOf(router).optionsMenu.findItem(item)
            assertNotNull("menu item on the compose screen", menuItem)
            router.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuItem)
            // the editor's page answers with what was typed
            shadowOf(b.bodyEditor).lastEvaluatedJavascriptCallback.onReceiveValue("\"<p>see</p>\"")
            AppDriver.idle()
        }

        // The next item sends the letter to bob.
        compose("Budget", R.id.next)
        val received = bob.mailboxModule.getHome(box)
        AppDriver.waitUntil("the letter at bob", 15000) { received.receivedMails.size == 1 }
        assertEquals("Budget", received.receivedMails.getItem(0).subject)

        // The save item keeps the letter as a draft.
        compose("Later", R.id.save)
        val mine = me.mailboxModule.getHome(box)
        // The sent letter from the first compose stays listed beside the new draft.
        AppDriver.waitUntil("the draft", 15000) { mine.draftMails.size == 1 && mine.sentMails.size == 1 }
        assertEquals("Later", mine.draftMails.getItem(0).subject)
    }

    @Test
    fun m6IdFormatSavedWithTheStartCountLeftBlank() {
        val me = signIn("me", 2022) // the newest account: the screens' user
        val box = group(me, GroupType.MAILBOX)
        val home = AppDriver.start<MailboxActivity>(Intents.openDialog(box, false, RuntimeEnvironment.getApplication()))
        val router = AppDriver.start<MailboxRouterActivity>(MailboxIntents.openSettingsIdFormat(home))
        val screen = router.supportFragmentManager.fragments.first { it is IdFormatFragment } as IdFormatFragment
        screen.binding.inFormat.setText("IN-\${in}")
        // The start count is left empty before saving. The format should still be stored.
        screen.binding.inCountStart.setText("")
        // The screen's save path runs from the next item's handler, through a RoboMenuItem instead
        // of the real menu.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor { me.mailboxModule.getInIdFormat(box) == "IN-\${in}" }
    }

    @Test
    fun m6LetterAndComposeScreensShowTheirTitles() {
        val bob = signIn("bob", 2020)
        val alice = signIn("alice", 2021)
        val box = group(alice, GroupType.MAILBOX, bob)
        bob.mailboxModule.create(box, MailVM(31, bob.myUid(), 0, "Invoice", "<p>due</p>", null, false, false, null, null, null,
            null, longArrayOf(Peer.user(alice.myUid()).uniqueId), Mail.Type.NEW, null))
        waitFor { alice.mailboxModule.getMail(box, 31) != null }
        // the screens serve alice, the newest messenger
        val shown = Robolectric.buildActivity(MailboxActivity::class.java, Intents.openDialog(box, false, RuntimeEnvironment.getApplication())).setup()
        // the Draft tab, opened tab by tab (the pager lets the Received page go), then a rotation:
        // the screen is built again and works
        AppDriver.tap(shown.get().window.decorView, shown.get().getString(R.string.mailbox_sent))
        AppDriver.tap(shown.get().window.decorView, shown.get().getString(R.string.mailbox_draft))
        // recreate() builds the activity again, as a rotation does. The rest of the test works on
        // the new instance.
        val home = shown.recreate().get()
        fun title(screen: Activity) = screen.findViewById<Toolbar>(R.id.toolbar).title?.toString()

        AppDriver.tap(home.window.decorView, "Invoice")
        // follow waits up to 15 s for the next started router activity and returns it.
        val letter = AppDriver.follow(MailboxRouterActivity::class.java, 15000)
        AppDriver.waitUntil("the letter's title", 10000) { title(letter) == "Invoice" }
        home.findViewById<View>(R.id.fab).performClick()
        val compose = AppDriver.follow(MailboxRouterActivity::class.java, 15000)
        // The compose title is compared with the resource string, not fixed text.
        AppDriver.waitUntil("the compose title", 10000) { title(compose) == compose.getString(R.string.mailbox_compose) }
    }

    @Test
    fun m5OrganInboxReadsItsMailboxes() {
        val alice = signIn("alice", 2009)
        val bob = signIn("bob", 2010)
        val organ = group(alice, GroupType.ORGAN, bob)
        // The mailbox is a child of the organ, so its letters should reach the organ's inbox list.
        val box = group(alice, GroupType.MAILBOX, bob, parent = organ.peerId)
        bob.mailboxModule.create(box, MailVM(21, bob.myUid(), 0, "Report", "", null, false, false, null, null, null,
            null, longArrayOf(Peer.user(alice.myUid()).uniqueId), Mail.Type.NEW, null))
        waitFor { alice.mailboxModule.getMail(box, 21) != null }
        await(alice.organModule.setInIdFormat(organ, "ORG-\${in}"))
        assertEquals("ORG-\${in}", alice.organModule.getInIdFormat(organ))
        val inbox = alice.organModule.getReceivedMailsList(organ)
        waitFor { inbox.size == 1 }
        // Inbox items wrap the letter, so the subject is read through mail.
        assertEquals("Report", inbox.getItem(0).mail.subject)

        // On the ID format screen the start counts take digits only: "ten" can't be typed.
        val screen = AppDriver.start<OrganRouterActivity>(Intent(RuntimeEnvironment.getApplication(), OrganRouterActivity::class.java)
            .putExtra("FRAGMENT_ID", OrganIntents.ID_FORMAT).putExtra("chat_peer", organ.uniqueId))
        for (id in intArrayOf(R.id.inCountStart, R.id.outCountStart)) {
            val count = screen.findViewById<TextView>(id).apply { text = "" }
            // The virtual keyboard's key events for "ten10" are typed into the empty field. Only
            // the digits are expected to stay.
            KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("ten10".toCharArray()).forEach { count.dispatchKeyEvent(it) }
            assertEquals("10", count.text.toString())
        }
    }

    @Test
    fun m5OrganIdFormatSavedWithAStartCountLeftEmpty() {
        val alice = signIn("alice", 2022)
        val organ = group(alice, GroupType.ORGAN)
        val screen = AppDriver.start<OrganRouterActivity>(Intent(RuntimeEnvironment.getApplication(), OrganRouterActivity::class.java)
            .putExtra("FRAGMENT_ID", OrganIntents.ID_FORMAT).putExtra("chat_peer", organ.uniqueId))
        // The format is typed straight into the fields of the screen the router opens, leaving the
        // in start count empty.
        screen.findViewById<TextView>(R.id.inFormat).text = "ORG-\${in}"
        screen.findViewById<TextView>(R.id.inCountStart).text = ""
        // The next item from the shadow's options menu goes through the activity's handler, as a
        // tap would.
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(screen).optionsMenu.findItem(R.id.next))
        waitFor { alice.organModule.getInIdFormat(organ) == "ORG-\${in}" }
    }

    @Test
    fun m5OrganHomeShowsItsShortcutsAboveItsChats() {
        val alice = signIn("alice", 2023)
        val organ = group(alice, GroupType.ORGAN)
        val home = AppDriver.start<AppCompatActivity>(Intents.openDialog(organ, false, RuntimeEnvironment.getApplication()))
        // The mailbox counter is one of the shortcuts. The test waits until it is shown on the
        // organ's home.
        AppDriver.waitUntil("the organ's shortcuts", 10000) { home.findViewById<View>(R.id.mailbox_counter)?.isShown == true }
    }

    @Test
    fun m7ForumSectionsSubjectsAndMarks() = runBlocking {
        val alice = signIn("alice", 2011)
        val forum = group(alice, GroupType.FORUM)
        alice.forumModule.addSection(forum, Section("General", null, null))
        val dao = ForumStorage.database.itemDao()
        // The DAO calls suspend, so each check runs them in its own runBlocking inside waitFor.
        waitFor { runBlocking { dao.getByType(forum.peerId, Section.DATA_TYPE).isNotEmpty() } }
        val section = dao.getByType(forum.peerId, Section.DATA_TYPE)[0]
        // The subject is tied to the stored section through the section's randomId.
        alice.forumModule.addSubject(forum, Subject("Login", null, null, section.randomId))
        waitFor { runBlocking { dao.getByType(forum.peerId, Subject.DATA_TYPE).isNotEmpty() } }
        val subject = dao.getByType(forum.peerId, Subject.DATA_TYPE)[0]
        // The question and answer ids are set on the stored subject and sent through updateItem.
        await(alice.forumModule.updateItem(forum, subject.also { it.questionId = 5; it.answerId = 6 }))
        waitFor { runBlocking { dao.get(forum.peerId, subject.randomId)?.answerId == 6L } }
        // The update must keep the subject's link to its section.
        assertEquals(section.randomId, dao.get(forum.peerId, subject.randomId)!!.sectionId)
    }

    @Test
    fun m8WebChannelPageKeyAndHeader() {
        val alice = signIn("alice", 2012)
        val bob = signIn("bob", 2013)
        val channel = group(alice, GroupType.WEBCHANNEL, bob)
        // setUrlAttributes returns a nullable promise, so the !! fails here if none comes back.
        await(alice.webModule.setUrlAttributes(channel, UrlAttributes("http://127.0.0.1/page"))!!)
        await(alice.webModule.setSecretKey(channel, "0123456789abcdef0123456789abcdef"))
        await(alice.webModule.setEnableShowHeader(channel, false))
        waitFor { bob.webModule.getUrlAttributes(channel)?.url == "http://127.0.0.1/page" }
        // The header flag is read from bob's side, so the setting has to travel through the
        // server.
        waitFor { !bob.webModule.isEnableShowHeader(channel) }
    }

    @Test
    fun m9SignalFeed() {
        val alice = signIn("alice", 2014)
        val signal = group(alice, GroupType.SIGNAL)
        // The signal feed of a new group is expected to hold at least one post as soon as it is
        // read, with no wait.
        assertNotNull(alice.signalModule.getPosts(signal).signals.get().firstOrNull())
    }
}
