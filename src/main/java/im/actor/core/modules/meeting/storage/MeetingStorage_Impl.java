/*
 * Creates, checks, clears and serves the five meeting tables through Room's open-helper machinery.
 * One TABLES array of name and CREATE statement pairs drives table creation, dropping, schema
 * checks and clearing, so a table added there is covered by all four. RoomOpenHelper calls the
 * delegate: createAllTables for a new file, dropAllTables and then createAllTables when the schema
 * is thrown away, onValidateSchema to compare the file with TABLES, and onOpen once the connection
 * is ready. Each DAO is built lazily, once per database, and shares this database's connection and
 * invalidation tracker.
 */
package im.actor.core.modules.meeting.storage;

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
 * Room database of the meeting module at schema version 1: meetings, agendas, decisions (written
 * as OldDecisionModel, read as DecisionModel), tags and guest_users. The column lists must match
 * what the five DAOs bind and read.
 */
public final class MeetingStorage_Impl extends MeetingStorage {
  /**
   * Written into room_master_table when the tables are created, and passed to RoomOpenHelper as
   * both the identity hash and the legacy hash. RoomOpenHelper compares the stored value with this
   * one when it opens the file.
   */
  private static final String IDENTITY_HASH = "8d41c2b7e05a4f3a9e6b7c1d2f3a4b5c";

  // CREATE statements by table; onValidateSchema reads the expected shape back from them.
  private static final String[][] TABLES = {
      {"meetings", "CREATE TABLE IF NOT EXISTS `meetings` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `date` INTEGER, `status` INTEGER NOT NULL, `duration` INTEGER, `location` TEXT, `link` TEXT, `description` TEXT, `tagIds` TEXT, `sortKey` INTEGER NOT NULL, `memberUserIds` TEXT, `guestUserIds` TEXT, `type` INTEGER NOT NULL, `pending` INTEGER NOT NULL, `meetingUserInfos` TEXT, `isFinalized` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"agendas", "CREATE TABLE IF NOT EXISTS `agendas` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `meetingId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `duration` INTEGER, `sortKey` INTEGER NOT NULL, `memberUserIds` TEXT, `guestUserIds` TEXT, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"decisions", "CREATE TABLE IF NOT EXISTS `decisions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `meetingId` INTEGER NOT NULL, `agendaId` INTEGER, `title` TEXT NOT NULL, `description` TEXT, `status` INTEGER NOT NULL, `dueDate` INTEGER, `memberUserIds` TEXT, `guestUserIds` TEXT, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`, `meetingId`))"},
      {"tags", "CREATE TABLE IF NOT EXISTS `tags` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT NOT NULL, `color` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"guest_users", "CREATE TABLE IF NOT EXISTS `guest_users` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `meetingId` INTEGER NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `email` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `reaction` TEXT, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"}
  };

  /**
   * Each DAO field is filled on first request by the getters below. Being volatile, a DAO
   * published by one thread is seen fully built by the others.
   */
  private volatile MeetingDao _meetingDao;
  private volatile AgendaDao _agendaDao;
  private volatile DecisionDao _decisionDao;
  private volatile TagDao _tagDao;
  private volatile GuestUserDao _guestUserDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version that RoomOpenHelper compares with the file's
    // version to choose between create, migrate or plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Statements run in TABLES order. Each uses IF NOT EXISTS, so a table that is already
        // present is left as it is.
        for (String[] table : TABLES) {
          _db.execSQL(table[1]);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is where RoomOpenHelper looks up the stored identity hash on later opens, and
        // INSERT OR REPLACE keeps it a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every table in TABLES, data included. room_master_table is kept and gets rewritten
        // when createAllTables runs next.
        for (String[] table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
        // Callbacks registered on the builder hear of the destructive migration only after the
        // tables are gone.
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
        // The connection is stored and the invalidation tracker is set up before the callbacks
        // run, so a callback that queries or observes through this database finds it ready.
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
          // Reads the table's live columns from the open file. A missing table gives an empty
          // column set and so fails the check.
          final TableInfo _existing = TableInfo.read(_db, table[0]);
          // Only the sets of column names are compared; column types, nullability and the primary
          // key take no part.
          if (!_existing.columns.keySet().equals(columnsOf(table[1]))) {
            // The message names the first table that fails and what was found for it. Tables after
            // it in TABLES are not checked.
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
    // configuration.name is the file name given to the builder, which is "meeting" in
    // MeetingStorage.getDatabase.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * The back-quoted names between the parentheses of a CREATE statement, less the primary key.
   */
  private static Set<String> columnsOf(String create) {
    Set<String> res = new HashSet<>();
    // Takes the text after the first "(" up to ", PRIMARY KEY", so every CREATE in TABLES must end
    // with a primary key clause and no column definition may contain ", ". For tags the body
    // splits into five definitions, from "`peerId` INTEGER NOT NULL" to "`sortKey` INTEGER NOT
    // NULL".
    String body = create.substring(create.indexOf('(') + 1, create.indexOf(", PRIMARY KEY"));
    for (String column : body.split(", ")) {
      // Each definition starts with a back-quote and the name runs up to the next one, so "`title`
      // TEXT NOT NULL" gives title.
      res.add(column.substring(1, column.indexOf('`', 1)));
    }
    return res;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All five tables are registered, so LiveData built on any of them, such as the tags queries
    // in TagDao_Impl, re-runs after writes. There are no views or shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "meetings", "agendas", "decisions", "tags", "guest_users");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so either every table is emptied or, if one delete
      // fails, none is.
      super.beginTransaction();
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after the transaction ends, even a failed one. A full checkpoint writes the WAL
      // back into the main file, and VACUUM then compacts it. VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO, each listing the converter classes that DAO needs; TagDao_Impl's list is
    // empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MeetingDao.class, MeetingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AgendaDao.class, AgendaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DecisionDao.class, DecisionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GuestUserDao.class, GuestUserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no auto-migrations and no specs for them. With no manual Migration either, a
    // version change falls back to dropping and recreating the tables, as MeetingStorage's builder
    // allows.
    return new ArrayList<Migration>();
  }

  @Override
  public MeetingDao meetingDao() {
    // Double-checked locking: once the DAO is built, the unlocked read skips the lock, and the
    // second read inside the lock stops two threads from each creating one. The other four getters
    // follow the same pattern.
    if (_meetingDao == null) {
      synchronized (this) {
        if (_meetingDao == null) {
          _meetingDao = new MeetingDao_Impl(this);
        }
      }
    }
    return _meetingDao;
  }

  @Override
  public AgendaDao agendaDao() {
    if (_agendaDao == null) {
      synchronized (this) {
        if (_agendaDao == null) {
          _agendaDao = new AgendaDao_Impl(this);
        }
      }
    }
    return _agendaDao;
  }

  @Override
  public DecisionDao decisionDao() {
    if (_decisionDao == null) {
      synchronized (this) {
        if (_decisionDao == null) {
          _decisionDao = new DecisionDao_Impl(this);
        }
      }
    }
    return _decisionDao;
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
  public GuestUserDao guestUserDao() {
    if (_guestUserDao == null) {
      synchronized (this) {
        if (_guestUserDao == null) {
          _guestUserDao = new GuestUserDao_Impl(this);
        }
      }
    }
    return _guestUserDao;
  }
}
