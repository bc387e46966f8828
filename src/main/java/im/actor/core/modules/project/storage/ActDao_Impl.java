/*
 * Stores and reads ActModel rows in the Room table acts. Deletes and lookups find rows by peerId
 * and randomId. Writes use one insertion adapter that replaces rows on conflict and two reusable
 * delete statements. Each write runs in its own transaction on the calling thread. Reads map each
 * cursor column by name into an ActModel: two return LiveData that reruns whenever acts changes,
 * and one is a suspending call that returns a single row. All of them share the database handle
 * given to the constructor.
 */
package im.actor.core.modules.project.storage;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActDao_Impl implements ActDao {
  // Every statement, transaction and the invalidation tracker used below come from this one
  // handle.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every batch passed to insertOrUpdate.
  private final EntityInsertionAdapter<ActModel> __insertionAdapterOfActModel;

  // Compiled once and reused through acquire and release, so every caller must release it in a
  // finally block or later calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public ActDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActModel = new EntityInsertionAdapter<ActModel>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that hits an existing row on a unique constraint deletes that row
        // and writes the new one, so saving the same act twice updates it instead of throwing. The
        // eight placeholders match the column list in order.
        return "INSERT OR REPLACE INTO `acts` (`peerId`,`randomId`,`who`,`what`,`before`,`after`,`where`,`date`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ActModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getWho());
        if (value.getWhat() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWhat());
        }
        if (value.getBefore() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBefore());
        }
        if (value.getAfter() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAfter());
        }
        // where and date are bound as plain numbers with no null branch.
        stmt.bindLong(7, value.getWhere());
        stmt.bindLong(8, value.getDate());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from acts where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from acts where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<ActModel> actModels) {
    // Stops this blocking write from running inside a coroutine-based Room transaction on the
    // wrong thread.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful and every row from this call is rolled back. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActModel.insert(actModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts. The outer finally returns it to
    // the pool even if the delete or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
        // A pair that matches no row deletes zero rows, which is not an error. The affected-row
        // count is discarded.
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    // The int peer is widened to long for binding, and every act of that peer is removed in one
    // statement.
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
  public LiveData<List<ActModel>> getAll(final long peerId) {
    final String _sql = "select * from acts where peerId = ?";
    // The pooled query is sized for one argument and is not released after each run. This LiveData
    // reruns the same bound query on every invalidation, so release happens in finalize instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The callable first runs when the LiveData gains an observer and runs again after each write
    // to acts. false means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"acts"}, false, new Callable<List<ActModel>>() {
      @Override
      public List<ActModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by column name on each run, so the column order from select *
          // does not matter. A missing column throws here instead of reading the wrong field.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "what");
          final int _cursorIndexOfBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "before");
          final int _cursorIndexOfAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "after");
          final int _cursorIndexOfWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "where");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          // The list is sized from the row count. A peer with no rows emits an empty list, not
          // null.
          final List<ActModel> _result = new ArrayList<ActModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ActModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpWho;
            _tmpWho = _cursor.getInt(_cursorIndexOfWho);
            final String _tmpWhat;
            if (_cursor.isNull(_cursorIndexOfWhat)) {
              _tmpWhat = null;
            } else {
              _tmpWhat = _cursor.getString(_cursorIndexOfWhat);
            }
            final String _tmpBefore;
            if (_cursor.isNull(_cursorIndexOfBefore)) {
              _tmpBefore = null;
            } else {
              _tmpBefore = _cursor.getString(_cursorIndexOfBefore);
            }
            final String _tmpAfter;
            if (_cursor.isNull(_cursorIndexOfAfter)) {
              _tmpAfter = null;
            } else {
              _tmpAfter = _cursor.getString(_cursorIndexOfAfter);
            }
            final long _tmpWhere;
            _tmpWhere = _cursor.getLong(_cursorIndexOfWhere);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            // Values are passed to the constructor in the same order as the table columns.
            _item = new ActModel(_tmpPeerId,_tmpRandomId,_tmpWho,_tmpWhat,_tmpBefore,_tmpAfter,_tmpWhere,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every run, including when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage collected, which follows the
        // LiveData no longer being reachable.
        _statement.release();
      }
    });
  }

  // Returns Object because this is how a Kotlin suspend function looks from Java. The ActModel, or
  // null, reaches the caller through the continuation.
  @Override
  public Object get(final long peerId, final long randomId,
      final Continuation<? super ActModel> continuation) {
    final String _sql = "select * from acts where peerId = ? and randomId = ?";
    // For example, peerId 5 and randomId 9 are bound at positions 1 and 2, which gives where
    // peerId = 5 and randomId = 9.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Cancelling the calling coroutine fires this signal, which aborts the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ActModel>() {
      @Override
      public ActModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "what");
          final int _cursorIndexOfBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "before");
          final int _cursorIndexOfAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "after");
          final int _cursorIndexOfWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "where");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final ActModel _result;
          // Only the first row is mapped; any further matches are ignored. With no match,
          // moveToFirst is false and the caller gets null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpWho;
            _tmpWho = _cursor.getInt(_cursorIndexOfWho);
            final String _tmpWhat;
            if (_cursor.isNull(_cursorIndexOfWhat)) {
              _tmpWhat = null;
            } else {
              _tmpWhat = _cursor.getString(_cursorIndexOfWhat);
            }
            final String _tmpBefore;
            if (_cursor.isNull(_cursorIndexOfBefore)) {
              _tmpBefore = null;
            } else {
              _tmpBefore = _cursor.getString(_cursorIndexOfBefore);
            }
            final String _tmpAfter;
            if (_cursor.isNull(_cursorIndexOfAfter)) {
              _tmpAfter = null;
            } else {
              _tmpAfter = _cursor.getString(_cursorIndexOfAfter);
            }
            final long _tmpWhere;
            _tmpWhere = _cursor.getLong(_cursorIndexOfWhere);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _result = new ActModel(_tmpPeerId,_tmpRandomId,_tmpWho,_tmpWhat,_tmpBefore,_tmpAfter,_tmpWhere,_tmpDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData queries, this query runs only once, so it is returned to the pool
          // as soon as the cursor closes.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<ActModel> getById(final long randomId) {
    // Matches on randomId alone, across all peers. If two peers share a randomId, the LiveData
    // emits whichever row the cursor returns first.
    final String _sql = "select * from acts where randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, randomId);
    // Re-emits after any change to acts, not only changes to this row. Emits null once the row is
    // gone.
    return __db.getInvalidationTracker().createLiveData(new String[]{"acts"}, false, new Callable<ActModel>() {
      @Override
      public ActModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfWho = CursorUtil.getColumnIndexOrThrow(_cursor, "who");
          final int _cursorIndexOfWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "what");
          final int _cursorIndexOfBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "before");
          final int _cursorIndexOfAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "after");
          final int _cursorIndexOfWhere = CursorUtil.getColumnIndexOrThrow(_cursor, "where");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final ActModel _result;
          // Same single-row mapping as get, but with no cancellation signal, since LiveData runs
          // it on Room's executor.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpWho;
            _tmpWho = _cursor.getInt(_cursorIndexOfWho);
            final String _tmpWhat;
            if (_cursor.isNull(_cursorIndexOfWhat)) {
              _tmpWhat = null;
            } else {
              _tmpWhat = _cursor.getString(_cursorIndexOfWhat);
            }
            final String _tmpBefore;
            if (_cursor.isNull(_cursorIndexOfBefore)) {
              _tmpBefore = null;
            } else {
              _tmpBefore = _cursor.getString(_cursorIndexOfBefore);
            }
            final String _tmpAfter;
            if (_cursor.isNull(_cursorIndexOfAfter)) {
              _tmpAfter = null;
            } else {
              _tmpAfter = _cursor.getString(_cursorIndexOfAfter);
            }
            final long _tmpWhere;
            _tmpWhere = _cursor.getLong(_cursorIndexOfWhere);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _result = new ActModel(_tmpPeerId,_tmpRandomId,_tmpWho,_tmpWhat,_tmpBefore,_tmpAfter,_tmpWhere,_tmpDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the bound query stays alive for the next invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column maps directly to a primitive or a String, so no
  // type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
