/*
 * Builds the Room open helper for the workspace database. Creating, dropping, clearing and
 * validating tables all loop over TABLES, while the invalidation tracker and occasionDao() name
 * the occasions table and its DAO directly. On open, RoomOpenHelper compares the hash kept in
 * room_master_table with IDENTITY_HASH and calls onValidateSchema to check each table's column
 * names against its CREATE statement.
 */
package im.actor.runtime.android.storage.workspaceStorage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the workspace at schema version 3: the occasions the workspace calendar loads
 * from the server's collection. The islamic offsets and events are read only by the legacy
 * calendar (CalendarDataLoader), which is left out of the build: no table and no DAO for them.
 */
public final class WorkSpaceStorage_Impl extends WorkSpaceStorage {
  /**
   * Written into room_master_table when the tables are created and passed to RoomOpenHelper as
   * both the identity hash and the legacy hash, so a database file holding another hash is refused
   * when opened.
   */
  private static final String IDENTITY_HASH = "5d1f0c7a2e9b4c3d8a6f1e2b7c4d9a0e";

  // CREATE statements by table; onValidateSchema reads the expected shape back from them.
  private static final String[][] TABLES = {
      {"occasions", "CREATE TABLE IF NOT EXISTS `occasions` (`id` INTEGER, `value` TEXT, `parentId` INTEGER, `calendarType` INTEGER, PRIMARY KEY(`id`))"}
  };

  /**
   * Volatile for the double-checked lock in occasionDao(), so a thread that sees it set also sees
   * a fully built DAO.
   */
  private volatile OccasionDao _occasionDao;
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3: RoomOpenHelper compares it with the file's version to choose between creating the
    // tables and migrating them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          _db.execSQL(table[1]);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the hash Room reads back on later opens; OR REPLACE keeps it a single
        // row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          // Drops only the tables listed in TABLES before the callbacks are told of the
          // destructive migration.
          _db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the tracker is set up before the user callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A table whose columns differ from its CREATE statement fails validation, which drops
        // and recreates the tables (fallbackToDestructiveMigration).
        for (String[] table : TABLES) {
          final TableInfo _existing = TableInfo.read(_db, table[0]);
          // Only column names are compared, so a changed type, nullability or key still passes; an
          // extra or missing column fails.
          if (!_existing.columns.keySet().equals(columnsOf(table[1]))) {
            return new RoomOpenHelper.ValidationResult(false, table[0] + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper, with the configured name as the
    // database file.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * The back-quoted names between the parentheses of a CREATE statement, less the primary key.
   */
  private static Set<String> columnsOf(String create) {
    Set<String> res = new HashSet<>();
    // E.g. for occasions, the text between "(" and ", PRIMARY KEY" splits on ", " into four parts,
    // each cut between its backquotes: {id, value, parentId, calendarType}. Without ", PRIMARY
    // KEY", indexOf gives -1 and substring throws.
    String body = create.substring(create.indexOf('(') + 1, create.indexOf(", PRIMARY KEY"));
    for (String column : body.split(", ")) {
      res.add(column.substring(1, column.indexOf('`', 1)));
    }
    return res;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the occasions table is tracked, so only it can drive observed queries.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "occasions");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All tables are emptied in one transaction, so they clear together or not at all.
      super.beginTransaction();
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint first copies the write-ahead log into the main file. VACUUM then shrinks
      // the file, and it runs only outside a transaction because SQLite forbids it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OccasionDao.class, java.util.Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public OccasionDao occasionDao() {
    if (_occasionDao == null) {
      synchronized (this) {
        if (_occasionDao == null) {
          _occasionDao = new OccasionDao_Impl(this);
        }
      }
    }
    return _occasionDao;
  }

  @Override
  public IslamicOffsetDao islamicOffsetDao() {
    throw new UnsupportedOperationException("read only by the left-out legacy calendar");
  }

  @Override
  public EventDao eventDao() {
    throw new UnsupportedOperationException("read only by the left-out legacy calendar");
  }
}
