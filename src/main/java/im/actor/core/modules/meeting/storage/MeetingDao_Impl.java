/*
 * Implements MeetingDao with the same helpers as the guest table. select binds arguments and maps
 * rows through readAll, first keeps one row, suspend runs a query through Room's coroutine
 * support, and update runs one write in its own transaction. Columns that hold id lists, the
 * location and the user infos are turned into text by MeetingTypeConverters in bind and back in
 * readAll. The writing and reading sides must therefore keep the same converters and the same
 * column names.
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

import im.actor.core.modules.meeting.entity.Meeting;
import kotlin.coroutines.Continuation;

/**
 * Room access to the meetings table (the table DecisionDao_Impl joins). Lists, the location and
 * the user infos are stored as JSON text through MeetingTypeConverters, the type as its value.
 */
public final class MeetingDao_Impl implements MeetingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MeetingModel> __insertionAdapterOfMeetingModel;

  public MeetingDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The statement lists seventeen columns, and bind passes seventeen values in the same order;
    // adding a column means changing both together.
    this.__insertionAdapterOfMeetingModel = new EntityInsertionAdapter<MeetingModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `meetings` (`peerId`,`randomId`,`title`,`date`,`status`,`duration`,`location`,`link`,`description`,`tagIds`,`sortKey`,`memberUserIds`,`guestUserIds`,`type`,`pending`,`meetingUserInfos`,`isFinalized`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final MeetingModel value) {
        // The location and user infos are converted only when present and are stored as NULL
        // otherwise, while the three id lists go to the converter as they are. type is stored as
        // its value, and pending and isFinalized as 1 or 0, because bindAll would bind a Boolean
        // as text.
        bindAll(stmt, value.getPeerId(), value.getRandomId(), value.getTitle(), value.getDate(), value.getStatus(),
            value.getDuration(), value.getLocation() == null ? null : MeetingTypeConverters.locationToString(value.getLocation()),
            value.getLink(), value.getDescription(), MeetingTypeConverters.listOfLongToString(value.getTagIds()),
            value.getSortKey(), MeetingTypeConverters.listOfLongToString(value.getMemberUserIds()),
            MeetingTypeConverters.listOfLongToString(value.getGuestUserIds()), value.getType().getValue(),
            value.getPending() ? 1 : 0, value.getMeetingUserInfos() == null ? null
                : MeetingTypeConverters.listOfMeetingUsersToString(value.getMeetingUserInfos()),
            value.isFinalized() ? 1 : 0);
      }
    };
  }

  /**
   * Binds numbers as longs, null as NULL and anything else as text, to 1-based placeholders.
   */
  private static void bindAll(SupportSQLiteProgram stmt, Object... values) {
    // Numbers, including the Integer status and duration, bind as longs; null binds as NULL and
    // anything else as text, at 1-based positions.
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
   * Reads the column as text, or null for SQL NULL; throws when the column is absent.
   */
  private static String text(Cursor c, String column) {
    int _i = c.getColumnIndexOrThrow(column);
    return c.isNull(_i) ? null : c.getString(_i);
  }

  /**
   * Reads the column as a Long, or null for SQL NULL, so the caller decides how to handle a
   * missing value.
   */
  private static Long number(Cursor c, String column) {
    int _i = c.getColumnIndexOrThrow(column);
    return c.isNull(_i) ? null : c.getLong(_i);
  }

  /**
   * Rebuilds each model from its row. status and type are read as longs and narrowed to int, and
   * type is then parsed into a MeetingType. A NULL duration stays null, and the id lists and
   * location go back through the converters. The user infos are converted only when their column
   * is not NULL, and pending and isFinalized are true for any nonzero value.
   */
  private static List<MeetingModel> readAll(Cursor c) {
    final List<MeetingModel> _result = new ArrayList<MeetingModel>(c.getCount());
    while (c.moveToNext()) {
      Long _duration = number(c, "duration");
      _result.add(new MeetingModel(number(c, "peerId"), number(c, "randomId"), text(c, "title"), number(c, "date"),
          number(c, "status").intValue(), _duration == null ? null : _duration.intValue(),
          MeetingTypeConverters.stringToLocation(text(c, "location")), text(c, "link"), text(c, "description"),
          MeetingTypeConverters.stringToListOfILong(text(c, "tagIds")), number(c, "sortKey"),
          MeetingTypeConverters.stringToListOfILong(text(c, "memberUserIds")),
          MeetingTypeConverters.stringToListOfILong(text(c, "guestUserIds")),
          Meeting.MeetingType.Companion.parse(number(c, "type").intValue()), number(c, "pending") != 0,
          text(c, "meetingUserInfos") == null ? null : MeetingTypeConverters.stringToListOfMeetingUsers(text(c, "meetingUserInfos")),
          number(c, "isFinalized") != 0));
    }
    return _result;
  }

  /**
   * Each run of the Callable acquires its own pooled statement and releases it, with the cursor,
   * in finally, so LiveData reruns start clean.
   */
  private Callable<List<MeetingModel>> select(String sql, Object... args) {
    return new Callable<List<MeetingModel>>() {
      @Override
      public List<MeetingModel> call() throws Exception {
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
   * Gives the first matching meeting, or null.
   */
  private Callable<MeetingModel> first(Callable<List<MeetingModel>> select) {
    return () -> {
      List<MeetingModel> _rows = select.call();
      return _rows.isEmpty() ? null : _rows.get(0);
    };
  }

  /**
   * The cancellation signal lets a cancelled coroutine stop the running query.
   */
  private Object suspend(Continuation<?> continuation, Callable<?> callable) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, callable, (Continuation) continuation);
  }

  /**
   * Throws inside a suspending transaction. It runs one UPDATE or DELETE in a transaction and
   * closes the statement even when the write fails.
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
   * All meetings go in one transaction, so a failure partway commits none of them.
   */
  @Override
  public void insertOrUpdate(final List<MeetingModel> meetingModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeetingModel.insert(meetingModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Watches the whole meetings table. The query has no ORDER BY, so the rows come back in whatever
   * order SQLite returns them.
   */
  @Override
  public LiveData<List<MeetingModel>> getAll(final long peerId) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"meetings"}, false,
        select("SELECT * FROM meetings WHERE peerId = ?", peerId));
  }

  /**
   * Emits null while the meeting is absent, and emits null again after it is deleted.
   */
  @Override
  public LiveData<MeetingModel> getLive(final long peerId, final long randomId) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"meetings"}, false,
        first(select("SELECT * FROM meetings WHERE peerId = ? AND randomId = ?", peerId, randomId)));
  }

  @Override
  public Object get(final long peerId, final long randomId, final Continuation<? super MeetingModel> continuation) {
    return suspend(continuation, first(select("SELECT * FROM meetings WHERE peerId = ? AND randomId = ?", peerId, randomId)));
  }

  /**
   * Matches ids across all groups, since the query has no peerId. For example, ids [3, 8] give IN
   * (?,?) with 3 and 8 bound as longs.
   */
  @Override
  public Object getMeetingsById(final List<Long> meetingIds, final Continuation<? super List<MeetingModel>> continuation) {
    StringBuilder _sql = new StringBuilder("SELECT * FROM meetings WHERE randomId IN (");
    for (int _i = 0; _i < meetingIds.size(); _i++) {
      _sql.append(_i == 0 ? "?" : ",?");
    }
    return suspend(continuation, select(_sql.append(")").toString(), meetingIds.toArray()));
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    update("DELETE FROM meetings WHERE peerId = ? AND randomId = ?", peerId, randomId);
  }

  @Override
  public void deleteByPeer(final long peerId) {
    // Clears every meeting of the group in one statement.
    update("DELETE FROM meetings WHERE peerId = ?", peerId);
  }

  /**
   * Stores the flag as 1 or 0, matching how readAll reads it back.
   */
  @Override
  public void updatePending(final long peerId, final long randomId, final boolean pending) {
    update("UPDATE meetings SET pending = ? WHERE peerId = ? AND randomId = ?", pending ? 1 : 0, peerId, randomId);
  }

  /**
   * No extra converter classes are registered, because the conversions are called directly in bind
   * and readAll.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
