/*
 * Stores showcase category rows in the SQLite table categories through Room, addressed by peerId
 * and randomId. Writes go through one reused insert adapter and two shared delete statements, and
 * each write runs in its own transaction, so a failure rolls back. Each read call builds a new
 * bound query and returns one of four forms: a paging factory, an observable list, a one-shot
 * suspending lookup or an observable single row. The paging and observable forms watch the
 * categories table, so any write made here makes them reload.
 */
package im.actor.core.modules.showcase.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // Database that owns every statement and transaction; all writes and queries in this class run
  // against it.
  private final RoomDatabase __db;

  // Reuses one compiled INSERT OR REPLACE statement for every insertOrUpdate call and binds the
  // five columns of a model each time.
  private final EntityInsertionAdapter<CategoryModel> __insertionAdapterOfCategoryModel;

  // Shared compiled statement that deletes one category. Each acquire must be paired with a
  // release, so a concurrent caller gets its own statement instead of reusing bindings that are
  // still in use.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared compiled statement that removes every category of one peer.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryModel = new EntityInsertionAdapter<CategoryModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique or primary key
        // overwrites it, so the same call both adds and updates.
        return "INSERT OR REPLACE INTO `categories`(`peerId`,`randomId`,`title`,`description`,`sortKey`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        // Title and description may be null. They are bound as SQL NULL, and the read paths below
        // get them back as null from Cursor.getString.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        stmt.bindLong(5, value.getSortKey());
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
  public void insertOrUpdate(final CategoryModel categoryModel) {
    // Refuses this blocking write when the thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back
    // instead of committing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryModel.insert(categoryModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound 1-based in placeholder order: peerId first, randomId second. Swapping
    // them would delete the wrong row or none at all.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // Deleting a row that does not exist changes nothing and does not throw.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, and both sit in finally, so the shared statement goes
      // back for reuse even when the delete fails.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final long peerId) {
    __db.assertNotSuspendingTransaction();
    // Removes every category of the peer with one statement; a peer with no rows is left
    // unchanged.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, CategoryModel> getPagedList(final long peerId) {
    // sortKey desc puts the largest key first: keys 3, 7 and 5 come out as 7, 5, 3.
    final String _sql = "select * from categories where peerId = ? order by sortKey desc";
    // One bound query is shared by every data source the factory creates. It is not released here,
    // so it lives as long as the factory.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return new DataSource.Factory<Integer, CategoryModel>() {
      @Override
      public LimitOffsetDataSource<CategoryModel> create() {
        // The data source adds LIMIT and OFFSET to the query to load pages. It invalidates itself
        // when the categories table changes, and the pager then calls create again for a fresh
        // source. Passing false means page loads are not wrapped in a transaction.
        return new LimitOffsetDataSource<CategoryModel>(__db, _statement, false, "categories") {
          @Override
          protected List<CategoryModel> convertRows(Cursor cursor) {
            // Column indexes are looked up by name once per page; a missing column throws instead
            // of reading the wrong data.
            final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(cursor, "peerId");
            final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(cursor, "randomId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(cursor, "sortKey");
            // Sizing the list to the cursor count avoids regrowth; an empty page yields an empty
            // list, not null.
            final List<CategoryModel> _result = new ArrayList<CategoryModel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final CategoryModel _item;
              final long _tmpPeerId;
              _tmpPeerId = cursor.getLong(_cursorIndexOfPeerId);
              final long _tmpRandomId;
              _tmpRandomId = cursor.getLong(_cursorIndexOfRandomId);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              final long _tmpSortKey;
              _tmpSortKey = cursor.getLong(_cursorIndexOfSortKey);
              // Constructor order is peerId, randomId, title, description, sortKey, the same order
              // the insert binds.
              _item = new CategoryModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpSortKey);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<List<CategoryModel>> getList(final long peerId) {
    final String _sql = "select * from categories where peerId = ? order by sortKey desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The LiveData reruns the callable whenever the categories table is written, so observers get
    // a new list after each insert or delete. Passing false keeps the read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"categories"}, false, new Callable<List<CategoryModel>>() {
      @Override
      public List<CategoryModel> call() throws Exception {
        // The same bound statement is reused on every rerun, so only the cursor is closed after
        // each query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final List<CategoryModel> _result = new ArrayList<CategoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            _item = new CategoryModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpSortKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable itself is finalized, because later
        // reruns still need it.
        _statement.release();
      }
    });
  }

  // Suspending lookup: the continuation is passed in, and the return value is either the result or
  // a suspension marker.
  @Override
  public Object get(final long peerId, final long randomId,
      Continuation<? super CategoryModel> continuation) {
    final String _sql = "select * from categories where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // CoroutinesRoom.execute runs the query off the calling thread and resumes the continuation
    // with the model or null.
    return CoroutinesRoom.execute(__db, false, new Callable<CategoryModel>() {
      @Override
      public CategoryModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final CategoryModel _result;
          // Only the first matching row is read. With no match the result is null rather than an
          // exception.
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            _result = new CategoryModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpSortKey);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement serves a single query, so it is released together with the cursor right
          // after the read.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<CategoryModel> getLive(final long peerId, final long randomId) {
    final String _sql = "select * from categories where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Same lookup as get, but observed: it emits again whenever the categories table changes,
    // including null after the row is deleted.
    return __db.getInvalidationTracker().createLiveData(new String[]{"categories"}, false, new Callable<CategoryModel>() {
      @Override
      public CategoryModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final CategoryModel _result;
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            _result = new CategoryModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpSortKey);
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
}
