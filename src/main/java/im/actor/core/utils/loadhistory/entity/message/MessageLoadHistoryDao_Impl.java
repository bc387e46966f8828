/*
 * Stores and reads rows of the message_load_history table through Room's SQLite layer, mapping
 * each row to a MessageLoadHistoryModel with fifteen columns. Writes go through an insertion
 * adapter whose INSERT OR REPLACE lets a row that conflicts on a key overwrite the old one, and
 * deletes by peer reuse one shared prepared statement. The three lookups each return one model or
 * null, turning list columns back into lists through LoadHistoryTypeConverters and the load mode
 * through the private enum and string switches. Every public operation first checks that it is not
 * running inside a suspending transaction, and both writes commit inside their own explicit
 * transaction.
 */
package im.actor.core.utils.loadhistory.entity.message;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import im.actor.core.api.ApiListLoadMode;
import im.actor.core.utils.loadhistory.storage.LoadHistoryTypeConverters;

import java.util.Collections;
import java.util.List;

/**
 * Implements MessageLoadHistoryDao on top of one RoomDatabase, and holds no state beyond the
 * database and the two statement helpers built in the constructor.
 */
public final class MessageLoadHistoryDao_Impl implements MessageLoadHistoryDao {
  /**
   * Database shared by every statement here, used for transactions, queries and the
   * suspending-transaction check.
   */
  private final RoomDatabase __db;

  /**
   * Turns one model into the fifteen bound parameters of the insert statement, and is used only by
   * insertOrUpdate.
   */
  private final EntityInsertionAdapter<MessageLoadHistoryModel> __insertionAdapterOfMessageLoadHistoryModel;

  /**
   * Delete statement that is compiled once and reused; each use must be paired with acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeerId;

  /**
   * Builds both statement helpers against the same database, so later calls only bind values and
   * run them.
   */
  public MessageLoadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageLoadHistoryModel = new EntityInsertionAdapter<MessageLoadHistoryModel>(__db) {
      @Override
      protected String createQuery() {
        // The column list and the fifteen placeholders must stay in the same order as the bind
        // positions below, because bind writes by position, not by name. Position 7, for example,
        // is parentIds.
        return "INSERT OR REPLACE INTO `message_load_history` (`id`,`conductorId`,`peerUniqueId`,`messageCount`,`loadedCount`,`justArchived`,`parentIds`,`dataTypes`,`notDataTypes`,`loadChildren`,`randomIds`,`loadMode`,`lastLoadedMessageDate`,`gapSortKey`,`isLoadCompleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement,
          MessageLoadHistoryModel value) {
        // Nullable boxed columns are checked before binding, because unboxing a null Long into
        // bindLong would throw a NullPointerException. A null here is stored as SQL NULL instead.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.getId());
        }
        if (value.getConductorId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getConductorId());
        }
        // peerUniqueId is a primitive long, so it is bound directly and the column can never be
        // given NULL from this path.
        statement.bindLong(3, value.getPeerUniqueId());
        if (value.getMessageCount() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getMessageCount());
        }
        if (value.getLoadedCount() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getLoadedCount());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers below treat any nonzero value as true.
        _tmp = value.getJustArchived() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final String _tmp_1;
        // The converter may return null for a list. That null is stored as SQL NULL, and such a
        // row can never satisfy the parentIds=? test in getByAttributes, because equality with
        // NULL is never true in SQL.
        _tmp_1 = LoadHistoryTypeConverters.INSTANCE.longListToString(value.getParentIds());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        // dataTypes and notDataTypes use the string-list converter, while parentIds and randomIds
        // use the long-list one. Each column must keep its own converter on both write and read.
        _tmp_2 = LoadHistoryTypeConverters.INSTANCE.stringListToString(value.getDataTypes());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = LoadHistoryTypeConverters.INSTANCE.stringListToString(value.getNotDataTypes());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.getLoadChildren() ? 1 : 0;
        statement.bindLong(10, _tmp_4);
        final String _tmp_5;
        // randomIds is encoded like parentIds. Lookups compare the encoded text, so the same list
        // in a different order is stored as a different value.
        _tmp_5 = LoadHistoryTypeConverters.INSTANCE.longListToString(value.getRandomIds());
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_5);
        }
        // loadMode has no null branch. A null mode makes the switch in
        // __ApiListLoadMode_enumToString throw a NullPointerException, so the model must always
        // carry a mode.
        statement.bindString(12, __ApiListLoadMode_enumToString(value.getLoadMode()));
        if (value.getLastLoadedMessageDate() == null) {
          statement.bindNull(13);
        } else {
          // lastLoadedMessageDate is the sort key for getByAttributes and getByConductorId, which
          // return the row with the highest stored date first.
          statement.bindLong(13, value.getLastLoadedMessageDate());
        }
        if (value.getGapSortKey() == null) {
          statement.bindNull(14);
        } else {
          // gapSortKey may be NULL. getByAttributes matches that NULL with its special
          // null-equality clause.
          statement.bindLong(14, value.getGapSortKey());
        }
        final int _tmp_6;
        _tmp_6 = value.isLoadCompleted() ? 1 : 0;
        // isLoadCompleted is written last, at position 15, the final placeholder.
        statement.bindLong(15, _tmp_6);
      }
    };
    // Parameterised delete of every row for one peer. The single placeholder is bound with the
    // peer id in deleteByPeerId.
    this.__preparedStmtOfDeleteByPeerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from message_load_history where peerUniqueId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final MessageLoadHistoryModel item) {
    // Fails fast when called from inside a suspending transaction, where blocking work on this
    // thread is not allowed.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageLoadHistoryModel.insert(item);
      // Must come before endTransaction in the finally block, or the insert is discarded.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPeerId(final long peerUniqueId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. The outer finally releases it even if the delete
    // throws, so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeerId.acquire();
    int _argIndex = 1;
    // The peer id is bound before the transaction starts. The shared statement carries its binding
    // until it is released.
    _stmt.bindLong(_argIndex, peerUniqueId);
    try {
      __db.beginTransaction();
      try {
        // The returned count of deleted rows is ignored, so deleting a peer with no rows has no
        // effect and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release must happen after endTransaction, so the statement is not handed back while still
      // in use.
      __preparedStmtOfDeleteByPeerId.release(_stmt);
    }
  }

  /**
   * Finds the newest row whose ten key attributes all equal the given values, or returns null when
   * none match.
   */
  @Override
  public MessageLoadHistoryModel getByAttributes(final long peerUniqueId,
      final ApiListLoadMode loadMode, final Long gapSortKey, final boolean justArchived,
      final List<Long> parentIds, final List<String> dataTypes, final List<String> notDataTypes,
      final boolean loadChildren, final List<Long> randomIds) {
    // gapSortKey is tested with a null-safe equality that uses two placeholders bound to the same
    // value. With gapSortKey = 5, the first test matches rows holding 5 and "5 is NULL" is false.
    // With null, "gapSortKey = NULL" never matches, but the NULL-and-NULL branch matches rows
    // whose key is NULL. The list columns are compared as their encoded strings. Among several
    // matches, the one with the highest lastLoadedMessageDate wins, and in SQLite rows with a NULL
    // date sort last under desc.
    final String _sql = "select * from message_load_history where peerUniqueId =? and (gapSortKey =? or (gapSortKey is NULL and ? is NULL)) and loadMode =? and justArchived =? and parentIds=? and dataTypes=? and notDataTypes=? and loadChildren=? and randomIds=? order by lastLoadedMessageDate desc limit 1";
    // The argument count of 10 must equal the number of placeholders in _sql. gapSortKey takes two
    // of them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 10);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerUniqueId);
    // Positions 2 and 3 both receive gapSortKey, matching the two placeholders in the null-safe
    // clause.
    _argIndex = 2;
    if (gapSortKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, gapSortKey);
    }
    _argIndex = 3;
    if (gapSortKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, gapSortKey);
    }
    _argIndex = 4;
    // The mode is written as its constant name, the same text the insert adapter stores, so equal
    // modes compare equal as strings.
    _statement.bindString(_argIndex, __ApiListLoadMode_enumToString(loadMode));
    _argIndex = 5;
    final int _tmp;
    _tmp = justArchived ? 1 : 0;
    // The boolean is turned into 1 or 0 exactly as on insert. Only rows stored as 1 match true,
    // even though reading treats any nonzero value as true.
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 6;
    final String _tmp_1;
    // The list is encoded with the same converter used on insert, so a match needs the same
    // elements in the same order. A null encoding makes this test fail for every row.
    _tmp_1 = LoadHistoryTypeConverters.INSTANCE.longListToString(parentIds);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 7;
    final String _tmp_2;
    // dataTypes uses the string-list converter, mirroring position 8 of the insert.
    _tmp_2 = LoadHistoryTypeConverters.INSTANCE.stringListToString(dataTypes);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 8;
    final String _tmp_3;
    _tmp_3 = LoadHistoryTypeConverters.INSTANCE.stringListToString(notDataTypes);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_3);
    }
    _argIndex = 9;
    final int _tmp_4;
    _tmp_4 = loadChildren ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_4);
    _argIndex = 10;
    final String _tmp_5;
    // The last placeholder is randomIds, completing the ten bindings counted in acquire.
    _tmp_5 = LoadHistoryTypeConverters.INSTANCE.longListToString(randomIds);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_5);
    }
    // The check runs after binding and just before the query, so no database work happens on a
    // suspending-transaction thread.
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns a cursor. The finally block below closes the cursor and releases
    // the pooled query object.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so a schema missing any of the fifteen columns
      // throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConductorId = CursorUtil.getColumnIndexOrThrow(_cursor, "conductorId");
      final int _cursorIndexOfPeerUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerUniqueId");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfLoadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedCount");
      final int _cursorIndexOfJustArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "justArchived");
      final int _cursorIndexOfParentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIds");
      final int _cursorIndexOfDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypes");
      final int _cursorIndexOfNotDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "notDataTypes");
      final int _cursorIndexOfLoadChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "loadChildren");
      final int _cursorIndexOfRandomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "randomIds");
      final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "loadMode");
      final int _cursorIndexOfLastLoadedMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoadedMessageDate");
      final int _cursorIndexOfGapSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "gapSortKey");
      final int _cursorIndexOfIsLoadCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadCompleted");
      final MessageLoadHistoryModel _result;
      // With limit 1, at most one row exists. An empty result skips the mapping and returns null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpConductorId;
        if (_cursor.isNull(_cursorIndexOfConductorId)) {
          _tmpConductorId = null;
        } else {
          _tmpConductorId = _cursor.getLong(_cursorIndexOfConductorId);
        }
        final long _tmpPeerUniqueId;
        // peerUniqueId is read with no null check, matching the non-null primitive written by the
        // insert adapter.
        _tmpPeerUniqueId = _cursor.getLong(_cursorIndexOfPeerUniqueId);
        final Integer _tmpMessageCount;
        if (_cursor.isNull(_cursorIndexOfMessageCount)) {
          _tmpMessageCount = null;
        } else {
          // Counts are read back as int through getInt, while ids and dates use getLong.
          _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        }
        final Integer _tmpLoadedCount;
        if (_cursor.isNull(_cursorIndexOfLoadedCount)) {
          _tmpLoadedCount = null;
        } else {
          _tmpLoadedCount = _cursor.getInt(_cursorIndexOfLoadedCount);
        }
        final boolean _tmpJustArchived;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfJustArchived);
        // Any nonzero stored value becomes true, which is the reverse of the 1/0 mapping used on
        // insert.
        _tmpJustArchived = _tmp_6 != 0;
        final List<Long> _tmpParentIds;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfParentIds)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfParentIds);
        }
        // A NULL column gives the converter a null string. The resulting list value is whatever
        // stringToLongList returns for null.
        _tmpParentIds = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmp_7);
        final List<String> _tmpDataTypes;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDataTypes)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDataTypes);
        }
        _tmpDataTypes = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmp_8);
        final List<String> _tmpNotDataTypes;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfNotDataTypes)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfNotDataTypes);
        }
        _tmpNotDataTypes = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmp_9);
        final boolean _tmpLoadChildren;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfLoadChildren);
        _tmpLoadChildren = _tmp_10 != 0;
        final List<Long> _tmpRandomIds;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRandomIds)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRandomIds);
        }
        _tmpRandomIds = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmp_11);
        final ApiListLoadMode _tmpLoadMode;
        // The stored mode text goes back through the switch. An unknown string throws
        // IllegalArgumentException, and a NULL column throws a NullPointerException on the string
        // switch.
        _tmpLoadMode = __ApiListLoadMode_stringToEnum(_cursor.getString(_cursorIndexOfLoadMode));
        final Long _tmpLastLoadedMessageDate;
        if (_cursor.isNull(_cursorIndexOfLastLoadedMessageDate)) {
          _tmpLastLoadedMessageDate = null;
        } else {
          _tmpLastLoadedMessageDate = _cursor.getLong(_cursorIndexOfLastLoadedMessageDate);
        }
        final Long _tmpGapSortKey;
        if (_cursor.isNull(_cursorIndexOfGapSortKey)) {
          _tmpGapSortKey = null;
        } else {
          _tmpGapSortKey = _cursor.getLong(_cursorIndexOfGapSortKey);
        }
        final boolean _tmpIsLoadCompleted;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsLoadCompleted);
        _tmpIsLoadCompleted = _tmp_12 != 0;
        // Constructor arguments follow the same fifteen-column order as the insert statement.
        _result = new MessageLoadHistoryModel(_tmpId,_tmpConductorId,_tmpPeerUniqueId,_tmpMessageCount,_tmpLoadedCount,_tmpJustArchived,_tmpParentIds,_tmpDataTypes,_tmpNotDataTypes,_tmpLoadChildren,_tmpRandomIds,_tmpLoadMode,_tmpLastLoadedMessageDate,_tmpGapSortKey,_tmpIsLoadCompleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when mapping throws, for
      // example on an unknown load mode.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row for the given conductor id with the highest lastLoadedMessageDate, or null
   * when there is none.
   */
  @Override
  public MessageLoadHistoryModel getByConductorId(final long conductorId) {
    // Rows whose conductorId is NULL can never match, because equality with NULL is never true.
    final String _sql = "select * from message_load_history where conductorId=? order by lastLoadedMessageDate desc limit 1";
    // One placeholder, so the query is acquired for one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conductorId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConductorId = CursorUtil.getColumnIndexOrThrow(_cursor, "conductorId");
      final int _cursorIndexOfPeerUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerUniqueId");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfLoadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedCount");
      final int _cursorIndexOfJustArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "justArchived");
      final int _cursorIndexOfParentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIds");
      final int _cursorIndexOfDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypes");
      final int _cursorIndexOfNotDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "notDataTypes");
      final int _cursorIndexOfLoadChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "loadChildren");
      final int _cursorIndexOfRandomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "randomIds");
      final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "loadMode");
      final int _cursorIndexOfLastLoadedMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoadedMessageDate");
      final int _cursorIndexOfGapSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "gapSortKey");
      final int _cursorIndexOfIsLoadCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadCompleted");
      final MessageLoadHistoryModel _result;
      // Reads only the first row. The order and limit in the query make that the newest match.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpConductorId;
        if (_cursor.isNull(_cursorIndexOfConductorId)) {
          _tmpConductorId = null;
        } else {
          _tmpConductorId = _cursor.getLong(_cursorIndexOfConductorId);
        }
        final long _tmpPeerUniqueId;
        _tmpPeerUniqueId = _cursor.getLong(_cursorIndexOfPeerUniqueId);
        final Integer _tmpMessageCount;
        if (_cursor.isNull(_cursorIndexOfMessageCount)) {
          _tmpMessageCount = null;
        } else {
          _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        }
        final Integer _tmpLoadedCount;
        if (_cursor.isNull(_cursorIndexOfLoadedCount)) {
          _tmpLoadedCount = null;
        } else {
          _tmpLoadedCount = _cursor.getInt(_cursorIndexOfLoadedCount);
        }
        final boolean _tmpJustArchived;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfJustArchived);
        _tmpJustArchived = _tmp != 0;
        final List<Long> _tmpParentIds;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParentIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParentIds);
        }
        _tmpParentIds = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmp_1);
        final List<String> _tmpDataTypes;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDataTypes)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDataTypes);
        }
        _tmpDataTypes = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmp_2);
        final List<String> _tmpNotDataTypes;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotDataTypes)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotDataTypes);
        }
        _tmpNotDataTypes = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmp_3);
        final boolean _tmpLoadChildren;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLoadChildren);
        _tmpLoadChildren = _tmp_4 != 0;
        final List<Long> _tmpRandomIds;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfRandomIds)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfRandomIds);
        }
        _tmpRandomIds = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmp_5);
        final ApiListLoadMode _tmpLoadMode;
        // Mode decoding is shared with the other readers, so the same unknown-value and NULL
        // failures apply here.
        _tmpLoadMode = __ApiListLoadMode_stringToEnum(_cursor.getString(_cursorIndexOfLoadMode));
        final Long _tmpLastLoadedMessageDate;
        if (_cursor.isNull(_cursorIndexOfLastLoadedMessageDate)) {
          _tmpLastLoadedMessageDate = null;
        } else {
          _tmpLastLoadedMessageDate = _cursor.getLong(_cursorIndexOfLastLoadedMessageDate);
        }
        final Long _tmpGapSortKey;
        if (_cursor.isNull(_cursorIndexOfGapSortKey)) {
          _tmpGapSortKey = null;
        } else {
          _tmpGapSortKey = _cursor.getLong(_cursorIndexOfGapSortKey);
        }
        final boolean _tmpIsLoadCompleted;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLoadCompleted);
        _tmpIsLoadCompleted = _tmp_6 != 0;
        // Builds the model the same way as getByAttributes. Any change to the column order must be
        // mirrored in all three readers.
        _result = new MessageLoadHistoryModel(_tmpId,_tmpConductorId,_tmpPeerUniqueId,_tmpMessageCount,_tmpLoadedCount,_tmpJustArchived,_tmpParentIds,_tmpDataTypes,_tmpNotDataTypes,_tmpLoadChildren,_tmpRandomIds,_tmpLoadMode,_tmpLastLoadedMessageDate,_tmpGapSortKey,_tmpIsLoadCompleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single row by id, or returns null if no row has that id.
   */
  @Override
  public MessageLoadHistoryModel getById(final long id) {
    // No ORDER BY or LIMIT is used. If more than one row ever shared an id, moveToFirst would take
    // whichever row SQLite returns first.
    final String _sql = "select * from message_load_history where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConductorId = CursorUtil.getColumnIndexOrThrow(_cursor, "conductorId");
      final int _cursorIndexOfPeerUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerUniqueId");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfLoadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedCount");
      final int _cursorIndexOfJustArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "justArchived");
      final int _cursorIndexOfParentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIds");
      final int _cursorIndexOfDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypes");
      final int _cursorIndexOfNotDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "notDataTypes");
      final int _cursorIndexOfLoadChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "loadChildren");
      final int _cursorIndexOfRandomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "randomIds");
      final int _cursorIndexOfLoadMode = CursorUtil.getColumnIndexOrThrow(_cursor, "loadMode");
      final int _cursorIndexOfLastLoadedMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoadedMessageDate");
      final int _cursorIndexOfGapSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "gapSortKey");
      final int _cursorIndexOfIsLoadCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadCompleted");
      final MessageLoadHistoryModel _result;
      // An empty result returns null rather than throwing, so callers must check for null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpConductorId;
        if (_cursor.isNull(_cursorIndexOfConductorId)) {
          _tmpConductorId = null;
        } else {
          _tmpConductorId = _cursor.getLong(_cursorIndexOfConductorId);
        }
        final long _tmpPeerUniqueId;
        _tmpPeerUniqueId = _cursor.getLong(_cursorIndexOfPeerUniqueId);
        final Integer _tmpMessageCount;
        if (_cursor.isNull(_cursorIndexOfMessageCount)) {
          _tmpMessageCount = null;
        } else {
          _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        }
        final Integer _tmpLoadedCount;
        if (_cursor.isNull(_cursorIndexOfLoadedCount)) {
          _tmpLoadedCount = null;
        } else {
          _tmpLoadedCount = _cursor.getInt(_cursorIndexOfLoadedCount);
        }
        final boolean _tmpJustArchived;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfJustArchived);
        _tmpJustArchived = _tmp != 0;
        final List<Long> _tmpParentIds;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfParentIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfParentIds);
        }
        _tmpParentIds = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmp_1);
        final List<String> _tmpDataTypes;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDataTypes)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDataTypes);
        }
        _tmpDataTypes = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmp_2);
        final List<String> _tmpNotDataTypes;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNotDataTypes)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfNotDataTypes);
        }
        _tmpNotDataTypes = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmp_3);
        final boolean _tmpLoadChildren;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLoadChildren);
        _tmpLoadChildren = _tmp_4 != 0;
        final List<Long> _tmpRandomIds;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfRandomIds)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfRandomIds);
        }
        _tmpRandomIds = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmp_5);
        final ApiListLoadMode _tmpLoadMode;
        // Decoding the load mode can throw for a stored string outside the four known names.
        _tmpLoadMode = __ApiListLoadMode_stringToEnum(_cursor.getString(_cursorIndexOfLoadMode));
        final Long _tmpLastLoadedMessageDate;
        if (_cursor.isNull(_cursorIndexOfLastLoadedMessageDate)) {
          _tmpLastLoadedMessageDate = null;
        } else {
          _tmpLastLoadedMessageDate = _cursor.getLong(_cursorIndexOfLastLoadedMessageDate);
        }
        final Long _tmpGapSortKey;
        if (_cursor.isNull(_cursorIndexOfGapSortKey)) {
          _tmpGapSortKey = null;
        } else {
          _tmpGapSortKey = _cursor.getLong(_cursorIndexOfGapSortKey);
        }
        final boolean _tmpIsLoadCompleted;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLoadCompleted);
        _tmpIsLoadCompleted = _tmp_6 != 0;
        // The returned model carries the stored id back, so passing it to insertOrUpdate again
        // goes through INSERT OR REPLACE.
        _result = new MessageLoadHistoryModel(_tmpId,_tmpConductorId,_tmpPeerUniqueId,_tmpMessageCount,_tmpLoadedCount,_tmpJustArchived,_tmpParentIds,_tmpDataTypes,_tmpNotDataTypes,_tmpLoadChildren,_tmpRandomIds,_tmpLoadMode,_tmpLastLoadedMessageDate,_tmpGapSortKey,_tmpIsLoadCompleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object is returned after the cursor is closed, in the same order as the
      // other readers.
      _statement.release();
    }
  }

  /**
   * Maps each load mode to its constant name for storage and comparison. A constant not listed
   * throws IllegalArgumentException, and a null mode throws a NullPointerException.
   */
  private String __ApiListLoadMode_enumToString(
      final ApiListLoadMode _value) {
    switch (_value) {
      case FORWARD: return "FORWARD";
      case BACKWARD: return "BACKWARD";
      case BOTH: return "BOTH";
      case UNSUPPORTED_VALUE: return "UNSUPPORTED_VALUE";
      // Reached only by a mode with no case above. The thrown message includes the value.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Reverses __ApiListLoadMode_enumToString, so every mode written can be read back unchanged. Any
   * other text throws.
   */
  private ApiListLoadMode __ApiListLoadMode_stringToEnum(final String _value) {
    switch (_value) {
      case "FORWARD": return ApiListLoadMode.FORWARD;
      case "BACKWARD": return ApiListLoadMode.BACKWARD;
      case "BOTH": return ApiListLoadMode.BOTH;
      case "UNSUPPORTED_VALUE": return ApiListLoadMode.UNSUPPORTED_VALUE;
      // A stored string outside the four names stops the whole read, not just this field.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Returns an empty list, so no converter instances are requested from the database.
   * LoadHistoryTypeConverters is reached through its INSTANCE field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
