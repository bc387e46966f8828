package im.actor.core.modules.survey.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

/**
 * Local mirror of the submissions of every survey, built from the JSON messages of the groups.
 */
@Database(entities = [SubmissionModel::class], version = 1, exportSchema = false)
abstract class SurveyStorage : RoomDatabase() {
    abstract fun submissionDao(): SubmissionDao

    /**
     * Removes every row of one survey.
     */
    fun delete(peerId: Int) {
        submissionDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: SurveyStorage? = null

        fun getDatabase(): SurveyStorage {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    SurveyStorage::class.java,
                    "survey"
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
