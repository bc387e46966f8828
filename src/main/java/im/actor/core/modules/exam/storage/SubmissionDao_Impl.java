/*
 * Implements SubmissionDao over Room's runtime classes. Writes bind values into reusable
 * statements and run them inside a transaction. Reads build a pooled RoomSQLiteQuery with query(),
 * then either run it once on Room's coroutine executor through suspending() or wrap it in
 * tracker-driven LiveData through live(). Either way the cursor goes to a Reader that maps rows
 * with row(). The SQL here must stay in step with the @Query texts on SubmissionDao and with the
 * columns created by ExamStorage_Impl.
 */
package im.actor.core.modules.exam.storage;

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

/**
 * Room DAO for the exam `submissions` table. Writes run in their own transaction; single reads
 * suspend, observed reads are LiveData refreshed on every change of the table.
 */
public final class SubmissionDao_Impl implements SubmissionDao {
  /**
   * Shared by the suspending and the LiveData form of each read, so both forms run identical SQL.
   */
  private static final String SELECT_ONE = "select * from submissions where peerId = ? and randomId = ?";
  private static final String SELECT_ALL = "select * from submissions where peerId = ? order by startTime desc";
  private static final String SELECT_LAST_OPEN = "select * from submissions where peerId = ? and senderId = ? and status = 0 and endTime is null order by startTime desc limit 1";

  private final RoomDatabase __db;

  /**
   * Supplies the REPLACE insert and binds one SubmissionModel into it per item of the list being
   * written.
   */
  private final EntityInsertionAdapter<SubmissionModel> __insertionAdapterOfSubmissionModel;

  /**
   * Compiled once and reused across calls through acquire and release in execute().
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public SubmissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubmissionModel = new EntityInsertionAdapter<SubmissionModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `submissions` (`peerId`,`randomId`,`senderId`,`status`,`startTime`,`endTime`,`answers`,`info`,`passed`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SubmissionModel value) {
        // Positions 1 to 10 follow the column list in createQuery. Reordering one without the
        // other would write values into the wrong columns.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getSenderId());
        stmt.bindLong(4, value.getStatus());
        stmt.bindLong(5, value.getStartTime());
        // A NULL endTime marks a submission still being answered.
        if (value.getEndTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getEndTime());
        }
        if (value.getAnswers() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnswers());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInfo());
        }
        // passed has three states: NULL (not graded), 1 and 0.
        if (value.getPassed() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPassed() ? 1 : 0);
        }
        // isPending is stored as 1 or 0, and row() reads any nonzero value back as true.
        stmt.bindLong(10, value.isPending() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from submissions where peerId = ? and randomId = ?";
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from submissions where peerId = ?";
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<SubmissionModel> submissions) {
    // Room rejects this blocking write when it is called from inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: either every row lands or, on an exception,
      // none does. An empty list commits nothing.
      __insertionAdapterOfSubmissionModel.insert(submissions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    // For example, delete(7, 99) binds 7 to the first placeholder (peerId) and 99 to the second
    // (randomId).
    execute(__preparedStmtOfDelete, peerId, randomId);
  }

  @Override
  public void deleteByPeer(final int peerId) {
    execute(__preparedStmtOfDeleteByPeer, peerId);
  }

  /**
   * Arguments are bound in order from position 1, since SQLite numbers its placeholders from 1.
   * Int ids are widened to long.
   */
  private void execute(SharedSQLiteStatement statement, long... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    for (int i = 0; i < args.length; i++) {
      _stmt.bindLong(i + 1, args[i]);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released even when the delete fails, so the shared statement is free for the next call.
      statement.release(_stmt);
    }
  }

  @Override
  public Object getSubmission(final int peerId, final long rid,
      final Continuation<? super SubmissionModel> $completion) {
    // first() gives null when no row matches.
    return suspending(query(SELECT_ONE, peerId, rid), this::first, $completion);
  }

  @Override
  public LiveData<SubmissionModel> getSubmissionLive(final int peerId, final long rid) {
    return live(query(SELECT_ONE, peerId, rid), this::first);
  }

  @Override
  public Object getSubmissionsSuspend(final int peerId, final Continuation<? super List<SubmissionModel>> $completion) {
    return suspending(query(SELECT_ALL, peerId), this::all, $completion);
  }

  @Override
  public Object getUserSubmissions(final int peerId, final int senderId,
      final Continuation<? super List<SubmissionModel>> $completion) {
    return suspending(query("select * from submissions where peerId = ? and senderId = ? order by startTime desc", peerId, senderId), this::all, $completion);
  }

  @Override
  public Object getUserSubmissionCount(final int peerId, final int senderId,
      final Continuation<? super Integer> $completion) {
    // count(randomId) always yields one row; count() still falls back to 0 if the cursor is empty.
    return suspending(query("select count(randomId) from submissions where peerId = ? and senderId = ?", peerId, senderId), this::count, $completion);
  }

  @Override
  public Object getLastNotFinishedSubmission(final int peerId, final int myUid,
      final Continuation<? super SubmissionModel> $completion) {
    return suspending(query(SELECT_LAST_OPEN, peerId, myUid), this::first, $completion);
  }

  @Override
  public LiveData<SubmissionModel> getLastNotFinishedSubmissionLive(final int peerId, final int myUid) {
    return live(query(SELECT_LAST_OPEN, peerId, myUid), this::first);
  }

  /**
   * Maps a whole cursor to one method's result; first, all and count are the readers used here.
   */
  private interface Reader<R> {
    R read(Cursor cursor);
  }

  private static RoomSQLiteQuery query(String sql, long... args) {
    // Taken from Room's pool, sized for args.length bindings. It must be released exactly once:
    // suspending() does so after its single run, and live() only when its callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindLong(i + 1, args[i]);
    }
    return _statement;
  }

  /**
   * A one-shot read on Room's executor while the caller suspends; the statement is released after it.
   */
  private <R> Object suspending(final RoomSQLiteQuery _statement, final Reader<R> reader, final Continuation<? super R> $completion) {
    // Lets Room cancel the running SQLite query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<R>() {
      @Override
      public R call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          return reader.read(_cursor);
        } finally {
          _cursor.close();
          // Released right after its single read, so the query object must not be used again.
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * A read observed over time: it runs again on every change of the table.
   */
  private <R> LiveData<R> live(final RoomSQLiteQuery _statement, final Reader<R> reader) {
    // Observes only the submissions table, and the callable reruns on each invalidation of that
    // table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"submissions"}, false, new Callable<R>() {
      @Override
      public R call() {
        // No cancellation signal is passed, so each rerun reads to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return reader.read(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same query object is reused for every rerun, so it can go back to the pool only once
        // the callable itself is garbage-collected.
        _statement.release();
      }
    });
  }

  private Integer count(Cursor _cursor) {
    // An empty cursor gives 0.
    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
  }

  private SubmissionModel first(Cursor _cursor) {
    return _cursor.moveToFirst() ? row(_cursor) : null;
  }

  private List<SubmissionModel> all(Cursor _cursor) {
    // Sized from the row count up front. moveToNext starts from before the first row, so every row
    // is visited, and an empty cursor gives an empty list.
    final List<SubmissionModel> _result = new ArrayList<SubmissionModel>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(row(_cursor));
    }
    return _result;
  }

  private static SubmissionModel row(Cursor _cursor) {
    // Column indexes are looked up by name for each row, and getColumnIndexOrThrow fails if a
    // column is absent. Any query read through row() must therefore return all ten columns.
    final int _endTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
    final int _answers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
    final int _info = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
    final int _passed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
    return new SubmissionModel(
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "peerId")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "randomId")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "senderId")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "startTime")),
        _cursor.isNull(_endTime) ? null : _cursor.getLong(_endTime),
        _cursor.isNull(_answers) ? null : _cursor.getString(_answers),
        _cursor.isNull(_info) ? null : _cursor.getString(_info),
        // getInt on NULL gives 0, so NULL is checked first to keep "not graded".
        _cursor.isNull(_passed) ? null : _cursor.getInt(_passed) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isPending")) != 0);
  }

  /**
   * Empty, because every column has a type SQLite binds directly; ExamStorage_Impl registers this
   * list for the DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
