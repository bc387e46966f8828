/*
 * Runs the education database on Room's open-helper callbacks, driven by the TABLES array of table
 * names and CREATE statements. createOpenHelper supplies the callbacks that create, drop and
 * validate the schema at version 1 and record IDENTITY_HASH in room_master_table.
 * createInvalidationTracker registers the same four tables, so LiveData queries rerun after
 * writes. Each DAO is built lazily, once per database instance, and shares this database's
 * connection and transactions. clearAllTables empties every table in one transaction, then
 * checkpoints the log and, when no transaction is open, compacts the file.
 */
package im.actor.core.modules.education.storage;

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

import im.actor.core.modules.education.storage.exam.EduExamQuestionDao;
import im.actor.core.modules.education.storage.exam.EduExamQuestionDao_Impl;
import im.actor.core.modules.education.storage.exam.EduExamSubmissionDao;
import im.actor.core.modules.education.storage.exam.EduExamSubmissionDao_Impl;

/**
 * Room database of the education module at schema version 1, every table keyed by (peerId,
 * randomId). The columns must match what the DAOs bind and read.
 */
public final class EducationStorage_Impl extends EducationStorage {
  /**
   * Written to room_master_table on create and passed as both the identity hash and the legacy
   * hash to RoomOpenHelper, which compares it with the stored value when the database opens.
   */
  private static final String IDENTITY_HASH = "5b1e0c7a2d9f4e3b8a6c1d0e7f2a9b4c";

  // CREATE statements by table; onValidateSchema reads the expected shape back from them.
  private static final String[][] TABLES = {
      {"edu_items", "CREATE TABLE IF NOT EXISTS `edu_items` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `sectionId` INTEGER, `sort_key` INTEGER NOT NULL, `avatar_id` INTEGER, `avatar_hash` INTEGER, `avatar_size` INTEGER, `avatar_name` TEXT, `ext` TEXT, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"profile_info", "CREATE TABLE IF NOT EXISTS `profile_info` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"edu_exam_questions", "CREATE TABLE IF NOT EXISTS `edu_exam_questions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `examId` INTEGER NOT NULL, `title` TEXT NOT NULL, `f_type` INTEGER, `f_id` INTEGER, `correct_ids` TEXT, `q_type` INTEGER NOT NULL, `score` REAL NOT NULL, `choices` TEXT, `sort_key` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"edu_exam_submissions", "CREATE TABLE IF NOT EXISTS `edu_exam_submissions` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `examId` INTEGER NOT NULL, `status` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER, `answers` TEXT, `info` TEXT, `passed` INTEGER, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"}
  };

  private volatile ItemDao _itemDao;
  private volatile ProfileInfoDao _profileInfoDao;
  private volatile EduExamQuestionDao _eduExamQuestionDao;
  private volatile EduExamSubmissionDao _eduExamSubmissionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1. A file at another version with no migration goes
    // through dropAllTables and then createAllTables, because the builder allows destructive
    // migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          _db.execSQL(table[1]);
        }
        // Room's bookkeeping table holds a single row at id 42 with the identity hash, and INSERT
        // OR REPLACE keeps it to that one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          // Tables are dropped by the names in TABLES, so a table added there is dropped here too.
          // Callbacks hear of the destructive migration only after all the drops.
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
        // mDatabase and the invalidation tracker are set before the user callbacks run, so a
        // callback that queries or observes already finds a working database.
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
        // Runs before any migration; TABLES declares no FTS tables, so there are no sync triggers
        // to remove.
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
          // Only column names are compared, not types, nullability or keys. For profile_info the
          // expected set is {peerId, randomId, userId, pending}.
          final TableInfo _existing = TableInfo.read(_db, table[0]);
          if (!_existing.columns.keySet().equals(columnsOf(table[1]))) {
            // The first table that does not match ends the check, and the message names it along
            // with what TableInfo found there.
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
    // The open helper comes from the configuration's factory, using the file name from the builder
    // and the callback above.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * The back-quoted names between the parentheses of a CREATE statement, less the primary key.
   */
  private static Set<String> columnsOf(String create) {
    Set<String> res = new HashSet<>();
    // Takes the text after the first '(' up to ", PRIMARY KEY". Every CREATE in TABLES has its
    // primary key last and no '(' before the column list.
    String body = create.substring(create.indexOf('(') + 1, create.indexOf(", PRIMARY KEY"));
    // A piece such as "`userId` INTEGER NOT NULL" yields the name between its first two back
    // quotes, "userId". Splitting on ", " works because no column definition contains that pair.
    for (String column : body.split(", ")) {
      res.add(column.substring(1, column.indexOf('`', 1)));
    }
    return res;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables. These four names are the tables createLiveData in the
    // DAOs can watch, so a LiveData on edu_items reruns after any write to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "edu_items", "profile_info",
        "edu_exam_questions", "edu_exam_submissions");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All four DELETEs commit together or not at all.
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the log is checkpointed so the deletions reach the main file.
      // VACUUM cannot run inside a transaction, so it runs only when none is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the converter classes its implementation reports; ItemDao reports none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemDao.class, ItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileInfoDao.class, ProfileInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EduExamQuestionDao.class, EduExamQuestionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EduExamSubmissionDao.class, EduExamSubmissionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so this set and the list below are empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public ItemDao itemDao() {
    // Each DAO is created on first request under the database lock and then reused, and the
    // volatile field lets later calls skip the lock. The other three getters follow the same
    // pattern.
    if (_itemDao == null) {
      synchronized (this) {
        if (_itemDao == null) {
          _itemDao = new ItemDao_Impl(this);
        }
      }
    }
    return _itemDao;
  }

  @Override
  public ProfileInfoDao profileInfoDao() {
    if (_profileInfoDao == null) {
      synchronized (this) {
        if (_profileInfoDao == null) {
          _profileInfoDao = new ProfileInfoDao_Impl(this);
        }
      }
    }
    return _profileInfoDao;
  }

  @Override
  public EduExamQuestionDao eduExamQuestionDao() {
    if (_eduExamQuestionDao == null) {
      synchronized (this) {
        if (_eduExamQuestionDao == null) {
          _eduExamQuestionDao = new EduExamQuestionDao_Impl(this);
        }
      }
    }
    return _eduExamQuestionDao;
  }

  @Override
  public EduExamSubmissionDao eduExamSubmissionDao() {
    if (_eduExamSubmissionDao == null) {
      synchronized (this) {
        if (_eduExamSubmissionDao == null) {
          _eduExamSubmissionDao = new EduExamSubmissionDao_Impl(this);
        }
      }
    }
    return _eduExamSubmissionDao;
  }
}
