/*
 * Stores and queries task rows per peer with hand-written SQL over Room. COLUMNS fixes the
 * insert's column and placeholder order, and readAll looks up the same names to feed the TaskModel
 * constructor. A new column therefore needs the same position in COLUMNS, in the bind call and in
 * the constructor call. Each read binds its arguments with bindAll into a pooled statement from
 * statement(), walks the cursor with readAll and releases both in a finally. The blocking,
 * suspending, single-row, counting and LiveData helpers differ only in where that runs and how the
 * rows are reduced. Writes run through update() or the insertion adapter, each in its own
 * transaction.
 */
package im.actor.core.modules.project.storage;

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
 * Room access to the Tasks table, whose columns are TaskModel's properties in constructor order.
 * A task's list is its listId column, so "tasks of a list" and "orphan tasks" (whose list is not
 * in task_lists) are read from it. Blocking methods run on the caller's thread, suspending ones
 * through coroutines, and LiveData ones re-query whenever a table they read changes.
 */
public final class TaskDao_Impl implements TaskDao {
  /**
   * Index i here is placeholder i + 1 in the insert and _ix[i] in readAll. There are 32 names, so
   * peerId is 0, weight 18 and isConfidential 31.
   */
  private static final String[] COLUMNS = {"peerId", "randomId", "date", "sender_user_id", "pending", "title",
      "description", "status", "listId", "member_user_ids", "supervisorIds", "_tag_ids", "sort_key", "accepted", "num",
      "start_date", "due_date", "supervisionDate", "weight", "budget", "estimated_time", "spent_time", "progress",
      "checklist", "custom_fields", "relatedTaskId", "relationshipType", "timeRelationshipType",
      "timeRelationshipDuration", "timeRelationshipEstimate", "isArchived", "isConfidential"};

  // The rows of one list: the list is the task's listId column.
  private static final String LIST_TASKS = "SELECT * FROM Tasks WHERE peerId = ? AND listId = ?";
  // Cards run top to bottom by ascending sort key (a drop takes the midpoint of its neighbours).
  private static final String BY_SORT_KEY = " ORDER BY sort_key, date";
  // Tasks whose list is not (or no longer) stored for the peer.
  private static final String ORPHANS = "SELECT * FROM Tasks WHERE peerId = ? AND isArchived = ? AND listId NOT IN (SELECT randomId FROM task_lists WHERE task_lists.peerId = Tasks.peerId)";
  // A user id matches a ", "-joined id column when ",<id>," is inside ",<ids without spaces>,".
  private static final String HAS_MEMBER = "(',' || replace(member_user_ids, ' ', '') || ',') LIKE '%,' || ? || ',%'";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskModel> __insertionAdapterOfTaskModel;

  public TaskDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskModel = new EntityInsertionAdapter<TaskModel>(__db) {
      @Override
      protected String createQuery() {
        // One placeholder per column: the first ? is written here and the loop adds ,? for each of
        // the remaining 31 names, giving 32.
        StringBuilder _sb = new StringBuilder("INSERT OR REPLACE INTO `Tasks` (`");
        _sb.append(String.join("`,`", COLUMNS)).append("`) VALUES (?");
        for (int _i = 1; _i < COLUMNS.length; _i++) {
          _sb.append(",?");
        }
        return _sb.append(")").toString();
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TaskModel v) {
        // Values must be listed in COLUMNS order. bindAll turns null into NULL and booleans into 1
        // or 0, the form the queries compare isArchived against.
        bindAll(stmt, v.getPeerId(), v.getRandomId(), v.getDate(), v.getSender_user_id(), v.getPending(), v.getTitle(),
            v.getDescription(), v.getStatus(), v.getListId(), v.getMember_user_ids(), v.getSupervisorIds(), v.get_tag_ids(),
            v.getSort_key(), v.getAccepted(), v.getNum(), v.getStart_date(), v.getDue_date(), v.getSupervisionDate(),
            v.getWeight(), v.getBudget(), v.getEstimated_time(), v.getSpent_time(), v.getProgress(), v.getChecklist(),
            v.getCustom_fields(), v.getRelatedTaskId(), v.getRelationshipType(), v.getTimeRelationshipType(),
            v.getTimeRelationshipDuration(), v.getTimeRelationshipEstimate(), v.isArchived(), v.isConfidential());
      }
    };
  }

  /**
   * Binds values to 1-based placeholders in order: null as NULL, booleans as 1 or 0, whole numbers
   * as longs, Double as a real and anything else as text.
   */
  private static void bindAll(SupportSQLiteProgram stmt, Object... values) {
    // Double is checked before Number so weight keeps its fraction, and 2.5 stays 2.5. Any other
    // Number, a Float included, goes through longValue, so 2.5f would be stored as 2. Boolean is
    // not a Number and needs its own branch, otherwise it would be stored as the text true.
    for (int _i = 0; _i < values.length; _i++) {
      Object _v = values[_i];
      if (_v == null) {
        stmt.bindNull(_i + 1);
      } else if (_v instanceof Boolean) {
        stmt.bindLong(_i + 1, ((Boolean) _v) ? 1 : 0);
      } else if (_v instanceof Double) {
        stmt.bindDouble(_i + 1, (Double) _v);
      } else if (_v instanceof Number) {
        stmt.bindLong(_i + 1, ((Number) _v).longValue());
      } else {
        stmt.bindString(_i + 1, _v.toString());
      }
    }
  }

  /**
   * isNull is checked first so a NULL column comes back as null, not as whatever the primitive
   * getter yields for it. readAll uses these helpers for each nullable TaskModel field.
   */
  private static Long lng(Cursor c, int i) {
    return c.isNull(i) ? null : c.getLong(i);
  }

  private static Integer integer(Cursor c, int i) {
    return c.isNull(i) ? null : c.getInt(i);
  }

  private static Boolean bool(Cursor c, int i) {
    return c.isNull(i) ? null : c.getInt(i) != 0;
  }

  private static String str(Cursor c, int i) {
    return c.isNull(i) ? null : c.getString(i);
  }

  /**
   * Reads every row of a select * over Tasks.
   */
  private static List<TaskModel> readAll(Cursor c) {
    // Indexes are looked up by name once per cursor, so the select's column order does not matter.
    // getColumnIndexOrThrow throws if any of the 32 names is missing, which is why count queries
    // use countSuspend instead.
    final int[] _ix = new int[COLUMNS.length];
    for (int _i = 0; _i < COLUMNS.length; _i++) {
      _ix[_i] = c.getColumnIndexOrThrow(COLUMNS[_i]);
    }
    final List<TaskModel> _result = new ArrayList<TaskModel>(c.getCount());
    while (c.moveToNext()) {
      // Columns read with plain getters (peerId, randomId, date, sender_user_id, pending, title,
      // status, listId, sort_key and isArchived) are taken as non-null. The rest keep NULL as
      // null, and weight at index 18 is read as a double.
      _result.add(new TaskModel(c.getInt(_ix[0]), c.getLong(_ix[1]), c.getLong(_ix[2]), c.getInt(_ix[3]), c.getInt(_ix[4]),
          c.getString(_ix[5]), str(c, _ix[6]), c.getInt(_ix[7]), c.getLong(_ix[8]), str(c, _ix[9]), str(c, _ix[10]),
          str(c, _ix[11]), c.getLong(_ix[12]), bool(c, _ix[13]), integer(c, _ix[14]), lng(c, _ix[15]), lng(c, _ix[16]),
          lng(c, _ix[17]), c.isNull(_ix[18]) ? null : c.getDouble(_ix[18]), lng(c, _ix[19]), integer(c, _ix[20]),
          integer(c, _ix[21]), integer(c, _ix[22]), str(c, _ix[23]), str(c, _ix[24]), lng(c, _ix[25]), integer(c, _ix[26]),
          integer(c, _ix[27]), integer(c, _ix[28]), integer(c, _ix[29]), c.getInt(_ix[30]) != 0, bool(c, _ix[31])));
    }
    return _result;
  }

  private static RoomSQLiteQuery statement(String sql, Object... args) {
    // The pool sizes the statement by args.length, so the number of ? in sql must equal the number
    // of arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bindAll(_statement, args);
    return _statement;
  }

  /**
   * Runs on the caller's thread; the statement goes back to the pool afterwards.
   */
  private List<TaskModel> querySync(String sql, Object... args) {
    // Room's guard against blocking calls made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = statement(sql, args);
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Object querySuspend(Continuation<?> continuation, String sql, Object... args) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The same cancellation signal goes to CoroutinesRoom and to the query, so cancelling the
    // calling coroutine can stop a running query. The query is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final RoomSQLiteQuery _statement = statement(sql, args);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, (Continuation) continuation);
  }

  /**
   * The first row, or null.
   */
  private Object querySuspendOne(Continuation<?> continuation, String sql, Object... args) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TaskModel>() {
      @Override
      public TaskModel call() throws Exception {
        final RoomSQLiteQuery _statement = statement(sql, args);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          List<TaskModel> _rows = readAll(_cursor);
          // The one caller, get, filters on peerId and randomId. Only the first row is kept, and
          // an empty result gives null.
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, (Continuation) continuation);
  }

  private Object countSuspend(Continuation<?> continuation, String sql, Object... args) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final RoomSQLiteQuery _statement = statement(sql, args);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // count(*) yields one row. The 0 branch covers a cursor with no rows.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, (Continuation) continuation);
  }

  /**
   * Re-runs the query whenever one of the tables changes. The statement is bound again on each
   * run, so it lives no longer than the run.
   */
  private LiveData<List<TaskModel>> queryLive(String[] tables, String sql, Object... args) {
    // Room's invalidation tracker calls the Callable again whenever one of the listed tables
    // changes, and each run binds a new statement.
    return __db.getInvalidationTracker().createLiveData(tables, false, new Callable<List<TaskModel>>() {
      @Override
      public List<TaskModel> call() throws Exception {
        final RoomSQLiteQuery _statement = statement(sql, args);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    });
  }

  private LiveData<List<TaskModel>> queryLive(String sql, Object... args) {
    // Watches only Tasks. A query that reads another table must name it, as getAllOrphanLive does,
    // or its LiveData would miss those changes.
    return queryLive(new String[]{"Tasks"}, sql, args);
  }

  private void update(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    // Arguments are bound before the transaction opens, and the statement is closed after
    // endTransaction. An IOException from close is dropped because the transaction is already
    // over. The row count is discarded.
    bindAll(_stmt, args);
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
  public void insertOrUpdate(final List<TaskModel> taskModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction. If insert throws partway, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfTaskModel.insert(taskModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TaskModel> getAllSync(final int peerId, final boolean isArchived) {
    // isArchived is bound as 1 or 0 by bindAll, matching how the adapter stores it.
    return querySync("SELECT * FROM Tasks WHERE peerId = ? AND isArchived = ?", peerId, isArchived);
  }

  @Override
  public LiveData<List<TaskModel>> getAllLive(final int peerId, final boolean isArchived) {
    return queryLive("SELECT * FROM Tasks WHERE peerId = ? AND isArchived = ?", peerId, isArchived);
  }

  @Override
  public Object getAll(final int peerId, final boolean isArchived, final Continuation<? super List<TaskModel>> continuation) {
    return querySuspend(continuation, "SELECT * FROM Tasks WHERE peerId = ? AND isArchived = ?", peerId, isArchived);
  }

  @Override
  public Object get(final int peerId, final long randomId, final Continuation<? super TaskModel> continuation) {
    return querySuspendOne(continuation, "SELECT * FROM Tasks WHERE peerId = ? AND randomId = ?", peerId, randomId);
  }

  @Override
  public Object getCount(final int peerId, final boolean isArchived, final Continuation<? super Integer> continuation) {
    // Uses countSuspend because readAll would throw on a cursor that lacks the task columns.
    return countSuspend(continuation, "SELECT count(*) FROM Tasks WHERE peerId = ? AND isArchived = ?", peerId, isArchived);
  }

  @Override
  public TaskModel getSync(final int peerId, final long randomId) {
    List<TaskModel> _rows = querySync("SELECT * FROM Tasks WHERE peerId = ? AND randomId = ?", peerId, randomId);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    update("delete from Tasks where peerId = ? and randomId = ?", peerId, randomId);
  }

  @Override
  public void deleteByPeer(final int peerId) {
    update("delete from Tasks where peerId = ?", peerId);
  }

  @Override
  public LiveData<List<TaskModel>> getListTasksLive(final int peerId, final long listId) {
    // Same rows as the overload below, with isArchived fixed at 0 in the SQL instead of bound.
    return queryLive(LIST_TASKS + " AND isArchived = 0" + BY_SORT_KEY, peerId, listId);
  }

  @Override
  public LiveData<List<TaskModel>> getListTasksLive(final int peerId, final long listId, final boolean isArchived) {
    return queryLive(LIST_TASKS + " AND isArchived = ?" + BY_SORT_KEY, peerId, listId, isArchived);
  }

  @Override
  public Object getListTasks(final int peerId, final long listId, final Continuation<? super List<TaskModel>> continuation) {
    return querySuspend(continuation, LIST_TASKS + " AND isArchived = 0" + BY_SORT_KEY, peerId, listId);
  }

  @Override
  public Object getAllOrphan(final int peerId, final boolean isArchived, final Continuation<? super List<TaskModel>> continuation) {
    return querySuspend(continuation, ORPHANS + BY_SORT_KEY, peerId, isArchived);
  }

  @Override
  public LiveData<List<TaskModel>> getAllOrphanLive(final int peerId, final boolean isArchived) {
    // Also watches task_lists. Deleting list 9 there turns its tasks into orphans without any
    // change to Tasks, and only this table list makes the LiveData query again.
    return queryLive(new String[]{"Tasks", "task_lists"}, ORPHANS + BY_SORT_KEY, peerId, isArchived);
  }

  @Override
  public LiveData<List<TaskModel>> getMyListTasksLive(final int peerId, final long listId, final int userId) {
    // userId is bound twice, once for sender_user_id and once for HAS_MEMBER. With member_user_ids
    // "3, 17" the test reads ",3,17," LIKE "%,17,%", which matches user 17 but not user 1 or user
    // 7.
    return queryLive(LIST_TASKS + " AND isArchived = 0 AND (sender_user_id = ? OR " + HAS_MEMBER + ")" + BY_SORT_KEY, peerId, listId, userId, userId);
  }

  @Override
  public void updateTaskPending(final int peerId, final long randomId, final boolean isPending) {
    // Arguments follow placeholder order: the SET value first, then the WHERE keys.
    update("UPDATE Tasks SET pending = ? WHERE peerId = ? and randomId = ?", isPending, peerId, randomId);
  }

  @Override
  public Object getByTitleAndDesc(final int peerId, final String query, final Continuation<? super List<TaskModel>> continuation) {
    // query is bound once per LIKE, so it appears twice in the arguments. This is a substring test
    // in which any % or _ in query acts as a wildcard. An empty query matches every task of the
    // peer.
    return querySuspend(continuation, "SELECT * FROM Tasks WHERE peerId = ? AND (title LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%')",
        peerId, query, query);
  }

  @Override
  public Object getByTitleAndDescAndTaskNumber(final int peerId, final String query, final Continuation<? super List<TaskModel>> continuation) {
    // The task number test has no trailing %, so it matches numbers that end with query. For
    // example, "12" finds 12 and 112 but not 120.
    return querySuspend(continuation, "SELECT * FROM Tasks WHERE peerId = ? AND (title LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%' OR num LIKE '%' || ?)",
        peerId, query, query, query);
  }

  @Override
  public Object getListTasksWithCreationDateFilter(final int peerId, final long listId, final long startCreationDate,
      final long endCreationDate, final Continuation<? super List<TaskModel>> continuation) {
    // Both ends of the creation range are inclusive, and results come newest first instead of by
    // sort key.
    return querySuspend(continuation, LIST_TASKS + " AND date >= ? AND date <= ? AND isArchived = 0 ORDER BY date DESC",
        peerId, listId, startCreationDate, endCreationDate);
  }

  @Override
  public Object getListTasksWithCreationAndDueDateFilter(final int peerId, final long listId, final long startCreationDate,
      final long endCreationDate, final long startDueDate, final long endDueDate,
      final Continuation<? super List<TaskModel>> continuation) {
    // The due-date range is bound before the creation range because that is the order of the ? in
    // the SQL, which differs from the parameter order.
    return querySuspend(continuation, LIST_TASKS + " AND due_date >= ? AND due_date <= ? AND date >= ? AND date <= ? AND isArchived = 0 ORDER BY date DESC, due_date DESC",
        peerId, listId, startDueDate, endDueDate, startCreationDate, endCreationDate);
  }

  @Override
  public Object getTasksById(final List<Long> taskIds, final Continuation<? super List<TaskModel>> continuation) {
    // Matches ids across all peers. Each id gets one placeholder, and toArray yields Longs, which
    // bindAll binds as longs.
    StringBuilder _sql = new StringBuilder("SELECT * FROM Tasks WHERE randomId IN (");
    for (int _i = 0; _i < taskIds.size(); _i++) {
      _sql.append(_i == 0 ? "?" : ",?");
    }
    return querySuspend(continuation, _sql.append(")").toString(), taskIds.toArray());
  }

  @Override
  public Object getCountTasksWithCreationDateFilter(final int peerId, final long startCreationDate, final long endCreationDate,
      final Continuation<? super Integer> continuation) {
    // Counts across every list of the peer, with both ends of the range inclusive.
    return countSuspend(continuation, "SELECT count(*) FROM Tasks where peerId = ? AND date >= ? AND date <= ? and isArchived = 0",
        peerId, startCreationDate, endCreationDate);
  }

  @Override
  public Object getCountTasksWithCreationAndDueDateFilter(final int peerId, final long startCreationDate, final long endCreationDate,
      final long startDueDate, final long endDueDate, final Continuation<? super Integer> continuation) {
    // Binds the due range before the creation range, the same swap as in
    // getListTasksWithCreationAndDueDateFilter.
    return countSuspend(continuation, "SELECT count(*) FROM Tasks where peerId = ? AND due_date >= ? AND due_date <= ? AND date >= ? AND date <= ? and isArchived = 0",
        peerId, startDueDate, endDueDate, startCreationDate, endCreationDate);
  }

  @Override
  public void updateTaskDate(final int peerId, final long randomId, final long date) {
    update("UPDATE Tasks SET date = ? WHERE peerId = ? AND randomId = ?", date, peerId, randomId);
  }

  /**
   * Has no peer filter, so it matches across all peers. The caller's string is the LIKE pattern
   * itself, so any wildcards must already be in it. It is bound twice, once for each id column.
   */
  private static final String MY_TASKS = "SELECT * FROM Tasks WHERE isArchived = 0 AND (member_user_ids LIKE ? OR supervisorIds LIKE ?)";

  @Override
  public LiveData<List<TaskModel>> getMyTasks(final String user) {
    return queryLive(MY_TASKS, user, user);
  }

  @Override
  public LiveData<List<TaskModel>> getTasksByDueDate(final String user, final long from, final long to) {
    // Due dates fall in [from, to): from is included and to is not.
    return queryLive(MY_TASKS + " AND due_date >= ? AND due_date < ?", user, user, from, to);
  }

  @Override
  public LiveData<List<TaskModel>> getTasksByStartDate(final String user, final long from) {
    return queryLive(MY_TASKS + " AND start_date >= ?", user, user, from);
  }

  /**
   * Declares no type converters, since bindAll and readAll handle each column's type directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
