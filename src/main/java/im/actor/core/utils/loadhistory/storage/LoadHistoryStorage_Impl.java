/*
 * Creates the four progress tables through a Room open helper and records the identity hash beside
 * them. It also lazily creates one DAO of each kind per database. The helper's delegate creates
 * and drops the tables; on open it keeps the database and starts the invalidation tracker, which
 * watches the same four table names. clearAllTables empties all four tables inside one
 * transaction.
 */
package im.actor.core.utils.loadhistory.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryDao;
import im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryDao_Impl;
import im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartDao;
import im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartDao_Impl;
import im.actor.core.utils.loadhistory.entity.message.MessageGapDao;
import im.actor.core.utils.loadhistory.entity.message.MessageGapDao_Impl;
import im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryDao;
import im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of LoadHistoryStorage (schema version 1): its four tables and DAOs.
 */
public final class LoadHistoryStorage_Impl extends LoadHistoryStorage {

    /**
     * This one list drives dropping, clearing and invalidation tracking, so a new table must be
     * added here as well as in createAllTables.
     */
    private static final String[] TABLES = {"message_load_history", "message_gaps", "file_download_history",
            "file_downloaded_parts"};
    /**
     * Stored in room_master_table when the tables are created. It is passed to the open helper as
     * both the identity hash and the legacy hash, and the stored value is compared with them when
     * the database opens.
     */
    private static final String HASH = "b3c1d0a2f4e5968778695a4b3c2d1e0f";

    /**
     * Each DAO is built on first request by its synchronized getter; volatile makes the built
     * instance visible to other threads.
     */
    private volatile MessageLoadHistoryDao messageLoadHistoryDao;
    private volatile MessageGapDao messageGapDao;
    private volatile FileDownloadHistoryDao fileDownloadHistoryDao;
    private volatile FileDownloadedPartDao fileDownloadedPartDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version. Opening a file with another version goes through migration,
        // which the builder's destructive fallback turns into dropping and recreating the tables.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The id autoincrements; the list filters are TEXT columns and the booleans are
                // INTEGER 0 or 1.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_load_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `conductorId` INTEGER, `peerUniqueId` INTEGER NOT NULL, `messageCount` INTEGER, `loadedCount` INTEGER, `justArchived` INTEGER NOT NULL, `parentIds` TEXT, `dataTypes` TEXT, `notDataTypes` TEXT, `loadChildren` INTEGER NOT NULL, `randomIds` TEXT, `loadMode` TEXT NOT NULL, `lastLoadedMessageDate` INTEGER, `gapSortKey` INTEGER, `isLoadCompleted` INTEGER NOT NULL)");
                // A gap is keyed by peer, sub-chat and sort key together, so inserting the same
                // triple again addresses the same row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `message_gaps` (`peerUniqueId` INTEGER NOT NULL, `subChatId` INTEGER NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`peerUniqueId`, `subChatId`, `sortKey`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_download_history` (`fileId` INTEGER NOT NULL, `fileReference` TEXT NOT NULL, `partsCount` INTEGER NOT NULL, PRIMARY KEY(`fileId`))");
                // Each block of a file is recorded at most once, keyed by file id and block index.
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_downloaded_parts` (`fileId` INTEGER NOT NULL, `blockIndex` INTEGER NOT NULL, PRIMARY KEY(`fileId`, `blockIndex`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room reads the identity hash from row 42; INSERT OR REPLACE keeps that a single
                // row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the four data tables are dropped; room_master_table stays for
                // createAllTables to overwrite.
                for (String t : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + t + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the tracker is set up, because the tracker works
                // on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, HASH, HASH);
        // Builds the platform helper with the configured name and the callback above, so the
        // tables are created on first open.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no views or shadow tables, so both maps are empty and the tracker watches just
        // the four table names.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the deletes below run synchronously.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // All deletes share one transaction: if one fails, setTransactionSuccessful is skipped and
        // endTransaction rolls back every delete.
        try {
            super.beginTransaction();
            for (String t : TABLES) {
                db.execSQL("DELETE FROM `" + t + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the converter classes its implementation declares, so Room can check
        // that those converters were supplied.
        HashMap<Class<?>, List<Class<?>>> res = new HashMap<>();
        res.put(MessageLoadHistoryDao.class, MessageLoadHistoryDao_Impl.getRequiredConverters());
        res.put(MessageGapDao.class, MessageGapDao_Impl.getRequiredConverters());
        res.put(FileDownloadHistoryDao.class, FileDownloadHistoryDao_Impl.getRequiredConverters());
        res.put(FileDownloadedPartDao.class, FileDownloadedPartDao_Impl.getRequiredConverters());
        return res;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // This schema has no automatic migrations, so the list is empty.
        return new ArrayList<>();
    }

    /**
     * The synchronized getter together with the volatile field gives one instance per database,
     * even when the first calls come at the same time.
     */
    @Override
    public synchronized MessageLoadHistoryDao getMessageLoadHistoryDao() {
        if (messageLoadHistoryDao == null) {
            messageLoadHistoryDao = new MessageLoadHistoryDao_Impl(this);
        }
        return messageLoadHistoryDao;
    }

    @Override
    public synchronized MessageGapDao getMessageGapDao() {
        if (messageGapDao == null) {
            messageGapDao = new MessageGapDao_Impl(this);
        }
        return messageGapDao;
    }

    @Override
    public synchronized FileDownloadHistoryDao getFileDownloadHistoryDao() {
        if (fileDownloadHistoryDao == null) {
            fileDownloadHistoryDao = new FileDownloadHistoryDao_Impl(this);
        }
        return fileDownloadHistoryDao;
    }

    @Override
    public synchronized FileDownloadedPartDao getFileDownloadedPartDao() {
        if (fileDownloadedPartDao == null) {
            fileDownloadedPartDao = new FileDownloadedPartDao_Impl(this);
        }
        return fileDownloadedPartDao;
    }
}
