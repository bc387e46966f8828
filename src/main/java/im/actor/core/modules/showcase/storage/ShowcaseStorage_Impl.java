/*
 * Room's open helper drives the database's life. On first open it runs createAllTables; on every
 * open it checks the stored identity hash, runs onValidateSchema, then runs onOpen, which hands
 * the database to the invalidation tracker. The TABLES array is the single source for creating,
 * dropping, validating and clearing tables, so a new table needs an entry there and its name in
 * createInvalidationTracker. DAOs are created lazily, one per database, and share its connection
 * and tracker.
 */
package im.actor.core.modules.showcase.storage;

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
 * Room database of the showcase module at schema version 1: showcases, show_row and row_items
 * keyed by peer and random id, and showcase_sso keyed by URL. The column lists must match what
 * the four DAOs bind and read.
 */
public final class ShowcaseStorage_Impl extends ShowcaseStorage {
  /**
   * Written into room_master_table when the tables are created. On later opens, RoomOpenHelper
   * compares the stored value with this one and treats a mismatch as a changed schema.
   */
  private static final String IDENTITY_HASH = "3f7a9c2e1b5d4e8f6a0c9b7d2e4f1a35";

  // CREATE statements by table; onValidateSchema reads the expected shape back from them.
  private static final String[][] TABLES = {
      {"showcases", "CREATE TABLE IF NOT EXISTS `showcases` (`peer_id` INTEGER NOT NULL, `random_id` INTEGER NOT NULL, `parent_id` INTEGER, `title` TEXT, `sort_key` INTEGER NOT NULL, `is_pending` INTEGER NOT NULL, PRIMARY KEY(`peer_id`, `random_id`))"},
      {"show_row", "CREATE TABLE IF NOT EXISTS `show_row` (`peer_id` INTEGER NOT NULL, `showcase_id` INTEGER NOT NULL, `random_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `title` TEXT, `description` TEXT, `grid_type` TEXT, `is_enabled` INTEGER NOT NULL, `needs_initialization` INTEGER, `sort_key` INTEGER NOT NULL, `is_pending` INTEGER NOT NULL, PRIMARY KEY(`peer_id`, `random_id`))"},
      {"row_items", "CREATE TABLE IF NOT EXISTS `row_items` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `rowId` INTEGER NOT NULL, `imageId` INTEGER, `accessHash` INTEGER, `fileName` TEXT, `fileSize` INTEGER, `uid` INTEGER, `url` TEXT, `isSSOEnabled` INTEGER, `liveStreamUrl` TEXT, `text` TEXT, `media` TEXT, `hasInternalShowcase` INTEGER, `params` TEXT, `sortKey` INTEGER NOT NULL, `roleIds` TEXT, `editRoleIds` TEXT, `isPending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))"},
      {"showcase_sso", "CREATE TABLE IF NOT EXISTS `showcase_sso` (`url` TEXT NOT NULL, `sso_token` TEXT NOT NULL, `expired_at` INTEGER NOT NULL, PRIMARY KEY(`url`))"}
  };

  /**
   * volatile lets the unsynchronized first read in each DAO getter see a fully built DAO published
   * by another thread.
   */
  private volatile ShowcaseDao _showcaseDao;
  private volatile RowDao _rowDao;
  private volatile RowItemDao _rowItemDao;
  private volatile SSODao _ssoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. Opening a file with another version takes the destructive fallback:
    // dropAllTables, then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          _db.execSQL(table[1]);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads its identity hash from the row with id 42, and INSERT OR REPLACE keeps that
        // single row current.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String[] table : TABLES) {
          // Tables are dropped by the names in TABLES; registered callbacks then receive
          // onDestructiveMigration.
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
        // Stores the open database for RoomDatabase and sets up the invalidation tracker on it
        // before any registered callback's onOpen runs.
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
          // Reads the table's live columns. A missing table gives an empty column map, which fails
          // the comparison below.
          final TableInfo _existing = TableInfo.read(_db, table[0]);
          // Only column names are compared, not types, nullability or keys. For example,
          // showcase_sso passes if it has exactly url, sso_token and expired_at, whatever their
          // types.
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
    // Takes the text between the first "(" and ", PRIMARY KEY". For showcase_sso that is "`url`
    // TEXT NOT NULL, `sso_token` TEXT NOT NULL, `expired_at` INTEGER NOT NULL", which splits into
    // three pieces. Every CREATE must contain ", PRIMARY KEY", or indexOf gives -1 and substring
    // throws.
    String body = create.substring(create.indexOf('(') + 1, create.indexOf(", PRIMARY KEY"));
    for (String column : body.split(", ")) {
      // Each piece starts with a back-quoted name, cut from index 1 to the next back quote: "`url`
      // TEXT NOT NULL" gives url.
      res.add(column.substring(1, column.indexOf('`', 1)));
    }
    return res;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables listed here can be observed. getRootListLive watches showcases, so that name
    // must stay in the list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "showcases", "show_row", "row_items", "showcase_sso");
  }

  @Override
  public void clearAllTables() {
    // Clearing is blocking disk work, so it throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry lists the converter classes a DAO needs. ShowcaseDao_Impl and SSODao_Impl return
    // empty lists.
    _typeConvertersMap.put(ShowcaseDao.class, ShowcaseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RowDao.class, RowDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RowItemDao.class, RowItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SSODao.class, SSODao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations or specs are declared, so version changes rely on the destructive
    // fallback.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public ShowcaseDao showcaseDao() {
    // The first check skips locking once the DAO is built. The second check, inside synchronized,
    // keeps two threads from each creating one.
    if (_showcaseDao == null) {
      synchronized (this) {
        if (_showcaseDao == null) {
          _showcaseDao = new ShowcaseDao_Impl(this);
        }
      }
    }
    return _showcaseDao;
  }

  @Override
  public RowDao rowDao() {
    if (_rowDao == null) {
      synchronized (this) {
        if (_rowDao == null) {
          _rowDao = new RowDao_Impl(this);
        }
      }
    }
    return _rowDao;
  }

  @Override
  public RowItemDao rowItemDao() {
    if (_rowItemDao == null) {
      synchronized (this) {
        if (_rowItemDao == null) {
          _rowItemDao = new RowItemDao_Impl(this);
        }
      }
    }
    return _rowItemDao;
  }

  @Override
  public SSODao ssoDao() {
    if (_ssoDao == null) {
      synchronized (this) {
        if (_ssoDao == null) {
          _ssoDao = new SSODao_Impl(this);
        }
      }
    }
    return _ssoDao;
  }
}
