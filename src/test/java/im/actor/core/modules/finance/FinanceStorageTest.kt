/*
 * Checks the balances the finance database computes for a group's money sources. Sources and
 * transactions are built from entities that have gone through JSON and back. They are inserted
 * into FinanceStorage for two groups, and the balance query for group 1 is observed live. Its
 * values are compared before and after one transaction is moved to another source and another is
 * deleted.
 */
package im.actor.core.modules.finance

import android.os.Looper
import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.TransactionContent.Type
import im.actor.core.modules.finance.entity.Source
import im.actor.core.modules.finance.entity.Transaction
import im.actor.core.modules.finance.storage.FinanceStorage
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.storage.TransactionModel
import im.actor.core.modules.finance.util.JsonProcessor
import im.actor.runtime.android.AndroidContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A ledger's money sources and their balances, as FinanceModule stores the group's JSON messages:
 * a source's balance is its group's IN amounts less its OUT amounts, and follows edits and deletes.
 */
@RunWith(RobolectricTestRunner::class)
class FinanceStorageTest {

    private fun source(peer: Int, rid: Long, title: String) = SourceModel.create(peer, rid,
        JsonProcessor.parse(JsonProcessor.toJson(Source(AdminSourceContent.Type.BANK, title, null, "", "", rid))) as Source, false)

    private fun trans(peer: Int, rid: Long, type: Type, amount: Double, source: Long?, tags: List<Long>? = null) =
        TransactionModel.create(peer, rid, rid, 7, JsonProcessor.parse(JsonProcessor.toJson(
            Transaction(1000 + rid, type, "t$rid", amount, null, source, null, tags, listOf(7)))) as Transaction, false)

    @Test
    fun balancesBySource() = runBlocking {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        val db = FinanceStorage.getDatabase()
        // Group 2 has its own source with id 10 and a 1000 income, neither of which may reach
        // group 1's balances.
        db.sourceDao().insertOrUpdate(listOf(source(1, 10, "bank"), source(1, 11, "cash"), source(2, 10, "other")))
        db.transactionDao().insertOrUpdate(listOf(trans(1, 1, Type.IN, 100.0, 10, listOf(3, 4)), trans(1, 2, Type.IN, 50.0, 10),
            trans(1, 3, Type.OUT, 30.0, 10), trans(1, 4, Type.OUT, 20.0, 11), trans(1, 5, Type.IN, 5.0, null),
            trans(2, 6, Type.IN, 1000.0, 10)))
        val balances = db.sourceDao().getAllWithBalanceLive(1)
        // Room's LiveData runs its query only while observed, so an empty observer keeps the value
        // current.
        balances.observeForever {}
        // Tries up to 100 times, idling the main looper and sleeping 20 ms each time, about two
        // seconds, then asserts either way.
        fun waitFor(expected: Map<String, Double>) {
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (balances.value?.associate { it.title to it.balance } == expected) break
                Thread.sleep(20)
            }
            assertEquals(expected, balances.value?.associate { it.title to it.balance })
        }
        // bank is 100 + 50 − 30 = 120 and cash is −20. The 5 with no source counts in no balance.
        waitFor(mapOf("bank" to 120.0, "cash" to -20.0))

        val edited = db.transactionDao().get(1, 3)!!
        // Tag ids and member uids come back as the lists that were stored.
        assertEquals(listOf(3L, 4L) to listOf(7), db.transactionDao().get(1, 1)!!.let { it.tagIds to it.memberUserIds })
        edited.sourceId = 11
        db.transactionDao().insertOrUpdate(listOf(edited))
        db.transactionDao().delete(1, 2)
        // Moving the 30 OUT to cash and deleting the 50 IN gives bank 100 and cash −20 − 30 = −50.
        waitFor(mapOf("bank" to 100.0, "cash" to -50.0))
        // Rows come newest date first (1005, 1004, 1003, 1001); row 2 is gone.
        assertEquals(listOf(5L, 4L, 3L, 1L), db.transactionDao().getAll(1).map { it.randomId })
    }
}
