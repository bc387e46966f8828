package im.actor.core.modules.finance.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

/**
 * Local mirror of every finance group's transactions, money sources, categories and tags, keyed by
 * peer id; filled by FinanceModule from the group's JSON messages.
 */
@Database(entities = [TransactionModel::class, SourceModel::class, CategoryModel::class, TagModel::class],
    version = 1, exportSchema = false)
abstract class FinanceStorage : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao
    abstract fun sourceDao(): SourceDao
    abstract fun categoryDao(): CategoryDao
    abstract fun tagDao(): TagDao

    /**
     * Removes every row of one group.
     */
    fun delete(peerId: Int) {
        transactionDao().deleteByPeer(peerId)
        sourceDao().deleteByPeer(peerId)
        categoryDao().deleteByPeer(peerId)
        tagDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: FinanceStorage? = null

        val database: FinanceStorage
            @JvmName("database") get() = getDatabase()

        /**
         * Main-thread reads are allowed: the module writes what the conductor hands it on its own
         * thread, and screens read through LiveData or coroutines.
         */
        fun getDatabase(): FinanceStorage {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    FinanceStorage::class.java,
                    "finance"
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
