/*
 * Room queries over the walletAccount table. They offer observable LiveData reads, which emit
 * again when the table changes, and one-shot suspend reads for coroutines. Single-account lookups
 * match on both account number and tenant code.
 */
package im.actor.core.modules.wallet.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WalletAccountDao {

    /**
     * With REPLACE, a row whose key already exists overwrites the stored one, so a full list can
     * be written as it is.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(walletAccountModels: List<WalletAccountModel>)

    @Query("delete from walletAccount")
    fun delete()

    @Query("select * from walletAccount")
    fun getAllLive(): LiveData<List<WalletAccountModel>>

    @Query("select * from walletAccount")
    suspend fun getAll(): List<WalletAccountModel>

    @Query("select * from walletAccount where accountNumber = :accountNumber and tenantCode = :tenantCode")
    fun getLive(accountNumber: String, tenantCode: String): LiveData<WalletAccountModel>

    /**
     * Returns null when no account matches both values.
     */
    @Query("select * from walletAccount where accountNumber = :accountNumber and tenantCode = :tenantCode")
    suspend fun get(accountNumber: String, tenantCode: String): WalletAccountModel?
}
