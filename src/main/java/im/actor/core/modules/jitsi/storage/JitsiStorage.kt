/*
 * A Room database holding the jitsi_meet table, built lazily as one shared instance from the
 * application context.
 */
package im.actor.core.modules.jitsi.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

@Database(entities = [JitsiMeetModel::class], version = 1, exportSchema = false)
abstract class JitsiStorage : RoomDatabase() {

    abstract fun jitsiDao(): JitsiMeetDao

    companion object {

        @Volatile
        private var INSTANCE: JitsiStorage? = null

        /**
         * Double-checked locking: Volatile makes the stored instance visible across threads, and
         * the second check stops two threads from both building it.
         */
        val database: JitsiStorage
            get() = INSTANCE
                ?: synchronized(this) {
                    val context = AndroidContext.getContext().applicationContext

                    // When the schema version changes, the tables are dropped and rebuilt, so
                    // stored calls are lost.
                    INSTANCE ?: Room.databaseBuilder(context, JitsiStorage::class.java,
                        "jitsi").fallbackToDestructiveMigration().build().also {
                        INSTANCE = it
                    }

                }
    }

}
