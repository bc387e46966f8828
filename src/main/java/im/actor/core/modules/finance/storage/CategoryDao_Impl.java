/*
 * Room implementation of CategoryDao over the categories table, mapping each row to a
 * CategoryModel and back. Writes run inside a database transaction: a batch insert-or-replace
 * through an insertion adapter, and two deletes through reusable shared statements. Reads come in
 * two forms: a LiveData list that Room re-queries whenever the categories table changes, and two
 * coroutine lookups that run once and release their query. The enum type column is stored as the
 * constant's name by the private converter pair at the end, and the pending flag as 1 or 0.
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

import im.actor.core.modules.finance.entity.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // Database that owns the connection and transactions; every method goes through it.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE statement and binds it once for each model in a batch.
  private final EntityInsertionAdapter<CategoryModel> __insertionAdapterOfCategoryModel;

  // Reusable compiled statement for deleting one category; it is acquired and released around each
  // call so concurrent callers do not share bound arguments.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Same pattern for deleting all categories of one peer.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryModel = new EntityInsertionAdapter<CategoryModel>(__db) {
      @Override
      protected String createQuery() {
        // A row that conflicts with an existing key is replaced, so inserting a model again
        // updates it.
        return "INSERT OR REPLACE INTO `categories` (`peerId`,`randomId`,`title`,`type`,`sortKey`,`pending`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CategoryModel value) {
        // Placeholders are 1-based and follow the column list above: peerId, randomId, title,
        // type, sortKey, pending.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindString(3, value.getTitle());
        final String _tmp;
        // The enum is written as its constant name, e.g. CAT_IN as the text CAT_IN, which is what
        // the readers parse back.
        _tmp = __Type_enumToString(value.getType());
        stmt.bindString(4, _tmp);
        stmt.bindLong(5, value.getSortKey());
        final int _tmp_1;
        // SQLite has no boolean type, so pending becomes 1 or 0; the readers treat any non-zero
        // value as true.
        _tmp_1 = value.getPending() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from categories where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from categories where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<CategoryModel> messages) {
    // Room's check that this blocking call is not made while a coroutine transaction is suspended
    // on this thread.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so a failure part way through leaves none of the rows
    // written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryModel.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful did not run, ending the transaction rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts; the release in the outer finally returns
    // the statement even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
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
    // Removes every category of the peer in one statement, with the same acquire, transaction and
    // release order as delete.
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
  public LiveData<List<CategoryModel>> getAllLive(final int peerId) {
    // Orders by the stored type text, then sortKey: CAT_IN comes before CAT_OUT before TAG, since
    // strings compare alphabetically.
    final String _sql = "select * from categories where peerId=? order by type, sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Room observes the categories table and reruns the callable on each invalidation while the
    // LiveData is active; false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"categories"}, false, new Callable<List<CategoryModel>>() {
      @Override
      public List<CategoryModel> call() throws Exception {
        // The cursor is closed in finally, so each rerun frees it even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // Sized from the row count; an empty result gives an empty list, never null.
          final List<CategoryModel> _result = new ArrayList<CategoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Tag.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Type_stringToEnum(_tmp);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item = new CategoryModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpType,_tmpSortKey,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query runs again on every change, so the bound statement is kept until this callback
        // object is finalized instead of being released after one run.
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final int peerId, final long randomId,
      final Continuation<? super CategoryModel> $completion) {
    final String _sql = "select * from categories where peerId=? and randomId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Lets cancelling the calling coroutine abort the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CategoryModel>() {
      @Override
      public CategoryModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final CategoryModel _result;
          // Only the first matching row is read; no row yields null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Tag.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Type_stringToEnum(_tmp);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _result = new CategoryModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpType,_tmpSortKey,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot query, so the statement is released right after its single run.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllWithType(final int peerId, final Tag.Type type,
      final Continuation<? super List<CategoryModel>> $completion) {
    // Within the one requested type, rows come back ordered by sortKey alone.
    final String _sql = "select * from categories where peerId = ? and type=? order by sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    final String _tmp;
    // The type is bound as its constant name so it matches the stored text.
    _tmp = __Type_enumToString(type);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryModel>>() {
      @Override
      public List<CategoryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<CategoryModel> _result = new ArrayList<CategoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Tag.Type _tmpType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Type_stringToEnum(_tmp_1);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_2 != 0;
            _item = new CategoryModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpType,_tmpSortKey,_tmpPending);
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

  // Empty because the enum mapping is done by the private methods below rather than by converter
  // classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private String __Type_enumToString(final Tag.Type _value) {
    // A null type makes the switch throw NullPointerException before any case is checked.
    switch (_value) {
      case TAG: return "TAG";
      case CAT_IN: return "CAT_IN";
      case CAT_OUT: return "CAT_OUT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private Tag.Type __Type_stringToEnum(final String _value) {
    switch (_value) {
      case "TAG": return Tag.Type.TAG;
      case "CAT_IN": return Tag.Type.CAT_IN;
      case "CAT_OUT": return Tag.Type.CAT_OUT;
      // Any other stored text fails the whole read that reached the row, not just that row.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
