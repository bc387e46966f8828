/*
 * Stores and reads task-list rows of the SQLite table task_lists through Room, mapping each row to
 * a TaskListModel built from six columns and addressed by the pair peerId and randomId. Writes run
 * on the caller's thread inside their own transaction, each reusing one shared compiled statement
 * that is acquired before binding and released afterwards. Reads come in three shapes: LiveData
 * that re-runs its query whenever the invalidation tracker reports a change to task_lists,
 * suspend-style calls run through CoroutinesRoom with a cancellation signal, and one blocking
 * lookup. Booleans are written as 1 or 0 and read back with any non-zero value meaning true.
 */
package im.actor.core.modules.project.storage;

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
 * Implements TaskListDao over one RoomDatabase; every instance field is set once in the
 * constructor and shared by all calls.
 */
public final class TaskListDao_Impl implements TaskListDao {
    /**
     * Database that all statements run against; it also supplies the transactions used by the
     * writes and the invalidation tracker used by the LiveData reads.
     */
    private final RoomDatabase __db;

    /**
     * Binds a TaskListModel to the six placeholders of the insert query, in the same column order
     * as the query lists them.
     */
    private final EntityInsertionAdapter<TaskListModel> __insertionAdapterOfTaskListModel;

    /**
     * Compiled delete for one row, matched on both peerId and randomId.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    /**
     * Compiled delete for every row of one peerId.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

    /**
     * Compiled update that flips only the isPending column of one row.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateTaskListPending;

    public TaskListDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTaskListModel = new EntityInsertionAdapter<TaskListModel>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a row that conflicts on a uniqueness constraint get removed and
                // the new one written, so insertOrUpdate works as an upsert. The column list order
                // must stay in step with bind indices 1 to 6 below.
                return "INSERT OR REPLACE INTO `task_lists` (`peerId`,`randomId`,`title`,`sortKey`,`isPending`,`isArchived`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final TaskListModel value) {
                stmt.bindLong(1, value.getPeerId());
                stmt.bindLong(2, value.getRandomId());
                // The title is bound with bindString and has no null branch here, so the model is
                // expected to carry a non-null title.
                stmt.bindString(3, value.getTitle());
                stmt.bindLong(4, value.getSortKey());
                final int _tmp;
                // Boolean stored as an integer: pending true is written as 1, false as 0, which is
                // what the read side's non-zero test and the isArchived filters compare against.
                _tmp = value.isPending() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isArchived() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Needs both keys, so a randomId under a different peerId is left untouched.
                final String _query = "delete from task_lists where peerId = ? and randomId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears all task lists of one peer in a single statement.
                final String _query = "delete from task_lists where peerId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTaskListPending = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is isPending first, then peerId, then randomId;
                // updateTaskListPending binds indices 1, 2, 3 in exactly that order.
                final String _query = "update task_lists set isPending = ? where peerId = ? and randomId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertOrUpdate(final List<TaskListModel> taskListModels) {
        // Guards against making this blocking call while the current thread is inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction: if any row throws,
        // setTransactionSuccessful is never reached and nothing of the batch is kept. An empty
        // list commits a transaction that writes nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTaskListModel.insert(taskListModels);
            __db.setTransactionSuccessful();
        } finally {
            // Runs even after an exception; the transaction commits only when it was marked
            // successful first.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final int peerId, final long randomId) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement, or a fresh one if another caller holds it; binding
        // happens before the try, and the release below is in finally so the statement goes back
        // for reuse whatever happens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // Index 1 is peerId and index 2 is randomId, matching the placeholders of the delete
        // query.
        _stmt.bindLong(_argIndex, peerId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, randomId);
        try {
            __db.beginTransaction();
            try {
                // The affected-row count is ignored, so deleting a pair that is not stored is a
                // silent no-op.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Returns the statement to the shared slot; skipping this would make every later call
            // compile a new statement.
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteByPeer(final int peerId) {
        __db.assertNotSuspendingTransaction();
        // Same acquire, bind, transaction and release pattern as delete, with the single peerId
        // placeholder.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, peerId);
        try {
            __db.beginTransaction();
            try {
                // Removes any number of rows, zero included, for the given peer.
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
    public void updateTaskListPending(final int peerId, final long randomId,
            final boolean isPending) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskListPending.acquire();
        int _argIndex = 1;
        final int _tmp;
        // Converts the flag to the stored form, e.g. true becomes 1, before binding it to the
        // first placeholder.
        _tmp = isPending ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, peerId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, randomId);
        try {
            __db.beginTransaction();
            try {
                // Updates at most the row with this peerId and randomId; when none exists nothing
                // changes and no error is raised.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateTaskListPending.release(_stmt);
        }
    }

    @Override
    public LiveData<List<TaskListModel>> getAllLive(final int peerId, final boolean isArchived) {
        // Filters on both peer and archive state and sorts by sortKey descending, so keys 10, 30,
        // 20 come out as 30, 20, 10.
        final String _sql = "select * from task_lists where peerId = ? and isArchived = ? order by sortKey desc";
        // Takes a pooled query object sized for two arguments; it is released only in finalize
        // below, because the LiveData runs the callable again on each change.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        _argIndex = 2;
        final int _tmp;
        _tmp = isArchived ? 1 : 0;
        // The archive filter is bound as 1 or 0, matching how the adapter writes the column.
        _statement.bindLong(_argIndex, _tmp);
        // The LiveData watches only task_lists; false means the query is not wrapped in a
        // transaction. The callable re-runs after each invalidation while the LiveData is active
        // and emits a fresh list each time.
        return __db.getInvalidationTracker().createLiveData(new String[]{"task_lists"}, false, new Callable<List<TaskListModel>>() {
            @Override
            public List<TaskListModel> call() throws Exception {
                // Runs the bound query with no cancellation signal, since a LiveData recomputation
                // has no coroutine to cancel it.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run, so the order of columns
                    // returned by select * does not matter; a missing column throws.
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    // Sized from the row count; no matching rows yields an empty list, never null.
                    final List<TaskListModel> _result = new ArrayList<TaskListModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TaskListModel _item;
                        final int _tmpPeerId;
                        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        final long _tmpRandomId;
                        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final long _tmpSortKey;
                        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
                        final boolean _tmpIsPending;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPending);
                        // Any non-zero integer reads as true, e.g. stored 1 gives true and 0 gives
                        // false.
                        _tmpIsPending = _tmp != 0;
                        final boolean _tmpIsArchived;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = _tmp_1 != 0;
                        // Fields go to the constructor in table-column order: peerId, randomId,
                        // title, sortKey, isPending, isArchived.
                        _item = new TaskListModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpSortKey,_tmpIsPending,_tmpIsArchived);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement stays bound for the next
                    // recomputation.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once the callable object is garbage collected.
                _statement.release();
            }
        });
    }

    @Override
    public Object getAll(final int peerId,
            final Continuation<? super List<TaskListModel>> continuation) {
        // No archive filter, so archived and active lists of the peer are returned together,
        // highest sortKey first.
        final String _sql = "select * from task_lists where peerId = ? order by sortKey desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        // The signal lets cancelling the calling coroutine abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs the callable away from the caller and hands the list back through the continuation;
        // false means no transaction is opened.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskListModel>>() {
            @Override
            public List<TaskListModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
                try {
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    // An empty result is an empty list rather than null.
                    final List<TaskListModel> _result = new ArrayList<TaskListModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TaskListModel _item;
                        final int _tmpPeerId;
                        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        final long _tmpRandomId;
                        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final long _tmpSortKey;
                        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
                        final boolean _tmpIsPending;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPending);
                        _tmpIsPending = _tmp != 0;
                        final boolean _tmpIsArchived;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = _tmp_1 != 0;
                        _item = new TaskListModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpSortKey,_tmpIsPending,_tmpIsArchived);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released right after the single run, since this callable is not reused;
                    // closing the cursor first keeps the release after reading is done.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final int peerId, final boolean isArchived,
            final Continuation<? super List<TaskListModel>> continuation) {
        // Same query as getAllLive, run once instead of being observed.
        final String _sql = "select * from task_lists where peerId = ? and isArchived = ? order by sortKey desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        _argIndex = 2;
        final int _tmp;
        _tmp = isArchived ? 1 : 0;
        // Archive filter bound as 1 or 0 after peerId at index 1.
        _statement.bindLong(_argIndex, _tmp);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TaskListModel>>() {
            @Override
            public List<TaskListModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
                try {
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    final List<TaskListModel> _result = new ArrayList<TaskListModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TaskListModel _item;
                        final int _tmpPeerId;
                        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        final long _tmpRandomId;
                        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final long _tmpSortKey;
                        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
                        final boolean _tmpIsPending;
                        // The local names shift by one here because _tmp already holds the bound
                        // archive flag in the outer method.
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPending);
                        _tmpIsPending = _tmp_1 != 0;
                        final boolean _tmpIsArchived;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = _tmp_2 != 0;
                        _item = new TaskListModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpSortKey,_tmpIsPending,_tmpIsArchived);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Cursor and pooled statement are both freed in finally, so a cancelled or
                    // failing query still returns the statement.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object get(final int peerId, final long randomId,
            final Continuation<? super TaskListModel> continuation) {
        // Looks up a single list by its full key pair.
        final String _sql = "select * from task_lists where peerId = ? and randomId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, randomId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TaskListModel>() {
            @Override
            public TaskListModel call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
                try {
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    final TaskListModel _result;
                    // Only the first row is read; with no match the result is null, which the
                    // continuation receives as a null model.
                    if (_cursor.moveToFirst()) {
                        final int _tmpPeerId;
                        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        final long _tmpRandomId;
                        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final long _tmpSortKey;
                        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
                        final boolean _tmpIsPending;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPending);
                        _tmpIsPending = _tmp != 0;
                        final boolean _tmpIsArchived;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = _tmp_1 != 0;
                        _result = new TaskListModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpSortKey,_tmpIsPending,_tmpIsArchived);
                    } else {
                        // Absence is signalled by null rather than by an exception.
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

    /**
     * Blocking variant of get that runs the same query on the caller's thread.
     */
    @Override
    public TaskListModel getSync(final int peerId, final long randomId) {
        final String _sql = "select * from task_lists where peerId = ? and randomId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, randomId);
        // The check comes after binding but before the query touches the database.
        __db.assertNotSuspendingTransaction();
        // No cancellation signal, since there is no coroutine here to cancel the call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
            final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
            final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
            final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
            final TaskListModel _result;
            if (_cursor.moveToFirst()) {
                final int _tmpPeerId;
                _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                final long _tmpRandomId;
                _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final long _tmpSortKey;
                _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
                final boolean _tmpIsPending;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsPending);
                _tmpIsPending = _tmp != 0;
                final boolean _tmpIsArchived;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
                _tmpIsArchived = _tmp_1 != 0;
                _result = new TaskListModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpSortKey,_tmpIsPending,_tmpIsArchived);
            } else {
                // Returns null when no row holds this peerId and randomId.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Frees the pooled statement on every path, including when reading throws.
            _statement.release();
        }
    }

    @Override
    public LiveData<TaskListModel> getById(final long randomId) {
        // Matches on randomId alone; if several peers store the same randomId, the emitted model
        // is whichever of those rows the cursor yields first.
        final String _sql = "select * from task_lists where randomId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, randomId);
        // Observed like getAllLive: any change to task_lists re-runs the lookup and emits the new
        // value.
        return __db.getInvalidationTracker().createLiveData(new String[]{"task_lists"}, false, new Callable<TaskListModel>() {
            @Override
            public TaskListModel call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
                    final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
                    final TaskListModel _result;
                    // Only the first row is mapped; extra matching rows are ignored.
                    if (_cursor.moveToFirst()) {
                        final int _tmpPeerId;
                        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
                        final long _tmpRandomId;
                        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final long _tmpSortKey;
                        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
                        final boolean _tmpIsPending;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPending);
                        _tmpIsPending = _tmp != 0;
                        final boolean _tmpIsArchived;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsArchived);
                        _tmpIsArchived = _tmp_1 != 0;
                        _result = new TaskListModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpSortKey,_tmpIsPending,_tmpIsArchived);
                    } else {
                        // Emits null while no such row exists, e.g. right after the row is deleted
                        // the observers receive null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released here rather than after each run, because the same bound statement
                // serves every recomputation.
                _statement.release();
            }
        });
    }

    /**
     * Reports that no type converters are needed: every column maps directly to an int, long,
     * String or a boolean stored as an integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
