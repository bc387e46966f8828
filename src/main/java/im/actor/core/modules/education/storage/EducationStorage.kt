/*
 * Room database of four education tables, each reached through its own DAO getter. getDatabase
 * builds one process-wide instance on its first call and returns it afterwards. delete(peerId)
 * clears one group from every table through the DAOs' deleteByPeer queries. If the schema version
 * changes and no migration exists, all tables are dropped and recreated, and their rows are lost.
 */
package im.actor.core.modules.education.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import im.actor.core.modules.education.storage.exam.EduExamQuestionDao
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionDao
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.runtime.android.AndroidContext

/**
 * Local mirror of every education group's curriculum, registrations, exam questions and
 * submissions, keyed by peer id.
 */
@Database(
    entities = [ItemModel::class, ProfileInfoModel::class, EduExamQuestionModel::class, EduExamSubmissionModel::class],
    version = 1, exportSchema = false
)
/**
 * The converters turn the list columns of exam questions and submissions into JSON text and back.
 */
@TypeConverters(EducationTypeConverters::class)
abstract class EducationStorage : RoomDatabase() {
    abstract fun itemDao(): ItemDao
    abstract fun profileInfoDao(): ProfileInfoDao
    abstract fun eduExamQuestionDao(): EduExamQuestionDao
    abstract fun eduExamSubmissionDao(): EduExamSubmissionDao

    /**
     * Removes every row of one education group.
     */
    fun delete(peerId: Int) {
        // The four deletes run one after another as separate calls, and nothing here wraps them in
        // a single transaction.
        itemDao().deleteByPeer(peerId)
        profileInfoDao().deleteByPeer(peerId)
        eduExamQuestionDao().deleteByPeer(peerId)
        eduExamSubmissionDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: EducationStorage? = null

        /**
         * Main-thread reads are allowed: the module writes from the messages it is handed.
         */
        fun getDatabase(): EducationStorage {
            // Double-checked locking: once INSTANCE is set, the @Volatile read skips the lock, and
            // the second check inside synchronized stops two threads from each building a
            // database.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    EducationStorage::class.java,
                    "education"
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
