/*
 * Builds, opens and checks the SQLite schema behind ChatStorage. The schema has one messages table
 * keyed by (peerUniqueId, rid) with an index on (peerUniqueId, sortDate), plus Room's master table
 * that stores the schema hash. createOpenHelper gives Room a delegate whose hooks create, drop,
 * validate and open that schema, and each hook passes the event on to any registered callbacks.
 * createInvalidationTracker registers messages as the observed table, and the DAO's LiveData and
 * Flow reads depend on it to run again after writes. messageDao() lazily builds one
 * MessageDao_Impl per database instance.
 */
package im.actor.core.modules.chats.storage;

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
 * Room database for the messages table at schema version 1. DAO access goes through messageDao().
 */
public final class ChatStorage_Impl extends ChatStorage {
  /**
   * Assigned only under the lock in messageDao(). Because it is volatile, a thread that reads it
   * outside the lock sees a fully built DAO.
   */
  private volatile MessageDao _messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version 1 here must equal the version in ChatStorage's @Database. The two hash strings
    // at the end are compared with the one stored in room_master_table when an existing file is
    // opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // data holds the whole message (bser); the other columns are what the queries filter on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`peerUniqueId` INTEGER NOT NULL, `rid` INTEGER NOT NULL, `sortDate` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `contentType` TEXT NOT NULL, `textData` TEXT, `parentId` INTEGER, `forcePublic` INTEGER, `receiverUserId` INTEGER, `seenByMeAt` INTEGER, `version` INTEGER NOT NULL, `data` BLOB NOT NULL, PRIMARY KEY(`peerUniqueId`, `rid`))");
        // Every DAO query starts with peerUniqueId = ? and most then range or sort on sortDate,
        // which this index covers.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_peerUniqueId_sortDate` ON `messages` (`peerUniqueId`, `sortDate`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one hash row, however often the
        // tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74c8d08891ef4f4342a44b452e63989c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the messages table is dropped. Callbacks then hear of the destructive migration,
        // which ChatStorage allows through fallbackToDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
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
        // The open database is stored before the invalidation tracker is set up and before
        // callbacks run, so both work against a usable handle.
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
        // The fourth argument is the column's position in the primary key: peerUniqueId is 1, rid
        // is 2, and every other column is 0. The boolean is NOT NULL. All of these must match
        // createAllTables exactly.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(12);
        _columns.put("peerUniqueId", new TableInfo.Column("peerUniqueId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("rid", new TableInfo.Column("rid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("sortDate", new TableInfo.Column("sortDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("textData", new TableInfo.Column("textData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("forcePublic", new TableInfo.Column("forcePublic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("receiverUserId", new TableInfo.Column("receiverUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("seenByMeAt", new TableInfo.Column("seenByMeAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("data", new TableInfo.Column("data", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(1);
        _indices.add(new TableInfo.Index("index_messages_peerUniqueId_sortDate", false, java.util.Arrays.asList("peerUniqueId", "sortDate"), java.util.Arrays.asList("ASC", "ASC")));
        final TableInfo _info = new TableInfo("messages", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "messages");
        // Any difference fails validation, for example a missing column, a changed nullability or
        // a missing index. The message carries both the expected and the found table.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(im.actor.core.modules.chats.storage.ChatItemModel.MessageModel).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "74c8d08891ef4f4342a44b452e63989c", "74c8d08891ef4f4342a44b452e63989c");
    // configuration.name is the file name chosen in ChatStorage.getDatabase, for example "chats".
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
    // messages is the only table watched. Observed DAO queries run again when a Room transaction
    // that wrote to it ends.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages");
  }

  @Override
  public void clearAllTables() {
    // The delete and the VACUUM below are blocking disk work, so they are refused on the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `messages`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs after the transaction has ended, so the deletes reach the main
      // file. VACUUM then shrinks the file, and it runs only when no outer transaction is still
      // open, because it cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MessageDao_Impl.getRequiredConverters returns an empty list, so no type converters need
    // registering.
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no automatic migrations. A version change falls back to the destructive migration
    // that ChatStorage enables.
    return new ArrayList<Migration>();
  }

  @Override
  public MessageDao messageDao() {
    // Fast path: once the DAO exists, it is returned without taking the lock.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        // The second check inside the lock stops two threads that both saw null from each building
        // a DAO.
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}
