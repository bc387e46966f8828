package im.actor.core.modules.form.storage

import androidx.room.RoomDatabase
import androidx.room.Room
import im.actor.runtime.android.AndroidContext

/**
 * Room database of the form module: entries, drafts, categories and cascade data of every form
 * group (FormStorage_Impl is hand-written, no room-compiler).
 */
abstract class FormStorage : RoomDatabase() {
    abstract fun entryDao(): EntryDao
    abstract fun draftDao(): DraftDao
    abstract fun categoryDao(): CategoryDao
    abstract fun cascadeDao(): CascadeDao

    /**
     * Removes a group's entries, drafts and categories.
     */
    fun delete(peerId: Int) {
        entryDao().deleteByPeer(peerId)
        draftDao().deleteByPeer(peerId)
        categoryDao().deleteByPeer(peerId)
    }

    companion object {
        @Volatile
        private var INSTANCE: FormStorage? = null

        val database: FormStorage
            @JvmName("databaseValue") get() = getDatabase()

        fun getDatabase(): FormStorage {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    FormStorage::class.java,
                    "form"
                ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
        }
    }
}
