/*
 * Stores and reads form drafts in the drafts table through a Room database, with rows selected by
 * peerId and an integer id. Inserts run as a suspending call that returns the row id. The two
 * deletes are blocking calls, each in its own transaction, and they must not run inside a
 * suspending transaction. Reads come either as LiveData that re-queries on any change to drafts
 * (the per-peer list and count) or as a single suspending lookup that yields null when no row
 * matches. The data column alone may hold null.
 */
package im.actor.core.modules.form.storage;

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

public final class DraftDao_Impl implements DraftDao {
  private final RoomDatabase db;

  /**
   * Writes one DraftModel and replaces any row it conflicts with; only insertOrUpdate uses it.
   */
  private final EntityInsertionAdapter<DraftModel> __insertionAdapterOfDraftModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public DraftDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDraftModel = new EntityInsertionAdapter<DraftModel>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores a bound id of 0 as NULL. If id is the table's integer primary key,
        // SQLite then picks a new id, so a draft built with id 0 is added rather than overwriting
        // a row, while a nonzero id replaces that draft.
        return "INSERT OR REPLACE INTO `drafts` (`id`,`peerId`,`data`,`date`) VALUES "
                + "(nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DraftModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPeerId());
        // data is the only nullable field, so it is bound as SQL NULL rather than passed to
        // bindString; the readers check isNull before getString for the same reason.
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        stmt.bindLong(4, value.getDate());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from drafts where peerId = ? and id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from drafts where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertOrUpdate(DraftModel draftModel, Continuation<? super Long> continuation) {
    // true runs the callable inside a Room transaction on a background executor, so the caller
    // suspends instead of blocking. The Object returned is either the Long or the coroutine
    // suspension marker.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          // insertAndReturnId yields the rowid of the written row, which is how a caller learns
          // the id given to a draft inserted with id 0.
          Long _result = __insertionAdapterOfDraftModel.insertAndReturnId(draftModel);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(int peerId, int id) {
    db.assertNotSuspendingTransaction();
    // Both peerId and id must match, so an id paired with another peer deletes nothing; the count
    // of deleted rows is ignored.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(int peerId) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    // Clears every draft of one peer. After the commit, the invalidation tracker makes getList and
    // getListCount re-query.
    _stmt.bindLong(_argIndex, peerId);
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DraftModel>> getList(int peerId) {
    // Drafts are listed by date, highest value first; the order of drafts with equal dates is not
    // defined.
    final String _sql = "select * from drafts where peerId = ? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Re-runs after any change to drafts, including rows of other peers, and emits the rebuilt
    // list while it is observed.
    return db.getInvalidationTracker().createLiveData(new String[]{"drafts"}, false, new Callable<List<DraftModel>>() {
      @Override
      public List<DraftModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final List<DraftModel> _result = new ArrayList<DraftModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DraftModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final String _tmpData;
            // A NULL column becomes a null data field, mirroring how bind writes it.
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item = new DraftModel(_tmpId,_tmpPeerId,_tmpData,_tmpDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is shared by every re-run of the callable, so it is freed only when the callable
      // is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getListCount(int peerId) {
    // count(id) returns exactly one row, holding 0 when the peer has no drafts.
    final String _sql = "select count(id) from drafts where peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return db.getInvalidationTracker().createLiveData(new String[]{"drafts"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object get(int peerId, int id, Continuation<? super DraftModel> continuation) {
    final String _sql = "select * from drafts where peerId = ? and id = ?";
    // Pooled query sized for two arguments; the callable's finally releases it after its single
    // use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Suspends instead of blocking and runs outside a transaction; cancelling the coroutine
    // signals the running query to stop.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DraftModel>() {
      @Override
      public DraftModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final DraftModel _result;
          // Only the first row is mapped; when nothing matches, the coroutine receives null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _result = new DraftModel(_tmpId,_tmpPeerId,_tmpData,_tmpDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because every column maps to an int, a long or a String without
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
