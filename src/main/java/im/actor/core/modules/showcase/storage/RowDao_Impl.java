/*
 * Implements RowDao over Room's runtime classes. Writes run as blocking statements inside a
 * transaction, one-off reads run through CoroutinesRoom as suspend calls, and live reads are
 * LiveData from the invalidation tracker. All reads share three helpers: statement binds long
 * arguments in order, read turns cursor rows into RowModel objects, and count reads a single
 * integer. A one-off read releases its statement once its cursor is closed. A live read keeps its
 * statement for every rerun and releases it only when the LiveData's callable is finalized.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Reads and writes RowModel rows of the show_row table, keyed by (peer_id, random_id). Writes
 * block the calling thread; reads suspend or are LiveData that re-query when the table changes.
 */
public final class RowDao_Impl implements RowDao {
  /**
   * The database every statement runs against, and whose transactions wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once and reused by every insertOrUpdate; it binds one RowModel per inserted row.
   */
  private final EntityInsertionAdapter<RowModel> __insertionAdapterOfRowModel;

  /**
   * Shared statements are compiled once and handed out through acquire and release, so repeated
   * deletes reuse the same one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public RowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRowModel = new EntityInsertionAdapter<RowModel>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns. bind below must fill placeholders 1 to 11 in exactly this order, or
        // values land in the wrong columns.
        return "INSERT OR REPLACE INTO `show_row` (`peer_id`,`showcase_id`,`random_id`,`type`,`title`,`description`,`grid_type`,`is_enabled`,`needs_initialization`,`sort_key`,`is_pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RowModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getShowcaseId());
        stmt.bindLong(3, value.getRandomId());
        // type is a non-null string and is bound directly; title, description and grid_type may be
        // null and go through bindText.
        stmt.bindString(4, value.getType());
        bindText(stmt, 5, value.getTitle());
        bindText(stmt, 6, value.getDesc());
        bindText(stmt, 7, value.getGridType());
        // Booleans are stored as 1 or 0; a disabled row stores is_enabled = 0.
        stmt.bindLong(8, value.isEnabled() ? 1 : 0);
        // needs_initialization is a nullable Boolean, so null is kept as SQL NULL rather than 0
        // and is read back as null.
        if (value.getNeedsInit() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getNeedsInit() ? 1 : 0);
        }
        stmt.bindLong(10, value.getSortKey());
        stmt.bindLong(11, value.isPending() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM show_row WHERE peer_id = ? AND random_id = ?";
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM show_row WHERE peer_id = ?";
      }
    };
  }

  /**
   * bindString rejects null, so a null string is bound with bindNull instead.
   */
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertOrUpdate(final List<RowModel> rows) {
    // Throws if the caller is inside a suspending Room transaction, where this blocking write may
    // not run.
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction. If any insert throws, endTransaction runs without
    // setTransactionSuccessful and rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRowModel.insert(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    // Binds peerId to placeholder 1 and randomId to placeholder 2 of the shared delete statement.
    execute(__preparedStmtOfDelete, peerId, randomId);
  }

  @Override
  public void deleteByPeer(final long peerId) {
    execute(__preparedStmtOfDeleteByPeer, peerId);
  }

  /**
   * Runs a shared update or delete statement in its own transaction, with its long arguments bound
   * to placeholders 1 onward. The outer finally releases the statement even when execution throws,
   * so it can be acquired again.
   */
  private void execute(SharedSQLiteStatement statement, long... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      _stmt.bindLong(i + 1, args[i]);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      statement.release(_stmt);
    }
  }

  @Override
  public Object getAllByShowcaseId(final long peerId, final Long parentId,
      final Continuation<? super List<RowModel>> $completion) {
    // "parent_id IS ?" also matches a NULL parent when null is bound (the root showcase).
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM show_row WHERE peer_id = ? AND showcase_id IN (SELECT random_id FROM showcases WHERE peer_id = ? AND parent_id IS ?) ORDER BY sort_key", 3);
    // peerId fills two placeholders, one in the outer query and one in the subquery over
    // showcases.
    _statement.bindLong(1, peerId);
    _statement.bindLong(2, peerId);
    if (parentId == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindLong(3, parentId);
    }
    // false means no transaction is opened, and the cancellation signal lets a cancelled coroutine
    // stop the query. read releases the statement because it runs only once.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> read(_statement, true), $completion);
  }

  @Override
  public LiveData<RowModel> getLive(final long peerId, final long randomId) {
    final RoomSQLiteQuery _statement = statement("SELECT * FROM show_row WHERE peer_id = ? AND random_id = ?", peerId, randomId);
    return live(_statement, () -> {
      // release is false because the LiveData reruns this same statement on each change.
      List<RowModel> list = read(_statement, false);
      // An empty result gives null, for example once the row has been deleted.
      return list.isEmpty() ? null : list.get(0);
    });
  }

  @Override
  public Object get(final long peerId, final long randomId, final Continuation<? super RowModel> $completion) {
    final RoomSQLiteQuery _statement = statement("SELECT * FROM show_row WHERE peer_id = ? AND random_id = ?", peerId, randomId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      // Only the first row is kept; an empty result gives null.
      List<RowModel> list = read(_statement, true);
      return list.isEmpty() ? null : list.get(0);
    }, $completion);
  }

  @Override
  public Object getList(final long peerId, final long showcaseId,
      final Continuation<? super List<RowModel>> $completion) {
    final RoomSQLiteQuery _statement = statement("SELECT * FROM show_row WHERE peer_id = ? AND showcase_id = ? ORDER BY sort_key", peerId, showcaseId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> read(_statement, true), $completion);
  }

  @Override
  public LiveData<List<RowModel>> getListLive(final long peerId, final long showcaseId) {
    final RoomSQLiteQuery _statement = statement("SELECT * FROM show_row WHERE peer_id = ? AND showcase_id = ? ORDER BY sort_key", peerId, showcaseId);
    // Reruns on each invalidation; the statement lives as long as the LiveData's callable.
    return live(_statement, () -> read(_statement, false));
  }

  @Override
  public LiveData<List<RowModel>> getEnabledListLive(final long peerId, final long showcaseId) {
    final RoomSQLiteQuery _statement = statement("SELECT * FROM show_row WHERE peer_id = ? AND showcase_id = ? AND is_enabled = 1 ORDER BY sort_key", peerId, showcaseId);
    return live(_statement, () -> read(_statement, false));
  }

  @Override
  public LiveData<Integer> getRemainingCount(final long peerId, final long[] randomIds) {
    // SQL cannot bind an array, so one placeholder is written per id. For ids [7, 8, 9] the query
    // ends IN (?,?,?) and args becomes [peerId, 7, 8, 9].
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT COUNT(*) FROM show_row WHERE peer_id = ? AND random_id IN (");
    StringUtil.appendPlaceholders(_stringBuilder, randomIds.length);
    _stringBuilder.append(")");
    long[] args = new long[randomIds.length + 1];
    args[0] = peerId;
    // The ids follow peerId, so they bind to placeholder 2 onward.
    System.arraycopy(randomIds, 0, args, 1, randomIds.length);
    final RoomSQLiteQuery _statement = statement(_stringBuilder.toString(), args);
    // count reads the single COUNT(*) value on every rerun.
    return live(_statement, () -> count(_statement, false));
  }

  @Override
  public Object getCountByParent(final long peerId, final long showcaseId,
      final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = statement("SELECT COUNT(*) FROM show_row WHERE peer_id = ? AND showcase_id = ?", peerId, showcaseId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> count(_statement, true), $completion);
  }

  /**
   * Takes a pooled RoomSQLiteQuery sized for the arguments and binds each long to placeholder 1
   * onward; for example, (peerId, randomId) fill placeholders 1 and 2.
   */
  private static RoomSQLiteQuery statement(String sql, long... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindLong(i + 1, args[i]);
    }
    return _statement;
  }

  /**
   * A LiveData re-running the query on every change of show_row; the statement is released when
   * the LiveData's callable is collected.
   */
  private <T> LiveData<T> live(final RoomSQLiteQuery _statement, final Callable<T> query) {
    // The LiveData watches both show_row and showcases, so it reruns when either table changes.
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"show_row", "showcases"}, false, new Callable<T>() {
      @Override
      public T call() throws Exception {
        return query.call();
      }

      @Override
      protected void finalize() {
        // The statement must stay usable for every rerun while the LiveData lives, so it is
        // released only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  /**
   * Returns the first column of the first row; a cursor with no row yields 0.
   */
  private Integer count(RoomSQLiteQuery _statement, boolean release) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      // The cursor is closed, and the statement released when asked, even if reading throws.
      _cursor.close();
      if (release) {
        _statement.release();
      }
    }
  }

  /**
   * Turns every cursor row into a RowModel. Column positions are looked up by name once, before
   * the loop, and getColumnIndexOrThrow throws if the query lacks a column.
   */
  private List<RowModel> read(RoomSQLiteQuery _statement, boolean release) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _peerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
      final int _showcaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "showcase_id");
      final int _randomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
      final int _type = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _desc = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _gridType = CursorUtil.getColumnIndexOrThrow(_cursor, "grid_type");
      final int _isEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_enabled");
      final int _needsInit = CursorUtil.getColumnIndexOrThrow(_cursor, "needs_initialization");
      final int _sortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _isPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
      // Sized to the row count, so the list does not grow while it fills.
      final List<RowModel> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Integer flags become booleans by != 0, and a NULL needs_initialization becomes null
        // rather than false.
        _result.add(new RowModel(_cursor.getLong(_peerId), _cursor.getLong(_showcaseId), _cursor.getLong(_randomId),
            _cursor.getString(_type), text(_cursor, _title), text(_cursor, _desc), text(_cursor, _gridType),
            _cursor.getInt(_isEnabled) != 0, _cursor.isNull(_needsInit) ? null : _cursor.getInt(_needsInit) != 0,
            _cursor.getLong(_sortKey), _cursor.getInt(_isPending) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      if (release) {
        _statement.release();
      }
    }
  }

  /**
   * Reads a nullable text column, returning null for SQL NULL.
   */
  private static String text(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  /**
   * The table needs no type converters, so Room gets an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
