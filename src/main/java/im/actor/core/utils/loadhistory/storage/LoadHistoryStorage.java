/*
 * Holds one process-wide Room database named load_history and hands out its four DAOs. The
 * database is built on first use from the application context. When the schema changes and no
 * migration exists, the tables are dropped and recreated, so stored progress is lost but the
 * database still opens.
 */
package im.actor.core.utils.loadhistory.storage;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryDao;
import im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartDao;
import im.actor.core.utils.loadhistory.entity.message.MessageGapDao;
import im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryDao;
import im.actor.runtime.android.AndroidContext;

/**
 * Room database of how far history and file loads got ("load_history").
 */
public abstract class LoadHistoryStorage extends RoomDatabase {

    /**
     * The field is volatile so a thread that sees it as non-null also sees a fully built database.
     * The double-checked lock below depends on this.
     */
    private static volatile LoadHistoryStorage instance;

    public static LoadHistoryStorage getDatabase() {
        if (instance == null) {
            synchronized (LoadHistoryStorage.class) {
                // The second check inside the lock keeps two threads that both passed the first
                // check from building two databases.
                if (instance == null) {
                    instance = Room.databaseBuilder(AndroidContext.getContext().getApplicationContext(),
                            LoadHistoryStorage.class, "load_history")
                            .fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }

    public abstract MessageLoadHistoryDao getMessageLoadHistoryDao();

    public abstract MessageGapDao getMessageGapDao();

    public abstract FileDownloadHistoryDao getFileDownloadHistoryDao();

    public abstract FileDownloadedPartDao getFileDownloadedPartDao();
}
