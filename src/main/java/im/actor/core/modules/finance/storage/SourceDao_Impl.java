/*
 * Stores and reads SourceModel rows in the `sources` table with Room, addressing rows by peerId
 * alone or by peerId plus randomId. Writes go through one insertion adapter and two reusable
 * delete statements, each run inside its own transaction on the shared RoomDatabase. Reads come in
 * two forms: suspend calls (get, getAll) run through CoroutinesRoom.execute with a cancellation
 * signal, and LiveData queries (getAllLive, getAllWithBalanceLive) that the invalidation tracker
 * re-runs when the watched tables change. Every read maps columns by name into a model, with type
 * stored as its enum name text, icon nullable and pending stored as 0 or 1.
 */
package im.actor.core.modules.finance.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class SourceDao_Impl implements SourceDao {
  /**
   * Database every statement, transaction and invalidation tracker in this class goes through; it
   * is set once in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Binds a SourceModel to a nine-parameter INSERT OR REPLACE, so a row that conflicts on a
   * uniqueness constraint of the table is replaced rather than rejected.
   */
  private final EntityInsertionAdapter<SourceModel> __insertionAdapterOfSourceModel;

  /**
   * Reusable statement for deleting one row by peerId and randomId; it is borrowed with acquire
   * and must be returned with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement for deleting every row of one peer; it is borrowed and returned like the
   * single-row delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  /**
   * Builds the insert adapter and both delete statements up front so each call only binds
   * arguments and executes.
   */
  public SourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSourceModel = new EntityInsertionAdapter<SourceModel>(__db) {
      @Override
      protected String createQuery() {
        // The column list order fixes the bind indexes 1 to 9 used in bind below; reordering one
        // requires reordering the other.
        return "INSERT OR REPLACE INTO `sources` (`peerId`,`randomId`,`type`,`title`,`icon`,`cardNum`,`accountNum`,`sortKey`,`pending`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SourceModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        final String _tmp;
        // The enum is stored as its name text, and this converter throws for a value other than
        // BANK or CASH.
        _tmp = __AdminSourceContent_Type_enumToString(value.getType());
        stmt.bindString(3, _tmp);
        stmt.bindString(4, value.getTitle());
        // Icon is a nullable Integer, so a missing icon is written as SQL NULL instead of being
        // unboxed, which would throw.
        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIcon());
        }
        stmt.bindString(6, value.getCardNum());
        stmt.bindString(7, value.getAccountNum());
        stmt.bindLong(8, value.getSortKey());
        final int _tmp_1;
        // SQLite has no boolean type, so pending is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        _tmp_1 = value.getPending() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sources where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sources where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(List<? extends SourceModel> model) {
    // Refuses to run this blocking write from a thread that is in the middle of a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All models in the list are written in one transaction, so if any bind or insert throws,
      // none of the list is committed; an empty list commits an empty transaction.
      __insertionAdapterOfSourceModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and released in the outer finally, so it goes back to
    // the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is ignored; deleting a row that does not exist is not an
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as delete, with only peerId bound, so all
    // rows of that peer are removed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public Object get(final int peerId, final long randomId,
      Continuation<? super SourceModel> $completion) {
    // Looks up a single source; only the first matching row is read.
    final String _sql = "select * from sources where peerId = ? and randomId=?";
    // The query object is taken from Room's pool with two argument slots and released in the
    // finally of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Ties the query to the calling coroutine, so cancelling the coroutine can abort the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means the callable runs without an enclosing transaction; the result or
    // null is delivered through $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,new Callable<SourceModel>() {
      @Override
      public SourceModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Column positions are resolved by name, so the column order of select * does not
          // matter, but a missing column throws.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNum");
          final int _cursorIndexOfAccountNum = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNum");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final SourceModel _result;
          // With no matching row the result is null, which the caller must handle.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final im.actor.core.entity.content.system.AdminSourceContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // Text outside BANK and CASH in the type column throws IllegalArgumentException, which
            // fails the whole read.
            _tmpType = __AdminSourceContent_Type_stringToEnum(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpIcon;
            // The NULL check comes first because getInt returns 0 for a NULL column, which would
            // be indistinguishable from a real icon value of 0.
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            }
            final String _tmpCardNum;
            _tmpCardNum = _cursor.getString(_cursorIndexOfCardNum);
            final String _tmpAccountNum;
            _tmpAccountNum = _cursor.getString(_cursorIndexOfAccountNum);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            // Any nonzero stored value reads as true, for example 1 gives true and 0 gives false.
            _tmpPending = _tmp_1 != 0;
            _result = new SourceModel(_tmpPeerId,_tmpRandomId,_tmpType,_tmpTitle,_tmpIcon,_tmpCardNum,_tmpAccountNum,_tmpSortKey,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement here means each call uses its
          // statement exactly once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final int peerId,
      Continuation<? super List<? extends SourceModel>> $completion) {
    // Rows come back in ascending sortKey order; a peer with no sources yields an empty list, not
    // null.
    final String _sql = "select * from sources where peerId = ? order by sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,new Callable<List<SourceModel>>() {
      @Override
      public List<SourceModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNum");
          final int _cursorIndexOfAccountNum = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNum");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // The list is presized to the row count, so adding the rows does not grow it.
          final List<SourceModel> _result = new ArrayList<SourceModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SourceModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final im.actor.core.entity.content.system.AdminSourceContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __AdminSourceContent_Type_stringToEnum(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            }
            final String _tmpCardNum;
            _tmpCardNum = _cursor.getString(_cursorIndexOfCardNum);
            final String _tmpAccountNum;
            _tmpAccountNum = _cursor.getString(_cursorIndexOfAccountNum);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item = new SourceModel(_tmpPeerId,_tmpRandomId,_tmpType,_tmpTitle,_tmpIcon,_tmpCardNum,_tmpAccountNum,_tmpSortKey,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<SourceModel>> getAllLive(final int peerId) {
    final String _sql = "select * from sources where peerId = ? order by sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The LiveData re-runs this callable whenever the `sources` table is invalidated, so the same
    // bound statement is reused for every refresh and is not released after each run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sources"}, false, new Callable<List<SourceModel>>() {
      @Override
      public List<SourceModel> call() throws Exception {
        // No cancellation signal is passed, so a refresh that has started runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNum");
          final int _cursorIndexOfAccountNum = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNum");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<SourceModel> _result = new ArrayList<SourceModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SourceModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final im.actor.core.entity.content.system.AdminSourceContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __AdminSourceContent_Type_stringToEnum(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            }
            final String _tmpCardNum;
            _tmpCardNum = _cursor.getString(_cursorIndexOfCardNum);
            final String _tmpAccountNum;
            _tmpAccountNum = _cursor.getString(_cursorIndexOfAccountNum);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item = new SourceModel(_tmpPeerId,_tmpRandomId,_tmpType,_tmpTitle,_tmpIcon,_tmpCardNum,_tmpAccountNum,_tmpSortKey,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is finalized, because it must remain
        // usable for every refresh while the LiveData is alive.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SourceWithBalanceModel>> getAllWithBalanceLive(final int peerId) {
    // Balance per source is the sum of IN amounts minus the sum of OUT amounts in transactions of
    // the same peer whose sourceId equals the source randomId. total() returns 0.0 when no rows
    // match, so a source without transactions gets 0.0. For example, IN 100 and 50 with OUT 30
    // gives 150.0 - 30.0 = 120.0. The same peerId fills all three placeholders.
    final String _sql = "select sources.*, ((select total(amount) from transactions where transactions.peerId=? and transactions.sourceId=sources.randomId and transactions.type='IN')-(select total(amount) from transactions where transactions.peerId=? and transactions.sourceId=sources.randomId and transactions.type='OUT')) as balance from sources where peerId = ? order by sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, peerId);
    // Watching both tables makes the list refresh when either a source changes or a transaction
    // changes its balance.
    return __db.getInvalidationTracker().createLiveData(new String[]{"transactions","sources"}, false, new Callable<List<SourceWithBalanceModel>>() {
      @Override
      public List<SourceWithBalanceModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNum");
          final int _cursorIndexOfAccountNum = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNum");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // balance is the alias from the query, not a column of sources, so it is looked up
          // separately.
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final List<SourceWithBalanceModel> _result = new ArrayList<SourceWithBalanceModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SourceWithBalanceModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final im.actor.core.entity.content.system.AdminSourceContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __AdminSourceContent_Type_stringToEnum(_tmp);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            }
            final String _tmpCardNum;
            _tmpCardNum = _cursor.getString(_cursorIndexOfCardNum);
            final String _tmpAccountNum;
            _tmpAccountNum = _cursor.getString(_cursorIndexOfAccountNum);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            final double _tmpBalance;
            // Read as a double because total() always yields a floating-point value.
            _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
            _item = new SourceWithBalanceModel(_tmpPeerId,_tmpRandomId,_tmpType,_tmpTitle,_tmpIcon,_tmpCardNum,_tmpAccountNum,_tmpSortKey,_tmpPending,_tmpBalance);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the callable is finalized, for the same reason as in getAllLive.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No external type converters are needed, since the only enum column is converted by the two
    // private methods below.
    return Collections.emptyList();
  }

  /**
   * Turns the type enum into the text stored in the type column; it accepts only BANK and CASH and
   * throws for any other constant, and a null value makes the switch throw NullPointerException.
   */
  private String __AdminSourceContent_Type_enumToString(
      final im.actor.core.entity.content.system.AdminSourceContent.Type _value) {
    switch (_value) {
      case BANK:
      return "BANK";
      case CASH:
      return "CASH";
      default:
      throw new java.lang.IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of the converter above, so a value written as BANK or CASH reads back as the same
   * constant. Any other text throws IllegalArgumentException, and a null string makes the switch
   * throw NullPointerException.
   */
  private im.actor.core.entity.content.system.AdminSourceContent.Type __AdminSourceContent_Type_stringToEnum(
      final String _value) {
    switch (_value) {
      case "BANK":
      return im.actor.core.entity.content.system.AdminSourceContent.Type.BANK;
      case "CASH":
      return im.actor.core.entity.content.system.AdminSourceContent.Type.CASH;
      default:
      throw new java.lang.IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
