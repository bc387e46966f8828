/*
 * Implements GuestUserDao with a few shared helpers. Reads go through select, which builds a
 * Callable that binds its arguments, runs the query and maps each row with readAll. first narrows
 * that result to one row, suspend runs a Callable through Room's coroutine support, and getLive
 * hands it to the invalidation tracker. Writes go through the insertion adapter or update, each in
 * its own transaction, and bindAll binds every statement the same way.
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
 * Room access to the meetings' external guests (guest_users), keyed by (peerId, randomId).
 */
public final class GuestUserDao_Impl implements GuestUserDao {
  private final RoomDatabase __db;

  /**
   * Its INSERT OR REPLACE statement writes the nine columns in the order bind supplies them.
   */
  private final EntityInsertionAdapter<GuestUserModel> __insertionAdapter;

  public GuestUserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<GuestUserModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `guest_users` (`peerId`,`randomId`,`meetingId`,`name`,`phoneNumber`,`email`,`sortKey`,`reaction`,`pending`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final GuestUserModel value) {
        // pending is passed as 1 or 0 because bindAll would bind a Boolean as the text true or
        // false.
        bindAll(stmt, value.getPeerId(), value.getRandomId(), value.getMeetingId(), value.getName(), value.getPhoneNumber(),
            value.getEmail(), value.getSortKey(), value.getReaction(), value.getPending() ? 1 : 0);
      }
    };
  }

  /**
   * Binds numbers as longs, null as NULL and anything else as text, to 1-based placeholders.
   */
  private static void bindAll(SupportSQLiteProgram stmt, Object... values) {
    // Example: bindAll(stmt, 5, 7L, "x", null) binds 5 and 7 as longs at positions 1 and 2, the
    // text x at 3 and NULL at 4. An Integer peer id is widened to a long.
    for (int _i = 0; _i < values.length; _i++) {
      if (values[_i] == null) {
        stmt.bindNull(_i + 1);
      } else if (values[_i] instanceof Number) {
        stmt.bindLong(_i + 1, ((Number) values[_i]).longValue());
      } else {
        stmt.bindString(_i + 1, values[_i].toString());
      }
    }
  }

  /**
   * getColumnIndexOrThrow throws when the column is absent, and a SQL NULL comes back as null, not
   * as a default.
   */
  private static String text(Cursor c, String column) {
    int _i = c.getColumnIndexOrThrow(column);
    return c.isNull(_i) ? null : c.getString(_i);
  }

  private static Long number(Cursor c, String column) {
    int _i = c.getColumnIndexOrThrow(column);
    return c.isNull(_i) ? null : c.getLong(_i);
  }

  /**
   * Walks the cursor from before the first row to past the last, making one model per row. pending
   * is true for any stored value other than 0.
   */
  private static List<GuestUserModel> readAll(Cursor c) {
    final List<GuestUserModel> _result = new ArrayList<GuestUserModel>(c.getCount());
    while (c.moveToNext()) {
      _result.add(new GuestUserModel(number(c, "peerId"), number(c, "randomId"), number(c, "meetingId"), text(c, "name"),
          text(c, "phoneNumber"), text(c, "email"), number(c, "sortKey"), text(c, "reaction"), number(c, "pending") != 0));
    }
    return _result;
  }

  /**
   * The Callable can run many times, because getLive reruns it. Each run acquires its own pooled
   * statement and releases it with the cursor in finally, even when mapping a row throws.
   */
  private Callable<List<GuestUserModel>> select(String sql, Object... args) {
    return new Callable<List<GuestUserModel>>() {
      @Override
      public List<GuestUserModel> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindAll(_statement, args);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    };
  }

  /**
   * Returns the first row, or null when the query finds none.
   */
  private Callable<GuestUserModel> first(Callable<List<GuestUserModel>> select) {
    return () -> {
      List<GuestUserModel> _rows = select.call();
      return _rows.isEmpty() ? null : _rows.get(0);
    };
  }

  /**
   * Runs the query through Room's coroutine support and returns its suspend result. The
   * cancellation signal lets a cancelled coroutine stop the query.
   */
  private Object suspend(Continuation<?> continuation, Callable<?> callable) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, callable, (Continuation) continuation);
  }

  /**
   * Throws if called inside a suspending transaction. Otherwise it compiles, binds and runs one
   * UPDATE or DELETE in a transaction, ends the transaction and closes the statement even on
   * failure, and ignores a failure to close.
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
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * All models go in one transaction, so a failure partway commits none of them.
   */
  @Override
  public void insertOrUpdate(final List<GuestUserModel> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object get(final int peerId, final long randomId, final Continuation<? super GuestUserModel> continuation) {
    return suspend(continuation, first(select("SELECT * FROM guest_users WHERE peerId = ? AND randomId = ?", peerId, randomId)));
  }

  /**
   * Adds one placeholder per id after peerId. For example, ids [10, 20] give IN (?,?) with the
   * arguments peerId, 10 and 20.
   */
  @Override
  public Object getByIds(final int peerId, final List<Long> ids, final Continuation<? super List<GuestUserModel>> continuation) {
    StringBuilder _sql = new StringBuilder("SELECT * FROM guest_users WHERE peerId = ? AND randomId IN (");
    Object[] _args = new Object[ids.size() + 1];
    _args[0] = peerId;
    for (int _i = 0; _i < ids.size(); _i++) {
      _sql.append(_i == 0 ? "?" : ",?");
      _args[_i + 1] = ids.get(_i);
    }
    return suspend(continuation, select(_sql.append(") ORDER BY sortKey").toString(), _args));
  }

  @Override
  public Object getGuestUsers(final int peerId, final Continuation<? super List<GuestUserModel>> continuation) {
    return suspend(continuation, select("SELECT * FROM guest_users WHERE peerId = ? ORDER BY sortKey", peerId));
  }

  /**
   * The LiveData watches the whole guest_users table, so a change to any group's guests reruns
   * this peer's query.
   */
  @Override
  public LiveData<List<GuestUserModel>> getLive(final int peerId) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"guest_users"}, false,
        select("SELECT * FROM guest_users WHERE peerId = ? ORDER BY sortKey", peerId));
  }

  @Override
  public void updatePending(final int peerId, final long randomId, final boolean pending) {
    update("UPDATE guest_users SET pending = ? WHERE peerId = ? AND randomId = ?", pending ? 1 : 0, peerId, randomId);
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    update("DELETE FROM guest_users WHERE peerId = ? AND randomId = ?", peerId, randomId);
  }

  @Override
  public void deleteByPeer(final long peerId) {
    update("DELETE FROM guest_users WHERE peerId = ?", peerId);
  }

  /**
   * No type converters are needed, since every column is bound as a number or as text.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
