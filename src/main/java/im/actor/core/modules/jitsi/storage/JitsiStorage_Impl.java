/*
 * Room database implementation that creates, validates, clears and serves the single jitsi_meet
 * table. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create the table and the
 * identity-hash row, drop the table, and pass create, open and destructive-migration events to the
 * registered callbacks. Table names and CREATE statements come from TABLES, which createAllTables,
 * dropAllTables, onValidateSchema and clearAllTables all iterate, so a table added there is
 * handled by each of them. The DAO is built on the first jitsiDao call and shared after that.
 */
package im.actor.core.modules.jitsi.storage;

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
 * Room database of the call log at schema version 1: one jitsi_meet table, as JitsiMeetDao_Impl
 * binds and reads it.
 */
public final class JitsiStorage_Impl extends JitsiStorage {
  /**
   * Written into room_master_table on create and handed to RoomOpenHelper as both the current and
   * the legacy hash, so a stored hash is checked against this one value when the database opens.
   */
  private static final String IDENTITY_HASH = "3c7e9a15d2b84f60a1e5c9d7b3f2e8a4";

  // CREATE statements by table; onValidateSchema reads the expected shape back from them.
  private static final String[][] TABLES = {
      {"jitsi_meet", "CREATE TABLE IF NOT EXISTS `jitsi_meet` (`peer_id` INTEGER NOT NULL, `meet_id` TEXT NOT NULL, `date` INTEGER NOT NULL, `token` TEXT NOT NULL, `avatar` TEXT NOT NULL, `is_audio_muted` INTEGER NOT NULL, `is_video_off` INTEGER NOT NULL, `is_incoming_call` INTEGER NOT NULL, PRIMARY KEY(`peer_id`, `meet_id`))"}
  };

  /**
   * Volatile so that the unlocked null check in jitsiDao sees a DAO that another thread has fully
   * built.
   */
  private volatile JitsiMeetDao _jitsiMeetDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          _db.execSQL(table[1]);
        }
        // The fixed-id row is replaced on each create, so room_master_table keeps a single
        // identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
        // Each registered callback hears of the destructive migration only after every table in
        // TABLES is dropped.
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
        // Stores the open database first, then starts invalidation tracking on it, so the
        // callbacks below run against a database the tracker already watches.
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
        // TABLES declares no FTS tables, so this call finds no sync triggers of this schema to
        // drop.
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
          // Only column names are compared, so a changed type, nullability or key under the same
          // names still passes; for jitsi_meet the expected set is the eight names from peer_id to
          // is_incoming_call.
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
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * The back-quoted names between the parentheses of a CREATE statement, less the primary key.
   */
  private static Set<String> columnsOf(String create) {
    Set<String> res = new HashSet<>();
    // Takes the text from the first parenthesis up to ", PRIMARY KEY" and splits it on ", "; a
    // piece such as "`peer_id` INTEGER NOT NULL" gives "peer_id", the text between its first two
    // back-quotes.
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
    // Tracks only jitsi_meet, with no shadow or view tables, so observers are told only of writes
    // to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "jitsi_meet");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread; the delete and the VACUUM below may take a while.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and a VACUUM shrink the file; SQLite
      // rejects VACUUM inside a transaction, so it is skipped when this call was made within an
      // outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converter classes its implementation reports, so Room can check
    // they were supplied.
    _typeConvertersMap.put(JitsiMeetDao.class, JitsiMeetDao_Impl.getRequiredConverters());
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
  public JitsiMeetDao jitsiDao() {
    // Double-checked locking: the first check skips the lock once the DAO exists, and the second
    // stops two threads that both saw null from each building one.
    if (_jitsiMeetDao == null) {
      synchronized (this) {
        if (_jitsiMeetDao == null) {
          _jitsiMeetDao = new JitsiMeetDao_Impl(this);
        }
      }
    }
    return _jitsiMeetDao;
  }
}
