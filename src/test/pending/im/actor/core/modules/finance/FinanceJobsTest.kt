package im.actor.core.modules.finance

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.Window
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.AdminTagContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.chats.controller.EntityPublicChatFragment
import im.actor.core.modules.finance.controller.FinanceFilterFragment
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
import im.actor.core.modules.workgroup.controller.stream.StreamFragment
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.core.modules.workgroup.viewModel.TypeTimeTrackFilter
import im.actor.core.modules.workgroup.viewModel.WgReportTimeTrackViewModel
import im.actor.core.modules.workgroup.viewModel.WgTimeTrackViewModel
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.DecimalEditText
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
import stubs.server.Server
import java.math.BigDecimal
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Jobs L1-L4 between two signed-in members (bob, then alice, whom the screens serve) against the
 * server stand-in on loopback, through the finance and workgroup modules and their screens.
 */
@RunWith(RobolectricTestRunner::class)
class FinanceJobsTest {

    companion object {
        private var run = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: Server
    private lateinit var alice: AndroidMessenger
    private lateinit var bob: AndroidMessenger
    private val db get() = FinanceStorage.database

    @Before
    fun setUp() {
        AndroidContext.setContext(app)
        server = Server.start(0)
        run++
        // Both accounts share the process's finance database, which outlives a test.
        thread { db.clearAllTables() }.join()
        bob = signIn("bob", 1902)
        alice = signIn("alice", 1901)
    }

    @After
    fun tearDown() = server.stop()

    private fun start(name: String) = AndroidMessenger(app, ConfigurationBuilder()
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

    private fun group(type: GroupType): Peer {
        val peer = Peer.group(await(alice.createGroup(type.name, null, intArrayOf(bob.myUid()), type.apiGroupType, null, null, null))!!)
        waitFor { bob.getGroup(peer.peerId) != null }
        return peer
    }

    private fun intent(cls: Class<*>, peer: Peer) = Intent(app, cls).putExtra("chat_peer", peer.uniqueId)

    private fun rows(peer: Peer) = runBlocking { db.transactionDao().getAll(peer.peerId) }.filter { !it.pending }

    private inline fun <reified T> bobGot(peer: Peer, crossinline test: (T) -> Boolean) =
        bob.getConversationEngine(peer).items.map { it.content }.filterIsInstance<T>().any { test(it) }

    @Test
    fun l1_expenseRecordedOnItsScreenReachesAnotherMemberWithItsCommentThread() {
        val peer = group(GroupType.FINANCE)
        val newOne = Robolectric.buildActivity(TransactionTabActivity::class.java, intent(TransactionTabActivity::class.java, peer)
            .putExtra("PARAM_1", TransactionContent.Type.OUT.value)).setup().get()
        val form = newOne.supportFragmentManager.findFragmentById(R.id.content_frame) as TransactionFragment
        waitFor { form.isViewBounded() && form.binding.date.tag != null }
        form.binding.amount.value = BigDecimal(250)
        form.binding.description.setText("Rent")
        newOne.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        waitFor { bobGot<TransactionContent>(peer) { it.amount == 250.0 && it.type == TransactionContent.Type.OUT } }
        waitFor { rows(peer).any { it.title == "Rent" } }
        val rid = rows(peer).first().randomId

        val opened = Robolectric.buildActivity(TransactionTabActivity::class.java, intent(TransactionTabActivity::class.java, peer)
            .putExtra("PARAM_2", rid)).setup().get()
        waitFor { opened.supportFragmentManager.fragments.filterIsInstance<TransactionFragment>().any { it.isViewBounded() && it.binding.description.text.toString() == "Rent" } }
        alice.sendMessage(peer, "paid?", null, null, false, null, rid, null, null, null)
        waitFor { bob.getConversationEngine(peer).items.any { it.parentId == rid && (it.content as? TextContent)?.text == "paid?" } }
    }

    @Test
    fun l2_reportOfAPeriodShowsAnotherMembersTransactionsFilteredByCategory() {
        val peer = group(GroupType.FINANCE)
        val month = DateUtils.getMonth(System.currentTimeMillis())
        alice.financeModule.createDefaults(app, peer)
        waitFor { runBlocking { db.categoryDao().getAllWithType(peer.peerId, Tag.Type.CAT_IN) }.any { it.title == "Salary" && !it.pending } }
        val salary = runBlocking { db.categoryDao().getAllWithType(peer.peerId, Tag.Type.CAT_IN) }.first { it.title == "Salary" }
        alice.financeModule.addTransaction(peer, Transaction(month.startDate + 1000, TransactionContent.Type.IN, "Pay", 1000.0, salary.randomId, null, null, null, null))
        alice.financeModule.addTransaction(peer, Transaction(month.startDate + 2000, TransactionContent.Type.OUT, "Lunch", 300.0, null, null, null, null, null))
        alice.financeModule.addTransaction(peer, Transaction(month.startDate - 86_400_000, TransactionContent.Type.OUT, "Old", 50.0, null, null, null, null, null))
        waitFor { rows(peer).size == 3 }
        // Bob starts again with an empty finance table: only his own module can fill it.
        thread { db.clearAllTables() }.join()
        start("bob").onConversationOpen(peer)
        waitFor { rows(peer).size == 3 }

        val activity = Robolectric.buildActivity(RouterActivity::class.java, intent(RouterActivity::class.java, peer)
            .putExtra("FRAGMENT_ID", FinanceIntents.REPORT)
            .putExtra("PARAM_1", ReportFragment.FinanceReportModel(ReportFragment.FinanceReportPeriodType.MONTHLY, month.startDate, month.endDate)))
            .setup().get()
        val report = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as ReportFragment
        val adapter = { report.binding.collection.adapter as ReportAdapter }
        // The chart header and this month's two transactions.
        waitFor { report.isViewBounded() && adapter().itemCount == 3 }
        report.childFragmentManager.setFragmentResult("CURRENT_FILTER_KEY", bundleOf("CURRENT_FILTER_KEY" to
            FinanceFilterFragment.FinanceFilterModel(categories = arrayListOf(salary))))
        waitFor { adapter().itemCount == 2 && adapter().getItem(1)?.transaction?.title == "Pay" }

        val chat = Robolectric.buildActivity(RouterActivity::class.java, intent(RouterActivity::class.java, peer)
            .putExtra("FRAGMENT_ID", FinanceIntents.PUBLIC_CHAT)).setup().get()
        waitFor { chat.supportFragmentManager.findFragmentById(R.id.content_frame) is EntityPublicChatFragment }
    }

    @Test
    fun l3_settingsReachAnotherMemberAndTheLedgerExports() {
        val peer = group(GroupType.FINANCE)
        await(alice.financeModule.setCurrency(peer, Currency.USD))
        await(alice.financeModule.setChartPercentageDecimals(peer, 2))
        alice.financeModule.addSource(peer, Source(AdminSourceContent.Type.BANK, "Main", null, "6037", "", 1))
        alice.financeModule.addTag(peer, Tag("urgent", "#ffff0000", Tag.Type.TAG, 1))
        alice.financeModule.addTransaction(peer, Transaction(System.currentTimeMillis(), TransactionContent.Type.IN, "Gift", 70.0, null, null, null, null, null))
        waitFor { bob.financeModule.getCurrency(peer) == Currency.USD && bob.financeModule.getChartPercentageDecimals(peer) == 2 }
        waitFor { bobGot<AdminSourceContent>(peer) { it.title == "Main" } && bobGot<AdminTagContent>(peer) { it.title == "urgent" } }
        waitFor { runBlocking { db.sourceDao().getAll(peer.peerId) }.any { it.title == "Main" } && rows(peer).size == 1 }
        assertEquals(listOf("urgent"), runBlocking { db.tagDao().getAll(peer.peerId) }.map { it.title })

        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val activity = Robolectric.buildActivity(RouterActivity::class.java, intent(RouterActivity::class.java, peer)
            .putExtra("FRAGMENT_ID", FinanceIntents.SETTINGS_EXPORT)).setup().get()
        val export = activity.supportFragmentManager.findFragmentById(R.id.content_frame) as ExportFragment
        waitFor { export.isViewBounded() }
        export.binding.exportCSV.performClick()
        waitFor { downloads.listFiles()!!.any { it.name.endsWith("_${peer.peerId}.csv") && it.readText().contains("Gift") } }
    }

    @Test
    fun l4_workgroupTasksTransactionsAndTimeTracksReachAnotherMemberAndTheReport() {
        val peer = group(GroupType.WORKGROUP)
        fun screen(id: Int) = Robolectric.buildActivity(im.actor.core.modules.workgroup.controller.RouterActivity::class.java,
            intent(im.actor.core.modules.workgroup.controller.RouterActivity::class.java, peer).putExtra("FRAGMENT_ID", id))
            .setup().get().supportFragmentManager.findFragmentById(R.id.content_frame)!!
        val task = screen(WorkgroupIntents.TASK)
        task.requireView().findViewById<EditText>(R.id.title).setText("Fix door")
        task.onOptionsItemSelected(RoboMenuItem(R.id.next))
        val trans = screen(WorkgroupIntents.TRANSACTION)
        trans.requireView().findViewById<DecimalEditText>(R.id.amount).value = BigDecimal(120)
        trans.onOptionsItemSelected(RoboMenuItem(R.id.next))
        val track = screen(WorkgroupIntents.TIME_TRACK) as WgTimeTrackFragment
        val yesterday = System.currentTimeMillis() - 86_400_000
        ViewModelProvider(track)[WgTimeTrackViewModel::class.java].apply {
            setDate(yesterday)
            setStartDate(8, 0)
            setEndDate(17, 30)
            setMiscellaneousDuration(1, 0)
        }
        track.onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor { bob.workgroupModule.getTasks(peer).any { it.title == "Fix door" } && bob.workgroupModule.getTransactions(peer).any { it.amount == 120.0 } }
        waitFor { bob.workgroupModule.getTimeTracks(peer).size == 1 }

        val stream = screen(WorkgroupIntents.STREAM) as StreamFragment
        waitFor { stream.binding.collection.adapter?.itemCount == 3 }
        val report = screen(WorkgroupIntents.TIME_TRACK_REPORT) as WgReportTimeTrackFragment
        val vm = ViewModelProvider(report)[WgReportTimeTrackViewModel::class.java]
        waitFor { vm.currentTypeFilterReport.value == TypeTimeTrackFilter.DAILY }
        vm.setCurrentTypeFilterReport(TypeTimeTrackFilter.SELECTIVE, yesterday, System.currentTimeMillis())
        vm.calculateReport()
        val formatter = alice.formatter
        assertEquals(formatter.formatTime(9, 30), vm.totalHourTimeTrack.value)
        assertEquals(formatter.formatTime(8, 30), vm.totalHourNetTimeTrack.value)
    }
}
