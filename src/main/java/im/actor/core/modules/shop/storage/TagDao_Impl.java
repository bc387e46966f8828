/*
 * Stores and reads tag rows of the `tags` table through Room, implementing TagDao on the
 * RoomDatabase passed to the constructor. Writes go through one shared insertion adapter or two
 * reusable delete statements, and each write call runs in its own transaction. Reads come in three
 * forms: suspend functions run by CoroutinesRoom with a cancellation signal, LiveData queries that
 * the invalidation tracker re-runs whenever `tags` changes, and one blocking lookup. Every read
 * maps a row to TagModel the same way: it finds the columns by name and turns the two flag columns
 * from 0/1 integers into booleans.
 */
package im.actor.core.modules.shop.storage;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Holds the adapter and statements built in the constructor; every write method depends on them,
 * so the constructor must finish before any call.
 */
@SuppressWarnings("unchecked")
public final class TagDao_Impl implements TagDao {
  /**
   * The database behind every statement, query and transaction here; it also supplies the
   * invalidation tracker that the LiveData methods use.
   */
  private final RoomDatabase __db;

  /**
   * Compiled insert reused for each item in a list passed to insertOrUpdate.
   */
  private final EntityInsertionAdapter<TagModel> __insertionAdapterOfTagModel;

  /**
   * Reusable statement that deletes one tag; delete pairs each acquire with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement that deletes all tags of one peer; used only by deleteByPeer.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public TagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagModel = new EntityInsertionAdapter<TagModel>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts with an existing row's unique constraint
        // replace that row, so one call both inserts new tags and updates existing ones.
        return "INSERT OR REPLACE INTO `tags` (`peerId`,`randomId`,`title`,`color`,`sortKey`,`isFilter`,`pending`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TagModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getColor());
        stmt.bindLong(5, value.getSortKey());
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as integers: isFilter true is written as
        // 1 and false as 0.
        _tmp = value.isFilter() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPending() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tags where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from tags where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(List<TagModel> items) {
    // Fails when called from inside a suspending (coroutine) transaction, where a blocking call
    // like this one is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With an empty list nothing is inserted and the transaction commits with no change.
      __insertionAdapterOfTagModel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike; without setTransactionSuccessful having run, ending the
      // transaction rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int peerId, long randomId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in the outer finally, so it returns
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The int peerId is widened to long for binding; positions 1 and 2 follow the two placeholders
    // in the query.
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is returned by executeUpdateDelete but ignored here.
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
  public void deleteByPeer(int peerId) {
    __db.assertNotSuspendingTransaction();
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
  public Object getAll(final int peerId, Continuation<? super List<TagModel>> $completion) {
    // Rows come newest-first by sortKey: keys 5, 9 and 2 come back in the order 9, 5, 2.
    final String _sql = "select * from tags where peerId = ? order by sortKey desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Cancelling the calling coroutine triggers this signal, which aborts the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the query does not run inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TagModel>>() {
      @Override
      public List<TagModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Columns are looked up by name, so the column order of `select *` does not matter; a
          // missing column throws instead of reading the wrong data.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilter");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // Sized from the row count so the list does not regrow while it is filled.
          final List<TagModel> _result = new ArrayList<TagModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsFilter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFilter);
            // Any nonzero value reads as true, so a stored 2 also becomes true.
            _tmpIsFilter = _tmp != 0;
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item = new TagModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpColor,_tmpSortKey,_tmpIsFilter,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query object released even if mapping throws; the query
          // is used once per call, so releasing it here is final.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getTags(final int peerId, final List<String> randomIds,
      Continuation<? super List<TagModel>> $completion) {
    // The SQL is built per call because the IN list needs one placeholder per id; for ids
    // ["a","b","c"] it becomes "select * from tags where peerId = ? and randomId in (?,?,?) order
    // by sortKey desc".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from tags where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and randomId in (");
    final int _inputSize = randomIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by sortKey desc");
    final String _sql = _stringBuilder.toString();
    // One argument for peerId plus one per id: three ids give an argument count of 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Ids fill positions 2 onward in list order, so with three ids they take positions 2, 3 and 4.
    _argIndex = 2;
    for (String _item : randomIds) {
      // Each id is bound as text.
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the query and maps the rows the same way as getAll, then releases the query object in
    // finally.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TagModel>>() {
      @Override
      public List<TagModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilter");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<TagModel> _result = new ArrayList<TagModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagModel _item_1;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsFilter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFilter);
            _tmpIsFilter = _tmp != 0;
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item_1 = new TagModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpColor,_tmpSortKey,_tmpIsFilter,_tmpPending);
            _result.add(_item_1);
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
  public LiveData<List<TagModel>> getLiveTags(final int peerId, final List<String> randomIds) {
    // Builds the same IN query as getTags, with one placeholder per id.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from tags where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and randomId in (");
    final int _inputSize = randomIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by sortKey desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    for (String _item : randomIds) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The tracker re-runs the Callable whenever the `tags` table changes while the LiveData has an
    // active observer; false means no transaction is opened around each run.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tags"}, false, new Callable<List<TagModel>>() {
      @Override
      public List<TagModel> call() throws Exception {
        // A null signal means a live re-query is not cancelled once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilter");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<TagModel> _result = new ArrayList<TagModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagModel _item_1;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsFilter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFilter);
            _tmpIsFilter = _tmp != 0;
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item_1 = new TagModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpColor,_tmpSortKey,_tmpIsFilter,_tmpPending);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object must survive because every
          // invalidation calls this Callable again.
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
  public LiveData<List<TagModel>> getAllLive(final int peerId) {
    final String _sql = "select * from tags where peerId = ? order by sortKey desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Same LiveData setup as getLiveTags, with only peerId bound.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tags"}, false, new Callable<List<TagModel>>() {
      @Override
      public List<TagModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilter");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<TagModel> _result = new ArrayList<TagModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TagModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsFilter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFilter);
            _tmpIsFilter = _tmp != 0;
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item = new TagModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpColor,_tmpSortKey,_tmpIsFilter,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // As in getLiveTags, the query object stays bound for later re-runs and is released in
          // finalize.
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
  public Object get(final int peerId, final long randomId,
      Continuation<? super TagModel> $completion) {
    final String _sql = "select * from tags where peerId = ? and randomId = ?";
    // Two arguments: peerId at position 1 and randomId at position 2, both bound as long.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TagModel>() {
      @Override
      public TagModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilter");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final TagModel _result;
          // Only the first row is read; if several rows matched, the rest would be ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsFilter;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFilter);
            _tmpIsFilter = _tmp != 0;
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _result = new TagModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpColor,_tmpSortKey,_tmpIsFilter,_tmpPending);
          } else {
            // No matching row gives null, so callers must handle a missing tag.
            _result = null;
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
  public TagModel getSync(final int peerId, final long randomId) {
    final String _sql = "select * from tags where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // The same guard as the write methods, applied after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal, so once started this query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfIsFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilter");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final TagModel _result;
      // Reads only the first row, as in get.
      if(_cursor.moveToFirst()) {
        final int _tmpPeerId;
        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final long _tmpSortKey;
        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
        final boolean _tmpIsFilter;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFilter);
        _tmpIsFilter = _tmp != 0;
        final boolean _tmpPending;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
        _tmpPending = _tmp_1 != 0;
        _result = new TagModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpColor,_tmpSortKey,_tmpIsFilter,_tmpPending);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the query object released on every path, including a mapping
      // exception.
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every column maps directly to int, long, String or a 0/1 boolean
   * handled inline, so no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
