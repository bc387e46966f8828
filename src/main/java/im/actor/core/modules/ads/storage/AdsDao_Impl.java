/*
 * Reads and writes AdvertiseModel rows of the ads table through Room. insertOrUpdate binds each
 * model into an INSERT OR REPLACE, so a model whose id already exists overwrites that row.
 * deleteAll empties the table. getAll (suspending) and getAllLive (observed) both run the same
 * SELECT and turn each cursor row back into a model through readAll. The bind and get helpers
 * carry the nullable columns: a null field is written as SQL NULL and read back as null.
 */
package im.actor.core.modules.ads.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room data access for the ads table. Reads take every row; writes replace rows by id.
 */
public final class AdsDao_Impl implements AdsDao {
  /**
   * Takes no arguments, so each read acquires it with 0 bind slots.
   */
  private static final String ALL = "SELECT * FROM ads";

  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertOrUpdate.
   */
  private final EntityInsertionAdapter<AdvertiseModel> __insertionAdapterOfAdvertiseModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AdsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Replacement is keyed on the primary key id: the old row with that id is removed whole and
    // the new one written.
    this.__insertionAdapterOfAdvertiseModel = new EntityInsertionAdapter<AdvertiseModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ads` (`id`,`fileId`,`fileAccessHash`,`fileName`,`fileSize`,`downloadUrl`,`title`,`description`,`badgeName`,`type`,`peerId`,`link`,`text`,`weight`,`isNew`,`expiredDate`,`createdDate`,`modifiedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final AdvertiseModel value) {
        // Placeholder i is the i-th column listed in createQuery, so the two must stay in the same
        // order. NOT NULL columns are bound directly, and nullable ones go through the null-aware
        // helpers.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFileId());
        stmt.bindLong(3, value.getFileAccessHash());
        stmt.bindString(4, value.getFileName());
        stmt.bindLong(5, value.getFileSize());
        bindString(stmt, 6, value.getDownloadUrl());
        stmt.bindString(7, value.getTitle());
        stmt.bindString(8, value.getDescription());
        bindString(stmt, 9, value.getBadgeName());
        stmt.bindString(10, value.getType());
        // The Integer peerId is widened to long; a null peerId stays null and is bound as NULL.
        bindLong(stmt, 11, value.getPeerId() == null ? null : (long) value.getPeerId());
        bindString(stmt, 12, value.getLink());
        bindString(stmt, 13, value.getText());
        stmt.bindLong(14, value.getWeight());
        // The boolean is stored as 1 or 0; readAll reads any nonzero value back as true.
        stmt.bindLong(15, value.isNew() ? 1 : 0);
        bindLong(stmt, 16, value.getExpiredDate());
        bindLong(stmt, 17, value.getCreatedDate());
        bindLong(stmt, 18, value.getModifiedDate());
      }
    };
    // One shared statement; deleteAll acquires and releases it around each use.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ads";
      }
    };
  }

  // Nullable columns are bound as SQL NULL, since bindString / bindLong take no null.
  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) stmt.bindNull(index); else stmt.bindString(index, value);
  }

  private static void bindLong(SupportSQLiteStatement stmt, int index, Long value) {
    if (value == null) stmt.bindNull(index); else stmt.bindLong(index, value);
  }

  /**
   * The column is found by name on every call, and getColumnIndexOrThrow throws if it is absent. A
   * NULL cell gives null rather than the 0 that Cursor.getLong would return.
   */
  private static Long getLong(Cursor c, String column) {
    int i = c.getColumnIndexOrThrow(column);
    return c.isNull(i) ? null : c.getLong(i);
  }

  private static String getString(Cursor c, String column) {
    int i = c.getColumnIndexOrThrow(column);
    return c.isNull(i) ? null : c.getString(i);
  }

  // Every row of the query, by column name (select * gives no fixed order).
  private List<AdvertiseModel> readAll(RoomSQLiteQuery statement) {
    final Cursor c = DBUtil.query(__db, statement, false, null);
    try {
      // The list is presized to the row count of the query.
      final List<AdvertiseModel> result = new ArrayList<>(c.getCount());
      while (c.moveToNext()) {
        Long peerId = getLong(c, "peerId");
        // INTEGER columns come back as Long and are narrowed with (int) (long) for the model's int
        // fields. The unboxing expects those NOT NULL columns to hold a value.
        result.add(new AdvertiseModel(
            (int) (long) getLong(c, "id"), getLong(c, "fileId"), getLong(c, "fileAccessHash"),
            getString(c, "fileName"), (int) (long) getLong(c, "fileSize"), getString(c, "downloadUrl"),
            getString(c, "title"), getString(c, "description"), getString(c, "badgeName"), getString(c, "type"),
            peerId == null ? null : (int) (long) peerId, getString(c, "link"), getString(c, "text"),
            (int) (long) getLong(c, "weight"), getLong(c, "isNew") != 0, getLong(c, "expiredDate"),
            getLong(c, "createdDate"), getLong(c, "modifiedDate")));
      }
      return result;
    } finally {
      // The cursor is closed even when mapping a row throws.
      c.close();
    }
  }

  @Override
  public Object getAll(final Continuation<? super List<AdvertiseModel>> continuation) {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(ALL, 0);
    final CancellationSignal signal = DBUtil.createCancellationSignal();
    // Room runs the callable off the caller's coroutine and resumes the continuation with the
    // list; the signal lets cancellation of the coroutine stop the query. The false means no
    // transaction.
    return CoroutinesRoom.execute(__db, false, signal, () -> {
      try {
        return readAll(statement);
      } finally {
        // The statement serves only this one read, so it is released once readAll ends or throws.
        statement.release();
      }
    }, continuation);
  }

  @Override
  public LiveData<List<AdvertiseModel>> getAllLive() {
    // Re-run whenever the ads table changes; the statement serves every run.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(ALL, 0);
    // Room observes the "ads" table and reruns the callable on each change, reusing the one
    // statement each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ads"}, false, () -> readAll(statement));
  }

  @Override
  public void insertOrUpdate(final List<AdvertiseModel> advertiseModels) {
    // A blocking write: Room rejects the call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the list all-or-nothing. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAdvertiseModel.insert(advertiseModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Releasing in the outer finally returns the shared statement even when the delete or its
    // transaction throws.
    final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(stmt);
    }
  }
}
