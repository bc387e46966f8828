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

        private val INSTANCES = HashMap<String, ChatStorage>()

        /** The app's messenger keeps "chats"; another messenger in the process its own prefixed name. */
        fun getDatabase(name: String = "chats"): ChatStorage =
            synchronized(this) {
                INSTANCES.getOrPut(name) {
                    Room.databaseBuilder(
                        AndroidContext.getContext().applicationContext,
                        ChatStorage::class.java, name
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                }
            }
    }
}
