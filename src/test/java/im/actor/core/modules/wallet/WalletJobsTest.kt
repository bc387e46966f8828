/*
 * Runs the wallet jobs end to end for two messengers, alice and bob, each signed in against a
 * fresh Server on loopback. Some tests call the wallet module directly and check balances and
 * error tags. Others store accounts through WalletViewModel and drive the Robolectric screens
 * (RouterActivity with a FRAGMENT_ID, WalletAccountDetailsTabActivity) until their views show the
 * data. The wallet database is cleared before each test, and bob signs in before alice. Progress
 * depends on idling the main looper in await, waitFor and the AppDriver helpers.
 */
package im.actor.core.modules.wallet

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

import com.facebook.drawee.backends.pipeline.Fresco
import im.actor.core.AndroidMessenger
import im.actor.core.ConfigurationBuilder
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoucherContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.wallet.controller.RouterActivity
import im.actor.core.modules.wallet.controller.WalletAccountDetailsTabActivity
import im.actor.core.modules.wallet.controller.WalletAccountsListFragment
import im.actor.core.modules.wallet.controller.WalletTransactionsFragment
import im.actor.core.modules.wallet.controller.WalletVoucherDetailFragment
import im.actor.core.modules.wallet.controller.WalletVouchersFragment
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.storage.WalletStorage
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.getDestinationText
import im.actor.core.modules.wallet.util.getSourceText
import im.actor.core.modules.wallet.util.isAwaiting
import im.actor.core.modules.wallet.view.viewmodel.CreateVoucherViewModel
import im.actor.core.modules.wallet.view.viewmodel.ErrorType
import im.actor.core.modules.wallet.view.viewmodel.FilterTransactionViewModel
import im.actor.core.modules.wallet.view.viewmodel.PaymentType
import im.actor.core.modules.wallet.view.viewmodel.PriceType
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.runtime.HTTP
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DecimalEditText
import link.zamin.balonet.AppDriver

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import link.zamin.balonet.Application
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

import stubs.server.Server

import java.io.File
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import kotlin.concurrent.thread

/**
 * Jobs J1-J6 of the wallet for two signed-in users (alice, the app's messenger, and bob) against
 * the server stand-in on loopback, through the wallet module the messenger joins, the wallet's
 * store and view models.
 */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {

    /**
     * Bumped in every setUp so that each messenger's storage name ("w" + name + run) is new for
     * each test.
     */
    companion object {
        private var run = 0

        // the app's own account, for the steps taken through its screens
        private lateinit var appAccount: String

        /**
         * Runs once for the whole class. The returned account string is later parsed as the phone
         * number of the app's own messenger.
         */
        @BeforeClass
        @JvmStatic
        fun startAppServer() {
            appAccount = AppDriver.startServer()
        }
    }

    private lateinit var server: Server
    private lateinit var alice: AndroidMessenger
    private lateinit var bob: AndroidMessenger

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        server = Server.start(0)
        // The run number must change before signIn builds storage names. The wallet tables are
        // cleared on a separate thread, and the join means the clearing has finished before any
        // account is stored.
        run++
        thread { WalletStorage.database.clearAllTables() }.join()
        bob = signIn("bob", 2002)
        // Alice signs in last because the screens act for the newest messenger.
        alice = signIn("alice", 2001)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Signs in with code "00000" and blocks through await, so the messenger is returned already
     * signed in.
     */
    private fun signIn(name: String, phone: Long) = AndroidMessenger(RuntimeEnvironment.getApplication(),
        ConfigurationBuilder().addEndpoint("tcp://127.0.0.1:" + server.port).setStorageName("w$name$run").build())
        .also { await(it.signIn(phone, "00000", name)) }

    /**
     * Drives the main looper for up to 200 polls of 50 ms. The queue itself stands for a null
     * result, a failure is rethrown, and a timeout returns null.
     */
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

    /**
     * Gives the condition up to 200 chances with a looper idle and a 50 ms sleep between them. The
     * final assert checks it one last time, so a timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /**
     * Returns null when the call succeeds, or when await times out. An RpcException yields its
     * tag. Any other exception propagates.
     */
    private fun failure(promise: Promise<*>): String? = try {
        await(promise)
        null
    } catch (e: RpcException) {
        e.tag
    }

    private fun wallet(m: AndroidMessenger) = m.moduleContext.walletModule

    /**
     * Takes the first of the user's wallet accounts and throws if the list is empty.
     */
    private fun account(m: AndroidMessenger) = await(wallet(m).walletAccounts)!![0]

    /**
     * Reads the wallet's stored accounts through a fresh view model, blocking on its suspend call.
     */
    private fun stored(): List<WalletAccountModel> = runBlocking { WalletViewModel(RuntimeEnvironment.getApplication()).getWalletAccounts() }

    /** Charges m's account on the payment page, paying there as the user does in the browser. */
    private fun charge(m: AndroidMessenger, amount: Long) {
        val a = account(m)
        val url = await(wallet(m).newWalletCharge(a.tenantCode, a.username, amount, "Brightline:"))!!
        // Posting an empty body to the returned charge URL is what the asserts then treat as a
        // paid charge.
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.close()
        // Reading responseCode is what sends the request. Anything but 200 fails here.
        assertEquals(200, c.responseCode)
    }

    @Test
    fun j1AccountsBalanceRenameAndClose() {
        val a = account(alice)
        // Balances come back as strings, and a new account holds "0".
        assertEquals("0", a.balance)
        // The root screen stores the accounts for the wallet screens; a rename reaches the store
        // through the server's UpdateWalletChanged.
        WalletViewModel(RuntimeEnvironment.getApplication()).insertOrUpdate(listOf(a))
        // The store is written asynchronously, so the check waits for it.
        waitFor { stored().map { it.accountNumber } == listOf(a.accountNumber) }
        await(wallet(alice).changeAccountDescription(a.accountNumber, "Savings"))
        waitFor { stored().singleOrNull()?.description == "Savings" }

        // A group's account is closed from its management screen.
        val gid = await(alice.createGroup("Club", null, intArrayOf(), GroupType.GROUP.apiGroupType, null, null, null))!!
        // A group's account is keyed by the group id as a Long.
        await(wallet(alice).createThirdAccount(gid.toLong(), "Club", "IRR", "Club"))
        assertEquals(1, await(wallet(alice).getThirdAccounts(gid.toLong()))!!.size)
        await(wallet(alice).closeAccount(gid.toLong()))
        // Once the account is closed, the group has no third accounts left.
        assertTrue(await(wallet(alice).getThirdAccounts(gid.toLong()))!!.isEmpty())
    }

    @Test
    fun j2ChargeTransferToContactAndWithdrawToBank() {
        val a = account(alice)
        val before = await(wallet(alice).newWalletCharge(a.tenantCode, a.username, 50000, "Brightline:"))
        // Creating a charge only hands out a URL on the server's gateway. The balance stays "0"
        // until the page is paid.
        assertTrue(before!!.startsWith(server.gateway))
        assertEquals("0", account(alice).balance)
        charge(alice, 50000)
        assertEquals("50000", account(alice).balance)

        // Transfer to a contact moves the amount between the two accounts.
        val ref = await(wallet(alice).transferByUser(a.tenantCode, a.username, 20000, ApiUserOutPeer(bob.myUid(), 0),
            "lunch", "IRR", 7))
        // Worked balances: 50000 minus 20000 leaves alice 30000, and bob receives 20000. Each call
        // in this file passes a different trailing number.
        assertTrue(!ref.isNullOrEmpty())
        assertEquals("30000", account(alice).balance)
        assertEquals("20000", account(bob).balance)
        // 40000 is more than the 30000 left, so the transfer is refused. Its tag maps to the
        // not-enough-balance text.
        val tag = failure(wallet(alice).transferByUser(a.tenantCode, a.username, 40000, ApiUserOutPeer(bob.myUid(), 0),
            "", "IRR", 8))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wallet_error_not_enough_balance),
            WalletConstants.getWalletErrorText(tag, RuntimeEnvironment.getApplication()))

        // Withdraw to the bank needs the Sheba the Sheba dialog registers.
        assertEquals("SHEBA_NOT_REGISTERED", failure(wallet(alice).transferToBank(a.accountNumber, 10000, "", 9)))
        // The fourth argument carries the Sheba string that the refused withdrawal above asked
        // for.
        await(wallet(alice).setWalletUserInfo("", "", "", "IR123456789012345678901234", ""))
        await(wallet(alice).transferToBank(a.accountNumber, 10000, "", 10))
        // The refused attempt moved nothing, so 30000 minus 10000 gives 20000.
        assertEquals("20000", account(alice).balance)
    }

    /**
     * J2 and J4 through the screens, which serve alice (the newest messenger): a transfer to a
     * contact picked in the sheet, then the Vouchers tab straight from Operations.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun j2TransferToAPickedContactThenVouchersTab() {
        // The screens need Fresco, and tests share the process, so it is initialised only once.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        // The search makes bob known to alice before she adds him as a contact, and the picker's
        // contacts come from that step.
        await(alice.findUsers(bob.getUser(bob.myUid()).phones.get()!![0].phone.toString()))
        await(alice.addContact(bob.myUid()))
        charge(alice, 5000)
        val a = account(alice)
        // The screen reads the account from the store, so it is stored before launch. PARAM_1 and
        // PARAM_2 carry the account number and tenant code.
        WalletViewModel(RuntimeEnvironment.getApplication()).insertOrUpdate(listOf(a))
        val shown = Robolectric.buildActivity(WalletAccountDetailsTabActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            WalletAccountDetailsTabActivity::class.java).putExtra("PARAM_1", a.accountNumber).putExtra("PARAM_2", a.tenantCode)).setup()
        AppDriver.waitUntil("the operations", 15000) { shown.get().findViewById<View>(R.id.walletOperationTransferLL)?.isShown == true }
        // a rotation: the screen is built again and shows its tabs, which work
        val tabs = shown.recreate().get()
        // After recreation the test waits for a click listener, not only for visibility, so the
        // click below reaches the rebuilt screen.
        AppDriver.waitUntil("the operations", 15000) { tabs.findViewById<View>(R.id.walletOperationTransferLL)?.hasOnClickListeners() == true }
        tabs.findViewById<View>(R.id.walletOperationTransferLL).performClick()
        // Picks up the RouterActivity that the click started.
        val transfer = AppDriver.follow(RouterActivity::class.java, 15000)
        // The wallet's name appears once the screen has loaded the stored account.
        waitFor { transfer.findViewById<TextView>(R.id.walletOprTransferPayFromWalletTV).text.toString() == a.tenantName }
        transfer.findViewById<View>(R.id.walletOprContactLL).performClick()
        AppDriver.idle()
        // Taps the row that reads "bob" in the picker dialog that was opened last.
        AppDriver.tap(ShadowDialog.getLatestDialog().window!!.decorView, "bob")
        AppDriver.waitUntil("bob picked", 5000) { transfer.findViewById<TextView>(R.id.walletOprTransferContactName).text.toString() == "bob" }
        transfer.findViewById<DecimalEditText>(R.id.walletOprTransferPayAmountET).value = BigDecimal(2000)
        // The menu's next item submits the 2000 transfer. Bob started at "0", so "2000" shows the
        // payment arrived.
        transfer.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(R.id.next))
        AppDriver.waitUntil("bob paid", 15000) { account(bob).balance == "2000" }

        // The Vouchers tab is tapped on the recreated activity held in tabs.
        AppDriver.tap(tabs.window.decorView, tabs.getString(R.string.wallet_vouchers))
        AppDriver.waitUntil("the vouchers", 15000) { tabs.findViewById<View>(R.id.walletVouchersRV)?.isShown == true }
    }

    /** J2: a transfer screen opened before its account reaches the store names the currency once it arrives. */
    @Test
    fun j2TransferNamesTheCurrencyOfAnAccountStoredAfterItOpens() {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        val a = account(alice)
        val transfer = Robolectric.buildActivity(RouterActivity::class.java, Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", 109).putExtra("PARAM_1", a.accountNumber).putExtra("PARAM_2", a.tenantCode)).setup().get()
        // The screen is left to open with the account not yet stored, and the store is written
        // only afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        WalletViewModel(RuntimeEnvironment.getApplication()).insertOrUpdate(listOf(a))
        // The wallet name showing up proves the late write reached the open screen before the
        // currency is compared.
        waitFor { transfer.findViewById<TextView>(R.id.walletOprTransferPayFromWalletTV).text.toString() == a.tenantName }
        assertEquals(Formatter.getCurrencyTitle(Currency.valueOf(a.currencyCode)),
            transfer.findViewById<TextView>(R.id.walletOprTransferCurrencyTV).text.toString())
    }

    /** J2: the transfer screen gives the balance in the account's own currency (rials here), not in tomans. */
    @Test
    fun j2TransferShowsTheBalanceInTheAccountsCurrency() {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        val a = account(alice)
        // Here the account is stored before the screen opens, unlike the test above.
        WalletViewModel(RuntimeEnvironment.getApplication()).insertOrUpdate(listOf(a))
        val transfer = Robolectric.buildActivity(RouterActivity::class.java, Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", 109).putExtra("PARAM_1", a.accountNumber).putExtra("PARAM_2", a.tenantCode)).setup().get()
        val title = Formatter.getCurrencyTitle(Currency.valueOf(a.currencyCode))
        // The balance text must carry the title of the account's own currency code.
        waitFor { transfer.findViewById<TextView>(R.id.walletOprTransferWalletBalanceTV).text.contains(title) }
    }

    @Test
    fun j3MyQrPayByQrAndPayAVoucher() {
        // Bob needs a balance before he can pay alice.
        charge(bob, 30000)
        val b = account(bob)
        val qr = await(wallet(alice).getWalletQRCode("IRR"))!!
        // Asking twice returns the same code.
        assertEquals(qr, await(wallet(alice).getWalletQRCode("IRR")))
        assertEquals("alice", await(wallet(bob).getUserInfoByQRCode(qr)))
        // Alice's own code reads as type FIX_USER, while a voucher's code reads as VOUCHER below.
        assertEquals("FIX_USER", await(wallet(bob).getInfoByQrCode(qr))!!.voucherType)
        await(wallet(bob).transferByQRCode(b.tenantCode, b.username, 5000, qr, "", 11))
        // Alice had nothing before, so bob's 5000 is all she holds.
        assertEquals("5000", account(alice).balance)

        val voucher = await(wallet(alice).createVoucher("Ticket", "", 1, null, null, null, listOf(4000L), "IRR",
            null, null, account(alice).accountNumber))!!
        // The voucher is made with a usage count of 1 and a single allowed amount of 4000.
        val info = await(wallet(bob).getInfoByQrCode(voucher))!!
        assertEquals("VOUCHER", info.voucherType)
        // 3000 is not among the voucher's amounts, so it is refused with INVALID_AMOUNT.
        assertEquals("INVALID_AMOUNT", failure(wallet(bob).transferByQRCode(b.tenantCode, b.username, 3000, voucher, "", 12)))
        await(wallet(bob).transferByQRCode(b.tenantCode, b.username, 4000, voucher, "", 13))
        // Worked balance: 5000 from the QR payment plus 4000 from the voucher gives 9000.
        assertEquals("9000", account(alice).balance)
        // A one-time voucher is used up.
        assertEquals("VOUCHER_NOT_ACTIVE", failure(wallet(bob).transferByQRCode(b.tenantCode, b.username, 4000, voucher, "", 14)))
    }

    @Test
    fun j4CreateShareAndManageVouchers() {
        WalletViewModel(RuntimeEnvironment.getApplication()).insertOrUpdate(listOf(account(alice)))
        // The view model's submit reads the stored account, so the store must have it first.
        waitFor { stored().isNotEmpty() }
        val vm = CreateVoucherViewModel()
        vm.changePriceType(PriceType.OPTIONAL)
        vm.changePaymentType(PaymentType.LIMITED)
        // Arguments: title, description, fixed price, a price pair given in the order the
        // contradiction check accepts, target 20000 and usage count 3. Under LIMITED, 3 × 9000
        // reaches the target.
        var input = vm.submit("Class fee", "term 1", "", "2000", "9000", "", "20000", "3")
        // submit can return null at first. It is retried between looper idles until it yields the
        // input.
        waitFor {
            input = input ?: vm.submit("Class fee", "term 1", "", "2000", "9000", "", "20000", "3")
            input != null
        }
        val v = input!!
        val ref = await(wallet(alice).createVoucher(v.title, v.description, v.maximumUsage, v.fromEffectiveDate,
            v.toEffectiveDate, v.sumAmountTarget, v.amounts, v.currencyCode, v.maxAmount, v.minAmount, v.accountNumber))!!

        // Its detail screen shows the amount, the ceiling, the payments and the validity.
        val detail = Robolectric.buildActivity(RouterActivity::class.java, Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", 112).putExtra("PARAM_1", ref).putExtra("PARAM_2", v.accountNumber)).setup().get().fragment as WalletVoucherDetailFragment
        // All four fields must be shown with non-blank text, since they fill in asynchronously.
        waitFor { detail.binding.run { listOf(voucherDetailAmountTV, voucherDetailCeilingPaymentTV, voucherDetailConsumptionCountTV, voucherDetailExpireTV) }.all { it.isShown && it.text.isNotBlank() } }

        // Shared into a chat as a voucher message.
        val g = await(wallet(alice).getVoucher(ref))!!
        alice.sendVoucher(Peer.user(bob.myUid()), g.name, g.description, g.reference, g.username, g.userId,
            g.accountNumber, g.tenant, g.maximumUsage, g.fromEffectiveDate, g.toEffectiveDate, g.sumAmountTarget,
            g.amounts, g.maxAmount, g.minAmount, g.currency, g.createDate, null, null, null, null, null)
        // Bob's conversation with alice is keyed by alice's uid.
        val chat = Peer.user(alice.myUid())
        waitFor { bob.getConversationEngine(chat).items.any { (it.content as? VoucherContent)?.reference == ref } }

        // Managed from the vouchers tab: listed, disabled and no longer payable.
        val list = await(wallet(alice).getVouchers(0, 20, null, null, null, null, v.accountNumber))!!.vouchers
        assertEquals(listOf(ref), list.map { it.reference })
        // The usage count of 3 from the form reached the server.
        assertEquals(3L, list[0].maximumUsage)
        await(wallet(alice).changeVoucherStatus(ref, "PENDING"))
        assertEquals(WalletConstants.Companion.VoucherTypes.PENDING,
            WalletConstants.Companion.VoucherTypes.valueOf(await(wallet(alice).getVoucher(ref))!!.stateType))
        // Bob is charged so that the refusal below comes from the voucher's PENDING state, not
        // from a lack of funds.
        charge(bob, 5000)
        val b = account(bob)
        assertEquals("VOUCHER_NOT_ACTIVE", failure(wallet(bob).transferByQRCode(b.tenantCode, b.username, 5000, ref, "", 15)))
    }

    @Test
    fun j5HistoryWithFiltersAndDetail() {
        charge(alice, 50000)
        val a = account(alice)
        await(wallet(alice).transferByUser(a.tenantCode, a.username, 20000, ApiUserOutPeer(bob.myUid(), 0), "book", "IRR", 16))
        // This charge is never paid, so it remains an awaiting deposit.
        val pending = await(wallet(alice).newWalletCharge(a.tenantCode, a.username, 1000, "Brightline:"))
        assertTrue(pending != null)

        val all = await(wallet(alice).getWalletTransactionsEx(0, 20, a.accountNumber, false, true, true, true,
            null, null, null, emptyList()))!!.transactions
        // Newest first: the pending 1000 deposit, the 20000 transfer out, then the paid 50000
        // deposit.
        assertEquals(listOf("DPS", "WTD", "DPS"), all.map { it.typeCode })
        assertTrue(all[0].isAwaiting)

        // The filter screen's "received" choice becomes the server's type filter.
        val filter = FilterTransactionViewModel()
        filter.initialValue()
        filter.selectReceiveType(true)
        // The filter turns the received choice into the type values passed as the last argument
        // below.
        val field = filter.applyFilter("")!!
        val received = await(wallet(alice).getWalletTransactionsEx(0, 20, a.accountNumber, false, true, true, false,
            null, null, field.voucherNumber, field.transactionTypeValues))!!.transactions
        // Only the two deposits are left, and the unpaid one is included.
        assertEquals(listOf("1000", "50000"), received.map { it.amount })

        // The detail screen names both sides of the transfer.
        val out = all[1]
        val context = RuntimeEnvironment.getApplication()
        // all[1] is the transfer, so its source is alice and its destination is bob.
        assertEquals("alice", out.getSourceText(context))
        assertEquals("bob", out.getDestinationText(context))
        assertEquals(context.getString(R.string.wallet_transaction_type_withdraw),
            WalletConstants.getTransactionTypeDescription(out.typeCode, context))
    }

    @Test
    @Config(application = Application::class)
    fun j1j4j5AccountsVouchersHistoryAndPaymentsShowTheirRows() {
        val me = ActorSDKMessenger.messenger()
        // That messenger can persist across tests, so it signs in only when needed, using the
        // account from startAppServer as its phone.
        if (!me.isLoggedIn) await(me.signIn(appAccount.toLong(), "00000", "me"))
        val payer = AppDriver.friend("payer")
        val a = account(me)
        charge(me, 50000)
        await(wallet(me).transferByUser(a.tenantCode, a.username, 20000, ApiUserOutPeer(payer.myUid(), 0), "book", "IRR", 31))
        val now = System.currentTimeMillis()
        // The voucher allows 5 uses and is valid for 30 × 86400000 ms, which is 30 days from now.
        val voucher = await(wallet(me).createVoucher("Ticket", "", 5, now, now + 30L * 86_400_000, null, listOf(4000L), "IRR",
            null, null, a.accountNumber))!!
        val p = account(payer)
        // The payer's 4000 is the single payment that the voucher detail must list.
        await(wallet(payer).transferByQRCode(p.tenantCode, p.username, 4000, voucher, "", 32))
        WalletViewModel(RuntimeEnvironment.getApplication()).insertOrUpdate(listOf(account(me)))
        waitFor { stored().isNotEmpty() }

        // Returns the fragment followed by every descendant, depth first.
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        // Returns the first list that the selector finds among fragments whose views exist.
        fun rows(activity: FragmentActivity, list: (Fragment) -> RecyclerView?): RecyclerView? =
            activity.supportFragmentManager.fragments.flatMap { all(it) }.filter { it.view != null }.firstNotNullOfOrNull(list)

        // J1: the account list
        val accounts = AppDriver.start<RouterActivity>(Intent(RuntimeEnvironment.getApplication(), RouterActivity::class.java)
            .putExtra("FRAGMENT_ID", 101))
        // Fragment 101 is the account list, and the one stored account gives one row.
        waitFor { rows(accounts) { (it as? WalletAccountsListFragment)?.binding?.walletManagementAccountsRV }?.childCount == 1 }

        // J5 and J4: the account's history and vouchers tabs
        val tabs = AppDriver.start<WalletAccountDetailsTabActivity>(Intent(RuntimeEnvironment.getApplication(),
            WalletAccountDetailsTabActivity::class.java).putExtra("PARAM_1", a.accountNumber).putExtra("PARAM_2", a.tenantCode))
        // The charge and the transfer give at least two history rows.
        waitFor { (rows(tabs) { (it as? WalletTransactionsFragment)?.binding?.walletTransactionsRV }?.childCount ?: 0) >= 2 }
        // tabs opened again in any order: a page whose view was made again pages its list again
        val tabLayout = AppDriver.find(tabs.window.decorView, TabLayout::class.java).single()
        // Looks a tab up by its title's position in the activity's tab titles.
        fun tab(title: Int) = tabLayout.getTabAt(AppDriver.tabs(tabs).indexOf(RuntimeEnvironment.getApplication().getString(title)))!!
        // Vouchers is opened twice with other tabs in between. Each switch is settled before the
        // next one.
        for (t in listOf(R.string.wallet_vouchers, R.string.wallet_operation, R.string.wallet_vouchers, R.string.wallet_transactions)) {
            tab(t).select()
            AppDriver.idle()
        }
        waitFor { rows(tabs) { (it as? WalletVouchersFragment)?.binding?.walletVouchersRV }?.childCount == 1 }

        // J4: the voucher's payments, on the detail its row opens
        rows(tabs) { (it as? WalletVouchersFragment)?.binding?.walletVouchersRV }!!.getChildAt(0).performClick()
        // Starts the activity whose start the row's click recorded.
        val detail = AppDriver.start<RouterActivity>(AppDriver.waitStarted(15000))
        waitFor { rows(detail) { (it as? WalletVoucherDetailFragment)?.binding?.voucherDetailTransactionsRV }?.childCount == 1 }
        // this voucher has no ceiling, so none is shown
        assertTrue(!detail.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<WalletVoucherDetailFragment>().single().binding.voucherDetailCeilingPaymentTV.isShown)
    }

    @Test
    fun j6IdentityRegistrationAndVerification() {
        // The identity sheet (OldAuthDialog) registers the national code.
        assertEquals("INVALID_NATIONAL_CODE", failure(wallet(alice).setWalletUserInfo("", "", "1234567890", "", "")))
        await(wallet(alice).setWalletUserInfo("", "", "1234567891", "", ""))
        assertEquals("1234567891", await(wallet(alice).walletUserInfo)!!.nationalCode)

        // The wizard: national code and birthday, card serial, then the picture and video upload.
        assertTrue(await(wallet(alice).startAuthentication("1234567891", "1370/01/01"))!!.status())
        // The card serial step returns the upload URL, order id and headers used below.
        val personal = await(wallet(alice).checkPersonalInfo("AB12345678"))!!
        assertTrue(personal.status())
        // Before the upload, the status asks for the card serial to be registered.
        assertEquals(WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER_SERIAL_CARD,
            WalletConstants.Companion.AuthDoneStatus.valueOf(await(wallet(alice).checkAuthentication())!!.statusType))
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // The contents do not matter here. Only the files' existence and paths are used.
        val image = File(dir, "face.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val video = File(dir, "face.mp4").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        // The headers are passed on as a plain key-to-value map.
        await(HTTP.uploadFileMethod(personal.uploadUrl, Uri.fromFile(image).toString(), Uri.fromFile(video).toString(),
            personal.orderId, personal.headers.associate { it.key to it.value }))
        val result = await(wallet(alice).checkAuthentication())!!
        assertTrue(result.status())
        // After verification, the stored user info ends at status 2.
        assertEquals(2, await(wallet(alice).walletUserInfo)!!.status)
    }

    @Test
    fun voucherRulesRejectBadPricesAndTargets() {
        // Each failed submit returns null and posts the reason to getValidationError.
        val vm = CreateVoucherViewModel()
        assertNull(vm.submit("", "", "5000", "", "", "", "", ""))
        assertEquals(ErrorType.EmptyTitle(R.string.wallet_voucher_validation_error_empty), vm.getValidationError().value)
        // The fixed price 500 is refused with the minimum-price error.
        assertNull(vm.submit("T", "", "500", "", "", "", "", ""))
        assertEquals(ErrorType.FixedPrice(R.string.wallet_voucher_validation_error_min_price), vm.getValidationError().value)

        vm.changePriceType(PriceType.OPTIONAL)
        // Under OPTIONAL, 9000 and then 2000 are refused as a contradiction, while 2000 and then
        // 9000 pass in j4.
        assertNull(vm.submit("T", "", "", "9000", "2000", "", "", ""))
        assertEquals(ErrorType.MaxPrice(R.string.wallet_voucher_validation_error_min_max_price_contradict), vm.getValidationError().value)

        vm.changePriceType(PriceType.SELECTIVE)
        assertTrue(vm.addSelectiveAmount("2000"))
        // A repeated amount is rejected and reported as recurring.
        assertTrue(!vm.addSelectiveAmount("2000"))
        assertEquals(ErrorType.SelectivePrice(R.string.wallet_voucher_validation_error_recurring_selective_price), vm.getValidationError().value)
        // The one selective amount added so far is too few, so the minimum-count error is posted.
        assertNull(vm.submit("T", "", "", "", "", "", "", ""))
        assertEquals(ErrorType.SelectivePrice(R.string.wallet_voucher_validation_error_selective_price_min_count), vm.getValidationError().value)

        // Under LIMITED the target must be reachable within the usage count: 2 x 5000 < 20000.
        vm.changePriceType(PriceType.FIXED)
        vm.changePaymentType(PaymentType.LIMITED)
        // 2 × 5000 = 10000 falls short of the 20000 target, so the target cannot be reached.
        assertNull(vm.submit("T", "", "5000", "", "", "", "20000", "2"))
        assertEquals(ErrorType.SumAmount(R.string.wallet_voucher_validation_error_sum_amount_contradicts_max_usage_fixed, PaymentType.LIMITED),
            vm.getValidationError().value)
    }
}
