package im.actor.core.modules.meeting.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import im.actor.runtime.android.AndroidContext

/**
 * Local mirror of every meeting group's meetings, agendas, decisions, tags and guests, keyed by
 * peer id. Decisions have one table, "decisions": written as OldDecisionModel rows and read back
 * as DecisionModel.
 */
@Database(
    entities = [MeetingModel::class, AgendaModel::class, OldDecisionModel::class, TagModel::class, GuestUserModel::class],
    version = 1, exportSchema = false
)
abstract class MeetingStorage : RoomDatabase() {
    abstract fun meetingDao(): MeetingDao
    abstract fun agendaDao(): AgendaDao
    abstract fun decisionDao(): DecisionDao
    abstract fun tagDao(): TagDao
    abstract fun guestUserDao(): GuestUserDao

    /**
     * Removes every row of one group.
     */
    fun delete(peerId: Int) {
        meetingDao().deleteByPeer(peerId.toLong())
        agendaDao().deleteByPeer(peerId.toLong())
        decisionDao().deleteByPeer(peerId.toLong())
        tagDao().deleteByPeer(peerId.toLong())
        guestUserDao().deleteByPeer(peerId.toLong())
    }

    companion object {
        @Volatile
        private var INSTANCE: MeetingStorage? = null

        val database: MeetingStorage
            @JvmName("database") get() = getDatabase()

        /**
         * Main-thread reads are allowed, as in the other subsystem stores.
         */
        fun getDatabase(): MeetingStorage {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    MeetingStorage::class.java,
                    "meeting"
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
