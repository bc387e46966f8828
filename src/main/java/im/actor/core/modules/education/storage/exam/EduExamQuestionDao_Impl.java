/*
 * Stores and reads exam questions in the SQLite table edu_exam_questions through Room, keyed by a
 * peer id plus a random id and grouped by exam id. Writes go through one cached insert adapter and
 * four shared prepared statements, each built once in the constructor and then acquired, bound,
 * run in a transaction and released per call. Reads map every cursor row field by field into
 * EduExamQuestionModel, using EducationTypeConverters to turn the stored correct_ids and choices
 * strings back into lists. Blocking writes must not run inside a suspending transaction, while the
 * two suspend reads and the LiveData read run their queries from callables that Room invokes.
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

import im.actor.core.modules.education.entity.exam.EduExamChoice;
import im.actor.core.modules.education.storage.EducationTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EduExamQuestionDao_Impl implements EduExamQuestionDao {
  // Database that every statement, transaction and query in this class runs against; the adapter
  // and shared statements are bound to it at construction.
  private final RoomDatabase __db;

  // Insert adapter that compiles its INSERT once and binds each model's twelve fields, in the
  // column order of the INSERT, for every element passed to insertOrUpdate.
  private final EntityInsertionAdapter<EduExamQuestionModel> __insertionAdapterOfEduExamQuestionModel;

  // Shared statements hold one compiled query each; acquire hands out the cached statement when it
  // is free, so each caller must release it afterwards or later callers compile a fresh copy.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByExamId;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  public EduExamQuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions here must match the column list of createQuery one for one; adding a column
    // means changing both the query and this bind order together.
    this.__insertionAdapterOfEduExamQuestionModel = new EntityInsertionAdapter<EduExamQuestionModel>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that collides on the table's key replace the stored row instead
        // of failing, so inserting an existing question updates it.
        return "INSERT OR REPLACE INTO `edu_exam_questions` (`peerId`,`randomId`,`examId`,`title`,`f_type`,`f_id`,`correct_ids`,`q_type`,`score`,`choices`,`sort_key`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EduExamQuestionModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getExamId());
        stmt.bindString(4, value.getTitle());
        // f_type and f_id are nullable boxed values; a null one is written as SQL NULL, so reads
        // can tell a missing value apart from zero.
        if (value.getF_type() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getF_type());
        }
        if (value.getF_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getF_id());
        }
        // The correct ids list is flattened to a single string for storage; if the converter
        // yields null, the column gets SQL NULL and reading it back passes null to the reverse
        // converter.
        final String _tmp = EducationTypeConverters.INSTANCE.arrayOfStringToString(value.getCorrect_ids());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        stmt.bindLong(8, value.getQ_type());
        stmt.bindDouble(9, value.getScore());
        // Choices are stored the same way as one converted string, and read back with
        // choicesStringToArray.
        final String _tmp_1 = EducationTypeConverters.INSTANCE.choicesArrayToString(value.getChoices());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        stmt.bindLong(11, value.getSort_key());
        // SQLite has no boolean type, so the pending flag is stored as 1 for true and 0 for false;
        // readers treat any nonzero value as true.
        final int _tmp_2 = value.isPending() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from edu_exam_questions where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from edu_exam_questions where peerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByExamId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from edu_exam_questions where examId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are numbered in query order, so the new isPending value is argument 1 and
        // the peerId/randomId filter values are arguments 2 and 3.
        final String _query = "update edu_exam_questions set isPending=? where  peerId = ? and randomId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<EduExamQuestionModel> eduExamQuestionModels) {
    // Throws if called from inside a suspending transaction, because this blocking write would
    // otherwise run on the thread that transaction holds.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction: either every row is stored, or an exception
    // before setTransactionSuccessful rolls them all back; an empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEduExamQuestionModel.insert(eduExamQuestionModels);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure, committing only if setTransactionSuccessful was
      // reached and rolling back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // The cached statement is bound before the transaction and released in the outer finally, so
    // it is returned to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // peerId is an int widened to long for binding; randomId goes to the second placeholder,
    // matching the where clause order.
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
        // Removes only the row matching both ids; when no row matches, nothing changes and no
        // error is raised.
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
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    try {
      __db.beginTransaction();
      try {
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
  public void deleteByExamId(final long examId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByExamId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, examId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByExamId.release(_stmt);
    }
  }

  @Override
  public void updatePending(final int peerId, final long randomId, final boolean isPending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    // true becomes 1 and false becomes 0, the same encoding the insert adapter uses for this
    // column.
    final int _tmp = isPending ? 1 : 0;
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
  public Object getQuestion(final int peerId, final long rid,
      final Continuation<? super EduExamQuestionModel> continuation) {
    final String _sql = "select * from edu_exam_questions where peerId = ? and randomId = ?";
    // Acquires a pooled query object with two arguments; it is released in the callable's finally
    // once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    // The cancellation signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the query outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EduExamQuestionModel>() {
      @Override
      public EduExamQuestionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Each column index is looked up by name once before reading rows; a missing column
          // throws instead of silently reading the wrong field.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFType = CursorUtil.getColumnIndexOrThrow(_cursor, "f_type");
          final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "f_id");
          final int _cursorIndexOfCorrectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ids");
          final int _cursorIndexOfQType = CursorUtil.getColumnIndexOrThrow(_cursor, "q_type");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "choices");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final EduExamQuestionModel _result;
          // Only the first row is read; with no row the result is null rather than an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpF_type;
            // isNull is checked first because getInt on a NULL column returns 0, which would be
            // indistinguishable from a real zero.
            if (_cursor.isNull(_cursorIndexOfFType)) {
              _tmpF_type = null;
            } else {
              _tmpF_type = _cursor.getInt(_cursorIndexOfFType);
            }
            final Long _tmpF_id;
            if (_cursor.isNull(_cursorIndexOfFId)) {
              _tmpF_id = null;
            } else {
              _tmpF_id = _cursor.getLong(_cursorIndexOfFId);
            }
            final ArrayList<String> _tmpCorrect_ids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCorrectIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCorrectIds);
            }
            _tmpCorrect_ids = EducationTypeConverters.INSTANCE.stringToArrayOfString(_tmp);
            final int _tmpQ_type;
            _tmpQ_type = _cursor.getInt(_cursorIndexOfQType);
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final ArrayList<EduExamChoice> _tmpChoices;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfChoices)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfChoices);
            }
            _tmpChoices = EducationTypeConverters.INSTANCE.choicesStringToArray(_tmp_1);
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            // Any stored nonzero value counts as pending, so 1 maps to true and 0 to false.
            _tmpIsPending = _tmp_2 != 0;
            // Arguments follow the model constructor's parameter order, which matches the column
            // order of the insert adapter.
            _result = new EduExamQuestionModel(_tmpPeerId,_tmpRandomId,_tmpExamId,_tmpTitle,_tmpF_type,_tmpF_id,_tmpCorrect_ids,_tmpQ_type,_tmpScore,_tmpChoices,_tmpSort_key,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally frees both even when mapping
          // a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<EduExamQuestionModel>> getQuestionsLive(final int peerId, final long examId) {
    final String _sql = "select * from edu_exam_questions where peerId = ? and examId =? order by sort_key asc";
    // The query object stays bound for the lifetime of the LiveData because the callable reruns it
    // on every refresh, so it is released in finalize rather than after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    // Room watches edu_exam_questions and reruns the callable whenever that table changes; any
    // insert, delete or pending update, including one touching another exam's rows, triggers a
    // fresh query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"edu_exam_questions"}, false, new Callable<List<EduExamQuestionModel>>() {
      @Override
      public List<EduExamQuestionModel> call() throws Exception {
        // Passing null means this query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFType = CursorUtil.getColumnIndexOrThrow(_cursor, "f_type");
          final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "f_id");
          final int _cursorIndexOfCorrectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ids");
          final int _cursorIndexOfQType = CursorUtil.getColumnIndexOrThrow(_cursor, "q_type");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "choices");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // The list is presized to the row count; with no matching rows it stays empty and an
          // empty list is emitted, never null.
          final List<EduExamQuestionModel> _result = new ArrayList<EduExamQuestionModel>(_cursor.getCount());
          // Rows arrive already sorted by sort_key, so appending in cursor order keeps that order
          // in the list.
          while(_cursor.moveToNext()) {
            final EduExamQuestionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpF_type;
            if (_cursor.isNull(_cursorIndexOfFType)) {
              _tmpF_type = null;
            } else {
              _tmpF_type = _cursor.getInt(_cursorIndexOfFType);
            }
            final Long _tmpF_id;
            if (_cursor.isNull(_cursorIndexOfFId)) {
              _tmpF_id = null;
            } else {
              _tmpF_id = _cursor.getLong(_cursorIndexOfFId);
            }
            final ArrayList<String> _tmpCorrect_ids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCorrectIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCorrectIds);
            }
            _tmpCorrect_ids = EducationTypeConverters.INSTANCE.stringToArrayOfString(_tmp);
            final int _tmpQ_type;
            _tmpQ_type = _cursor.getInt(_cursorIndexOfQType);
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final ArrayList<EduExamChoice> _tmpChoices;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfChoices)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfChoices);
            }
            _tmpChoices = EducationTypeConverters.INSTANCE.choicesStringToArray(_tmp_1);
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _item = new EduExamQuestionModel(_tmpPeerId,_tmpRandomId,_tmpExamId,_tmpTitle,_tmpF_type,_tmpF_id,_tmpCorrect_ids,_tmpQ_type,_tmpScore,_tmpChoices,_tmpSort_key,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; releasing the statement now would break the next rerun
          // of this callable.
          _cursor.close();
        }
      }

      // Releases the pooled query once the callable is no longer referenced and is collected, the
      // point after which it can no longer run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getQuestions(final int peerId, final long examId,
      final Continuation<? super List<EduExamQuestionModel>> continuation) {
    final String _sql = "select * from edu_exam_questions where peerId = ? and examId =? order by sort_key asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    // Cancelling the calling coroutine cancels this query through the signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EduExamQuestionModel>>() {
      @Override
      public List<EduExamQuestionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFType = CursorUtil.getColumnIndexOrThrow(_cursor, "f_type");
          final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "f_id");
          final int _cursorIndexOfCorrectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ids");
          final int _cursorIndexOfQType = CursorUtil.getColumnIndexOrThrow(_cursor, "q_type");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "choices");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final List<EduExamQuestionModel> _result = new ArrayList<EduExamQuestionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EduExamQuestionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpExamId;
            _tmpExamId = _cursor.getLong(_cursorIndexOfExamId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Integer _tmpF_type;
            if (_cursor.isNull(_cursorIndexOfFType)) {
              _tmpF_type = null;
            } else {
              _tmpF_type = _cursor.getInt(_cursorIndexOfFType);
            }
            final Long _tmpF_id;
            if (_cursor.isNull(_cursorIndexOfFId)) {
              _tmpF_id = null;
            } else {
              _tmpF_id = _cursor.getLong(_cursorIndexOfFId);
            }
            final ArrayList<String> _tmpCorrect_ids;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCorrectIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCorrectIds);
            }
            _tmpCorrect_ids = EducationTypeConverters.INSTANCE.stringToArrayOfString(_tmp);
            final int _tmpQ_type;
            _tmpQ_type = _cursor.getInt(_cursorIndexOfQType);
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            final ArrayList<EduExamChoice> _tmpChoices;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfChoices)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfChoices);
            }
            _tmpChoices = EducationTypeConverters.INSTANCE.choicesStringToArray(_tmp_1);
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpIsPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_2 != 0;
            _item = new EduExamQuestionModel(_tmpPeerId,_tmpRandomId,_tmpExamId,_tmpTitle,_tmpF_type,_tmpF_id,_tmpCorrect_ids,_tmpQ_type,_tmpScore,_tmpChoices,_tmpSort_key,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData path this query runs once, so the statement is released together
          // with the cursor.
          _statement.release();
        }
      }
    }, continuation);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
