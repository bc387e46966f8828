/*
 * Drives the finance and workgroup screens under Robolectric as one user, while a second member
 * signed in through the core checks what arrives. A single server runs for the class, and each
 * test clears the finance database first. It reuses the app's messenger, signing in only when
 * needed, and gets the second member from AppDriver.friend. group creates a group holding both
 * users and waits until the second member's core knows it. home opens the group as the app does,
 * shown finds a fragment once its view exists, and waitFor polls the main looper. Results are read
 * from the confirmed rows in the shared database and from the JSON messages and group ext values
 * the other member received.
 */
package im.actor.core.modules.finance

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.AdminTagContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.chats.controller.EntityPublicChatFragment
import im.actor.core.modules.common.controller.EntityPickMemberForMembersFragment
import im.actor.core.modules.common.viewmodel.EntityPickMemberForMembersViewModel
import im.actor.core.modules.finance.controller.FinanceActivity
import im.actor.core.modules.finance.controller.FinanceFilterFragment
import im.actor.core.modules.finance.controller.HomeFragment
import im.actor.core.modules.finance.controller.ReportFragment
import im.actor.core.modules.finance.controller.RouterActivity
import im.actor.core.modules.finance.controller.TransactionFragment
import im.actor.core.modules.finance.controller.TransactionTabActivity
import im.actor.core.modules.finance.controller.settings.ExportFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.entity.Source
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.entity.Transaction
import im.actor.core.modules.finance.storage.FinanceStorage
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.view.adapter.ReportAdapter
import im.actor.core.modules.workgroup.controller.WgReportTimeTrackFragment
import im.actor.core.modules.workgroup.controller.WgTimeTrackFragment
import im.actor.core.modules.workgroup.controller.WorkgroupActivity
import im.actor.core.modules.workgroup.controller.stream.StreamFragment
import im.actor.core.modules.workgroup.viewModel.TypeTimeTrackFilter
import im.actor.core.modules.workgroup.viewModel.WgReportTimeTrackViewModel
import im.actor.core.modules.workgroup.viewModel.WgTimeTrackViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.inputbar.InputBarFragment
import im.actor.sdk.controllers.conversation.view.ChatRecyclerView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.DecimalEditText
import kotlinx.coroutines.runBlocking
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.Assert.assertEquals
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
import java.math.BigDecimal
import kotlin.concurrent.thread
import im.actor.core.modules.workgroup.controller.RouterActivity as WgRouterActivity

/**
 * Jobs L1-L4 between the app's user (acting through the screens, opened as the app opens a group)
 * and another member signed in through the core, against the server stand-in on loopback.
 * Both accounts share the process's finance database (a Room singleton), so what reaches the other
 * member is read from the JSON messages and group ext values his core received.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinanceJobsTest {

    companion object {
        /**
         * The string startServer returns, parsed as the number the app's user signs in with.
         */
        private lateinit var account: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            account = AppDriver.startServer()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var me: AndroidMessenger
    private lateinit var other: AndroidMessenger
    private val db get() = FinanceStorage.database

    @Before
    fun setUp() {
        // Room does not allow queries on the main thread, so the clear runs on a joined worker
        // thread.
        thread { db.clearAllTables() }.join()
        me = ActorSDKMessenger.messenger()
        // The app's messenger is shared by the whole process, so an earlier test may already have
        // signed it in.
        if (!me.isLoggedIn) AppDriver.await(me.signIn(account.toLong(), "00000", "me"))
        other = AppDriver.friend("other")
    }

    /**
     * An exception counts as false, so a condition that reads a view or state not made yet simply
     * keeps waiting for up to 15 s.
     */
    private fun waitFor(condition: () -> Boolean) =
        AppDriver.waitUntil("the condition", 15000) { runCatching { condition() }.getOrDefault(false) }

    private fun group(type: GroupType): Peer {
        val peer = Peer.group(AppDriver.await(me.createGroup(type.name, null, intArrayOf(other.myUid()), type.apiGroupType, null, null, null))!!)
        // Later checks read the other member's conversation, so the helper returns only once his
        // core holds the group.
        waitFor { other.getGroup(peer.peerId) != null }
        return peer
    }

    /** The group's home, opened as the app opens a group (Intents). */
    private fun <A : FragmentActivity> home(peer: Peer): A = AppDriver.start(Intents.openDialog(peer, false, app))

    /**
     * Returns the fragment and all its nested children, depth first.
     */
    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    private inline fun <reified F : Fragment> shown(activity: FragmentActivity): F {
        // Only a fragment whose view exists matches; found is run again after the wait so the
        // instance returned is the one now attached.
        val found = { activity.supportFragmentManager.fragments.flatMap { all(it) }.firstOrNull { it is F && it.view != null } as F? }
        waitFor { found() != null }
        return found()!!
    }

    /**
     * Rows with pending set are left out, so a test sees only rows that have come back as
     * messages.
     */
    private fun rows(peer: Peer) = runBlocking { db.transactionDao().getAll(peer.peerId) }.filter { !it.pending }

    private inline fun <reified T> otherGot(peer: Peer, crossinline test: (T) -> Boolean) =
        other.getConversationEngine(peer).items.map { it.content }.filterIsInstance<T>().any { test(it) }

    @Test
    fun l1_expenseRecordedOnItsScreenReachesAnotherMemberWithItsCommentThread() {
        val peer = group(GroupType.FINANCE)
        val home = shown<HomeFragment>(home<FinanceActivity>(peer))
        // The expense button starts TransactionTabActivity, which follow catches.
        home.binding.btnNewOut.performClick()
        val newOne = AppDriver.follow(TransactionTabActivity::class.java, 15000)
        val form = shown<TransactionFragment>(newOne)
        // Waits until the form has tagged its date field, so setup is done before values are
        // entered.
        waitFor { form.binding.date.tag != null }
        form.binding.amount.value = BigDecimal(250)
        form.binding.description.setText("Rent")
        // The Next menu item saves the form.
        newOne.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        // The BigDecimal 250 arrives as the double 250.0, with the OUT type the expense button
        // chose.
        waitFor { otherGot<TransactionContent>(peer) { it.amount == 250.0 && it.type == TransactionContent.Type.OUT } }
        waitFor { rows(peer).any { it.title == "Rent" } }
        // The database was cleared and one transaction was saved, so the first row is this one.
        val rid = rows(peer).first().randomId

        // Opened as the home's list opens it, with its comment thread beside the form.
        val opened = AppDriver.start<TransactionTabActivity>(FinanceIntents.openEditTransaction(home.requireActivity(), rid))
        waitFor { shown<TransactionFragment>(opened).binding.description.text.toString() == "Rent" }
        val input = shown<InputBarFragment>(opened)
        input.messageEditText.setText("paid?")
        input.requireView().findViewById<View>(R.id.ib_send)!!.performClick()
        // The reply counts only if it arrives threaded under the transaction, with the
        // transaction's random id as its parent.
        waitFor { other.getConversationEngine(peer).items.any { it.parentId == rid && (it.content as? TextContent)?.text == "paid?" } }
    }

    @Test
    fun l1_twoMembersAssignedOneAfterTheOtherAreBothSaved() {
        val peer = group(GroupType.FINANCE)
        val home = shown<HomeFragment>(home<FinanceActivity>(peer))
        home.binding.btnNewOut.performClick()
        val newOne = AppDriver.follow(TransactionTabActivity::class.java, 15000)
        val form = shown<TransactionFragment>(newOne)
        waitFor { form.binding.date.tag != null }
        form.binding.amount.value = BigDecimal(40)
        // Each Assign tap starts a picker for result, and the test answers it as the picker would:
        // RESULT_OK with the uid in PARAM_1. Both uids must be saved, not only the last.
        for (uid in listOf(other.myUid(), me.myUid())) {
            form.binding.assign.performClick()
            shadowOf(newOne).receiveResult(shadowOf(newOne).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("PARAM_1", uid))
        }
        newOne.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        // Compared as sets, so the order of assignment does not matter.
        waitFor { rows(peer).any { it.memberUserIds.toSet() == setOf(other.myUid(), me.myUid()) } }
    }

    @Test
    fun l1_memberPickerListsTheLastQueryTypedWhileTheFirstLoads() {
        val peer = group(GroupType.FINANCE)
        val picker = shown<EntityPickMemberForMembersFragment>(
            AppDriver.start<RouterActivity>(FinanceIntents.openMemberPicker(home<FinanceActivity>(peer), peer.peerId, false, null)))
        // ViewModelProvider with the fragment as owner returns the same view model the fragment
        // uses, so this reads the list it shows.
        val listed = { ViewModelProvider(picker)[EntityPickMemberForMembersViewModel::class.java].getMemberState().value!!.members.map { it.uid } }
        // Both members: the app's user and the other.
        waitFor { listed().size == 2 }
        // "other" is typed while the load for "me" still runs.
        picker.binding.searchMemberFragSV.setQuery("me", false)
        picker.binding.searchMemberFragSV.setQuery("other", false)
        // Only the other uid may remain, so the slower result for "me" must not replace the later
        // query's result.
        waitFor { listed() == listOf(other.myUid()) }
    }

    @Test
    fun l2_reportOfAMonthKeepsATransactionAtItsFirstInstant() {
        val peer = group(GroupType.FINANCE)
        val month = DateUtils.getMonth(System.currentTimeMillis())
        // The transaction is dated exactly at month.startDate and added by the other member; it
        // shows up in the shared database once his message is stored.
        other.financeModule.addTransaction(peer, Transaction(month.startDate, TransactionContent.Type.OUT, "Rent", 300.0, null, null, null, null, null))
        waitFor { rows(peer).size == 1 }
        val home = shown<HomeFragment>(home<FinanceActivity>(peer))
        // The report menu item opens the period dialog; Monthly and then OK start the report
        // screen.
        home.onOptionsItemSelected(RoboMenuItem(R.id.finance_report))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.financeSelectPeriodDialogMonthlyRB)!!.performClick()
        dialog.findViewById<View>(R.id.financeSelectPeriodDialogOkBTN)!!.performClick()
        val report = shown<ReportFragment>(AppDriver.follow(RouterActivity::class.java, 15000))
        // The chart header and the transaction.
        waitFor { (report.binding.collection.adapter as ReportAdapter).itemCount == 2 }
    }

    @Test
    fun l2_reportOfAPeriodShowsAnotherMembersTransactionsFilteredByCategory() {
        val peer = group(GroupType.FINANCE)
        val month = DateUtils.getMonth(System.currentTimeMillis())
        // createDefaults gives the group its default categories; the Salary income category is
        // used once it is no longer pending.
        other.financeModule.createDefaults(app, peer)
        val salaries = { runBlocking { db.categoryDao().getAllWithType(peer.peerId, Tag.Type.CAT_IN) }.filter { it.title == "Salary" && !it.pending } }
        waitFor { salaries().isNotEmpty() }
        val salary = salaries().first()
        // Two transactions fall 1 s and 2 s after the month's start. The third falls a day before
        // it, outside the month.
        other.financeModule.addTransaction(peer, Transaction(month.startDate + 1000, TransactionContent.Type.IN, "Pay", 1000.0, salary.randomId, null, null, null, null))
        other.financeModule.addTransaction(peer, Transaction(month.startDate + 2000, TransactionContent.Type.OUT, "Lunch", 300.0, null, null, null, null, null))
        other.financeModule.addTransaction(peer, Transaction(month.startDate - 86_400_000, TransactionContent.Type.OUT, "Old", 50.0, null, null, null, null, null))
        waitFor { me.getConversationEngine(peer).items.count { it.content is TransactionContent } == 3 && rows(peer).size == 3 }

        // This month's report, chosen in the home's period dialog.
        val home = shown<HomeFragment>(home<FinanceActivity>(peer))
        home.onOptionsItemSelected(RoboMenuItem(R.id.finance_report))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RadioButton>(R.id.financeSelectPeriodDialogMonthlyRB)!!.performClick()
        dialog.findViewById<View>(R.id.financeSelectPeriodDialogOkBTN)!!.performClick()
        val report = shown<ReportFragment>(AppDriver.follow(RouterActivity::class.java, 15000))
        val adapter = { report.binding.collection.adapter as ReportAdapter }
        // The chart header and this month's two transactions.
        waitFor { adapter().itemCount == 3 }
        // The filter is handed over through the child fragment manager's result API under the key
        // the report listens on; with only Salary chosen, the header and "Pay" remain.
        report.childFragmentManager.setFragmentResult("CURRENT_FILTER_KEY", bundleOf("CURRENT_FILTER_KEY" to
            FinanceFilterFragment.FinanceFilterModel(categories = arrayListOf(salary))))
        waitFor { adapter().itemCount == 2 && adapter().getItem(1)?.transaction?.title == "Pay" }

        // The chat menu item opens the group's public chat through the router.
        home.onOptionsItemSelected(RoboMenuItem(R.id.finance_chat))
        shown<EntityPublicChatFragment>(AppDriver.follow(RouterActivity::class.java, 15000))
    }

    @Test
    fun l3_settingsReachAnotherMemberAndTheLedgerExports() {
        val peer = group(GroupType.FINANCE)
        AppDriver.await(me.financeModule.setCurrency(peer, Currency.USD))
        AppDriver.await(me.financeModule.setChartPercentageDecimals(peer, 2))
        me.financeModule.addSource(peer, Source(AdminSourceContent.Type.BANK, "Main", null, "6037", "", 1))
        me.financeModule.addTag(peer, Tag("urgent", "#ffff0000", Tag.Type.TAG, 1))
        me.financeModule.addTransaction(peer, Transaction(System.currentTimeMillis(), TransactionContent.Type.IN, "Gift", 70.0, null, null, null, null, null))
        // Currency and chart decimals travel as group ext values, so they are read through the
        // other member's finance module.
        waitFor { other.financeModule.getCurrency(peer) == Currency.USD && other.financeModule.getChartPercentageDecimals(peer) == 2 }
        waitFor { otherGot<AdminSourceContent>(peer) { it.title == "Main" } && otherGot<AdminTagContent>(peer) { it.title == "urgent" } }
        waitFor { runBlocking { db.sourceDao().getAll(peer.peerId) }.any { it.title == "Main" } && rows(peer).size == 1 }
        // Exactly one tag is stored, the one just added.
        assertEquals(listOf("urgent"), runBlocking { db.tagDao().getAll(peer.peerId) }.map { it.title })

        // The Downloads folder is made first so the export has somewhere to write.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val home = home<FinanceActivity>(peer)
        val export = shown<ExportFragment>(AppDriver.start<RouterActivity>(FinanceIntents.openSettingsExport(home)))
        // no PDF or date range here: only the form's export offers them
        assertEquals(false, listOf(export.binding.exportPDF, export.binding.exportDateCB, export.binding.exportStartDateLL).any { it.isShown })
        export.binding.exportCSV.performClick()
        waitFor { downloads.listFiles()!!.any { it.name.endsWith("_${peer.peerId}.csv") && it.readText().contains("Gift") } }
        // Each value stands under its title: the header and the row have as many columns.
        val (header, row) = downloads.listFiles()!!.first { it.name.endsWith("_${peer.peerId}.csv") }.readLines().map { it.removePrefix("\uFEFF").split(Regex(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) }
        assertEquals(header.size, row.size)
        // Values are written in double quotes, so the title cell reads "Gift" with its quotes.
        assertEquals("\"Gift\"", row[header.indexOf("Title")])
        export.binding.exportExcel.performClick()
        val xls = { downloads.listFiles()!!.first { it.name.endsWith("_${peer.peerId}.xls") } }
        // jxl throws on a file that is not complete yet, and waitFor counts the throw as false and
        // keeps polling.
        waitFor { jxl.Workbook.getWorkbook(xls()).getSheet(0).getCell(10, 2).contents == "Gift" }
    }

    @Test
    fun l4_workgroupTasksTransactionsAndTimeTracksReachAnotherMemberAndTheReport() {
        val peer = group(GroupType.WORKGROUP)
        val home = home<WorkgroupActivity>(peer)
        // Picks a menu item on the workgroup home, follows the router activity it starts, and
        // returns the fragment in its content frame.
        fun screen(item: Int): Fragment {
            home.onOptionsItemSelected(RoboMenuItem(item))
            return AppDriver.follow(WgRouterActivity::class.java, 15000).supportFragmentManager.findFragmentById(R.id.content_frame)!!
        }
        val task = screen(R.id.wg_new_task)
        task.requireView().findViewById<EditText>(R.id.title)!!.setText("Fix door")
        // Next saves the task, as it saves the transaction and the time track below.
        task.onOptionsItemSelected(RoboMenuItem(R.id.next))
        val trans = screen(R.id.wg_new_transaction)
        trans.requireView().findViewById<DecimalEditText>(R.id.amount)!!.value = BigDecimal(120)
        trans.onOptionsItemSelected(RoboMenuItem(R.id.next))
        val track = screen(R.id.wg_new_time_track) as WgTimeTrackFragment
        // From 8:00 to 17:30 yesterday is 9 h 30 min. With 1 h of miscellaneous time the net is 8
        // h 30 min, the two values checked at the end.
        val yesterday = System.currentTimeMillis() - 86_400_000
        ViewModelProvider(track)[WgTimeTrackViewModel::class.java].apply {
            setDate(yesterday)
            setStartDate(8, 0)
            setEndDate(17, 30)
            setMiscellaneousDuration(1, 0)
        }
        track.onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor { other.workgroupModule.getTasks(peer).any { it.title == "Fix door" } && other.workgroupModule.getTransactions(peer).any { it.amount == 120.0 } }
        waitFor { other.workgroupModule.getTimeTracks(peer).size == 1 }
        // the task's row in the workgroup's chat, scrolled to
        val chat = AppDriver.find(home.window.decorView, ChatRecyclerView::class.java).first()
        var row = 0
        waitFor {
            // RecyclerView lays out only rows near the screen, so each poll scrolls to the next
            // position, wrapping with the item count, until the task's title is laid out and
            // shown.
            chat.scrollToPosition(row++ % chat.adapter!!.itemCount)
            AppDriver.find(chat, TextView::class.java).any { it.isShown && it.text.toString() == "Fix door" }
        }

        val stream = screen(R.id.wg_stream) as StreamFragment
        // The group's creation and the three records.
        waitFor { stream.binding.collection.adapter?.itemCount == 4 }
        // each entry a row as high as its content: scrolled on, the laid-out list still shows several on one screen
        val list = stream.binding.collection
        waitFor { list.childCount > 1 }
        // Scrolling by one list height makes the list lay out fresh rows below the first ones.
        list.scrollBy(0, list.height)
        waitFor { list.childCount > 2 && (0 until list.childCount).all { list.getChildAt(it).height < list.height } }
        val report = screen(R.id.wg_report_time_track) as WgReportTimeTrackFragment
        val vm = ViewModelProvider(report)[WgReportTimeTrackViewModel::class.java]
        // The report opens on the daily filter; the test waits for it before switching to a
        // selective range from yesterday to now.
        waitFor { vm.currentTypeFilterReport.value == TypeTimeTrackFilter.DAILY }
        vm.setCurrentTypeFilterReport(TypeTimeTrackFilter.SELECTIVE, yesterday, System.currentTimeMillis())
        vm.calculateReport()
        // The total is 17:30 minus 8:00, or 9:30, and the net is 8:30 once the hour is taken off;
        // both are formatted by the messenger's formatter.
        assertEquals(me.formatter.formatTime(9, 30), vm.totalHourTimeTrack.value)
        assertEquals(me.formatter.formatTime(8, 30), vm.totalHourNetTimeTrack.value)
    }

    @Test
    fun l4_timeTrackShowsItsNetTimeAndACancelledReportPeriodChangesNothing() {
        val home = home<WorkgroupActivity>(group(GroupType.WORKGROUP))
        fun screen(item: Int): Fragment {
            home.onOptionsItemSelected(RoboMenuItem(item))
            return AppDriver.follow(WgRouterActivity::class.java, 15000).supportFragmentManager.findFragmentById(R.id.content_frame)!!
        }
        val track = screen(R.id.wg_new_time_track)
        val yesterday = System.currentTimeMillis() - 86_400_000
        ViewModelProvider(track)[WgTimeTrackViewModel::class.java].apply {
            setDate(yesterday)
            setStartDate(8, 0)
            setEndDate(17, 30)
            setMiscellaneousDuration(1, 0)
        }
        // The time track screen shows the net 8:30 once the date, the times and the miscellaneous
        // hour are set.
        waitFor { track.requireView().findViewById<TextView>(R.id.timeTrackText).text.toString() == me.formatter.formatTime(8, 30) }

        val report = screen(R.id.wg_report_time_track)
        val vm = ViewModelProvider(report)[WgReportTimeTrackViewModel::class.java]
        waitFor { vm.currentTypeFilterReport.value == TypeTimeTrackFilter.DAILY }
        vm.setCurrentTypeFilterReport(TypeTimeTrackFilter.SELECTIVE, yesterday, System.currentTimeMillis())
        vm.calculateReport()
        // a week picked in the period dialog, then cancelled
        report.requireView().findViewById<View>(R.id.selectPeriodContainer).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.weekly_radio_button).performClick()
        dialog.findViewById<View>(R.id.cancel_button).performClick()
        // Cancelling the dialog leaves the range start at the selective range set above.
        assertEquals(yesterday, vm.dateToShowStartDate)
    }
}
