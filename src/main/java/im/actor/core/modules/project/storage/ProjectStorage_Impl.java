/*
 * Room database for the project module. TABLES is the one source for creating, dropping,
 * validating and clearing the four tables. createOpenHelper wraps these steps in a RoomOpenHelper
 * delegate, which writes the identity hash when the tables are created and checks the column names
 * of each table on open. Each DAO is created lazily once per database instance. The table names
 * passed to the invalidation tracker have to match TABLES for LiveData queries to update.
 */
package im.actor.core.modules.project.storage;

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
 * Room database of the project module at schema version 1: task_lists, Tasks, Tags and acts, each
 * keyed by (peerId, randomId). The column lists must match what the four DAOs bind and read.
 */
public final class ProjectStorage_Impl extends ProjectStorage {
  /**
   * This hash is stored in room_master_table when the tables are created and is passed as both the
   * identity hash and the legacy hash that RoomOpenHelper compares on open.
   */
  private static final String IDENTITY_HASH = "5b1f0e6c2d7a4e9f8c3b1a0d6e2f4c81";

  // CREATE statements by table; onValidateSchema reads the expected shape back from them.
  private static final String[][] TABLES = {
      {"task_lists", "CREATE TABLE IF NOT EXISTS `task_lists` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"Tasks", "CREATE TABLE IF NOT EXISTS `Tasks` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `sender_user_id` INTEGER NOT NULL, `pending` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `status` INTEGER NOT NULL, `listId` INTEGER NOT NULL, `member_user_ids` TEXT, `supervisorIds` TEXT, `_tag_ids` TEXT, `sort_key` INTEGER NOT NULL, `accepted` INTEGER, `num` INTEGER, `start_date` INTEGER, `due_date` INTEGER, `supervisionDate` INTEGER, `weight` REAL, `budget` INTEGER, `estimated_time` INTEGER, `spent_time` INTEGER, `progress` INTEGER, `checklist` TEXT, `custom_fields` TEXT, `relatedTaskId` INTEGER, `relationshipType` INTEGER, `timeRelationshipType` INTEGER, `timeRelationshipDuration` INTEGER, `timeRelationshipEstimate` INTEGER, `isArchived` INTEGER NOT NULL, `isConfidential` INTEGER, PRIMARY KEY(`peerId`, `randomId`))"},
      {"Tags", "CREATE TABLE IF NOT EXISTS `Tags` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `color` TEXT, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"acts", "CREATE TABLE IF NOT EXISTS `acts` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `who` INTEGER NOT NULL, `what` TEXT, `before` TEXT, `after` TEXT, `where` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"}
  };

  /**
   * These fields are volatile so the double-checked creation in each DAO getter publishes a fully
   * built instance.
   */
  private volatile TaskListDao _taskListDao;
  private volatile TaskDao _taskDao;
  private volatile TagDao _tagDao;
  private volatile ActDao _actDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the version declared on ProjectStorage.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Tables are created in TABLES order, and IF NOT EXISTS means a table that is already
        // there is left as it is.
        for (String[] table : TABLES) {
          _db.execSQL(table[1]);
        }
        // The fixed row id 42 and INSERT OR REPLACE keep a single hash row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Each table in TABLES is dropped, then every registered callback is told that a
        // destructive migration happened.
        for (String[] table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // The registered callbacks run only after the tables have been created.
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
        // The database is stored and invalidation tracking starts before the callbacks run, so
        // observers are set up before any callback touches the tables.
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
        // Room's FTS sync triggers are dropped before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is done after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // A table whose columns differ from its CREATE statement fails validation, which drops
        // and recreates the tables (fallbackToDestructiveMigration).
        for (String[] table : TABLES) {
          // Only the set of column names is compared, so a column whose type or nullability
          // differs from its CREATE statement still passes.
          final TableInfo _existing = TableInfo.read(_db, table[0]);
          if (!_existing.columns.keySet().equals(columnsOf(table[1]))) {
            return new RoomOpenHelper.ValidationResult(false, table[0] + " Found:\n" + _existing);
          }
        }
        // Every table matched its expected columns.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The database file is opened under the configured name with the callback above.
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
    // The body runs from the first "(" to ", PRIMARY KEY" and is split on ", ", and each piece
    // keeps the text between its backquotes. For example, "`title` TEXT NOT NULL" gives "title".
    // Each CREATE statement therefore needs a PRIMARY KEY clause and must not use ", " inside a
    // column definition.
    Set<String> res = new HashSet<>();
    String body = create.substring(create.indexOf('(') + 1, create.indexOf(", PRIMARY KEY"));
    for (String column : body.split(", ")) {
      res.add(column.substring(1, column.indexOf('`', 1)));
    }
    return res;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // None of the tables has shadow tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the entries in TABLES so that a write to any table notifies its
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task_lists", "Tasks", "Tags", "acts");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, because SQLite refuses VACUUM
      // inside a transaction. VACUUM is skipped if a transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Type converters are looked up per DAO class, from each DAO implementation.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TaskListDao.class, TaskListDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskDao.class, TaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActDao.class, ActDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migrations. Schema changes rely on the builder's destructive fallback.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public TaskListDao taskListDao() {
    // Double-checked locking builds each DAO at most once per database object, and later calls
    // return the same instance.
    if (_taskListDao == null) {
      synchronized (this) {
        if (_taskListDao == null) {
          _taskListDao = new TaskListDao_Impl(this);
        }
      }
    }
    return _taskListDao;
  }

  @Override
  public TaskDao taskDao() {
    if (_taskDao == null) {
      synchronized (this) {
        if (_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
      }
    }
    return _taskDao;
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

  @Override
  public ActDao actDao() {
    if (_actDao == null) {
      synchronized (this) {
        if (_actDao == null) {
          _actDao = new ActDao_Impl(this);
        }
      }
    }
    return _actDao;
  }
}
