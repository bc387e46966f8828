/*
 * Room builds the concrete class. Callers reach one process-wide instance through database or
 * getDatabase, then take each table's DAO from it. delete clears one peer's data across three
 * tables by calling the DAOs one after another.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import im.actor.runtime.android.AndroidContext

/**
 * Local mirror of the showcase group: showcases, their rows and row items, and sign-on tokens.
 */
@Database(entities = [ShowcaseModel::class, RowModel::class, RowItemModel::class, SSOModel::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class ShowcaseStorage : RoomDatabase() {
    abstract fun showcaseDao(): ShowcaseDao
    abstract fun rowDao(): RowDao
    abstract fun rowItemDao(): RowItemDao
    abstract fun ssoDao(): SSODao

    /** Removes every showcase, row and item of one group. */
    fun delete(peerId: Long) {
        // Each DAO call runs and commits by itself; nothing here wraps the three deletes in one
        // shared transaction.
        showcaseDao().deleteByPeer(peerId)
        rowDao().deleteByPeer(peerId)
        rowItemDao().deleteAll(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: ShowcaseStorage? = null

        val database: ShowcaseStorage
            /**
             * Lets Java code call this getter as database().
             */
            @JvmName("database") get() = getDatabase()

        fun getDatabase(): ShowcaseStorage {
            // The volatile field is read first without a lock, and the second check inside
            // synchronized keeps two racing threads from building two databases. With no migration
            // defined, a version change drops and recreates every table.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    ShowcaseStorage::class.java,
                    "showcase"
                ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
