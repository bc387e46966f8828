/*
 * Stores and reads meeting decisions in the SQLite `decisions` table through Room. It writes
 * OldDecisionModel rows and reads back DecisionModel objects. Writes go through one insertion
 * adapter and three reusable statements set up in the constructor, and each write runs in its own
 * transaction on the shared RoomDatabase. Reads come in two forms: LiveData queries that re-run
 * when the tables they read change, and suspending queries handed to CoroutinesRoom that run once
 * and can be cancelled. Every read maps a cursor row to DecisionModel the same way: nullable
 * columns become null, the two user id columns become lists through MeetingTypeConverters, and
 * pending turns from 0/1 into a boolean.
 */
package im.actor.core.modules.meeting.storage;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Holds only final state set in the constructor. Each method acquires and releases the statements
 * it needs per call, so no caller keeps a statement between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DecisionDao_Impl implements DecisionDao {
  // Every query and transaction goes through this database, and it also supplies the invalidation
  // tracker that drives the LiveData reads.
  private final RoomDatabase __db;

  // Writes a whole OldDecisionModel row. Its INSERT OR REPLACE makes insertOrUpdate overwrite a
  // row that clashes with an existing one on a unique key instead of failing.
  private final EntityInsertionAdapter<OldDecisionModel> __insertionAdapterOfOldDecisionModel;

  // Reusable holder for the delete statement. Every acquire must be matched by a release so the
  // next caller can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable holder for the per-peer delete statement, with the same acquire and release rule as
  // above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  // Reusable holder for the pending-flag update statement, with the same acquire and release rule
  // as above.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  // Only creates the adapter and statement holders here; the SQL text of each comes from its
  // createQuery override.
  public DecisionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOldDecisionModel = new EntityInsertionAdapter<OldDecisionModel>(__db) {
      @Override
      protected String createQuery() {
        // The twelve placeholders follow the column list in order. bind below must fill positions
        // 1 to 12 in exactly this order, so adding a column means changing both places.
        return "INSERT OR REPLACE INTO `decisions` (`peerId`,`randomId`,`meetingId`,`agendaId`,`title`,`description`,`status`,`dueDate`,`memberUserIds`,`guestUserIds`,`sortKey`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, OldDecisionModel value) {
        // Positions follow the column list above: 1 is peerId, 2 is randomId and 3 is meetingId.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getMeetingId());
        // agendaId, description and dueDate may be null, so a missing value is stored as SQL NULL
        // rather than 0 or an empty string. The read paths reverse this with isNull checks.
        if (value.getAgendaId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAgendaId());
        }
        // Unlike the nullable fields, title is bound with no null branch.
        stmt.bindString(5, value.getTitle());
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindLong(7, value.getStatus());
        if (value.getDueDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDueDate());
        }
        // The member list is stored as one string produced by
        // MeetingTypeConverters.listOfLongToString. When that call returns null, the column gets
        // NULL.
        final String _tmp = MeetingTypeConverters.INSTANCE.listOfLongToString(value.getMemberUserIds());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // Guest ids are stored the same way as member ids, in column 10.
        final String _tmp_1 = MeetingTypeConverters.INSTANCE.listOfLongToString(value.getGuestUserIds());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, value.getSortKey());
        // SQLite has no boolean type, so pending is stored as 1 for true and 0 for false. The read
        // paths treat any non-zero value as true.
        final int _tmp_2 = value.getPending() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the rows whose peerId and randomId both match the bound values.
        final String _query = "delete from decisions where peerId= ? and randomId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every decision of one peer, whatever its randomId. For example, deleteByPeer(3)
        // clears all rows with peerId 3.
        final String _query = "delete from decisions where peerId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholder order is pending, then peerId, then randomId, and updatePending binds
        // its arguments in that order.
        final String _query = "update decisions set pending=? where peerId = ? and randomId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<OldDecisionModel> list) {
    // Throws if the calling thread is inside a suspending transaction, where this blocking call is
    // not allowed.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. Either every row is stored, or, if any insert
    // throws, none are. An empty list just commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOldDecisionModel.insert(list);
      // endTransaction in the finally block commits only if this call was reached. An exception
      // skips it, so the transaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts. The outer finally returns the statement
    // to its holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count that executeUpdateDelete returns is discarded, so deleting a row
        // that does not exist succeeds silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final long peerId) {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, bind, transaction and release order as delete, with a single
    // argument.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    try {
      __db.beginTransaction();
      try {
        // Deletes zero or more rows in one transaction, so a peer's decisions are either all
        // removed or, on failure, all kept.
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
  public void updatePending(final long peerId, final long randomId, final boolean pending) {
    __db.assertNotSuspendingTransaction();
    // For example, updatePending(3, 42, true) binds 1, 3 and 42, which sets pending to 1 on the
    // row with peerId 3 and randomId 42. If no row matches, nothing changes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    final int _tmp = pending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DecisionModel>> getAllLive(final long peerId) {
    // Lists all of a peer's decisions together with the meeting each belongs to. The meetings join
    // accepts either the meeting of the decision's agenda or the decision's own meetingId, and the
    // peerId conditions stop rows of other peers from joining. Under LEFT JOIN, a decision with no
    // matching agenda or meeting still appears with NULL meeting columns, and SQLite sorts those
    // NULLs first under ORDER BY meetings.sortKey. DISTINCT drops rows that come out identical in
    // every selected column.
    final String _sql = "\n    SELECT DISTINCT decisions.*, meetings.randomId AS meetingId\n    FROM decisions \n    LEFT JOIN agendas ON decisions.agendaId = agendas.randomId AND decisions.peerId = agendas.peerId\n    LEFT JOIN meetings \n        ON (agendas.meetingId = meetings.randomId OR decisions.meetingId = meetings.randomId)\n        AND decisions.peerId = meetings.peerId\n    WHERE decisions.peerId = ?\n    ORDER BY meetings.sortKey, decisions.sortKey";
    // Takes a pooled query with room for one argument. It is released in finalize below, not after
    // each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The LiveData re-runs call whenever any of the three tables is invalidated, because a change
    // to an agenda or a meeting can change which meeting a decision joins to. The false argument
    // means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"decisions","agendas","meetings"}, false, new Callable<List<DecisionModel>>() {
      @Override
      public List<DecisionModel> call() throws Exception {
        // Each run opens a fresh cursor on the same bound statement and closes it in finally, so
        // repeated runs do not leak cursors.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow throws if
          // the result lacks a column, which ties this mapping to the layout of the decisions
          // table.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfAgendaId = CursorUtil.getColumnIndexOrThrow(_cursor, "agendaId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // Sizing the list to getCount avoids resizing while the loop adds one DecisionModel per
          // row.
          final List<DecisionModel> _result = new ArrayList<DecisionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DecisionModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final Long _tmpAgendaId;
            // isNull is checked first because getLong cannot express a missing value. The boxed
            // Long keeps NULL distinct from 0.
            if (_cursor.isNull(_cursorIndexOfAgendaId)) {
              _tmpAgendaId = null;
            } else {
              _tmpAgendaId = _cursor.getLong(_cursorIndexOfAgendaId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Long _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final List<Long> _tmpMemberUserIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            // The stored string, or null, is turned back into a list by stringToListOfILong, the
            // counterpart of the listOfLongToString call used when writing.
            _tmpMemberUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp);
            final List<Long> _tmpGuestUserIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
            }
            // Guest ids go through the same conversion as member ids.
            _tmpGuestUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp_1);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
            // Any non-zero stored value reads as true, which matches the 1/0 written by the
            // insertion adapter.
            _tmpPending = _tmp_2 != 0;
            // The constructor arguments follow the same twelve-column order as the insert.
            _item = new DecisionModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpAgendaId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpDueDate,_tmpMemberUserIds,_tmpGuestUserIds,_tmpSortKey,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement has to live as long as the LiveData because call can run many times. It is
      // handed back only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DecisionModel>> getByMeetingLive(final long peerId, final long meetingId) {
    // A decision belongs to the meeting if its own meetingId equals it, or if its meetingId is 0
    // and its agenda belongs to that meeting. For example, with meetingId 7, a row with meetingId
    // 7 matches directly. A row with meetingId 0 and agendaId 42 matches when agenda 42 of the
    // same peer has meetingId 7. A row with meetingId 5 never matches through its agenda.
    final String _sql = "\n    SELECT \n    decisions.*\n    FROM decisions\n    LEFT JOIN agendas ON decisions.agendaId = agendas.randomId AND decisions.peerId = agendas.peerId\n    WHERE decisions.peerId = ? AND (\n      decisions.meetingId = ?\n      OR (decisions.meetingId = 0 AND agendas.meetingId = ?)\n    )\n    ORDER BY decisions.sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, meetingId);
    _argIndex = 3;
    // The meeting id fills both the second and the third placeholder, so it is bound twice.
    _statement.bindLong(_argIndex, meetingId);
    // Only decisions and agendas are watched, which are the two tables this query reads, so
    // changes to meetings do not re-run it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"decisions","agendas"}, false, new Callable<List<DecisionModel>>() {
      @Override
      public List<DecisionModel> call() throws Exception {
        // Maps rows exactly as getAllLive does, but the selected columns come from decisions
        // alone.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfAgendaId = CursorUtil.getColumnIndexOrThrow(_cursor, "agendaId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<DecisionModel> _result = new ArrayList<DecisionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DecisionModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final Long _tmpAgendaId;
            if (_cursor.isNull(_cursorIndexOfAgendaId)) {
              _tmpAgendaId = null;
            } else {
              _tmpAgendaId = _cursor.getLong(_cursorIndexOfAgendaId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Long _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final List<Long> _tmpMemberUserIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            _tmpMemberUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp);
            final List<Long> _tmpGuestUserIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
            }
            _tmpGuestUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp_1);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_2 != 0;
            _item = new DecisionModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpAgendaId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpDueDate,_tmpMemberUserIds,_tmpGuestUserIds,_tmpSortKey,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same lifetime rule as in getAllLive applies: the pooled statement is released only
      // when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getByMeeting(final long peerId, final long meetingId,
      final Continuation<? super List<DecisionModel>> $completion) {
    // Selects the same rows as getByMeetingLive, but runs once from a coroutine and delivers the
    // list through the continuation instead of being observed.
    final String _sql = "\n    SELECT decisions.*\n    FROM decisions\n    LEFT JOIN agendas ON decisions.agendaId = agendas.randomId AND decisions.peerId = agendas.peerId\n    WHERE decisions.peerId = ? AND (\n          decisions.meetingId = ?\n          OR (decisions.meetingId = 0 AND agendas.meetingId = ?)\n    ) \n    ORDER BY decisions.sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, meetingId);
    _argIndex = 3;
    // As in the LiveData variant, meetingId is bound at both positions 2 and 3.
    _statement.bindLong(_argIndex, meetingId);
    // The cancellation signal lets cancelling the calling coroutine abort a query that is already
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Suspends the caller until the callable's list is ready. The false argument means no
    // transaction wraps the read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DecisionModel>>() {
      @Override
      public List<DecisionModel> call() throws Exception {
        // The signal is passed to the query so that cancelling the coroutine can interrupt the
        // cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfAgendaId = CursorUtil.getColumnIndexOrThrow(_cursor, "agendaId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<DecisionModel> _result = new ArrayList<DecisionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DecisionModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final Long _tmpAgendaId;
            if (_cursor.isNull(_cursorIndexOfAgendaId)) {
              _tmpAgendaId = null;
            } else {
              _tmpAgendaId = _cursor.getLong(_cursorIndexOfAgendaId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Long _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final List<Long> _tmpMemberUserIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            _tmpMemberUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp);
            final List<Long> _tmpGuestUserIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
            }
            _tmpGuestUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp_1);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_2 != 0;
            _item = new DecisionModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpAgendaId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpDueDate,_tmpMemberUserIds,_tmpGuestUserIds,_tmpSortKey,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData versions, this query runs only once, so the statement goes back to
          // the pool as soon as the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final long peerId, final long randomId,
      final Continuation<? super DecisionModel> $completion) {
    // Looks up a single decision by its two keys. The agendas join adds no selected columns and no
    // filter here.
    final String _sql = "\n    SELECT decisions.*\n    FROM decisions \n   LEFT JOIN agendas ON decisions.agendaId = agendas.randomId AND decisions.peerId = agendas.peerId\n    WHERE decisions.peerId = ? AND decisions.randomId = ?";
    // Two arguments: position 1 is peerId and position 2 is randomId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DecisionModel>() {
      @Override
      public DecisionModel call() throws Exception {
        // Opens the cursor under the same cancellation signal that is handed to CoroutinesRoom.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfAgendaId = CursorUtil.getColumnIndexOrThrow(_cursor, "agendaId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final DecisionModel _result;
          // Only the first row is mapped, and any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final Long _tmpAgendaId;
            if (_cursor.isNull(_cursorIndexOfAgendaId)) {
              _tmpAgendaId = null;
            } else {
              _tmpAgendaId = _cursor.getLong(_cursorIndexOfAgendaId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Long _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final List<Long> _tmpMemberUserIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            _tmpMemberUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp);
            final List<Long> _tmpGuestUserIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
            }
            _tmpGuestUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp_1);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_2 != 0;
            _result = new DecisionModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpAgendaId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpDueDate,_tmpMemberUserIds,_tmpGuestUserIds,_tmpSortKey,_tmpPending);
          } else {
            // No matching row gives a null result, so callers must handle a missing decision.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getDecisionsById(final List<Long> decisionIds,
      final Continuation<? super List<DecisionModel>> $completion) {
    // The IN list is built at call time because the number of placeholders depends on the list
    // size. For example, ids [5, 9] produce "select * from decisions where randomId in (?,?)" with
    // 5 bound at position 1 and 9 at position 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query filters on randomId alone, so ids are matched across every peer.
    _stringBuilder.append("select * from decisions where randomId in (");
    final int _inputSize = decisionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per id and no others, so the pooled query is sized to the list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each id is unboxed to long, so a null element throws NullPointerException before any query
    // runs.
    for (long _item : decisionIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DecisionModel>>() {
      @Override
      public List<DecisionModel> call() throws Exception {
        // Runs under the cancellation signal like the other suspending reads, and maps rows the
        // same way.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfAgendaId = CursorUtil.getColumnIndexOrThrow(_cursor, "agendaId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<DecisionModel> _result = new ArrayList<DecisionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Named _item_1 because _item is already the loop variable of the binding loop above.
            final DecisionModel _item_1;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
            final Long _tmpAgendaId;
            if (_cursor.isNull(_cursorIndexOfAgendaId)) {
              _tmpAgendaId = null;
            } else {
              _tmpAgendaId = _cursor.getLong(_cursorIndexOfAgendaId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final Long _tmpDueDate;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDueDate = null;
            } else {
              _tmpDueDate = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final List<Long> _tmpMemberUserIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            _tmpMemberUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp);
            final List<Long> _tmpGuestUserIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
            }
            _tmpGuestUserIds = MeetingTypeConverters.INSTANCE.stringToListOfILong(_tmp_1);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_2 != 0;
            _item_1 = new DecisionModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpAgendaId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpDueDate,_tmpMemberUserIds,_tmpGuestUserIds,_tmpSortKey,_tmpPending);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after its single run, as in getByMeeting.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports no extra type converters. MeetingTypeConverters is reached directly through its
  // INSTANCE instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
