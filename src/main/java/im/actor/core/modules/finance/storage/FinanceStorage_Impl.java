/*
 * Builds the SQLite schema of the finance Room database and checks an existing file against it.
 * TABLES drives creating, dropping, checking and clearing, so all four stay in step with it. The
 * open helper creates the tables and the master row on first use, checks each table's column names
 * on later opens, and on a mismatch lets Room drop and recreate everything. The DAO getters each
 * create one implementation lazily and share it afterwards.
 */
package im.actor.core.modules.finance.storage;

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
 * Room database of the finance module at schema version 1: transactions, sources, categories and
 * tags, each keyed by (peerId, randomId). The column lists must match what the four DAOs bind and
 * read. Hand-written in the shape of the generated databases (no room-compiler here).
 */
public final class FinanceStorage_Impl extends FinanceStorage {
  /**
   * Written into room_master_table when the tables are created and passed to RoomOpenHelper, which
   * compares it with the stored copy when the database is opened.
   */
  private static final String IDENTITY_HASH = "9c4e1f7a2b6d4c08a3e5f1d27b9c6a40";

  // CREATE statements by table; onValidateSchema reads the expected shape back from them.
  private static final String[][] TABLES = {
      {"transactions", "CREATE TABLE IF NOT EXISTS `transactions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `senderUserId` INTEGER NOT NULL, `transactionDate` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT, `amount` REAL NOT NULL, `categoryId` INTEGER, `sourceId` INTEGER, `receiverUserId` INTEGER, `tagIds` TEXT NOT NULL, `memberUserIds` TEXT NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"sources", "CREATE TABLE IF NOT EXISTS `sources` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` INTEGER, `cardNum` TEXT NOT NULL, `accountNum` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"categories", "CREATE TABLE IF NOT EXISTS `categories` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"tags", "CREATE TABLE IF NOT EXISTS `tags` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `color` TEXT, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"}
  };

  /**
   * Volatile, because the getters below check them outside the lock and again inside it.
   */
  private volatile TransactionDao _transactionDao;
  private volatile SourceDao _sourceDao;
  private volatile CategoryDao _categoryDao;
  private volatile TagDao _tagDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 must equal the version given in FinanceStorage's @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          _db.execSQL(table[1]);
        }
        // Room's bookkeeping table holds a single row, id 42; INSERT OR REPLACE rewrites that row
        // instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration; the registered callbacks hear of it only after
        // every table is gone.
        for (String[] table : TABLES) {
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
        // The connection and invalidation tracker are set up before the callbacks run, so
        // observers are notified of writes from the first query.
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
          // Only column names are compared: a tags table without color fails, while one where
          // color is NOT NULL passes, because types, nullability and the key are not checked.
          if (!_existing.columns.keySet().equals(columnsOf(table[1]))) {
            return new RoomOpenHelper.ValidationResult(false, table[0] + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder, "finance" in FinanceStorage.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * The back-quoted names between the parentheses of a CREATE statement, less the primary key.
   */
  private static Set<String> columnsOf(String create) {
    Set<String> res = new HashSet<>();
    // For categories the body runs from the first backquote to just before ", PRIMARY KEY", and
    // the set comes out as peerId, randomId, title, type, sortKey and pending. Each statement
    // needs ", PRIMARY KEY" and no ", " inside a column definition, or this slicing breaks.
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
    // These names must equal the table names in TABLES, or LiveData queries on a table are not
    // refreshed when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "transactions", "sources", "categories", "tags");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes commit together or not at all.
      super.beginTransaction();
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the log is checkpointed even when a delete throws; VACUUM is left out
      // while a transaction is still open, since SQLite refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO is paired with the converters its implementation reports needing.
    _typeConvertersMap.put(TransactionDao.class, TransactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SourceDao.class, SourceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations: a change of version is handled by the destructive fallback
    // FinanceStorage sets up.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public TransactionDao transactionDao() {
    // Created once under the lock; after that every call returns the same instance without
    // locking.
    if (_transactionDao == null) {
      synchronized (this) {
        if (_transactionDao == null) {
          _transactionDao = new TransactionDao_Impl(this);
        }
      }
    }
    return _transactionDao;
  }

  @Override
  public SourceDao sourceDao() {
    if (_sourceDao == null) {
      synchronized (this) {
        if (_sourceDao == null) {
          _sourceDao = new SourceDao_Impl(this);
        }
      }
    }
    return _sourceDao;
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao == null) {
      synchronized (this) {
        if (_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
      }
    }
    return _categoryDao;
  }

  @Override
  public TagDao tagDao() {
    if (_tagDao == null) {
      synchronized (this) {
        if (_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
      }
    }
    return _tagDao;
  }
}
