/*
 * Stores, deletes and reads TransactionModel rows in the SQLite table transactions through Room,
 * with lookups keyed by peerId and randomId. Writes go through one insertion adapter and two
 * reusable delete statements, all built once in the constructor against the shared RoomDatabase,
 * and each write runs inside its own database transaction. Reads either suspend through
 * CoroutinesRoom or return LiveData that re-runs the query when the transactions table changes.
 * Every read path maps cursor columns back into a TransactionModel the same way. The enum type is
 * stored as its constant's text, the two id lists as strings via FinanceTypeConverters, and the
 * pending flag as 1 or 0.
 */
package im.actor.core.modules.finance.storage;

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

import im.actor.core.entity.content.system.TransactionContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements TransactionDao by holding the database and its prebuilt statements and keeping no
 * other state, so every method reads or writes the database directly.
 */
@SuppressWarnings("unchecked")
public final class TransactionDao_Impl implements TransactionDao {
  /**
   * Every statement, transaction and query in this class runs against this database, which also
   * supplies the invalidation tracker used by getAllLive.
   */
  private final RoomDatabase db;

  /**
   * Compiles the INSERT OR REPLACE statement once and rebinds it for each row passed to
   * insertOrUpdate.
   */
  private final EntityInsertionAdapter<TransactionModel> __insertionAdapterOfTransactionModel;

  /**
   * Reusable statement that deletes one transaction by peerId and randomId; each acquire must be
   * paired with a release so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement that removes every transaction belonging to one peer.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public TransactionDao_Impl(RoomDatabase db) {
    this.db = db;
    // Each TransactionModel is written as the fourteen columns below in this exact order, so the
    // placeholders in createQuery and the indexes in bind must stay aligned.
    this.__insertionAdapterOfTransactionModel = new EntityInsertionAdapter<TransactionModel>(db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a write whose primary or unique key already exists overwrite that row
        // instead of failing, which lets insertOrUpdate serve as both insert and update.
        return "INSERT OR REPLACE INTO `transactions` (`peerId`,`randomId`,`date`,`senderUserId`,`transactionDate`,`type`,`title`,`amount`,`categoryId`,`sourceId`,`receiverUserId`,`tagIds`,`memberUserIds`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TransactionModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getDate());
        stmt.bindLong(4, value.getSenderUserId());
        stmt.bindLong(5, value.getTransactionDate());
        final String _tmp;
        // The type column holds the enum constant's text, so renaming IN or OUT would make rows
        // written earlier unreadable by typeFromString; a null type fails inside typeToString.
        _tmp = typeToString(value.getType());
        stmt.bindString(6, _tmp);
        // title, categoryId, sourceId and receiverUserId are the nullable columns, and each null
        // is bound as SQL NULL because the string and primitive long binders cannot take null.
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        stmt.bindDouble(8, value.getAmount());
        if (value.getCategoryId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCategoryId());
        }
        if (value.getSourceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSourceId());
        }
        if (value.getReceiverUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getReceiverUserId());
        }
        final String _tmp_1;
        // The tag and member id lists are flattened to single strings here and split back by
        // stringToLongList and stringToIntList on read, so each converter pair must stay the exact
        // inverse of the other.
        _tmp_1 = FinanceTypeConverters.INSTANCE.longListToString(value.getTagIds());
        stmt.bindString(12, _tmp_1);
        final String _tmp_2;
        _tmp_2 = FinanceTypeConverters.INSTANCE.intListToString(value.getMemberUserIds());
        stmt.bindString(13, _tmp_2);
        final int _tmp_3;
        // SQLite has no boolean type, so pending is stored as 1 for true and 0 for false; readers
        // treat any nonzero value as true.
        _tmp_3 = value.getPending() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
      }
    };
    // SharedSQLiteStatement compiles each delete query on first use and hands the same compiled
    // statement back on later calls while it is not already in use.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from transactions where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from transactions where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<TransactionModel> transactionModels) {
    // Throws if a suspending Room transaction is in progress and this blocking call is not on its
    // thread; delete and deleteByPeer open with the same check.
    this.db.assertNotSuspendingTransaction();
    // Wrapping the whole list in one transaction makes the batch all-or-nothing: if any row
    // throws, endTransaction runs without setTransactionSuccessful and every row is rolled back.
    // An empty list commits an empty transaction.
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfTransactionModel.insert(transactionModels);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    this.db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction opens and released in the outer finally, so it
    // goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      this.db.beginTransaction();
      try {
        // Deleting a pair that is not stored changes no row and is not an error; the count of
        // affected rows is discarded.
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    // peerId is widened to long for binding, and a peer with no stored rows leaves the table
    // unchanged.
    _stmt.bindLong(_argIndex, peerId);
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public Object get(final int peerId, final long randomId, final Continuation<? super TransactionModel> continuation) {
    final String _sql = "select * from transactions where peerId = ? and randomId=?";
    // The acquired query holds the two bound arguments and is released in the callable's finally,
    // after the cursor has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Cancelling the calling coroutine triggers this signal, which aborts the running SQLite
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the query is not wrapped in a transaction; Room runs the callable off the
    // caller's thread and resumes the continuation with its result.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TransactionModel>() {
      @Override
      public TransactionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, so a renamed or missing column
          // throws here before any row is read.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
          final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfReceiverUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverUserId");
          final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIds");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final TransactionModel _result;
          // Only the first matching row is mapped; when nothing matches the suspend call yields
          // null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSenderUserId;
            _tmpSenderUserId = _cursor.getInt(_cursorIndexOfSenderUserId);
            final long _tmpTransactionDate;
            _tmpTransactionDate = _cursor.getLong(_cursorIndexOfTransactionDate);
            final TransactionContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            // typeFromString throws for any stored text other than IN or OUT, so one bad row fails
            // the whole read.
            _tmpType = typeFromString(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final Long _tmpCategoryId;
            // isNull is checked first because getLong cannot return null; without the check an
            // absent id would come back as a number instead of null.
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
            }
            final Long _tmpReceiverUserId;
            if (_cursor.isNull(_cursorIndexOfReceiverUserId)) {
              _tmpReceiverUserId = null;
            } else {
              _tmpReceiverUserId = _cursor.getLong(_cursorIndexOfReceiverUserId);
            }
            final List<Long> _tmpTagIds;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTagIds);
            _tmpTagIds = FinanceTypeConverters.INSTANCE.stringToLongList(_tmp_1);
            final List<Integer> _tmpMemberUserIds;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMemberUserIds);
            _tmpMemberUserIds = FinanceTypeConverters.INSTANCE.stringToIntList(_tmp_2);
            final boolean _tmpPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPending);
            // Any nonzero stored value counts as pending, which covers the 1 written by bind.
            _tmpPending = _tmp_3 != 0;
            // The constructor arguments follow the column order of the insert statement; changing
            // TransactionModel's parameters means updating all three mapping blocks in this class.
            _result = new TransactionModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSenderUserId,_tmpTransactionDate,_tmpType,_tmpTitle,_tmpAmount,_tmpCategoryId,_tmpSourceId,_tmpReceiverUserId,_tmpTagIds,_tmpMemberUserIds,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing returns the query object to Room for reuse, so it must not be touched after
          // this point.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final int peerId, final Continuation<? super List<TransactionModel>> continuation) {
    // Rows come back with the largest transactionDate first; the order among rows with equal
    // transactionDate is not defined by the query.
    final String _sql = "select * from transactions where peerId = ? order by transactionDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<TransactionModel>>() {
      @Override
      public List<TransactionModel> call() throws Exception {
        // false asks Room not to copy the cursor into memory first, so rows are read straight from
        // the live cursor, which must be closed in the finally block.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
          final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfReceiverUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverUserId");
          final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIds");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // Sizing the list by getCount avoids regrowth; with no rows the result is an empty list,
          // never null.
          final List<TransactionModel> _result = new ArrayList<TransactionModel>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once.
          while(_cursor.moveToNext()) {
            final TransactionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSenderUserId;
            _tmpSenderUserId = _cursor.getInt(_cursorIndexOfSenderUserId);
            final long _tmpTransactionDate;
            _tmpTransactionDate = _cursor.getLong(_cursorIndexOfTransactionDate);
            final TransactionContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = typeFromString(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
            }
            final Long _tmpReceiverUserId;
            if (_cursor.isNull(_cursorIndexOfReceiverUserId)) {
              _tmpReceiverUserId = null;
            } else {
              _tmpReceiverUserId = _cursor.getLong(_cursorIndexOfReceiverUserId);
            }
            final List<Long> _tmpTagIds;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTagIds);
            _tmpTagIds = FinanceTypeConverters.INSTANCE.stringToLongList(_tmp_1);
            final List<Integer> _tmpMemberUserIds;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMemberUserIds);
            _tmpMemberUserIds = FinanceTypeConverters.INSTANCE.stringToIntList(_tmp_2);
            final boolean _tmpPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_3 != 0;
            _item = new TransactionModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSenderUserId,_tmpTransactionDate,_tmpType,_tmpTitle,_tmpAmount,_tmpCategoryId,_tmpSourceId,_tmpReceiverUserId,_tmpTagIds,_tmpMemberUserIds,_tmpPending);
            // Items are appended in cursor order, so the list keeps the descending transactionDate
            // order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<TransactionModel>> getAllLive(final int peerId) {
    // Uses the same query and row mapping as getAll, but the result is observed over time rather
    // than fetched once.
    final String _sql = "select * from transactions where peerId = ? order by transactionDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Room re-runs the callable whenever the transactions table is invalidated while the LiveData
    // has active observers, so this query can run many times over the life of one LiveData.
    return db.getInvalidationTracker().createLiveData(new String[]{"transactions"}, false, new Callable<List<TransactionModel>>() {
      @Override
      public List<TransactionModel> call() throws Exception {
        // The cursor is closed after every run, but the statement is kept, because each later run
        // reuses its bound peerId.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
          final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfReceiverUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverUserId");
          final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIds");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<TransactionModel> _result = new ArrayList<TransactionModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransactionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSenderUserId;
            _tmpSenderUserId = _cursor.getInt(_cursorIndexOfSenderUserId);
            final long _tmpTransactionDate;
            _tmpTransactionDate = _cursor.getLong(_cursorIndexOfTransactionDate);
            final TransactionContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = typeFromString(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
            }
            final Long _tmpReceiverUserId;
            if (_cursor.isNull(_cursorIndexOfReceiverUserId)) {
              _tmpReceiverUserId = null;
            } else {
              _tmpReceiverUserId = _cursor.getLong(_cursorIndexOfReceiverUserId);
            }
            final List<Long> _tmpTagIds;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfTagIds);
            _tmpTagIds = FinanceTypeConverters.INSTANCE.stringToLongList(_tmp_1);
            final List<Integer> _tmpMemberUserIds;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfMemberUserIds);
            _tmpMemberUserIds = FinanceTypeConverters.INSTANCE.stringToIntList(_tmp_2);
            final boolean _tmpPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_3 != 0;
            _item = new TransactionModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSenderUserId,_tmpTransactionDate,_tmpType,_tmpTitle,_tmpAmount,_tmpCategoryId,_tmpSourceId,_tmpReceiverUserId,_tmpTagIds,_tmpMemberUserIds,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is garbage-collected, since releasing
        // it after one run would leave later refreshes without their query.
        _statement.release();
      }
    });
  }

  /**
   * Reports no converter classes for the database to supply; this class reaches
   * FinanceTypeConverters through its INSTANCE directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the enum to the text stored in the type column; for example, OUT becomes "OUT". A null
   * value throws NullPointerException at the switch, and any constant other than IN or OUT throws
   * IllegalArgumentException.
   */
  private String typeToString(final TransactionContent.Type _value) {
    switch (_value) {
      case IN: return "IN";
      case OUT: return "OUT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of typeToString: "IN" gives IN. Matching is case-sensitive, so "in" throws
   * IllegalArgumentException, and a NULL column read as null throws NullPointerException at the
   * switch.
   */
  private TransactionContent.Type typeFromString(final String _value) {
    switch (_value) {
      case "IN": return TransactionContent.Type.IN;
      case "OUT": return TransactionContent.Type.OUT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
