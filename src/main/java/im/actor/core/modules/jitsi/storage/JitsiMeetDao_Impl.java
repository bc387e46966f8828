/*
 * Stores and reads call log rows through a RoomDatabase. Writes go through an insertion adapter
 * that replaces rows on conflict, or through update for deletes, and each runs in its own
 * transaction. Reads are built as a Callable from select, which binds the arguments, runs the
 * query and maps every row with readAll. first narrows that result to one row, and the Callable is
 * then run either as a coroutine through suspend or as LiveData that reloads whenever the
 * jitsi_meet table changes.
 */
package im.actor.core.modules.jitsi.storage;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room access to the call log (jitsi_meet), keyed by (peer_id, meet_id).
 */
public final class JitsiMeetDao_Impl implements JitsiMeetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<JitsiMeetModel> __insertionAdapter;

  public JitsiMeetDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapter = new EntityInsertionAdapter<JitsiMeetModel>(__db) {
      @Override
      protected String createQuery() {
        // In SQLite, INSERT OR REPLACE deletes any row that clashes on a unique key before
        // inserting, so saving the same call twice overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `jitsi_meet` (`peer_id`,`meet_id`,`date`,`token`,`avatar`,`is_audio_muted`,`is_video_off`,`is_incoming_call`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final JitsiMeetModel value) {
        // The booleans are turned into 1/0 here because bindAll binds only Numbers as integers, so
        // a Boolean would be bound as the text "true". The argument order must match the column
        // list above.
        bindAll(stmt, value.getPeerId(), value.getMeetId(), value.getDate(), value.getToken(), value.getAvatarUrl(),
            value.isAudioMuted() ? 1 : 0, value.isVideoOff() ? 1 : 0, value.isIncomingCall() ? 1 : 0);
      }
    };
  }

  /**
   * Binds numbers as longs, null as NULL and anything else as text, to 1-based placeholders.
   */
  private static void bindAll(SupportSQLiteProgram stmt, Object... values) {
    for (int _i = 0; _i < values.length; _i++) {
      if (values[_i] == null) {
        stmt.bindNull(_i + 1);
      } else if (values[_i] instanceof Number) {
        stmt.bindLong(_i + 1, ((Number) values[_i]).longValue());
      } else {
        // A Boolean or any other non-number object ends up here as its toString text.
        stmt.bindString(_i + 1, values[_i].toString());
      }
    }
  }

  private static String text(Cursor c, String column) {
    // Throws if the query did not select this column. Since every query here uses SELECT *, all
    // columns are present.
    int _i = c.getColumnIndexOrThrow(column);
    return c.isNull(_i) ? null : c.getString(_i);
  }

  private static Long number(Cursor c, String column) {
    int _i = c.getColumnIndexOrThrow(column);
    return c.isNull(_i) ? null : c.getLong(_i);
  }

  private static List<JitsiMeetModel> readAll(Cursor c) {
    final List<JitsiMeetModel> _result = new ArrayList<JitsiMeetModel>(c.getCount());
    while (c.moveToNext()) {
      // The flags read back as true for any nonzero stored value, which matches the 1/0 written by
      // the insertion adapter.
      _result.add(new JitsiMeetModel(number(c, "peer_id").intValue(), text(c, "meet_id"), number(c, "date"), text(c, "token"),
          text(c, "avatar"), number(c, "is_audio_muted") != 0, number(c, "is_video_off") != 0, number(c, "is_incoming_call") != 0));
    }
    return _result;
  }

  private Callable<List<JitsiMeetModel>> select(String sql, Object... args) {
    return new Callable<List<JitsiMeetModel>>() {
      @Override
      public List<JitsiMeetModel> call() throws Exception {
        // The statement is taken from Room's pool and sized to the argument count. It is released
        // in the finally block, together with the cursor, even when reading throws.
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
   * Returns null when no row matches and ignores any rows after the first. It is used with key
   * lookups and with LIMIT 1.
   */
  private Callable<JitsiMeetModel> first(Callable<List<JitsiMeetModel>> select) {
    return () -> {
      List<JitsiMeetModel> _rows = select.call();
      return _rows.isEmpty() ? null : _rows.get(0);
    };
  }

  private Object suspend(Continuation<?> continuation, Callable<?> callable) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the query off the caller's thread, outside a transaction. It gives back either the
    // result or Kotlin's suspension marker, as a suspend function's JVM form requires.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, callable, (Continuation) continuation);
  }

  private void update(String sql, Object... args) {
    // Room throws here if a suspending transaction is active on this thread, because this blocking
    // write would run outside it.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    try {
      bindAll(_stmt, args);
      __db.beginTransaction();
      try {
        // The count of affected rows is ignored, so deleting a row that does not exist changes
        // nothing and does not fail.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      try {
        // An error while closing is swallowed, so it cannot replace the transaction's result or
        // exception.
        _stmt.close();
      } catch (Exception ignored) {
      }
    }
  }

  @Override
  public void insertOrUpdate(final JitsiMeetModel jitsiMeetModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapter.insert(jitsiMeetModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object get(final int peerId, final String meetId, final Continuation<? super JitsiMeetModel> continuation) {
    return suspend(continuation, first(select("SELECT * FROM jitsi_meet WHERE peer_id = ? AND meet_id = ?", peerId, meetId)));
  }

  @Override
  public LiveData<JitsiMeetModel> getLive(final int peerId, final String meetId) {
    // The query reruns whenever jitsi_meet changes. The false flag means the LiveData query does
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"jitsi_meet"}, false,
        first(select("SELECT * FROM jitsi_meet WHERE peer_id = ? AND meet_id = ?", peerId, meetId)));
  }

  @Override
  public LiveData<List<JitsiMeetModel>> getAll(final int peerId) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"jitsi_meet"}, false,
        select("SELECT * FROM jitsi_meet WHERE peer_id = ?", peerId));
  }

  @Override
  public Object getRecentCall(final int peerId, final Continuation<? super JitsiMeetModel> continuation) {
    // Picks the call with the latest date for the peer, or null if the peer has no calls. The
    // order of calls with the same date is not defined.
    return suspend(continuation, first(select("SELECT * FROM jitsi_meet WHERE peer_id = ? ORDER BY date DESC LIMIT 1", peerId)));
  }

  @Override
  public void delete(final int peerId, final String meetId) {
    update("DELETE FROM jitsi_meet WHERE peer_id = ? AND meet_id = ?", peerId, meetId);
  }

  @Override
  public void deleteByPeer(final int peerId) {
    update("DELETE FROM jitsi_meet WHERE peer_id = ?", peerId);
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps to text or an integer.
    return Collections.emptyList();
  }
}
