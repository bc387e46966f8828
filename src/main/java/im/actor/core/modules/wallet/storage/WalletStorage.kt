/*
 * Room database that holds the wallet accounts table, reached through one lazily built instance
 * per process. fallbackToDestructiveMigration handles schema version changes, so an upgrade drops
 * and rebuilds the data instead of migrating it.
 */
package im.actor.core.modules.wallet.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

/**
 * Local copy of the user's wallet accounts, rewritten from RequestLoadWalletAccounts and
 * UpdateWalletChanged.
 */
@Database(entities = [WalletAccountModel::class], version = 5, exportSchema = false)
abstract class WalletStorage : RoomDatabase() {

    abstract fun walletAccountDao(): WalletAccountDao

    fun delete() {
        walletAccountDao().delete()
    }

    companion object {
        @Volatile
        private var INSTANCE: WalletStorage? = null

        val database: WalletStorage
            @JvmName("database") get() = getDatabase()

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check inside synchronized stops two threads from each building one.
         */
        fun getDatabase(): WalletStorage {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    WalletStorage::class.java,
                    "wallet"
                ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
