/*
 * Persists ProfileInfoModel rows in the SQLite table profile_info through Room and reads them back
 * as lists or as single rows. Writes go through one insertion adapter and two reusable delete
 * statements that the constructor builds against the same database, and each write runs in its own
 * transaction on the calling thread. Reads bind peerId and userId into a pooled RoomSQLiteQuery
 * and map the cursor columns back into ProfileInfoModel, with pending stored as an integer. The
 * LiveData variants re-run their query whenever Room's invalidation tracker reports a change to
 * profile_info, while the suspend variants run once through CoroutinesRoom.
 */
package im.actor.core.modules.education.storage;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileInfoDao_Impl implements ProfileInfoDao {
  private final RoomDatabase db;

  // Binds one ProfileInfoModel into the four-column insert and is reused for every insertOrUpdate
  // call.
  private final EntityInsertionAdapter<ProfileInfoModel> __insertionAdapterOfProfileInfoModel;

  // Holds the two-argument delete so the compiled statement can be reused; it is acquired before
  // and released after each delete call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Same reuse pattern as the statement above, for the single-argument delete used by
  // deleteByPeer.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public ProfileInfoDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfProfileInfoModel = new EntityInsertionAdapter<ProfileInfoModel>(db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a new row that conflicts on a unique or primary key constraint of
        // profile_info replaces the old row, so one call covers both insert and update.
        return "INSERT OR REPLACE INTO `profile_info` (`peerId`,`randomId`,`userId`,`pending`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ProfileInfoModel value) {
        // Placeholders are numbered from 1 in the column order of the insert: peerId, randomId,
        // userId, pending.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getUserId());
        final int _tmp;
        // SQLite has no boolean type, so pending is stored as 1 for true and 0 for false, and the
        // readers below turn any nonzero value back into true.
        _tmp = value.getPending() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from profile_info where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from profile_info where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<ProfileInfoModel> profileInfoModels) {
    // Throws if the current thread is inside a suspending Room transaction, where this blocking
    // write is not allowed.
    this.db.assertNotSuspendingTransaction();
    // One transaction around the whole list makes the batch all or nothing: if any row fails,
    // endTransaction runs without setTransactionSuccessful and every insert of the batch is rolled
    // back.
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfProfileInfoModel.insert(profileInfoModels);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
    // Arguments follow the order of the placeholders in the query, so peerId goes to 1 and
    // randomId to 2.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      this.db.beginTransaction();
      try {
        // Removes every row that matches both values; when nothing matches, the call changes
        // nothing and does not fail.
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      // Release sits in the outer finally so the shared statement goes back for reuse even when
      // the delete or the transaction throws.
      this.__preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    try {
      this.db.beginTransaction();
      try {
        // Removes every row of the peer, whatever its randomId or userId.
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
  public LiveData<List<ProfileInfoModel>> getProfilesInfoLive(final int peerId, final int userId) {
    // userId != ? excludes the given user; for example, peerId 5 and userId 7 return each row of
    // peer 5 whose userId is anything but 7.
    final String _sql = "select * from profile_info where peerId = ? and userId!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // The tracker watches only profile_info, and false means the read is not wrapped in a
    // transaction; while the LiveData is active, each change to that table runs call() again.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"profile_info"}, false, new Callable<List<ProfileInfoModel>>() {
      @Override
      public List<ProfileInfoModel> call() throws Exception {
        // The same bound query serves every re-run, which is why it is not released after the
        // cursor closes.
        final Cursor _cursor = DBUtil.query(ProfileInfoDao_Impl.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // getCount sizes the list up front; when no rows match, the result is an empty list
          // rather than null.
          final List<ProfileInfoModel> _result = new ArrayList<ProfileInfoModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProfileInfoModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            // Any nonzero stored value counts as pending, matching the 1 or 0 written by the
            // insertion adapter.
            _tmpPending = _tmp != 0;
            _item = new ProfileInfoModel(_tmpPeerId,_tmpRandomId,_tmpUserId,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is returned to the pool only when this callable is finalized, because every
        // re-run of the LiveData needs it still bound.
        _statement.release();
      }
    });
  }

  @Override
  public Object getProfilesInfo(final int peerId, final int userId,
      final Continuation<? super List<ProfileInfoModel>> $completion) {
    final String _sql = "select * from profile_info where peerId = ? and userId!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // Lets CoroutinesRoom cancel the running query when the caller's coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The result is delivered through $completion, and false means the read runs without a
    // transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<ProfileInfoModel>>() {
      @Override
      public List<ProfileInfoModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(ProfileInfoDao_Impl.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<ProfileInfoModel> _result = new ArrayList<ProfileInfoModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProfileInfoModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new ProfileInfoModel(_tmpPeerId,_tmpRandomId,_tmpUserId,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so unlike the LiveData variant it goes back to the pool
          // right after the cursor closes.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getProfileInfo(final int peerId, final int userId,
      final Continuation<? super ProfileInfoModel> $completion) {
    // userId = ? selects the caller's own row within the peer, the complement of the list queries
    // above.
    final String _sql = "select * from profile_info where peerId = ? and userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<ProfileInfoModel>() {
      @Override
      public ProfileInfoModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(ProfileInfoDao_Impl.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ProfileInfoModel _result;
          // Only the first row is mapped; any further matching rows are ignored, and an empty
          // result gives null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _result = new ProfileInfoModel(_tmpPeerId,_tmpRandomId,_tmpUserId,_tmpPending);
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
  public LiveData<ProfileInfoModel> getProfileInfoLive(final int peerId, final int userId) {
    final String _sql = "select * from profile_info where peerId = ? and userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // Same single-row query as getProfileInfo, but re-run on each change to profile_info, so
    // observers also receive null once the matching row is deleted.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"profile_info"}, false, new Callable<ProfileInfoModel>() {
      @Override
      public ProfileInfoModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(ProfileInfoDao_Impl.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ProfileInfoModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _result = new ProfileInfoModel(_tmpPeerId,_tmpRandomId,_tmpUserId,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released here rather than after the cursor, because the LiveData may run call() again
        // with the same bound arguments.
        _statement.release();
      }
    });
  }

  // This DAO needs no type converters, since every column maps directly to an SQLite integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
