/*
 * Rows are written through one INSERT OR REPLACE adapter and deleted through two shared DELETE
 * statements, each write in its own transaction on the caller's thread. Every single-row read
 * funnels through first, which binds long arguments via statement and runs read on Room's
 * coroutine executor; getAllByParent does the same but keeps the whole list. getRootListLive keeps
 * one bound statement alive across LiveData re-runs, so read must be told whether to release it.
 * read is the only place columns are mapped back to ShowcaseModel, so its column names must match
 * those the insert binds.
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Reads and writes ShowcaseModel rows of the showcases table, keyed by (peer_id, random_id).
 * Writes block the calling thread; reads suspend or are LiveData that re-query on every change of
 * the table.
 */
public final class ShowcaseDao_Impl implements ShowcaseDao {
  private final RoomDatabase __db;

  /**
   * OR REPLACE overwrites the whole row whenever its (peer_id, random_id) already exists, so
   * insertOrUpdate both adds and updates.
   */
  private final EntityInsertionAdapter<ShowcaseModel> __insertionAdapterOfShowcaseModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public ShowcaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShowcaseModel = new EntityInsertionAdapter<ShowcaseModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `showcases` (`peer_id`,`random_id`,`parent_id`,`title`,`sort_key`,`is_pending`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShowcaseModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        // parent_id and title are nullable columns. A null parent_id is what getRoot and
        // getRootListLive select with IS NULL.
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getParentId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        stmt.bindLong(5, value.getSortKey());
        // SQLite has no boolean type, so is_pending is stored as 1 or 0 and read back as != 0.
        stmt.bindLong(6, value.isPending() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM showcases WHERE peer_id=? AND random_id=?";
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM showcases WHERE peer_id=?";
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<ShowcaseModel> showcaseModels) {
    // The whole list is written in one transaction: if any insert throws, endTransaction rolls
    // back every row of the call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShowcaseModel.insert(showcaseModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    execute(__preparedStmtOfDelete, peerId, randomId);
  }

  @Override
  public void deleteByPeer(final long peerId) {
    execute(__preparedStmtOfDeleteByPeer, peerId);
  }

  /**
   * Binds each long to the placeholder of the same order (args[0] to ?1). Callers must pass values
   * in the order the SQL names them, e.g. peerId then randomId for delete.
   */
  private void execute(SharedSQLiteStatement statement, long... args) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. The outer finally gives it back even when
    // the update throws, so the next delete can reuse it.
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
  public Object getByParent(final long peerId, final long parentId,
      final Continuation<? super ShowcaseModel> $completion) {
    // Several rows can share a parent_id and there is no ORDER BY, so this returns whichever
    // matching row the cursor yields first.
    return first("SELECT * FROM showcases WHERE peer_id=? AND parent_id=?", $completion, peerId, parentId);
  }

  @Override
  public Object getAllByParent(final long peerId, final long parentId,
      final Continuation<? super List<ShowcaseModel>> $completion) {
    final RoomSQLiteQuery _statement = statement("SELECT * FROM showcases WHERE peer_id=? AND parent_id=? ORDER BY sort_key", peerId, parentId);
    // Passing true releases the statement once its single read finishes. The false argument means
    // Room opens no transaction around the query.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> read(_statement, true), $completion);
  }

  @Override
  public Object getShowcaseParent(final long peerId, final long parentId,
      final Continuation<? super ShowcaseModel> $completion) {
    // parentId is matched against random_id, not parent_id. This fetches the showcase that is
    // itself the parent, and it runs the same query as get.
    return first("SELECT * FROM showcases WHERE peer_id=? AND random_id=?", $completion, peerId, parentId);
  }

  @Override
  public Object get(final long peerId, final long randomId,
      final Continuation<? super ShowcaseModel> $completion) {
    return first("SELECT * FROM showcases WHERE peer_id=? AND random_id=?", $completion, peerId, randomId);
  }

  @Override
  public Object getRoot(final long peerId, final Continuation<? super ShowcaseModel> $completion) {
    // A root is a row of the peer whose parent_id is NULL; if there are several, the first row the
    // cursor yields is returned.
    return first("SELECT * FROM showcases WHERE peer_id=? AND parent_id is NULL", $completion, peerId);
  }

  @Override
  public LiveData<List<ShowcaseModel>> getRootListLive(final long peerId) {
    // The statement is bound once here, so every invalidation re-runs the same peer's query.
    final RoomSQLiteQuery _statement = statement("SELECT * FROM showcases WHERE peer_id=? AND parent_id is NULL", peerId);
    // The bound statement serves every re-run, so it goes back to the pool only in finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"showcases"}, false, new Callable<List<ShowcaseModel>>() {
      @Override
      public List<ShowcaseModel> call() {
        // false keeps the statement bound for the next invalidation. Releasing it here would
        // return the pooled query to other callers while this LiveData still uses it.
        return read(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Completes the continuation with the first row of the list, or with null when the list is
   * empty.
   */
  private Object first(String sql, Continuation<? super ShowcaseModel> $completion, long... args) {
    final RoomSQLiteQuery _statement = statement(sql, args);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      List<ShowcaseModel> list = read(_statement, true);
      return list.isEmpty() ? null : list.get(0);
    }, $completion);
  }

  private static RoomSQLiteQuery statement(String sql, long... args) {
    // The pooled query is sized to the argument count: getRoot passes one long, and get passes
    // two.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindLong(i + 1, args[i]);
    }
    return _statement;
  }

  /**
   * Every row of the query; a one-shot read also releases the statement.
   */
  private List<ShowcaseModel> read(RoomSQLiteQuery _statement, boolean release) {
    // Columns are looked up by name, not position, so SELECT * works whatever the table's column
    // order. A missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _peerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_id");
      final int _randomId = CursorUtil.getColumnIndexOrThrow(_cursor, "random_id");
      final int _parentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _title = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _sortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _isPending = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pending");
      // getCount only presizes the list. Rows are added as the cursor advances from its start
      // before the first row.
      final List<ShowcaseModel> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // isNull is checked first because getLong on a NULL column gives 0, which would not tell
        // "no parent" apart from parent id 0.
        _result.add(new ShowcaseModel(_cursor.getLong(_peerId), _cursor.getLong(_randomId),
            _cursor.isNull(_parentId) ? null : _cursor.getLong(_parentId),
            _cursor.isNull(_title) ? null : _cursor.getString(_title),
            _cursor.getLong(_sortKey), _cursor.getInt(_isPending) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      // Only one-shot reads release the statement here, and only after the cursor is closed.
      if (release) {
        _statement.release();
      }
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
