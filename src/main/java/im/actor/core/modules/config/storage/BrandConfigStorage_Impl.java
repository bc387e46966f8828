/*
 * Implements BrandConfigStorage with Room's open helper: on first open it creates the brand_config
 * table and Room's master table, and on each open it stores the database handle and starts change
 * tracking. clearAllTables empties the one table in a transaction, and the DAO is made lazily once
 * and shared.
 */
package im.actor.core.modules.config.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of BrandConfigStorage (schema version 1): the brand_config table.
 */
public final class BrandConfigStorage_Impl extends BrandConfigStorage {

    /**
     * Written into room_master_table when the tables are created and passed twice to
     * RoomOpenHelper as the identity hash it checks the stored value against.
     */
    private static final String HASH = "5d1c8e2b7a90f43c6e21b0a98d7f3e11";

    private volatile BrandConfigDao brandConfigDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the database builder's destructive fallback applies when a file of
        // another version is opened.
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The id column is the primary key, so one id holds one row; the integer prices
                // and limits and qrReference are NOT NULL, while the group prices (JSON text from
                // BrandConfigsConverter), file size limit and URLs may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `brand_config` (`id` INTEGER NOT NULL, `authenticationType` INTEGER NOT NULL, `authenticationPrice` INTEGER NOT NULL, `minJoinGroupPrice` INTEGER NOT NULL, `maxJoinGroupPrice` INTEGER NOT NULL, `minVoucherAmount` INTEGER NOT NULL, `maxVoucherAmount` INTEGER NOT NULL, `qrReference` TEXT NOT NULL, `groupAccountPrices` TEXT, `maxFileSize` INTEGER, `ssoUrl` TEXT, `consoleBaseUrl` TEXT, `defaultFont` TEXT, `meetBaseUrl` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps a single identity row however often
                // this runs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `brand_config`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle must be stored and the tracker started here, before any query, so
                // LiveData from getLive hears of writes.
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
                // Every opened schema is reported valid here, so no column-by-column comparison is
                // made on open.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, HASH, HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the brand_config table is tracked, with no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "brand_config");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, even though the builder allows main-thread
        // queries for other calls.
        super.assertNotMainThread();
        try {
            super.beginTransaction();
            super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `brand_config`");
            // Without marking success, endTransaction rolls the delete back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> res = new HashMap<>();
        // Lists the type converters the DAO declares it needs, so Room can check they were
        // supplied.
        res.put(BrandConfigDao.class, BrandConfigDao_Impl.getRequiredConverters());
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
    public synchronized BrandConfigDao brandConfigDao() {
        // The method is synchronized, so one DAO instance is created and then returned to every
        // caller.
        if (brandConfigDao == null) {
            brandConfigDao = new BrandConfigDao_Impl(this);
        }
        return brandConfigDao;
    }
}
