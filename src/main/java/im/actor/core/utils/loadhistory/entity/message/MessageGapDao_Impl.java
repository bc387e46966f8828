/*
 * Room DAO implementation over message_gaps, where each row is a (peerUniqueId, subChatId,
 * sortKey) marker. Writes are synchronous: single or batch insert-or-replace, and three prepared
 * deletes that widen from one exact key, to an inclusive sortKey range, to every row of a peer.
 * The two lookups are Kotlin suspend functions returning the nearest marker strictly before or
 * after a sortKey within one peer and sub-chat, or null. Each write runs in its own transaction,
 * and prepared statements are compiled once in the constructor and reused.
 */
package im.actor.core.utils.loadhistory.entity.message;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageGapDao_Impl implements MessageGapDao {
  private final RoomDatabase db;

  // Shared by both insertOrUpdate overloads; a row conflicting on the table's key is replaced
  // instead of raising an error.
  private final EntityInsertionAdapter<MessageGapModel> insertionAdapterOfMessageGapModel;

  private final SharedSQLiteStatement preparedStmtOfDeleteByPeer;

  private final SharedSQLiteStatement preparedStmtOfRemove;

  // BETWEEN is inclusive at both ends, so fromKey 10 and toKey 20 also drop rows with sortKey 10
  // and 20; fromKey above toKey matches nothing.
  private final SharedSQLiteStatement preparedStmtOfRemoveBetween;

  public MessageGapDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfMessageGapModel = new EntityInsertionAdapter<MessageGapModel>(db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `message_gaps` (`peerUniqueId`,`subChatId`,`sortKey`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MessageGapModel value) {
        stmt.bindLong(1, value.getPeerUniqueId());
        stmt.bindLong(2, value.getSubChatId());
        stmt.bindLong(3, value.getSortKey());
      }
    };
    this.preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from message_gaps where peerUniqueId = ?";
        return _query;
      }
    };
    this.preparedStmtOfRemove = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from message_gaps where peerUniqueId = ? and subChatId = ? and sortKey = ?";
        return _query;
      }
    };
    this.preparedStmtOfRemoveBetween = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from message_gaps where peerUniqueId = ? and subChatId = ? and sortKey between ? and ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(MessageGapModel model) {
    // Asserts no suspending transaction is active before opening a blocking one on this thread.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapterOfMessageGapModel.insert(model);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // The whole list goes in one transaction: a failure on any element rolls back every row of the
  // batch, and an empty list commits without change.
  @Override
  public void insertOrUpdate(List<MessageGapModel> model) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapterOfMessageGapModel.insert(model);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteByPeer(long peerUniqueId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerUniqueId);
    try {
      this.db.beginTransaction();
      try {
        // Removes every gap of the peer regardless of subChatId.
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public void remove(long peerId, long subChatId, long key) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, subChatId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, key);
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public void removeBetween(long peerId, long subChatId, long fromKey, long toKey) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.preparedStmtOfRemoveBetween.acquire();
    // Argument order must match the placeholders: peer, sub-chat, then the low and high bounds.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, subChatId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fromKey);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, toKey);
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.preparedStmtOfRemoveBetween.release(_stmt);
    }
  }

  // Returns Object per the Kotlin suspend convention: either the MessageGapModel or null, or a
  // suspension marker with the result later delivered to $completion.
  @Override
  public Object getClosestBefore(long peerId, long subChatId, long key,
      Continuation<? super MessageGapModel> $completion) {
    // Strict less-than with descending order and limit 1 picks the largest sortKey below key: with
    // keys 5, 10, 15 and key 10 it returns 5; a marker equal to key is never returned.
    final String _sql = "select * from message_gaps where peerUniqueId = ? and subChatId = ? and sortKey < ? order by sortKey desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, subChatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, key);
    // The signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false keeps this read outside a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<MessageGapModel>() {
      @Override
      public MessageGapModel call() throws Exception {
        // The statement bound above is owned by this callable and released in its finally after
        // the read, not by the outer method.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerUniqueId");
          final int _cursorIndexOfSubChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChatId");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final MessageGapModel _result;
          // No row below key gives null, such as when key is at or below the smallest stored
          // sortKey.
          if(_cursor.moveToFirst()) {
            final long _tmpPeerUniqueId;
            _tmpPeerUniqueId = _cursor.getLong(_cursorIndexOfPeerUniqueId);
            final long _tmpSubChatId;
            _tmpSubChatId = _cursor.getLong(_cursorIndexOfSubChatId);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            _result = new MessageGapModel(_tmpPeerUniqueId,_tmpSubChatId,_tmpSortKey);
          } else {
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
  public Object getClosestAfter(long peerId, long subChatId, long key,
      Continuation<? super MessageGapModel> $completion) {
    // Mirror of getClosestBefore: greater-than with ascending order returns the smallest sortKey
    // above key, so keys 5, 10, 15 with key 10 give 15, and key 15 gives null.
    final String _sql = "select * from message_gaps where peerUniqueId = ? and subChatId = ? and sortKey > ? order by sortKey asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, subChatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, key);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<MessageGapModel>() {
      @Override
      public MessageGapModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerUniqueId");
          final int _cursorIndexOfSubChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "subChatId");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final MessageGapModel _result;
          if(_cursor.moveToFirst()) {
            final long _tmpPeerUniqueId;
            _tmpPeerUniqueId = _cursor.getLong(_cursorIndexOfPeerUniqueId);
            final long _tmpSubChatId;
            _tmpSubChatId = _cursor.getLong(_cursorIndexOfSubChatId);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            _result = new MessageGapModel(_tmpPeerUniqueId,_tmpSubChatId,_tmpSortKey);
          } else {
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

  // No type converters are needed since every column is a plain long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
