/*
 * Implements TagDao directly against Room's runtime classes. All reads share select, which builds
 * a Callable that binds long arguments, runs the query and maps rows through readAll. The suspend
 * reads hand that Callable to CoroutinesRoom, and getAllLive hands it to the invalidation tracker
 * so it runs again when tags change. Deletes go through update and inserts through the insertion
 * adapter, each in its own transaction and each first asserting it is not inside a suspending
 * transaction.
 */
package im.actor.core.modules.finance.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room access to the tags table (peerId, randomId, title, color, sortKey, pending), written in the
 * style of the generated DAOs beside it.
 */
public final class TagDao_Impl implements TagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TagModel> __insertionAdapterOfTagModel;

  public TagDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagModel = new EntityInsertionAdapter<TagModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tags` (`peerId`,`randomId`,`title`,`color`,`sortKey`,`pending`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TagModel value) {
        // Positions 1 to 6 match the column list of createQuery. pending is stored as 1 or 0, and
        // a null color as SQL NULL.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindString(3, value.getTitle());
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        stmt.bindLong(5, value.getSortKey());
        stmt.bindLong(6, value.getPending() ? 1 : 0);
      }
    };
  }

  /**
   * Looks up each column index by name once, then builds one TagModel for each row left in the
   * cursor. A non-zero pending reads as true, and an empty cursor gives an empty list. Closing the
   * cursor is left to the caller.
   */
  private static List<TagModel> readAll(Cursor c) {
    final int _peerId = c.getColumnIndexOrThrow("peerId");
    final int _randomId = c.getColumnIndexOrThrow("randomId");
    final int _title = c.getColumnIndexOrThrow("title");
    final int _color = c.getColumnIndexOrThrow("color");
    final int _sortKey = c.getColumnIndexOrThrow("sortKey");
    final int _pending = c.getColumnIndexOrThrow("pending");
    final List<TagModel> _result = new ArrayList<TagModel>(c.getCount());
    while (c.moveToNext()) {
      _result.add(new TagModel(c.getInt(_peerId), c.getLong(_randomId), c.getString(_title),
          c.isNull(_color) ? null : c.getString(_color), c.getLong(_sortKey), c.getInt(_pending) != 0));
    }
    return _result;
  }

  /**
   * A query of tags with its arguments bound as longs, in order.
   */
  private Callable<List<TagModel>> select(final String sql, final long... args) {
    // Each call acquires a fresh statement, so one Callable can run many times, as it does for the
    // LiveData on every invalidation.
    return new Callable<List<TagModel>>() {
      @Override
      public List<TagModel> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int _i = 0; _i < args.length; _i++) {
          // SQLite parameters are 1-based, so args[0] binds the first ?. An int peerId widens to
          // long through the varargs.
          _statement.bindLong(_i + 1, args[_i]);
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          // Both run even when readAll throws; release hands the statement back to Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    };
  }

  @SuppressWarnings("unchecked")
  private Object suspend(Continuation<?> continuation, Callable<?> callable) {
    // Runs the callable as a Room coroutine outside a transaction (false). The Object returned
    // follows Kotlin's suspend convention: either the result or a suspension marker.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, callable, (Continuation) continuation);
  }

  private void update(final String sql, final long... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    for (int _i = 0; _i < args.length; _i++) {
      _stmt.bindLong(_i + 1, args[_i]);
    }
    // The delete commits only if setTransactionSuccessful is reached; otherwise endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public void insertOrUpdate(final List<TagModel> tagModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any row fails, none of the list is kept.
      __insertionAdapterOfTagModel.insert(tagModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    update("delete from tags where peerId = ? and randomId = ?", peerId, randomId);
  }

  @Override
  public void deleteByPeer(final int peerId) {
    update("delete from tags where peerId = ?", peerId);
  }

  @Override
  public Object get(final int peerId, final long randomId, final Continuation<? super TagModel> continuation) {
    // Reuses the list query. The (peerId, randomId) key allows at most one row, so the first row
    // is the answer and an empty result becomes null.
    final Callable<List<TagModel>> _select = select("select * from tags where peerId = ? and randomId = ?", peerId, randomId);
    return suspend(continuation, new Callable<TagModel>() {
      @Override
      public TagModel call() throws Exception {
        List<TagModel> _rows = _select.call();
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    });
  }

  @Override
  public Object getAll(final int peerId, final Continuation<? super List<TagModel>> continuation) {
    return suspend(continuation, select("select * from tags where peerId = ? order by sortKey", peerId));
  }

  @Override
  public LiveData<List<TagModel>> getAllLive(final int peerId) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"tags"}, false,
        select("select * from tags where peerId = ? order by sortKey", peerId));
  }

  /**
   * One placeholder per id; the peer id is the first argument. No ids give no rows.
   */
  @Override
  public Object getByIds(final int peerId, final List<Long> ids, final Continuation<? super List<TagModel>> continuation) {
    final StringBuilder _sql = new StringBuilder("select * from tags where peerId = ? and randomId in (");
    // Slot 0 holds the peer id and the rest follow ids in order. For ids [7, 9] the SQL ends "in
    // (?,?) order by sortKey" with args [peerId, 7, 9].
    final long[] _args = new long[ids.size() + 1];
    _args[0] = peerId;
    for (int _i = 0; _i < ids.size(); _i++) {
      _sql.append(_i == 0 ? "?" : ",?");
      _args[_i + 1] = ids.get(_i);
    }
    _sql.append(") order by sortKey");
    return suspend(continuation, select(_sql.toString(), _args));
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
