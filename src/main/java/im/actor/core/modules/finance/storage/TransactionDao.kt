/*
 * Room access to the transactions table, each query limited to one group by peerId. Lists come
 * newest first by transactionDate rather than by the message date column. Inserts replace rows
 * that clash on the key, and getAllLive emits again after any change to transactions.
 */
package im.actor.core.modules.finance.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TransactionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(transactionModels: List<TransactionModel>)

    @Query("delete from transactions where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from transactions where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("select * from transactions where peerId = :peerId and randomId=:randomId")
    suspend fun get(peerId: Int, randomId: Long): TransactionModel?

    @Query("select * from transactions where peerId = :peerId order by transactionDate desc")
    suspend fun getAll(peerId: Int): List<TransactionModel>

    @Query("select * from transactions where peerId = :peerId order by transactionDate desc")
    fun getAllLive(peerId: Int): LiveData<List<TransactionModel>>
}
