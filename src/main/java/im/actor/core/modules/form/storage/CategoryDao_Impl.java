/*
 * Stores and reads category rows of the categories_form table through a Room database. The
 * constructor builds one insertion adapter and three reusable statements. Each blocking write
 * method binds its arguments, runs in its own transaction and returns the statement to its pool.
 * The single-row lookup runs as a suspending call, and the per-peer list is a LiveData that
 * re-queries whenever the table changes. isPending is stored as 1 or 0 and read back as true for
 * any nonzero value.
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

public final class CategoryDao_Impl implements CategoryDao {
  /**
   * Database that every statement, query and transaction in this class runs against.
   */
  private final RoomDatabase db;

  /**
   * Compiles the insert once and binds each CategoryModel field in column order; insertOrUpdate
   * uses it for whole lists.
   */
  private final EntityInsertionAdapter<CategoryModel> __insertionAdapterOfCategoryModel;

  /**
   * Reusable compiled statement: acquire hands out the cached statement and release returns it, so
   * each caller releases it in a finally block before the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCategoryModel = new EntityInsertionAdapter<CategoryModel>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE replaces an existing row when the new one breaks a key or unique
        // constraint, which is how a single call serves both insert and update.
        return "INSERT OR REPLACE INTO `categories_form` (`peerId`,`randomId`,`senderId`,`title`,`sortKey`,`isPending`) VALUES "
                + "(?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CategoryModel value) {
        // Indexes 1 to 6 must follow the column list in createQuery; changing one without the
        // other stores values in the wrong columns.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getSenderId());
        stmt.bindString(4, value.getTitle());
        stmt.bindLong(5, value.getSortKey());
        // SQLite has no boolean type, so isPending is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        final int _tmp = value.isPending() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from categories_form where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from categories_form where peerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new isPending value and placeholders 2 and 3 select the row,
        // matching the bind order in updatePending.
        final String _query = "update categories_form set isPending=? where  peerId = ? and randomId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(List<CategoryModel> items) {
    // Room throws here if the calling thread is inside a suspending transaction, because a
    // blocking call there cannot join that transaction.
    db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so if any row fails nothing is committed; an
    // empty list writes no rows.
    db.beginTransaction();
    try {
      __insertionAdapterOfCategoryModel.insert(items);
      // Without this mark, endTransaction rolls back, which is what happens when insert throws.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(int peerId, long randomId) {
    db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts, and the outer finally returns it to
    // the pool even if execution throws; e.g. delete(7, 42) binds 7 to peerId and 42 to randomId,
    // and a pair with no row changes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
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
    // Removes every category of this peer in one statement; rows of other peers are untouched.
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
  public void updatePending(int peerId, long randomId, boolean isPending) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    // isPending maps to 1 or 0 as on insert, and it is bound first because its placeholder comes
    // before the WHERE clause; e.g. updatePending(7, 42, true) binds 1, 7, 42.
    final int _tmp = isPending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, randomId);
    try {
      db.beginTransaction();
      try {
        // The count of changed rows is ignored, so an unknown peerId and randomId pair is a silent
        // no-op.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  @Override
  public Object getCategory(int peerId, long randomId, Continuation<? super CategoryModel> continuation) {
    final String _sql = "select * from categories_form where peerId = ? and randomId = ?";
    // Pooled query sized for two arguments; it is released inside the callable after the cursor
    // closes, so it serves this one lookup only.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs as a suspending call outside a transaction (false), and the cancellation signal lets a
    // cancelled coroutine stop the running query. The Object returned is either the result or the
    // coroutine suspension marker.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<CategoryModel>() {
      @Override
      public CategoryModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so the code does not depend on the order that select *
          // returns; a missing column throws.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final CategoryModel _result;
          // Only the first row is read; when nothing matches, the result is null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp != 0;
            _result = new CategoryModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpTitle,_tmpSortKey,_tmpIsPending);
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

  @Override
  public LiveData<List<CategoryModel>> getAllCategoryLive(int peerId) {
    // Rows are sorted by sortKey ascending, so observers see sortKey order, not insertion order.
    final String _sql = "select * from categories_form where peerId = ? order by sortKey asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The invalidation tracker re-runs the callable after any change to categories_form, including
    // rows of other peers, and the LiveData emits each new list while it has active observers.
    return db.getInvalidationTracker().createLiveData(new String[]{"categories_form"}, false, new Callable<List<CategoryModel>>() {
      @Override
      public List<CategoryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // The list is pre-sized to the row count; no matches give an empty list, never null.
          final List<CategoryModel> _result = new ArrayList<CategoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp != 0;
            _item = new CategoryModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpTitle,_tmpSortKey,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same query serves every re-run, so it is released only when the callable itself is
      // finalized, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed because every column maps to an int, a long, a boolean or a
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
