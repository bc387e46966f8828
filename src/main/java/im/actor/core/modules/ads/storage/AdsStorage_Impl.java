/*
 * Room database holding the single ads table, at schema version 1. createOpenHelper gives Room the
 * callbacks it uses on the database file. Creation writes the ads table plus a room_master_table
 * row holding the identity hash. Opening keeps the connection and starts the invalidation tracker,
 * which getAllLive's LiveData relies on. adsDao lazily builds one AdsDao_Impl on this database and
 * hands that same instance to every caller.
 */
package im.actor.core.modules.ads.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of AdsStorage (schema version 1): the ads table of AdvertiseModel rows.
 */
public final class AdsStorage_Impl extends AdsStorage {

    /**
     * Written into room_master_table at creation and passed to RoomOpenHelper as both identity
     * hashes, which Room checks against the stored value on open.
     */
    private static final String HASH = "a3f1c07d5e9b24d8c6e0f17b2d94a5c3";

    /**
     * Volatile, and only assigned inside the synchronized getter, so every thread sees the single
     * instance once it is built.
     */
    private volatile AdsDao adsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1; getAutoMigrations adds no migrations.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column nullability matches AdsDao_Impl. downloadUrl, badgeName, peerId, link,
                // text and the three dates may be NULL and are bound through the null-aware
                // helpers; the other columns are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ads` (`id` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `fileAccessHash` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `downloadUrl` TEXT, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `badgeName` TEXT, `type` TEXT NOT NULL, `peerId` INTEGER, `link` TEXT, `text` TEXT, `weight` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `expiredDate` INTEGER, `createdDate` INTEGER, `modifiedDate` INTEGER, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only ads; room_master_table is left as it is.
                db.execSQL("DROP TABLE IF EXISTS `ads`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Runs on each open, so later work uses this connection. Starting the tracker here
                // is what lets changes to ads reach LiveData observers.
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
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the "ads" table is tracked; the two empty maps mean there are no shadow tables and
        // no views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "ads");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        try {
            super.beginTransaction();
            // Empties the rows inside a transaction and keeps the table and its schema.
            super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ads`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> res = new HashMap<>();
        // AdsDao needs no type converters.
        res.put(AdsDao.class, Collections.emptyList());
        return res;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public synchronized AdsDao adsDao() {
        if (adsDao == null) {
            adsDao = new AdsDao_Impl(this);
        }
        return adsDao;
    }
}
