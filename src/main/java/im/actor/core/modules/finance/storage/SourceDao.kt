/*
 * Room access to the money sources of finance groups, each query limited to one group by peerId.
 * insertOrUpdate writes rows with REPLACE, so a row that clashes on a key takes the new values.
 * The Live reads emit again whenever Room sees a watched table change, and for the balance query
 * those tables are both sources and transactions.
 */
package im.actor.core.modules.finance.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SourceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: List<SourceModel>)

    @Query("delete from sources where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from sources where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Null when the group has no source with that randomId.
     */
    @Query("select * from sources where peerId = :peerId and randomId=:randomId")
    suspend fun get(peerId: Int, randomId: Long): SourceModel?

    @Query("select * from sources where peerId = :peerId order by sortKey")
    suspend fun getAll(peerId: Int): List<SourceModel>

    /**
     * Same rows and order as getAll, delivered as LiveData.
     */
    @Query("select * from sources where peerId = :peerId order by sortKey")
    fun getAllLive(peerId: Int): LiveData<List<SourceModel>>

    /**
     * Each source with its balance: IN amounts less OUT amounts of the group's transactions
     * drawn on it.
     */
    @Query("select sources.*, ((select total(amount) from transactions where transactions.peerId=:peerId and transactions.sourceId=sources.randomId and transactions.type='IN')-(select total(amount) from transactions where transactions.peerId=:peerId and transactions.sourceId=sources.randomId and transactions.type='OUT')) as balance from sources where peerId = :peerId order by sortKey")
    fun getAllWithBalanceLive(peerId: Int): LiveData<List<SourceWithBalanceModel>>
}
