/*
 * Reads and writes tag rows for a peer on top of Room, with the SQL written by hand. Each read is
 * a Callable from select(), which binds its arguments into a pooled RoomSQLiteQuery and turns the
 * cursor into TagModel objects with readAll. It then closes the cursor and releases the statement.
 * The same Callable runs under CoroutinesRoom for suspending calls, under the invalidation tracker
 * for LiveData, or directly for getSync. Lookups by several ids build their SQL and arguments with
 * byIdsSql and byIdsArgs, which must be given the same list. Deletes go through update() and
 * inserts through the adapter, each in a transaction of its own.
 */
package im.actor.core.modules.project.storage;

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

import kotlin.coroutines.Continuation;

/**
 * Room access to the Tags table (peerId, randomId, title, color, sortKey). Tag lookups by task
 * take the task's tag ids as text, the way TaskModel stores them.
 */
public final class TagDao_Impl implements TagDao {
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused by insertOrUpdate for every batch.
   */
  private final EntityInsertionAdapter<TagModel> __insertionAdapterOfTagModel;

  public TagDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE, so a row that conflicts with a stored key replaces it instead of failing.
    // Placeholders 1 to 5 follow the column list in the query.
    this.__insertionAdapterOfTagModel = new EntityInsertionAdapter<TagModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Tags` (`peerId`,`randomId`,`title`,`color`,`sortKey`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final TagModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindString(3, value.getTitle());
        // color is the only nullable column here, so it alone needs an explicit NULL bind.
        if (value.getColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColor());
        }
        stmt.bindLong(5, value.getSortKey());
      }
    };
  }

  /**
   * Binds numbers as longs and anything else as text, to 1-based placeholders in order.
   */
  private static void bindAll(SupportSQLiteProgram stmt, Object... values) {
    // Integer and Long arguments are both Numbers and are bound as longs. For example, getSync(5,
    // 77) binds 5 to placeholder 1 and 77 to placeholder 2. Any other value is bound as its
    // toString text.
    for (int _i = 0; _i < values.length; _i++) {
      if (values[_i] instanceof Number) {
        stmt.bindLong(_i + 1, ((Number) values[_i]).longValue());
      } else {
        stmt.bindString(_i + 1, values[_i].toString());
      }
    }
  }

  private static List<TagModel> readAll(Cursor c) {
    // Indexes are looked up by name, so the same reader serves both SELECT * and SELECT DISTINCT
    // *. getColumnIndexOrThrow throws if a Tags column is missing from the cursor.
    final int _peerId = c.getColumnIndexOrThrow("peerId");
    final int _randomId = c.getColumnIndexOrThrow("randomId");
    final int _title = c.getColumnIndexOrThrow("title");
    final int _color = c.getColumnIndexOrThrow("color");
    final int _sortKey = c.getColumnIndexOrThrow("sortKey");
    // Sized from the cursor's row count so the list does not grow while rows are added.
    final List<TagModel> _result = new ArrayList<TagModel>(c.getCount());
    while (c.moveToNext()) {
      _result.add(new TagModel(c.getInt(_peerId), c.getLong(_randomId), c.getString(_title),
          c.isNull(_color) ? null : c.getString(_color), c.getLong(_sortKey)));
    }
    return _result;
  }

  /**
   * Returns a Callable rather than a result. Each call acquires and binds a fresh statement, so a
   * LiveData can run it again on every table change. The finally block closes the cursor and
   * releases the statement even if readAll throws.
   */
  private Callable<List<TagModel>> select(String sql, Object... args) {
    return new Callable<List<TagModel>>() {
      @Override
      public List<TagModel> call() throws Exception {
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

  private Object suspendList(Continuation<?> continuation, String sql, Object... args) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Takes the Continuation the way a Kotlin suspend function is called from Java. The returned
    // Object is either the result or the suspension marker. false means the query is not wrapped
    // in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, select(sql, args), (Continuation) continuation);
  }

  /**
   * "SELECT DISTINCT * FROM Tags WHERE peerId = ? AND randomId IN (?,?..)" with one placeholder
   * per id; the peer id comes first in the returned arguments.
   */
  private static String byIdsSql(int count) {
    StringBuilder _sql = new StringBuilder("SELECT DISTINCT * FROM Tags WHERE peerId = ? AND randomId IN (");
    for (int _i = 0; _i < count; _i++) {
      _sql.append(_i == 0 ? "?" : ",?");
    }
    return _sql.append(")").toString();
  }

  /**
   * The peer id takes slot 0 to match the first placeholder of byIdsSql. Each tag id is trimmed,
   * then bound as a Long if it is all digits and as text otherwise. For example, peer 5 with ["1",
   * " 2", "x"] gives [5, 1, 2, "x"]. An all-digit id beyond the long range makes Long.valueOf
   * throw NumberFormatException.
   */
  private static Object[] byIdsArgs(int peerId, List<String> tags) {
    Object[] _args = new Object[tags.size() + 1];
    _args[0] = peerId;
    for (int _i = 0; _i < tags.size(); _i++) {
      String _id = tags.get(_i).trim();
      _args[_i + 1] = _id.matches("-?\\d+") ? (Object) Long.valueOf(_id) : _id;
    }
    return _args;
  }

  @Override
  public Object getAll(final int peerId, final Continuation<? super List<TagModel>> continuation) {
    return suspendList(continuation, "SELECT * FROM Tags WHERE peerId = ?", peerId);
  }

  @Override
  public LiveData<List<TagModel>> getAllTagsLive() {
    // Reads tags of every peer. DISTINCT drops rows that are identical in all columns.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tags"}, false, select("SELECT DISTINCT * FROM Tags"));
  }

  @Override
  public LiveData<List<TagModel>> getAllLive(final int peerId) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tags"}, false, select("SELECT * FROM Tags WHERE peerId = ?", peerId));
  }

  @Override
  public LiveData<List<TagModel>> getLiveTags(final int peerId, final List<String> tags) {
    // byIdsSql gets tags.size() placeholders for the ids, and byIdsArgs returns one more value for
    // the peer. The counts line up because both are given the same list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Tags"}, false,
        select(byIdsSql(tags.size()), byIdsArgs(peerId, tags)));
  }

  @Override
  public Object getTags(final int peerId, final List<String> tags, final Continuation<? super List<TagModel>> continuation) {
    return suspendList(continuation, byIdsSql(tags.size()), byIdsArgs(peerId, tags));
  }

  @Override
  public Object get(final int peerId, final long randomId, final Continuation<? super TagModel> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    final Callable<List<TagModel>> _select = select("SELECT * FROM Tags WHERE peerId = ? AND randomId = ?", peerId, randomId);
    // Runs the shared select and keeps only its first row. A missing tag gives null rather than an
    // exception.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TagModel>() {
      @Override
      public TagModel call() throws Exception {
        List<TagModel> _rows = _select.call();
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    }, continuation);
  }

  @Override
  public TagModel getSync(final int peerId, final long randomId) {
    // Room's guard against blocking calls made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    try {
      List<TagModel> _rows = select("SELECT * FROM Tags WHERE peerId = ? AND randomId = ?", peerId, randomId).call();
      return _rows.isEmpty() ? null : _rows.get(0);
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private void update(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins. The statement is closed after
    // endTransaction, and an IOException from close is dropped because the transaction has already
    // ended.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindAll(_stmt, args);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so deleting a missing row gives no error.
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

  @Override
  public void delete(final int peerId, final long randomId) {
    update("delete from Tags where peerId = ? and randomId = ?", peerId, randomId);
  }

  @Override
  public void deleteByPeer(final int peerId) {
    update("delete from Tags where peerId = ?", peerId);
  }

  @Override
  public void insertOrUpdate(final List<TagModel> tagModels) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction. If insert throws partway, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTagModel.insert(tagModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Declares no type converters, since every column is bound and read as a long, text or null.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
