/*
 * Builds the form module's SQLite database for Room. createOpenHelper describes the five tables
 * and what happens on create, open and destructive migration. createInvalidationTracker lists the
 * same tables so that LiveData queries in the DAOs are refreshed on writes. The DAO getters create
 * each DAO once on first use and share it afterwards. The TABLES array is the single list of
 * tables that dropping, clearing and change tracking all iterate.
 */
package im.actor.core.modules.form.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for the entries, drafts, categories_form, cascade_url and cascades tables at
 * schema version 1 (hand-written like the generated ones; no room-compiler).
 */
public final class FormStorage_Impl extends FormStorage {
  /**
   * A new table has to be added both here and to createAllTables; otherwise it is neither dropped,
   * cleared nor tracked.
   */
  private static final String[] TABLES = {"entries", "drafts", "categories_form", "cascade_url", "cascades"};

  /**
   * volatile so the double-checked getters below publish a fully built DAO to other threads.
   */
  private volatile EntryDao _entryDao;

  private volatile DraftDao _draftDao;

  private volatile CategoryDao _categoryDao;

  private volatile CascadeDao _cascadeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is compared with the version stored in the database file; a different
    // stored version sends opening through Room's migration path.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key (peerId, randomId) is what the entry insert's REPLACE matches on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `entries` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `data` TEXT, `date` INTEGER NOT NULL, `num` INTEGER, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `peerId` INTEGER NOT NULL, `data` TEXT, `date` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories_form` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `title` TEXT NOT NULL, `sortKey` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        // The unique index keeps one row per URL, and that row's autoincrement id is what the
        // cascades rows carry as urlId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cascade_url` (`url` TEXT NOT NULL, `versionTag` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cascade_url_url` ON `cascade_url` (`url`)");
        // Keyed by (urlId, id), so the same item id may appear once under each URL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cascades` (`urlId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent_id` INTEGER, PRIMARY KEY(`urlId`, `id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity string written here must equal the one passed to the delegate below,
        // because RoomOpenHelper checks the stored value against it on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0a1c2e3d4b5a6978877665544332211')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration; callbacks are told afterwards so they can react to the
        // lost data.
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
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
        // The tracker is initialized on open, before any DAO LiveData can observe the tables.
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
        // The tables are only ever created by createAllTables above at this version.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f0a1c2e3d4b5a6978877665544332211", "1f2e3d4c5b6a79880011223344556677");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends; VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each listed DAO interface to the converter classes its implementation reports.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DraftDao.class, DraftDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CascadeDao.class, CascadeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public EntryDao entryDao() {
    // Double-checked creation: the lock is taken only while the DAO is still null, and the second
    // check stops two threads from each creating one.
    if (_entryDao == null) {
      synchronized (this) {
        if (_entryDao == null) _entryDao = new EntryDao_Impl(this);
      }
    }
    return _entryDao;
  }

  @Override
  public DraftDao draftDao() {
    if (_draftDao == null) {
      synchronized (this) {
        if (_draftDao == null) _draftDao = new DraftDao_Impl(this);
      }
    }
    return _draftDao;
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao == null) {
      synchronized (this) {
        if (_categoryDao == null) _categoryDao = new CategoryDao_Impl(this);
      }
    }
    return _categoryDao;
  }

  @Override
  public CascadeDao cascadeDao() {
    if (_cascadeDao == null) {
      synchronized (this) {
        if (_cascadeDao == null) _cascadeDao = new CascadeDao_Impl(this);
      }
    }
    return _cascadeDao;
  }
}
