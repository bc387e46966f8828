/*
 * Implements the entry queries against SQLite through Room. Nearly every read goes through three
 * helpers: query binds arguments, filtered assembles the peer, keyword and sender WHERE clause,
 * and a Reader (list, first or count) turns the cursor into a result. once runs the statement a
 * single time for suspend callers and releases it; live hands it to the invalidation tracker,
 * which keeps it until the LiveData is collected. Writes run in a transaction on the caller's
 * thread. The user's entries-and-drafts view is built separately because it reads two tables.
 */
package im.actor.core.modules.form.storage;

import android.database.Cursor;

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
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room DAO over the `entries` table (hand-written like the generated ones; no room-compiler).
 * Queries are built from the peer, an optional keyword (matched inside data) and optional sender
 * ids; lists come newest first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntryDao_Impl implements EntryDao {
  // Tables that live queries watch; only entries, so those queries are not refreshed by draft
  // changes.
  private static final String[] TABLES = new String[]{"entries"};

  private final RoomDatabase __db;

  // Writes a whole EntryModel row; placeholders 1 to 7 follow the column order in createQuery.
  private final EntityInsertionAdapter<EntryModel> __insertionAdapterOfEntryModel;

  // Compiled statements reused across calls: acquire hands one out and release must return it,
  // which each caller does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public EntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntryModel = new EntityInsertionAdapter<EntryModel>(__db) {
      @Override
      protected String createQuery() {
        // REPLACE keys on the (peerId, randomId) primary key, so storing an entry already present
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `entries` (`peerId`,`randomId`,`senderId`,`data`,`date`,`num`,`isPending`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EntryModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        // senderId, date and isPending are NOT NULL columns and are bound without a null check,
        // while data and num may be null.
        stmt.bindLong(3, value.getSenderId());
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        stmt.bindLong(5, value.getDate());
        if (value.getNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getNum());
        }
        // SQLite has no boolean type; isPending is stored as 1 or 0 and read back as non-zero.
        stmt.bindLong(7, value.isPending() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from entries where peerId = ? and randomId = ?";
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from entries where peerId = ?";
      }
    };
  }

  @Override
  public void insertOrUpdate(List<EntryModel> items) {
    // Room's check against mixing this blocking call with a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The list is written in one transaction, so either every item is stored or, on an exception,
    // none is.
    try {
      __insertionAdapterOfEntryModel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int peerId, long randomId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins; the statement goes back to the pool only
    // after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, peerId);
    _stmt.bindLong(2, randomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    _stmt.bindLong(1, peerId);
    __db.beginTransaction();
    try {
      // Removes every entry of the group; FormStorage.delete calls this alongside the draft and
      // category deletes.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public Object get(int peerId, long randomId, Continuation<? super EntryModel> continuation) {
    // Reads through first, so a missing entry resumes with null; the primary key allows at most
    // one row.
    return once(query("select * from entries where peerId = ? and randomId = ?", peerId, randomId), this::first, continuation);
  }

  @Override
  public LiveData<EntryModel> getLive(int peerId, long randomId) {
    // Live form of get: emits null while the entry is absent, and emits again after any change to
    // the entries table.
    return live(query("select * from entries where peerId = ? and randomId = ?", peerId, randomId), this::first);
  }

  @Override
  public Object getAllSenders(int peerId, Continuation<? super List<Integer>> continuation) {
    // One row per distinct sender of the group, in no particular order.
    return once(query("select distinct senderId from entries where peerId = ?", peerId), _cursor -> {
      final List<Integer> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
      }
      return _result;
    }, continuation);
  }

  @Override
  public Object getEntryDraftSize(int peerId, int uid, Continuation<? super Integer> continuation) {
    // One row holding the sum of two subqueries, e.g. 3 entries by uid plus 2 drafts gives 5;
    // peerId is bound twice, at positions 1 and 3.
    return once(query("select (select count(*) from entries where peerId = ? and senderId = ?) + (select count(*) from drafts where peerId = ?)", peerId, uid, peerId), this::count, continuation);
  }

  // Example: startDate 0 and endDate 1000 select all of the group's entries dated up to 1000,
  // newest first; each bound is passed twice because it appears twice in the SQL.
  @Override
  public Object getEntriesDateFilter(int peerId, long startDate, long endDate, Continuation<? super List<EntryModel>> continuation) {
    // 0 leaves that end of the range open.
    return once(query("select * from entries where peerId = ? and (? = 0 or date >= ?) and (? = 0 or date <= ?) order by date desc",
            peerId, startDate, startDate, endDate, endDate), this::list, continuation);
  }

  @Override
  public Object getEntries(int peerId, Continuation<? super List<EntryModel>> continuation) {
    // filtered with no keyword and no sender ids leaves only the peerId condition.
    return once(filtered("*", peerId, null, null, " order by date desc"), this::list, continuation);
  }

  @Override
  public Object getEntriesWithKeyword(int peerId, String keyword, Continuation<? super List<EntryModel>> continuation) {
    return once(filtered("*", peerId, keyword, null, " order by date desc"), this::list, continuation);
  }

  @Override
  public Object getEntriesWithSenderIds(int peerId, List<Integer> senderIds, Continuation<? super List<EntryModel>> continuation) {
    return once(filtered("*", peerId, null, senderIds, " order by date desc"), this::list, continuation);
  }

  @Override
  public Object getEntriesWithKeywordSenderIds(int peerId, String keyword, List<Integer> senderIds, Continuation<? super List<EntryModel>> continuation) {
    return once(filtered("*", peerId, keyword, senderIds, " order by date desc"), this::list, continuation);
  }

  @Override
  public LiveData<List<EntryModel>> getEntriesLive(int peerId) {
    return live(filtered("*", peerId, null, null, " order by date desc"), this::list);
  }

  @Override
  public LiveData<List<EntryModel>> getEntriesWithKeywordLive(int peerId, String keyword) {
    return live(filtered("*", peerId, keyword, null, " order by date desc"), this::list);
  }

  @Override
  public LiveData<List<EntryModel>> getEntriesWithSenderIdsLive(int peerId, List<Integer> senderIds) {
    return live(filtered("*", peerId, null, senderIds, " order by date desc"), this::list);
  }

  @Override
  public LiveData<List<EntryModel>> getEntriesWithKeywordSenderIdsLive(int peerId, String keyword, List<Integer> senderIds) {
    return live(filtered("*", peerId, keyword, senderIds, " order by date desc"), this::list);
  }

  @Override
  public LiveData<Integer> getEntriesCount(int peerId) {
    // Count queries use an empty tail, since ordering does not change count(*).
    return live(filtered("count(*)", peerId, null, null, ""), this::count);
  }

  @Override
  public LiveData<Integer> getEntriesWithKeywordCount(int peerId, String keyword) {
    return live(filtered("count(*)", peerId, keyword, null, ""), this::count);
  }

  @Override
  public LiveData<Integer> getEntriesWithSenderIdsCount(int peerId, List<Integer> senderIds) {
    return live(filtered("count(*)", peerId, null, senderIds, ""), this::count);
  }

  @Override
  public LiveData<Integer> getEntriesWithKeywordSenderIdsCount(int peerId, List<Integer> senderIds, String keyword) {
    return live(filtered("count(*)", peerId, keyword, senderIds, ""), this::count);
  }

  @Override
  public Object getPagedEntries(int peerId, int limit, long offset, Continuation<? super List<EntryModel>> continuation) {
    // limit and offset are appended as literal numbers rather than bound, after the ORDER BY, so
    // each page is a slice of the newest-first list.
    return once(filtered("*", peerId, null, null, " order by date desc limit " + limit + " offset " + offset), this::list, continuation);
  }

  @Override
  public Object getPagedEntriesWithKeyword(int peerId, String keyword, int limit, long offset, Continuation<? super List<EntryModel>> continuation) {
    return once(filtered("*", peerId, keyword, null, " order by date desc limit " + limit + " offset " + offset), this::list, continuation);
  }

  @Override
  public Object getPagedEntriesWithSenderIds(int peerId, List<Integer> senderIds, int limit, long offset, Continuation<? super List<EntryModel>> continuation) {
    return once(filtered("*", peerId, null, senderIds, " order by date desc limit " + limit + " offset " + offset), this::list, continuation);
  }

  @Override
  public Object getPagedEntriesWithKeywordSenderIds(int peerId, List<Integer> senderIds, String keyword, int limit, long offset, Continuation<? super List<EntryModel>> continuation) {
    return once(filtered("*", peerId, keyword, senderIds, " order by date desc limit " + limit + " offset " + offset), this::list, continuation);
  }

  @Override
  public LiveData<List<AbstractEntry>> getUserEntriesAndDrafts(int peerId, int uid) {
    // An empty keyword turns the pattern into '%%', which matches every row, whether data is null
    // or not.
    return getUserEntriesAndDraftsWithKeyword(peerId, uid, "");
  }

  @Override
  public LiveData<List<AbstractEntry>> getUserEntriesAndDraftsWithKeyword(int peerId, int uid, String keyword) {
    // The draft half renames id to randomId and fills the entry-only columns with null, so both
    // halves of union all line up column by column; the order by sorts the combined result.
    // Example: keyword "ab" makes the pattern '%ab%' in both halves.
    final RoomSQLiteQuery _statement = query("select peerId, randomId, senderId, data, date, num, isPending from entries"
            + " where peerId = ? and senderId = ? and ifnull(data, '') like '%' || ? || '%'"
            + " union all select peerId, id as randomId, null as senderId, data, date, null as num, null as isPending from drafts"
            + " where peerId = ? and ifnull(data, '') like '%' || ? || '%' order by date desc", peerId, uid, keyword, peerId, keyword);
    // Watches both tables, so the list refreshes when either an entry or a draft changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"entries", "drafts"}, false, new Callable<List<AbstractEntry>>() {
      @Override
      public List<AbstractEntry> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AbstractEntry> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Columns are read by position, since the union takes its names from the first select;
            // positions 2, 5 and 6 are the ones drafts leave null, so a draft comes back with null
            // senderId, num and isPending.
            _result.add(new AbstractEntry(_cursor.getInt(0), _cursor.getLong(1),
                    _cursor.isNull(2) ? null : _cursor.getInt(2),
                    _cursor.isNull(3) ? null : _cursor.getString(3), _cursor.getLong(4),
                    _cursor.isNull(5) ? null : _cursor.getLong(5),
                    _cursor.isNull(6) ? null : _cursor.getInt(6) != 0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays bound for every re-run of call, so it is released only when this
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Helpers

  private interface Reader<T> {
    /**
     * Turns an open cursor into a result; the caller closes the cursor.
     */
    T read(Cursor cursor);
  }

  // Binds args to positions 1 onward in order: Strings as text and every other argument as a long,
  // so each argument must be a non-null String or Number.
  private static RoomSQLiteQuery query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof String) {
        _statement.bindString(i + 1, (String) args[i]);
      } else {
        _statement.bindLong(i + 1, ((Number) args[i]).longValue());
      }
    }
    return _statement;
  }

  /**
   * select ... from entries where peerId = ? [and data like %keyword%] [and senderId in (...)] tail
   */
  private static RoomSQLiteQuery filtered(String columns, int peerId, String keyword, List<Integer> senderIds, String tail) {
    // Example: peer 7, keyword "x", senderIds [5, 9] and tail " order by date desc" give "...
    // where peerId = ? and ifnull(data, '') like '%' || ? || '%' and senderId in (?,?) order by
    // date desc" with args 7, "x", 5, 9.
    final StringBuilder _sql = new StringBuilder("select " + columns + " from entries where peerId = ?");
    final List<Object> _args = new ArrayList<>();
    _args.add(peerId);
    // null skips the keyword test; an empty string keeps it but matches every row. SQLite LIKE
    // treats % and _ in the keyword as wildcards and ignores ASCII case.
    if (keyword != null) {
      _sql.append(" and ifnull(data, '') like '%' || ? || '%'");
      _args.add(keyword);
    }
    // An empty list adds no filter, so it returns every sender's entries, as null does.
    if (senderIds != null && !senderIds.isEmpty()) {
      _sql.append(" and senderId in (");
      for (int i = 0; i < senderIds.size(); i++) {
        _sql.append(i == 0 ? "?" : ",?");
        _args.add(senderIds.get(i));
      }
      _sql.append(")");
    }
    _sql.append(tail);
    return query(_sql.toString(), _args.toArray());
  }

  // Looks columns up by name, so it works for any select that returns all seven entry columns in
  // any order; it throws if one is missing.
  private List<EntryModel> list(Cursor _cursor) {
    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
    final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
    final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
    final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
    final List<EntryModel> _result = new ArrayList<>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      _result.add(new EntryModel(_cursor.getInt(_cursorIndexOfPeerId), _cursor.getLong(_cursorIndexOfRandomId),
              _cursor.getInt(_cursorIndexOfSenderId),
              _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData),
              _cursor.getLong(_cursorIndexOfDate),
              _cursor.isNull(_cursorIndexOfNum) ? null : _cursor.getLong(_cursorIndexOfNum),
              _cursor.getInt(_cursorIndexOfIsPending) != 0));
    }
    return _result;
  }

  // Reads the whole cursor and keeps the first row, or null when there is none.
  private EntryModel first(Cursor _cursor) {
    final List<EntryModel> _list = list(_cursor);
    return _list.isEmpty() ? null : _list.get(0);
  }

  private Integer count(Cursor _cursor) {
    // count(*) yields one row; an empty cursor still answers 0.
    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
  }

  /**
   * A suspend query: runs once off the caller's thread and releases the statement.
   */
  private <T> Object once(final RoomSQLiteQuery _statement, final Reader<T> reader, Continuation<? super T> continuation) {
    // Runs outside a transaction; the cancellation signal lets Room abort the query if the
    // coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<T>() {
      @Override
      public T call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return reader.read(_cursor);
        } finally {
          _cursor.close();
          // Released right after the single read, so a statement passed here must not be reused.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * A LiveData query: re-run on every change of the entries table.
   */
  private <T> LiveData<T> live(final RoomSQLiteQuery _statement, final Reader<T> reader) {
    // Room runs call again each time the watched table changes while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(TABLES, false, new Callable<T>() {
      @Override
      public T call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return reader.read(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same lifetime rule as the entries-and-drafts query: the bound statement outlives the
        // individual reads.
        _statement.release();
      }
    });
  }
}
