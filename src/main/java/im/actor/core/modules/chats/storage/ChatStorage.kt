package im.actor.core.modules.chats.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

/**
 * The messages of every chat, mirrored by ChatModule from the conversation engines; the chat and
 * shared-media screens page over it.
 */
@Database(entities = [ChatItemModel.MessageModel::class], version = 1, exportSchema = false)
abstract class ChatStorage : RoomDatabase() {
    abstract fun messageDao(): MessageDao

    companion object {

        @Volatile
        private var INSTANCE: ChatStorage? = null

        fun getDatabase(): ChatStorage =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    ChatStorage::class.java, "chats"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
