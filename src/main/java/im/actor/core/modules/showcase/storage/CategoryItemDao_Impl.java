/*
 * Stores showcase category item rows in the category_items table, each tying a uid to a category
 * of a peer, with a sortKey. Writes use a reused insert adapter and two shared delete statements,
 * each in its own transaction, which rolls back when the statement throws. Reads are an observable
 * list for one category, reloaded whenever category_items is written, and a one-shot suspending
 * fetch of every item of a peer. Only category_items is watched, so a write to the categories
 * table alone does not refresh these lists.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryItemDao_Impl implements CategoryItemDao {
  private final RoomDatabase __db;

  // Reuses one compiled INSERT OR REPLACE statement and binds all five columns of the item on each
  // call.
  private final EntityInsertionAdapter<CategoryItemModel> __insertionAdapterOfCategoryItemModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared statement that clears every item of a peer across all of its categories.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryItemModel = new EntityInsertionAdapter<CategoryItemModel>(__db) {
      @Override
      public String createQuery() {
        // A row that collides with an existing one on a unique or primary key is replaced, so
        // reinserting an item updates its stored values, such as categoryId or sortKey.
        return "INSERT OR REPLACE INTO `category_items`(`peerId`,`randomId`,`categoryId`,`uid`,`sortKey`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryItemModel value) {
        // Every column is bound with bindLong, so none is bound as NULL.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getCategoryId());
        stmt.bindLong(4, value.getUid());
        stmt.bindLong(5, value.getSortKey());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from category_items where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from category_items where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final CategoryItemModel item) {
    // Refuses this blocking write inside a suspending transaction. A failed insert rolls back
    // because setTransactionSuccessful is then skipped.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryItemModel.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // peerId binds placeholder 1 and randomId binds placeholder 2, matching the order in the
    // delete statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction and releasing the shared statement both happen in finally, so the
      // statement can be reused even after a failed delete.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final long peerId) {
    __db.assertNotSuspendingTransaction();
    // Deletes by peer only, so the items of every category of that peer go at once; a peer without
    // items is left unchanged.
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
  public LiveData<List<CategoryItemModel>> getListByCategory(final long peerId,
      final long categoryId) {
    // Filters on both peerId and categoryId and orders by sortKey descending, so keys 2, 9 and 4
    // come out as 9, 4, 2.
    final String _sql = "select * from category_items where peerId = ? and categoryId = ? order by sortKey desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    // Reruns the query whenever category_items is written. Every run shares the bound statement,
    // which is released only when the callable is finalized.
    return __db.getInvalidationTracker().createLiveData(new String[]{"category_items"}, false, new Callable<List<CategoryItemModel>>() {
      @Override
      public List<CategoryItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          // An empty category yields an empty list rather than null.
          final List<CategoryItemModel> _result = new ArrayList<CategoryItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            // Constructor order is peerId, randomId, categoryId, uid, sortKey, the same order the
            // insert binds.
            _item = new CategoryItemModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpUid,_tmpSortKey);
            _result.add(_item);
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
  public Object getAll(final long peerId,
      Continuation<? super List<CategoryItemModel>> continuation) {
    // There is no order by clause, so rows come back in whatever order SQLite scans them, and
    // sortKey order is not guaranteed.
    final String _sql = "select * from category_items where peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // CoroutinesRoom.execute runs the query off the calling thread and resumes the continuation
    // with the list.
    return CoroutinesRoom.execute(__db, false, new Callable<List<CategoryItemModel>>() {
      @Override
      public List<CategoryItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final List<CategoryItemModel> _result = new ArrayList<CategoryItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            _item = new CategoryItemModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpUid,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement serves a single query, so it is released together with the cursor.
          _statement.release();
        }
      }
    }, continuation);
  }
}
