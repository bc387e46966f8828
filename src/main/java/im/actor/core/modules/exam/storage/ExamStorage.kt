/*
 * Holds one process-wide Room database, stored in the file named "exam", with the submission and
 * information tables, and hands out their DAOs. getDatabase builds it on the first call using
 * double-checked locking. delete removes one exam's rows from both tables.
 */
package im.actor.core.modules.exam.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

/**
 * Local mirror of the submissions of every exam, built from the JSON messages of the groups.
 */
@Database(entities = [SubmissionModel::class, InformationModel::class], version = 1, exportSchema = false)
abstract class ExamStorage : RoomDatabase() {
    abstract fun submissionDao(): SubmissionDao
    abstract fun informationDao(): InformationDao

    /**
     * Removes every row of one exam.
     */
    fun delete(peerId: Int) {
        submissionDao().deleteByPeer(peerId)
        informationDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: ExamStorage? = null

        fun getDatabase(): ExamStorage {
            // The application context keeps the singleton from holding an Activity.
            // allowMainThreadQueries lets the blocking DAO methods run on the UI thread.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    ExamStorage::class.java,
                    "exam"
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
