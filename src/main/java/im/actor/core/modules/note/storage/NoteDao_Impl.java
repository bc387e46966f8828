/*
 * Implements NoteDao on a Room database. Writes go through an insertion adapter or single SQL
 * statements, each run in a transaction. Reads are Callables wrapped in LiveData that rerun when
 * the note table changes. Every query and update binds its arguments through bindAll, which treats
 * them all as integers, so only numeric values can be passed, with booleans turned into 1 or 0
 * first. Rows are matched by peer_id and random_id, the table's primary key.
 */
package im.actor.core.modules.note.storage;

import android.database.Cursor;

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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the note table (peer_id, random_id, text, date, isDone, isPending).
 */
public final class NoteDao_Impl implements NoteDao {
  private final RoomDatabase __db;

  /**
   * Replaces a row with the same (peer_id, random_id) key instead of failing, so inserting an
   * existing note updates it.
   */
  private final EntityInsertionAdapter<NoteModel> __insertionAdapterOfNoteModel;

  public NoteDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteModel = new EntityInsertionAdapter<NoteModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `note` (`peer_id`,`random_id`,`text`,`date`,`isDone`,`isPending`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NoteModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        // text is NOT NULL in the table, so every note must carry non-null text.
        stmt.bindString(3, value.getText());
        stmt.bindLong(4, value.getDate());
        stmt.bindLong(5, value.isDone() ? 1 : 0);
        stmt.bindLong(6, value.isPending() ? 1 : 0);
      }
    };
  }

  private static void bindAll(SupportSQLiteProgram stmt, Object... values) {
    for (int _i = 0; _i < values.length; _i++) {
      // Arguments bind from index 1 in the given order. A non-Number argument throws
      // ClassCastException.
      stmt.bindLong(_i + 1, ((Number) values[_i]).longValue());
    }
  }

  private static void closeStatement(SupportSQLiteStatement stmt) {
    try {
      stmt.close();
    } catch (IOException ignored) {
    }
  }

  /**
   * Builds the query anew on each call of the Callable, so LiveData can rerun it. The cursor is
   * closed and the pooled query released in finally, even when reading fails.
   */
  private Callable<List<NoteModel>> select(String sql, Object... args) {
    return new Callable<List<NoteModel>>() {
      @Override
      public List<NoteModel> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindAll(_statement, args);
        final Cursor c = DBUtil.query(__db, _statement, false, null);
        try {
          final List<NoteModel> _result = new ArrayList<NoteModel>(c.getCount());
          while (c.moveToNext()) {
            // Columns are looked up by name, so the column order of SELECT * does not matter.
            // isDone and isPending read as true for any non-zero value.
            _result.add(new NoteModel(c.getInt(c.getColumnIndexOrThrow("peer_id")),
                c.getLong(c.getColumnIndexOrThrow("random_id")), c.getString(c.getColumnIndexOrThrow("text")),
                c.getLong(c.getColumnIndexOrThrow("date")), c.getInt(c.getColumnIndexOrThrow("isDone")) != 0,
                c.getInt(c.getColumnIndexOrThrow("isPending")) != 0));
          }
          return _result;
        } finally {
          c.close();
          _statement.release();
        }
      }
    };
  }

  /**
   * Runs one statement inside its own transaction and closes the statement afterwards, even on
   * failure.
   */
  private void update(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindAll(_stmt, args);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      closeStatement(_stmt);
    }
  }

  @Override
  public void insertOrUpdate(final List<NoteModel> noteModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoteModel.insert(noteModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updatePending(final int peerId, final long randomId, final boolean isPending,
      final Continuation<? super Unit> continuation) {
    // Suspends the caller while Room runs the update through its coroutine support. The true flag
    // marks the work as a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __db.compileStatement("UPDATE note SET isPending = ? WHERE peer_id = ? AND random_id = ?");
        bindAll(_stmt, isPending ? 1 : 0, peerId, randomId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          closeStatement(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    update("DELETE FROM note WHERE peer_id = ? AND random_id = ?", peerId, randomId);
  }

  @Override
  public LiveData<List<NoteModel>> getNotesWithDateRangeLive(final long start, final long end) {
    // BETWEEN includes both ends, so start 100 and end 200 match notes dated 100 and 200. Watching
    // the note table makes the LiveData rerun the select after any change to it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"note"}, false,
        select("SELECT * FROM note WHERE date BETWEEN ? AND ?", start, end));
  }

  @Override
  public LiveData<List<NoteModel>> getNotesWithDateRangeLive(final int peerId, final long start, final long end) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"note"}, false,
        select("SELECT * FROM note WHERE peer_id = ? AND date BETWEEN ? AND ?", peerId, start, end));
  }

  @Override
  public void deleteAll() {
    update("DELETE FROM note");
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
