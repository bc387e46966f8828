/*
 * Room database holding the ads table and handing out its DAO. A companion object builds one
 * instance per process lazily on the application context and returns it on every later call.
 */
package im.actor.core.modules.ads.storage

import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

abstract class AdsStorage : RoomDatabase() {

    abstract fun adsDao(): AdsDao

    fun delete() {
        adsDao().deleteAll()
    }


    companion object {
        @Volatile
        private var INSTANCE: AdsStorage? = null

        /** The same database, as the view model reads it (AdsStorage.database). */
        @get:JvmName("database")
        val database: AdsStorage get() = getDatabase()

        fun getDatabase(): AdsStorage {
            // The unlocked read is the fast path. The check repeated inside the lock keeps two
            // racing threads from both building a database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE?.let { return it }
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    AdsStorage::class.java,
                    "ads"
                )
                    .fallbackToDestructiveMigration()
                    .build()

                INSTANCE = instance
                instance
            }
        }
    }
}
