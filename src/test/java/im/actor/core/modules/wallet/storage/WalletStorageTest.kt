package im.actor.core.modules.wallet.storage

import im.actor.runtime.android.AndroidContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The wallet's account store: an account is one row per tenant and number, so an update of the
 * accounts replaces the stored ones, and the table empties before each full rewrite.
 */
@RunWith(RobolectricTestRunner::class)
class WalletStorageTest {

    private fun account(number: String, balance: String, virtual: Boolean?) =
        WalletAccountModel("Wallet", "t1", number, number, "IRR", "ACTIVE", balance, "", "PERSONAL", virtual)

    @Test
    fun accountsAreReplacedByTenantAndNumber() = runBlocking {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val dao = WalletStorage.database.walletAccountDao()
        withContext(Dispatchers.IO) {
            dao.insertOrUpdate(listOf(account("601", "0", false), account("602", "10", null)))
            dao.insertOrUpdate(listOf(account("601", "500", false)))
        }
        assertEquals(mapOf("601" to "500", "602" to "10"), dao.getAll().associate { it.accountNumber to it.balance })
        assertNull(dao.get("602", "t1")!!.isVirtual)
        assertNull(dao.get("601", "t2"))
        withContext(Dispatchers.IO) { WalletStorage.database.delete() }
        assertEquals(0, dao.getAll().size)
    }
}
