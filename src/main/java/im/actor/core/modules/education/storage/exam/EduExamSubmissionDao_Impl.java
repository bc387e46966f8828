/*
 * Stores and reads exam submission rows in the `edu_exam_submissions` table of a Room database,
 * with single rows addressed by peer id plus random id. Writes go through one insertion adapter
 * that replaces conflicting rows and four reusable prepared statements for deletes and the
 * pending-flag update, each run inside its own transaction on the calling thread. Reads come in
 * two forms: suspending queries run through CoroutinesRoom with a cancellation signal, and
 * LiveData queries that re-run whenever the invalidation tracker sees the table change. Every read
 * maps cursor rows to EduExamSubmissionModel the same way, converting answers through
 * EducationTypeConverters and 0/1 integers back to booleans.
 */
package im.actor.core.modules.education.storage.exam;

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

import im.actor.core.modules.education.entity.exam.EduExamAnswer;
import im.actor.core.modules.education.storage.EducationTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements EduExamSubmissionDao against the RoomDatabase passed to the constructor; every write
 * statement is built once there and reused by the methods below.
 */
public final class EduExamSubmissionDao_Impl implements EduExamSubmissionDao {
  /**
   * Database handle shared by every method for transactions, queries and the invalidation tracker
   * that drives the LiveData results.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole models with INSERT OR REPLACE, so a row that collides on a unique constraint is
   * deleted and rewritten instead of making the insert fail.
   */
  private final EntityInsertionAdapter<EduExamSubmissionModel> __insertionAdapterOfEduExamSubmissionModel;

  /**
   * Each SharedSQLiteStatement keeps one compiled statement for reuse; every caller pairs acquire
   * with release, and a caller that finds it in use is given a separate statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Prepared delete of every row for one peer, used by deleteByPeer.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  /**
   * Prepared delete of every row for one exam id, used by deleteByExamId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByExamId;

  /**
   * Prepared update of the isPending flag for one row, used by updatePending.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  public EduExamSubmissionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEduExamSubmissionModel = new EntityInsertionAdapter<EduExamSubmissionModel>(__db) {
      @Override
      protected String createQuery() {
        // The column list fixes the bind order: index 1 is peerId through index 11 isPending, and
        // bind below must use exactly these positions.
        return "INSERT OR REPLACE INTO `edu_exam_submissions` (`peerId`,`randomId`,`senderId`,`examId`,`status`,`startTime`,`endTime`,`answers`,`info`,`passed`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EduExamSubmissionModel value) {
        // Integer fields (peerId, senderId, status) are widened to long because SQLite binds all
        // integers as 64-bit values.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getSenderId());
        stmt.bindLong(4, value.getExamId());
        stmt.bindLong(5, value.getStatus());
        stmt.bindLong(6, value.getStartTime());
        // endTime is a nullable Long; a submission with no end time is stored as SQL NULL, which
        // the unfinished-submission queries later test with `endTime is null`.
        if (value.getEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEndTime());
        }
        // The answers list is stored as a single text column produced by the converter; if the
        // converter yields null the column is bound as NULL rather than as an empty string.
        final String _tmp = EducationTypeConverters.INSTANCE.answersArrayToString(value.getAnswers());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getInfo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInfo());
        }
        // passed has three states: null is stored as NULL, true as 1 and false as 0, so an
        // undecided result stays distinguishable from a failed one when read back.
        final Integer _tmp_1;
        if (value.getPassed() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getPassed() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // isPending is a plain boolean, so it is always written as 1 or 0 and never as NULL.
        final int _tmp_2 = value.isPending() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes one submission identified by both peerId and randomId; the same pair selects the
        // row in getSubmission and updatePending.
        final String _query = "delete from edu_exam_submissions where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every submission of the peer, whatever its exam or sender.
        final String _query = "delete from edu_exam_submissions where peerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByExamId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every submission of the exam across all peers and senders.
        final String _query = "delete from edu_exam_submissions where examId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is new flag first, then peerId, then randomId; updatePending binds in
        // that order, so changing the SQL means changing those indices too.
        final String _query = "update edu_exam_submissions set isPending=? where  peerId = ? and randomId = ?";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction, so either every model is stored or, if any insert
   * throws, none are; an empty list commits an empty transaction.
   */
  @Override
  public void insertOrUpdate(final List<EduExamSubmissionModel> eduExamSubmissionModels) {
    // Checks that this blocking call is not made while a suspending Room transaction is open on
    // another thread, which would otherwise risk a deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEduExamSubmissionModel.insert(eduExamSubmissionModels);
      // Marking success before endTransaction is what commits; skipping it because an insert threw
      // makes endTransaction roll back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the peer and random id; a pair with no row simply deletes nothing.
   */
  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and the outer finally
    // returns it to the shared slot even if execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // peerId is bound at index 1 and randomId at index 2, matching the `peerId = ? and randomId =
    // ?` order of the SQL.
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so callers cannot tell whether a row existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing clears the statement for the next acquire; without it later calls would keep
      // compiling fresh statements.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Same acquire, bind, transaction, release sequence as delete, with a single peerId argument.
   */
  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    try {
      __db.beginTransaction();
      try {
        // Deletes all of the peer's submissions in one statement, so the transaction commits them
        // together.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  /**
   * Same sequence as delete; examId is a long and binds directly without widening.
   */
  @Override
  public void deleteByExamId(final long examId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByExamId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, examId);
    try {
      __db.beginTransaction();
      try {
        // Every submission of the exam goes in one statement, across all peers.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByExamId.release(_stmt);
    }
  }

  /**
   * Flips only the isPending column of one row; other columns keep their stored values, and no row
   * is created when the pair does not exist.
   */
  @Override
  public void updatePending(final int peerId, final long randomId, final boolean isPending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    // The boolean becomes 1 or 0, the same encoding the insertion adapter uses, so queries see one
    // consistent representation.
    final int _tmp = isPending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // peerId and randomId fill the second and third placeholders, after the flag.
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

  /**
   * Suspending lookup of one submission; it returns Object because the result is delivered through
   * the Continuation, and resolves to null when no row matches.
   */
  @Override
  public Object getSubmission(final int peerId, final long rid,
      final Continuation<? super EduExamSubmissionModel> $completion) {
    final String _sql = "select * from edu_exam_submissions where peerId = ? and randomId = ?";
    // Takes a pooled query object with room for two arguments; it is handed back in the finally of
    // the callable once the single run completes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    // The cancellation signal is tied to the coroutine, so cancelling the caller can abort the
    // running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means no transaction is opened; CoroutinesRoom runs the callable off the
    // caller's thread and resumes $completion with its return value or exception.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EduExamSubmissionModel>() {
      @Override
      public EduExamSubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Columns are looked up by name once per run, so the order of `select *` does not
          // matter, but a missing column throws instead of reading a wrong index.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamSubmissionModel _result;
          // Only the first row is mapped; when the cursor is empty the result is null rather than
          // an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            // A NULL endTime stays null instead of becoming 0, which keeps an unfinished
            // submission recognisable.
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            // A NULL answers column is passed to the converter as null; what list, if any, comes
            // back is decided by the converter.
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            // passed is read as a nullable Integer first, so NULL maps to null, 0 to false and any
            // other value, for example 1 or 2, to true.
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            // isPending is read as a plain int and any nonzero value counts as true.
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            // Constructor arguments follow the model's parameter order, which must stay in step
            // with the column reads above.
            _result = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released after the one run, because a
          // suspending query is not re-executed.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Observable form of getSubmission: the LiveData re-queries the same row whenever anything in
   * `edu_exam_submissions` changes and emits null while no row matches.
   */
  @Override
  public LiveData<EduExamSubmissionModel> getSubmissionLive(final int peerId, final long rid) {
    final String _sql = "select * from edu_exam_submissions where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    // The table name list tells the invalidation tracker which writes re-trigger the callable;
    // false means each run is outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"edu_exam_submissions"}, false, new Callable<EduExamSubmissionModel>() {
      @Override
      public EduExamSubmissionModel call() throws Exception {
        // No cancellation signal is passed, so a run started for the LiveData goes to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamSubmissionModel _result;
          // As in getSubmission, only the first row is used and an empty cursor gives null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            // Builds the model with the same column-to-parameter mapping as every other read in
            // this class.
            _result = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the bound statement must survive for the next re-run
          // triggered by a table change.
          _cursor.close();
        }
      }

      // The pooled statement is released when the callable is garbage-collected, since it is
      // reused for every re-query of the LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every submission of one peer for one exam, newest start first, and re-queries on any
   * change to the table.
   */
  @Override
  public LiveData<List<EduExamSubmissionModel>> getSubmissionsLive(final int peerId,
      final long examId) {
    // Rows are sorted by startTime descending, e.g. start times 100, 300, 200 come back as 300,
    // 200, 100; rows with equal startTime have no fixed order.
    final String _sql = "select * from edu_exam_submissions where peerId = ? and examId =? order by startTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"edu_exam_submissions"}, false, new Callable<List<EduExamSubmissionModel>>() {
      @Override
      public List<EduExamSubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // The list is presized to the row count; with no matches the LiveData emits an empty
          // list, not null.
          final List<EduExamSubmissionModel> _result = new ArrayList<EduExamSubmissionModel>(_cursor.getCount());
          // moveToNext starts before the first row, so every row is visited exactly once in query
          // order.
          while(_cursor.moveToNext()) {
            final EduExamSubmissionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _item = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            // Items are added in cursor order, keeping the startTime descending order of the SQL.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor leaves the statement bound for the next re-run; finalize releases
          // it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Narrows getSubmissionsLive to one sender, giving that user's attempts at the exam in one peer,
   * newest first.
   */
  @Override
  public LiveData<List<EduExamSubmissionModel>> getUserSubmissionsLive(final int peerId,
      final long examId, final int senderId) {
    // Three placeholders are bound in order peerId, examId, senderId; the acquire size of 3 must
    // match their count.
    final String _sql = "select * from edu_exam_submissions where peerId = ? and examId =? and senderId = ? order by startTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, senderId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"edu_exam_submissions"}, false, new Callable<List<EduExamSubmissionModel>>() {
      @Override
      public List<EduExamSubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // As in getSubmissionsLive, an empty result is an empty list.
          final List<EduExamSubmissionModel> _result = new ArrayList<EduExamSubmissionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EduExamSubmissionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            // Each row becomes a model with the same mapping used by the other reads.
            _item = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Statement release is left to finalize below so re-queries can reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspending count of one sender's submissions for an exam within a peer; the Integer arrives
   * through the Continuation.
   */
  @Override
  public Object getUserSubmissionCount(final int peerId, final long examId, final int senderId,
      final Continuation<? super Integer> $completion) {
    // count(randomId) counts only rows whose randomId is not NULL; with three matching rows the
    // result is 3, and with none it is 0.
    final String _sql = "select count(randomId) from edu_exam_submissions where peerId = ? and examId =? and senderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, senderId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final Integer _result;
          // An aggregate without GROUP BY yields one row even when nothing matches, so the else
          // branch is a fallback that still gives 0.
          if(_cursor.moveToFirst()) {
            final int _tmp;
            // The count is the only result column, so it is read by index 0 instead of by name.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // The statement is released after the single run, as in the other suspending queries.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspending lookup of the sender's most recently started submission that is still open, or null
   * when there is none.
   */
  @Override
  public Object getLastNotFinishedSubmission(final int peerId, final long examId,
      final int myUid, final Continuation<? super EduExamSubmissionModel> $completion) {
    // A row qualifies only with status 0 and a NULL endTime; among rows started at 100 and 200
    // that both qualify the one at 200 is returned, and a status 0 row with an endTime set is
    // skipped.
    final String _sql = "select * from edu_exam_submissions where peerId = ? and examId = ? and senderId = ? and status = 0 and endTime is null order by startTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    // myUid is bound against the senderId column, the third placeholder.
    _statement.bindLong(_argIndex, myUid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EduExamSubmissionModel>() {
      @Override
      public EduExamSubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamSubmissionModel _result;
          // LIMIT 1 leaves at most one row; with none the result is null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            // Maps the single open submission with the same column handling as getSubmission.
            _result = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and statement are both freed because this suspending query runs once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Observable form of getLastNotFinishedSubmission; it re-runs on any table change, so it
   * switches to null once the open submission gets an endTime or another status, or to a newer
   * open attempt.
   */
  @Override
  public LiveData<EduExamSubmissionModel> getLastNotFinishedSubmissionLive(final int peerId,
      final long examId, final int myUid) {
    // Same filter and ordering as the suspending version, so both always agree on which row is the
    // open one.
    final String _sql = "select * from edu_exam_submissions where peerId = ? and examId = ? and senderId = ? and status = 0 and endTime is null order by startTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, myUid);
    // Watches `edu_exam_submissions` so inserts, deletes and pending-flag updates all trigger a
    // fresh lookup.
    return __db.getInvalidationTracker().createLiveData(new String[]{"edu_exam_submissions"}, false, new Callable<EduExamSubmissionModel>() {
      @Override
      public EduExamSubmissionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamSubmissionModel _result;
          // Only the newest qualifying row exists after LIMIT 1; an empty cursor emits null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final ArrayList<EduExamAnswer> _tmpAnswers;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _tmpAnswers = EducationTypeConverters.INSTANCE.answersStringToArray(_tmp);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            final Boolean _tmpPassed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPassed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPassed);
            }
            if (_tmp_1 == null) {
              _tmpPassed = null;
            } else {
              _tmpPassed = _tmp_1 != 0;
            }
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            // Builds the model with the shared column-to-parameter mapping.
            _result = new EduExamSubmissionModel(_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpExamId,_tmpStatus,_tmpStartTime,_tmpEndTime,_tmpAnswers,_tmpInfo,_tmpPassed,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The statement stays bound across re-runs; only the cursor is closed each time.
          _cursor.close();
        }
      }

      // Releases the statement once the callable is collected, ending its reuse across re-queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: no converter instances need supplying to this class, since
   * EducationTypeConverters is reached through its INSTANCE singleton.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
