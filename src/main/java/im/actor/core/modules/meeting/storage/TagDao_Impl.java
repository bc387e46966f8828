/*
 * Reads and writes meeting tags through Room, keyed by peerId and randomId. Every query and delete
 * binds its arguments through bindAll, which picks the binding by each value's runtime type.
 * select wraps a query in a Callable: suspend runs it on Room's coroutine executor, and LiveData
 * re-runs it whenever the tags table changes. Writes run in their own transaction after asserting
 * that no suspending transaction is open.
 */
package im.actor.core.modules.meeting.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room access to the meeting tags table (peerId, randomId, title, color, sortKey).
 */
public final class TagDao_Impl implements TagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TagModel> __insertionAdapter;

  public TagDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a tag whose peerId and randomId already exist replaces that row, so
    // this adapter both inserts and updates.
    this.__insertionAdapter = new EntityInsertionAdapter<TagModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `tags` (`peerId`,`randomId`,`title`,`color`,`sortKey`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TagModel value) {
        bindAll(stmt, value.getPeerId(), value.getRandomId(), value.getTitle(), value.getColor(), value.getSortKey());
      }
    };
  }

  /**
   * Binds numbers as longs, null as NULL and anything else as text, to 1-based placeholders.
   */
  private static void bindAll(SupportSQLiteProgram stmt, Object... values) {
    // Placeholders are 1-based, hence _i + 1. For peerId 7 and randomId 3, the call binds 7 to the
    // first ? and 3 to the second.
    for (int _i = 0; _i < values.length; _i++) {
      if (values[_i] == null) {
        stmt.bindNull(_i + 1);
      } else if (values[_i] instanceof Number) {
        // Ints and Longs alike are bound as longs, matching the INTEGER columns.
        stmt.bindLong(_i + 1, ((Number) values[_i]).longValue());
      } else {
        stmt.bindString(_i + 1, values[_i].toString());
      }
    }
  }

  private static String text(Cursor c, String column) {
    int _i = c.getColumnIndexOrThrow(column);
    return c.isNull(_i) ? null : c.getString(_i);
  }

  private static Long number(Cursor c, String column) {
    int _i = c.getColumnIndexOrThrow(column);
    // A NULL column gives null here rather than the cursor's 0. A column name missing from the
    // result throws.
    return c.isNull(_i) ? null : c.getLong(_i);
  }

  private static List<TagModel> readAll(Cursor c) {
    // The list is sized from the row count. The cursor starts before the first row, so moveToNext
    // visits each row once.
    final List<TagModel> _result = new ArrayList<TagModel>(c.getCount());
    while (c.moveToNext()) {
      _result.add(new TagModel(number(c, "peerId"), number(c, "randomId"), text(c, "title"), text(c, "color"), number(c, "sortKey")));
    }
    return _result;
  }

  /**
   * Returns a Callable instead of running the query, so LiveData can run the same query again on
   * each invalidation. The args are kept and bound again on every call.
   */
  private Callable<List<TagModel>> select(String sql, Object... args) {
    return new Callable<List<TagModel>>() {
      @Override
      public List<TagModel> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindAll(_statement, args);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          // The cursor is closed and the pooled statement released even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    };
  }

  private Callable<TagModel> first(Callable<List<TagModel>> select) {
    return () -> {
      List<TagModel> _rows = select.call();
      // Gives null when no row matches. Otherwise it gives the first row, which for a full primary
      // key is the only one.
      return _rows.isEmpty() ? null : _rows.get(0);
    };
  }

  private Object suspend(Continuation<?> continuation, Callable<?> callable) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the query outside a transaction. The cancellation signal lets Room stop the query
    // if the coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, callable, (Continuation) continuation);
  }

  private void update(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindAll(_stmt, args);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful rolls the statement back. A failure to close is
      // ignored because the transaction has already ended.
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public void insertOrUpdate(final List<TagModel> models) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so either every tag is stored or, on failure, none
    // is.
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    update("DELETE FROM tags WHERE peerId = ? AND randomId = ?", peerId, randomId);
  }

  @Override
  public Object get(final long peerId, final long randomId, final Continuation<? super TagModel> continuation) {
    return suspend(continuation, first(select("SELECT * FROM tags WHERE peerId = ? AND randomId = ?", peerId, randomId)));
  }

  @Override
  public LiveData<List<TagModel>> getAllLive(final long peerId) {
    // false runs the select outside a transaction. The LiveData re-runs it whenever any write
    // touches tags, for any peer.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tags"}, false,
        select("SELECT * FROM tags WHERE peerId = ? ORDER BY peerId ASC", peerId));
  }

  @Override
  public LiveData<List<TagModel>> getAllTagsLive() {
    // Returns the tags of every group, unfiltered and in no set order.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tags"}, false, select("SELECT * FROM tags"));
  }

  @Override
  public Object getAll(final long peerId, final Continuation<? super List<TagModel>> continuation) {
    return suspend(continuation, select("SELECT * FROM tags WHERE peerId = ?", peerId));
  }

  @Override
  public void deleteByPeer(final long peerId) {
    // Called by MeetingStorage.delete when all of a group's rows are removed.
    update("DELETE FROM tags WHERE peerId = ?", peerId);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
