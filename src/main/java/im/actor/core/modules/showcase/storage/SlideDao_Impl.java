/*
 * Stores and reads slide rows in the Room table `slider`, where rows are found by peerId and, for
 * one slide, by randomId too. Writes use an insert-or-replace adapter and two shared delete
 * statements, and each write runs in its own transaction. Reads build a fresh query per call and
 * map each cursor row to a SlideModel. getAll returns LiveData that reruns its query whenever
 * `slider` changes, while get runs a single lookup through coroutines and yields null when nothing
 * matches.
 */
package im.actor.core.modules.showcase.storage;

import android.database.Cursor;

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
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class SlideDao_Impl implements SlideDao {
  /**
   * Database that owns every statement, transaction and the invalidation tracker used below.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; INSERT OR REPLACE means a row that collides with an
   * existing one on a unique or primary key replaces it instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSlideModel;

  /**
   * Shared statements are compiled once; each use must acquire and later release them.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SlideDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSlideModel = new EntityInsertionAdapter<SlideModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `slider`(`peerId`,`randomId`,`uid`,`url`,`bannerId`,`sortKey`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SlideModel value) {
        // Placeholder indexes 1 to 6 follow the column order in createQuery, so the two must
        // change together.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        // uid and url may be null and are bound as SQL NULL; the other four fields are primitives
        // and always bound as numbers.
        if (value.getUid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUid());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getBannerId());
        stmt.bindLong(6, value.getSortKey());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from slider where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from slider where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(SlideModel def) {
    // Guards this blocking write against being called from inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
      // block rolls the write back.
      __insertionAdapterOfSlideModel.insert(def);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(long peerId, long randomId) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is returned in the finally block so the next caller can reuse it,
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // Removes the matching slide; when none matches, nothing happens and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll(long peerId) {
    __db.assertNotSuspendingTransaction();
    // Same flow as delete, but the single argument removes every slide of the peer.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SlideModel>> getAll(long peerId) {
    // Highest sortKey comes first: rows with sortKey 30, 10 and 20 are listed as 30, 20, 10.
    final String _sql = "select * from slider where peerId = ? order by sortKey desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // With inTransaction false, the LiveData reruns call() on each change to `slider` while it is
    // observed, so the statement must survive many runs.
    return __db.getInvalidationTracker().createLiveData(new String[]{"slider"}, false, new Callable<List<SlideModel>>() {
      @Override
      public List<SlideModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Throws if a column is missing from the result instead of reading a wrong index.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerId");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          // An empty result yields an empty list, never null.
          final List<SlideModel> _result = new ArrayList<SlideModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SlideModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final Long _tmpUid;
            // Checked first so a stored NULL stays null rather than becoming a number.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpBannerId;
            _tmpBannerId = _cursor.getLong(_cursorIndexOfBannerId);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            _item = new SlideModel(_tmpPeerId,_tmpRandomId,_tmpUid,_tmpUrl,_tmpBannerId,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage-collected, because every
        // LiveData refresh reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Object get(long peerId, long randomId, Continuation<? super SlideModel> continuation) {
    final String _sql = "select * from slider where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Returns the result or the coroutine suspension marker, as suspend functions do when called
    // from Java.
    return CoroutinesRoom.execute(__db, false, new Callable<SlideModel>() {
      @Override
      public SlideModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerId");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final SlideModel _result;
          // Only the first matching row is used; with no row the result is null.
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final long _tmpBannerId;
            _tmpBannerId = _cursor.getLong(_cursorIndexOfBannerId);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            _result = new SlideModel(_tmpPeerId,_tmpRandomId,_tmpUid,_tmpUrl,_tmpBannerId,_tmpSortKey);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot query, so the statement is released right after its single use.
          _statement.release();
        }
      }
    }, continuation);
  }
}
