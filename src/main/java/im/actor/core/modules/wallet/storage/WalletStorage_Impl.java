/*
 * Room database for wallet accounts. It builds the open helper that creates, validates and
 * migrates a single walletAccount table at schema version 5, registers that table with the
 * invalidation tracker, wipes it on request, and hands out one shared WalletAccountDao. When the
 * file is opened, Room calls the delegate below. A fresh file goes through createAllTables. An
 * older file goes through migrations, including the 3-to-4 auto migration listed here. After that,
 * onValidateSchema compares the table on disk with the expected shape, and onOpen then stores the
 * database.
 */
package im.actor.core.modules.wallet.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

public final class WalletStorage_Impl extends WalletStorage {
  /**
   * Volatile so that the unsynchronized first check in walletAccountDao sees a fully built
   * instance published by another thread.
   */
  private volatile WalletAccountDao _walletAccountDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 is the schema version. The hash strings passed after the delegate let RoomOpenHelper
    // compare the schema identity stored in room_master_table with the one expected here.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite key (tenantCode, accountNumber) lets two rows share an account number only
        // under different tenant codes. Description and type default to empty text, and isVirtual
        // is the only nullable column, defaulting to 0. This DDL must match onValidateSchema
        // exactly or opening fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `walletAccount` (`tenantName` TEXT NOT NULL, `tenantCode` TEXT NOT NULL, `username` TEXT NOT NULL, `accountNumber` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `status` TEXT NOT NULL, `balance` TEXT NOT NULL, `description` TEXT NOT NULL DEFAULT '', `type` TEXT NOT NULL DEFAULT '', `isVirtual` INTEGER DEFAULT 0, PRIMARY KEY(`tenantCode`, `accountNumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row holding the identity hash, which later opens read
        // back to detect a changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed4d9382bea9b608a280ea261ddf8f06')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `walletAccount`");
        // Registered callbacks run after the drop so they can react to the lost data.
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
        // Stored before the invalidation tracker is set up and before user callbacks run, so both
        // see the open database.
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
        // Removes full-text-search sync triggers before migrations run; this schema declares no
        // FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The fourth Column argument is the primary key position, so tenantCode is 1 and
        // accountNumber 2, matching the key order in the DDL. Defaults are SQL literals, e.g. "''"
        // for description. Any differing attribute, such as isVirtual losing DEFAULT 0, makes the
        // equals check below fail.
        final HashMap<String, TableInfo.Column> _columnsWalletAccount = new HashMap<String, TableInfo.Column>(10);
        _columnsWalletAccount.put("tenantName", new TableInfo.Column("tenantName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("tenantCode", new TableInfo.Column("tenantCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("accountNumber", new TableInfo.Column("accountNumber", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("balance", new TableInfo.Column("balance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("description", new TableInfo.Column("description", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("type", new TableInfo.Column("type", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletAccount.put("isVirtual", new TableInfo.Column("isVirtual", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletAccount = new TableInfo("walletAccount", _columnsWalletAccount, _foreignKeysWalletAccount, _indicesWalletAccount);
        final TableInfo _existingWalletAccount = TableInfo.read(_db, "walletAccount");
        // On mismatch the result carries both the expected and the found table description, and
        // RoomOpenHelper refuses to open the database rather than use a table of the wrong shape.
        if (! _infoWalletAccount.equals(_existingWalletAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "walletAccount(im.actor.core.modules.wallet.storage.WalletAccountModel).\n"
                  + " Expected:\n" + _infoWalletAccount + "\n"
                  + " Found:\n" + _existingWalletAccount);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ed4d9382bea9b608a280ea261ddf8f06", "4283a38c716a30433fd4e4bb302b74e9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so only walletAccount is observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "walletAccount");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `walletAccount`");
      super.setTransactionSuccessful();
    } finally {
      // These steps sit in finally so the transaction is always closed. The WAL checkpoint flushes
      // the deleted pages into the main file before VACUUM shrinks it. VACUUM is skipped while an
      // outer transaction is still open, since SQLite rejects VACUUM inside a transaction.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converter classes it needs, so Room can check that each one was
    // supplied.
    _typeConvertersMap.put(WalletAccountDao.class, WalletAccountDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Only the 3-to-4 step is listed; it uses no spec class, so the spec map argument goes unused.
    _autoMigrations.add(new WalletStorage_AutoMigration_3_4_Impl());
    return _autoMigrations;
  }

  @Override
  public WalletAccountDao walletAccountDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two racing threads from creating two instances.
    if (_walletAccountDao != null) {
      return _walletAccountDao;
    } else {
      synchronized(this) {
        if(_walletAccountDao == null) {
          _walletAccountDao = new WalletAccountDao_Impl(this);
        }
        return _walletAccountDao;
      }
    }
  }
}
