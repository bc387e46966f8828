/*
 * Implements ItemDao on Room's runtime. bindAll binds every statement's arguments in order. select
 * and first turn a query into a reusable Callable that reads rows through readAll, and update runs
 * one write in its own transaction. Suspend methods hand these Callables to CoroutinesRoom, and
 * LiveData methods hand them to the invalidation tracker, which calls the same Callable again
 * after each change to forum_items.
 */
package im.actor.core.modules.forum.storage;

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

import im.actor.core.modules.forum.entity.avatar.AvatarInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to forum_items; the avatar is kept in four columns (avatar_id, avatar_hash,
 * avatar_size, avatar_name), all null when there is none.
 */
public final class ItemDao_Impl implements ItemDao {
  private final RoomDatabase __db;

  /**
   * Builds and caches the INSERT OR REPLACE statement used by insertOrUpdate.
   */
  private final EntityInsertionAdapter<ItemModel> __insertionAdapterOfItemModel;

  public ItemDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemModel = new EntityInsertionAdapter<ItemModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `forum_items` (`peerId`,`randomId`,`type`,`title`,`description`,`sectionId`,`sort_key`,`avatar_id`,`avatar_hash`,`avatar_size`,`avatar_name`,`questionId`,`answerId`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final ItemModel v) {
        AvatarInfo a = v.getAvatarInfo();
        // The argument order must match the column list of createQuery. A missing avatar binds all
        // four avatar columns to null, and pending is stored as 1 or 0.
        bindAll(stmt, v.getPeerId(), v.getRandomId(), v.getType(), v.getTitle(), v.getDescription(), v.getSectionId(),
            v.getSort_key(), a == null ? null : a.getAvatar_id(), a == null ? null : a.getAvatar_hash(),
            a == null ? null : a.getAvatar_size(), a == null ? null : a.getAvatar_name(), v.getQuestionId(),
            v.getAnswerId(), v.getPending() ? 1 : 0);
      }
    };
  }

  /**
   * Binds numbers as longs, null as null and anything else as text, to 1-based placeholders.
   */
  private static void bindAll(SupportSQLiteProgram stmt, Object... values) {
    // For example, (5, "section", null) binds 5 as a long to ?1, section as text to ?2 and null to
    // ?3. Integer and Long values both become longs.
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

  private static Long longOrNull(Cursor c, String column) {
    int i = c.getColumnIndexOrThrow(column);
    // Reads a nullable INTEGER column, giving null rather than 0 for SQL NULL.
    return c.isNull(i) ? null : c.getLong(i);
  }

  private static List<ItemModel> readAll(Cursor c) {
    final List<ItemModel> _result = new ArrayList<ItemModel>(c.getCount());
    while (c.moveToNext()) {
      // The avatar exists only when avatar_id is set; the other three avatar columns are read only
      // in that case.
      Long avatarId = longOrNull(c, "avatar_id");
      AvatarInfo avatar = avatarId == null ? null : new AvatarInfo(avatarId, longOrNull(c, "avatar_hash"),
          c.getInt(c.getColumnIndexOrThrow("avatar_size")), c.getString(c.getColumnIndexOrThrow("avatar_name")));
      int desc = c.getColumnIndexOrThrow("description");
      _result.add(new ItemModel(c.getInt(c.getColumnIndexOrThrow("peerId")), c.getLong(c.getColumnIndexOrThrow("randomId")),
          c.getString(c.getColumnIndexOrThrow("type")), c.getString(c.getColumnIndexOrThrow("title")),
          c.isNull(desc) ? null : c.getString(desc), longOrNull(c, "sectionId"),
          c.getLong(c.getColumnIndexOrThrow("sort_key")), avatar, longOrNull(c, "questionId"),
          longOrNull(c, "answerId"), c.getInt(c.getColumnIndexOrThrow("pending")) != 0));
    }
    return _result;
  }

  private Callable<List<ItemModel>> select(String sql, Object... args) {
    return new Callable<List<ItemModel>>() {
      @Override
      public List<ItemModel> call() throws Exception {
        // The statement is taken from Room's pool on each call and released in finally, so each
        // LiveData rerun binds afresh from the captured args.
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

  private Callable<ItemModel> first(Callable<List<ItemModel>> select) {
    return () -> {
      List<ItemModel> rows = select.call();
      // The primary key lets a (peerId, randomId) query match at most one row; no row gives null.
      return rows.isEmpty() ? null : rows.get(0);
    };
  }

  private void update(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindAll(_stmt, args);
    // The write runs in a transaction, so the invalidation tracker sees it when the transaction
    // ends. The statement is closed even when the update fails.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final List<ItemModel> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in one transaction, so a failure part way through leaves none of them
      // written.
      __insertionAdapterOfItemModel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    update("DELETE FROM forum_items WHERE peerId = ? AND randomId = ?", peerId, randomId);
  }

  @Override
  public void deleteByPeer(final int peerId) {
    update("DELETE FROM forum_items WHERE peerId = ?", peerId);
  }

  @Override
  public Object updatePending(final int peerId, final long randomId, final boolean pending,
      final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run update inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // pending comes first because bindAll numbers placeholders in argument order, and SET
        // pending = ? is the first placeholder.
        update("UPDATE forum_items SET pending = ? WHERE peerId = ? AND randomId = ?", pending ? 1 : 0, peerId, randomId);
        return Unit.INSTANCE;
      }
    }, continuation);
  }

  @Override
  public Object getByType(final int peerId, final String type, final Continuation<? super List<ItemModel>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets a cancelled coroutine stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        select("SELECT * FROM forum_items WHERE peerId = ? AND type = ? ORDER BY sort_key", peerId, type), continuation);
  }

  @Override
  public Object get(final int peerId, final long randomId, final Continuation<? super ItemModel> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        first(select("SELECT * FROM forum_items WHERE peerId = ? AND randomId = ?", peerId, randomId)), continuation);
  }

  @Override
  public LiveData<ItemModel> getLive(final int peerId, final long randomId) {
    // The false flag means no transaction wraps the query. The Callable runs when the LiveData is
    // observed and again after each change to forum_items.
    return __db.getInvalidationTracker().createLiveData(new String[]{"forum_items"}, false,
        first(select("SELECT * FROM forum_items WHERE peerId = ? AND randomId = ?", peerId, randomId)));
  }

  @Override
  public LiveData<List<ItemModel>> getAllLive(final int peerId) {
    return __db.getInvalidationTracker().createLiveData(new String[]{"forum_items"}, false,
        select("SELECT * FROM forum_items WHERE peerId = ? ORDER BY sort_key", peerId));
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
