/*
 * Stores and reads showcase row items in the SQLite table row_items through Room, mapping each
 * 19-column row to and from a RowItemModel. Writes go through one insertion adapter or two
 * reusable delete statements, and each write runs in a database transaction. Reads come in two
 * forms. LiveData queries are rerun by the invalidation tracker whenever row_items changes, and
 * suspending queries run once through CoroutinesRoom with a cancellation signal. Every read that
 * returns RowItemModel decodes rows the same way, and the binder and all decoders share one
 * Converters instance for the Media, Param-list and role-list columns.
 */
package im.actor.core.modules.showcase.storage;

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

import im.actor.core.modules.showcase.entity.Media;
import im.actor.core.modules.showcase.entity.Param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements RowItemDao against the given RoomDatabase. Every statement and query below targets
 * the single table row_items and is keyed first by peerId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RowItemDao_Impl implements RowItemDao {
  // The database that every statement, transaction and query runs against. It also supplies the
  // invalidation tracker that drives the LiveData reads.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and binds one RowItemModel into its 19 placeholders. It
  // is reused for every element of the list passed to insertOrUpdate.
  private final EntityInsertionAdapter<RowItemModel> __insertionAdapterOfRowItemModel;

  // Reusable compiled statement that deletes by peerId and randomId. Each acquire must be paired
  // with a release so that the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement that deletes every item of one peer, whatever its rowId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // One Converters instance is shared by the binder and every row decoder. A round trip returns
  // the same value only if toMedia inverts fromMedia, toParamList inverts fromParamList, and
  // stringToStringList inverts stringListToString.
  private final Converters __converters = new Converters();

  // Wires the adapter and the two delete statements to the database. None of them compiles SQL
  // here; each query string comes from createQuery the first time that statement is acquired.
  public RowItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRowItemModel = new EntityInsertionAdapter<RowItemModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes an item that collides with an existing row on a unique or
        // primary key replace that row instead of failing, so insertOrUpdate acts as an upsert.
        // The column order here fixes the placeholder numbers used in bind, from peerId at 1 to
        // isPending at 19.
        return "INSERT OR REPLACE INTO `row_items` (`peerId`,`randomId`,`rowId`,`imageId`,`accessHash`,`fileName`,`fileSize`,`uid`,`url`,`isSSOEnabled`,`liveStreamUrl`,`text`,`media`,`hasInternalShowcase`,`params`,`sortKey`,`roleIds`,`editRoleIds`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one model by position and must follow the column order of the INSERT above. Each
      // nullable field is bound as SQL NULL when absent, because unboxing a null Long for bindLong
      // would throw.
      @Override
      public void bind(SupportSQLiteStatement stmt, RowItemModel value) {
        // peerId, randomId and rowId are primitive longs on the model, so they are bound without a
        // null check.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getRowId());
        // imageId, accessHash, fileSize and uid are boxed Longs and are stored as NULL when
        // missing, so a reader can tell them apart from a stored zero.
        if (value.getImageId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getImageId());
        }
        if (value.getAccessHash() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getAccessHash());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFileSize());
        }
        if (value.getUid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getUid());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        // A nullable Boolean is stored as an integer: true becomes 1, false becomes 0, and null
        // stays NULL. This keeps a missing flag distinct from false when it is read back.
        final Integer _tmp;
        if (value.isSSOEnabled() == null) {
          _tmp = null;
        } else {
          _tmp = value.isSSOEnabled() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getLiveStreamUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLiveStreamUrl());
        }
        if (value.getText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getText());
        }
        // The converter turns Media into text. If the converter returns null, the media column is
        // stored as NULL.
        final String _tmp_1 = __converters.fromMedia(value.getMedia());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        // hasInternalShowcase follows the same three-state encoding as isSSOEnabled.
        // getHavingInternalShowcase later matches only the stored value 1.
        final Integer _tmp_2;
        if (value.getHasInternalShowcase() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getHasInternalShowcase() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_2);
        }
        // The Params list is flattened into one text column. The read side rebuilds it with
        // toParamList.
        final String _tmp_3 = __converters.fromParamList(value.getParams());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        // sortKey is a primitive and is always bound. The per-row list queries order by this
        // value.
        stmt.bindLong(16, value.getSortKey());
        // Both role-id lists go through the same stringListToString converter, into columns 17 and
        // 18.
        final String _tmp_4 = __converters.stringListToString(value.getRoleIds());
        if (_tmp_4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_4);
        }
        final String _tmp_5 = __converters.stringListToString(value.getEditRoleIds());
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        // isPending is a primitive boolean, so unlike the other flags it has no NULL state: it is
        // stored as 1 for true and 0 for false.
        final int _tmp_6 = value.isPending() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
      }
    };
    // Placeholder 1 is peerId and placeholder 2 is randomId, matching the bind order in delete.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from row_items where peerId = ? and randomId = ?";
        return _query;
      }
    };
    // Only the peer is matched, so items from every row under that peer are removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from row_items where peerId = ?";
        return _query;
      }
    };
  }

  // Writes the whole list in one transaction. If any insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every item already written in this call. An empty list
  // opens and commits a transaction with no writes.
  @Override
  public void insertOrUpdate(final List<RowItemModel> rowItems) {
    // This write blocks the caller. Room refuses to run it on a thread that is inside a suspending
    // Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For each list element the adapter acquires its shared statement, binds the element and
      // executes the insert, then releases the statement.
      __insertionAdapterOfRowItemModel.insert(rowItems);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, which commits only if the success flag was set above.
      __db.endTransaction();
    }
  }

  // Removes the rows that match both peerId and randomId. When no row matches, nothing changes and
  // no error is raised.
  @Override
  public void delete(final long peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller already
    // holds it, so binding here cannot disturb a delete running at the same time.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The arguments are bound before the transaction starts, and the statement keeps them until it
    // is released.
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    // The outer try makes sure the statement is released even when beginning the transaction or
    // the delete itself throws.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed; that count is ignored, so
        // callers cannot tell whether anything matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returning the statement lets the next delete reuse it instead of compiling a new one.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Uses the same acquire, bind, transaction and release sequence as delete, with peerId as the
  // only argument.
  @Override
  public void deleteAll(final long peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    try {
      __db.beginTransaction();
      try {
        // All items of the peer disappear in a single statement inside the transaction, so an
        // observer never sees a partly cleared peer.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement is released in every case, including when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns LiveData that is recomputed from scratch each time row_items is invalidated by any
  // write, not only writes that touch this peer or row. For example, insertOrUpdate for another
  // peer still reruns this query, and the LiveData emits an equal list again.
  @Override
  public LiveData<List<RowItemModel>> getListByRowLive(final long peerId, final long rowId) {
    // Ordering by sortKey makes the list order follow the stored sort keys, not insertion order.
    final String _sql = "select * from row_items where peerId = ? and rowId = ? order by sortKey";
    // The query object comes from Room's shared pool with room for two arguments. It stays bound
    // for as long as the LiveData lives, because the callable below reruns it on each
    // invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    // The table list tells the tracker which writes invalidate this result. The false flag means
    // the callable runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"row_items"}, false, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        // The cursor is opened without copying and without a cancellation signal, because a
        // LiveData read has no caller that could cancel it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run rather than by position, so a change
          // in column order still maps correctly. A missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfEditRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "editRoleIds");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // The list is presized to the row count, so it never grows while filling. An empty
          // result gives an empty list, never null.
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          // Each loop step reads one row into a new RowItemModel, field by field, in table column
          // order.
          while(_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            // Each nullable column is checked with isNull first, because getLong by itself gives
            // no way to tell NULL from a stored value.
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            // Mirrors the write side: NULL reads as null, and any non-zero integer reads as true.
            // So a stored 1 reads true, 0 reads false, and a stray 2 would also read true.
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp == null ? null : _tmp != 0;
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            // toMedia receives null when the column is NULL; what it returns in that case depends
            // on the converter.
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp_2 == null ? null : _tmp_2 != 0;
            final List<Param> _tmpParams;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfParams);
            }
            // Params are rebuilt from their text form. A NULL column is passed to the converter as
            // null, the same as for media.
            _tmpParams = __converters.toParamList(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final ArrayList<String> _tmpRoleIds;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            // stringToStringList returns an ArrayList, which is the type the model's role fields
            // are declared with.
            _tmpRoleIds = __converters.stringToStringList(_tmp_4);
            final ArrayList<String> _tmpEditRoleIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditRoleIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditRoleIds);
            }
            _tmpEditRoleIds = __converters.stringToStringList(_tmp_5);
            final boolean _tmpIsPending;
            final int _tmp_6;
            // isPending is read without a NULL check, since bind always writes it as 0 or 1.
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_6 != 0;
            // The constructor takes its arguments in column order. Adding a column means changing
            // this call in every decoder below as well as in bind above.
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpParams,_tmpSortKey,_tmpRoleIds,_tmpEditRoleIds,_tmpIsPending);
            _result.add(_item);
          }
          // Each run builds a new list, so earlier emissions are never modified afterwards.
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a converter or an index lookup throws
          // partway through.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because the
      // LiveData may rerun it at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending version of getListByRowLive: it runs the same query once and resumes the
  // continuation with the list, which is empty if nothing matches. The Object return value carries
  // either that result or the coroutine suspension marker.
  @Override
  public Object getListByRow(final long peerId, final long rowId,
      final Continuation<? super List<RowItemModel>> $completion) {
    final String _sql = "select * from row_items where peerId = ? and rowId = ? order by sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    // The signal lets cancelling the coroutine abort the query while it is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction wraps this read; CoroutinesRoom runs the callable off
    // the calling thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        // Unlike the LiveData reads, this query receives the cancellation signal, so a cancelled
        // coroutine can stop the cursor from filling.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfEditRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "editRoleIds");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // Rows decode exactly as in getListByRowLive. Any change to the column mapping there
          // must be repeated here.
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp == null ? null : _tmp != 0;
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp_2 == null ? null : _tmp_2 != 0;
            final List<Param> _tmpParams;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfParams);
            }
            _tmpParams = __converters.toParamList(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final ArrayList<String> _tmpRoleIds;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = __converters.stringToStringList(_tmp_4);
            final ArrayList<String> _tmpEditRoleIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditRoleIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditRoleIds);
            }
            _tmpEditRoleIds = __converters.stringToStringList(_tmp_5);
            final boolean _tmpIsPending;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_6 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpParams,_tmpSortKey,_tmpRoleIds,_tmpEditRoleIds,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query runs only once, so it goes back to the pool as soon as the cursor is closed,
          // unlike in the LiveData variants.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Like getListByRowLive, but emits at most num items taken in sortKey order. For example, with
  // sort keys 3, 1, 2 and num 2, the items with keys 1 and 2 are emitted; num 0 emits an empty
  // list.
  @Override
  public LiveData<List<RowItemModel>> getLimitedByRow(final long peerId, final long rowId,
      final int num) {
    // The LIMIT is applied after the ORDER BY, so the items kept are always those with the lowest
    // sort keys.
    final String _sql = "select * from row_items where peerId = ? and rowId = ? order by sortKey limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    _argIndex = 3;
    // The int limit is widened to long so it can be bound as the third argument.
    _statement.bindLong(_argIndex, num);
    return __db.getInvalidationTracker().createLiveData(new String[]{"row_items"}, false, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfEditRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "editRoleIds");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          // The decoding is the same as in the other list queries. The LIMIT already caps the row
          // count, so for a positive num the list holds at most num elements.
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp == null ? null : _tmp != 0;
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp_2 == null ? null : _tmp_2 != 0;
            final List<Param> _tmpParams;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfParams);
            }
            _tmpParams = __converters.toParamList(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final ArrayList<String> _tmpRoleIds;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = __converters.stringToStringList(_tmp_4);
            final ArrayList<String> _tmpEditRoleIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditRoleIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditRoleIds);
            }
            _tmpEditRoleIds = __converters.stringToStringList(_tmp_5);
            final boolean _tmpIsPending;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_6 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpParams,_tmpSortKey,_tmpRoleIds,_tmpEditRoleIds,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observes the single item with this peerId and randomId. It emits null when no such row exists,
  // including after the row is deleted.
  @Override
  public LiveData<RowItemModel> getLive(final long peerId, final long randomId) {
    // The query has no ORDER BY, so if several rows shared this key pair, which row is first would
    // be undefined.
    final String _sql = "select * from row_items where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // A change anywhere in row_items reruns this lookup, which then emits the current item or null
    // again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"row_items"}, false, new Callable<RowItemModel>() {
      @Override
      public RowItemModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfEditRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "editRoleIds");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final RowItemModel _result;
          // Only the first row is decoded, and any further matches are ignored. On an empty cursor
          // moveToFirst returns false, which leads to the null result below.
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp == null ? null : _tmp != 0;
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp_2 == null ? null : _tmp_2 != 0;
            final List<Param> _tmpParams;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfParams);
            }
            _tmpParams = __converters.toParamList(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final ArrayList<String> _tmpRoleIds;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = __converters.stringToStringList(_tmp_4);
            final ArrayList<String> _tmpEditRoleIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditRoleIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditRoleIds);
            }
            _tmpEditRoleIds = __converters.stringToStringList(_tmp_5);
            final boolean _tmpIsPending;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_6 != 0;
            _result = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpParams,_tmpSortKey,_tmpRoleIds,_tmpEditRoleIds,_tmpIsPending);
          } else {
            // A missing row gives null rather than an exception, so observers must handle the
            // absent case.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending lookup by the same key pair as getLive. It resumes with null when nothing
  // matches.
  @Override
  public Object get(final long peerId, final long randomId,
      final Continuation<? super RowItemModel> $completion) {
    final String _sql = "select * from row_items where peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RowItemModel>() {
      @Override
      public RowItemModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfEditRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "editRoleIds");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final RowItemModel _result;
          // The decoding matches getLive, and again only the first matching row is used.
          if(_cursor.moveToFirst()) {
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp == null ? null : _tmp != 0;
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp_2 == null ? null : _tmp_2 != 0;
            final List<Param> _tmpParams;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfParams);
            }
            _tmpParams = __converters.toParamList(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final ArrayList<String> _tmpRoleIds;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = __converters.stringToStringList(_tmp_4);
            final ArrayList<String> _tmpEditRoleIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditRoleIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditRoleIds);
            }
            _tmpEditRoleIds = __converters.stringToStringList(_tmp_5);
            final boolean _tmpIsPending;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_6 != 0;
            _result = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpParams,_tmpSortKey,_tmpRoleIds,_tmpEditRoleIds,_tmpIsPending);
          } else {
            // Resuming with null here tells the caller that no item has this key pair.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released right after its single run, as in the other suspending
          // queries.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Collects every item of the peer whose uid column is not NULL, across all of that peer's rows.
  // The query has no ORDER BY, so the order of the list is not defined.
  @Override
  public Object getAllThatHaveUid(final long peerId,
      final Continuation<? super List<RowItemModel>> $completion) {
    final String _sql = "select * from row_items where peerId = ? and uid is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Like the other suspending reads, this one runs outside a transaction and can be cancelled
    // through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfEditRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "editRoleIds");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            // The WHERE clause has already excluded NULL uids, so for rows from this query this
            // check always takes the getLong branch.
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp == null ? null : _tmp != 0;
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp_2 == null ? null : _tmp_2 != 0;
            final List<Param> _tmpParams;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfParams);
            }
            _tmpParams = __converters.toParamList(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final ArrayList<String> _tmpRoleIds;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = __converters.stringToStringList(_tmp_4);
            final ArrayList<String> _tmpEditRoleIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditRoleIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditRoleIds);
            }
            _tmpEditRoleIds = __converters.stringToStringList(_tmp_5);
            final boolean _tmpIsPending;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_6 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpParams,_tmpSortKey,_tmpRoleIds,_tmpEditRoleIds,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The cursor and the pooled query are both released once the list is built or when
          // decoding fails.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits how many of the given randomIds still exist for the peer, recomputed whenever row_items
  // changes. For example, ids {7, 9, 11} with only 7 and 11 stored gives 2. Repeating an id in the
  // array does not count its row twice, because IN matches each row once.
  @Override
  public LiveData<Integer> getRemainingCount(final long peerId, final long[] randomIds) {
    // The SQL is built at call time because the number of placeholders depends on the length of
    // the array.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select COUNT(randomId) from row_items where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and randomId in (");
    final int _inputSize = randomIds.length;
    // Appends one ? per element, separated by commas. For two ids the text becomes "... randomId
    // in (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is one slot for peerId plus one per randomId. With an empty array only
    // peerId is bound and the IN list has no placeholders.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // The ids are bound from position 2 onwards in array order, because position 1 holds peerId.
    // For {7, 9}, 7 goes to position 2 and 9 to position 3.
    _argIndex = 2;
    for (long _item : randomIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The LiveData watches only row_items, so deleting one of the listed items makes it emit a
    // smaller count.
    return __db.getInvalidationTracker().createLiveData(new String[]{"row_items"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT without GROUP BY yields exactly one row, so moveToFirst succeeds here. The null
          // branch below handles an empty cursor.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is the only column and is read by position, since the count expression has
            // no alias.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
        // The query is released only when this callable is collected, since the LiveData may rerun
        // it until then.
        _statement.release();
      }
    });
  }

  // Lists the items in one row of a peer whose hasInternalShowcase column is stored as 1. Rows
  // where the flag is NULL or 0 are left out, and the result has no defined order.
  @Override
  public Object getHavingInternalShowcase(final long peerId, final long rowId,
      final Continuation<? super List<RowItemModel>> $completion) {
    final String _sql = "select * from row_items where peerId = ? and rowId = ? and hasInternalShowcase = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The query runs once, off the calling thread, and can be cancelled like the other suspending
    // reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowItemModel>>() {
      @Override
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfEditRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "editRoleIds");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RowItemModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp == null ? null : _tmp != 0;
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Media _tmpMedia;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = __converters.toMedia(_tmp_1);
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            // The filter makes this flag read true for every item this query returns.
            _tmpHasInternalShowcase = _tmp_2 == null ? null : _tmp_2 != 0;
            final List<Param> _tmpParams;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfParams)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfParams);
            }
            _tmpParams = __converters.toParamList(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final ArrayList<String> _tmpRoleIds;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = __converters.stringToStringList(_tmp_4);
            final ArrayList<String> _tmpEditRoleIds;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditRoleIds)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditRoleIds);
            }
            _tmpEditRoleIds = __converters.stringToStringList(_tmp_5);
            final boolean _tmpIsPending;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_6 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpIsSSOEnabled,_tmpLiveStreamUrl,_tmpText,_tmpMedia,_tmpHasInternalShowcase,_tmpParams,_tmpSortKey,_tmpRoleIds,_tmpEditRoleIds,_tmpIsPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is returned right after this single run.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reports that no converter instances need to be supplied to the database, because this class
  // constructs its own Converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
