/*
 * Implements OccasionDao on Room. insertAll feeds the list to one EntityInsertionAdapter inside a
 * transaction, and the three reads share select(), which binds the calendar type into a pooled
 * query. bindInt and getInt carry null across in both directions, so an absent id, parentId or
 * calendarType stays null rather than becoming 0.
 */
package im.actor.runtime.android.storage.workspaceStorage;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the occasions table (id, value, parentId, calendarType).
 */
public final class OccasionDao_Impl implements OccasionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OccasionModel> __insertionAdapterOfOccasionModel;

  public OccasionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter reuses one compiled INSERT OR REPLACE for every model, and bind() must fill its
    // four ? in column order.
    this.__insertionAdapterOfOccasionModel = new EntityInsertionAdapter<OccasionModel>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `occasions` (`id`,`value`,`parentId`,`calendarType`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final OccasionModel value) {
        bindInt(stmt, 1, value.getId());
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        bindInt(stmt, 3, value.getParentId());
        bindInt(stmt, 4, value.getCalendarType());
      }
    };
  }

  private static void bindInt(SupportSQLiteStatement stmt, int index, Integer value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  private static Integer getInt(Cursor c, String column) {
    int i = c.getColumnIndexOrThrow(column);
    return c.isNull(i) ? null : c.getInt(i);
  }

  @Override
  public Object insertAll(final List<OccasionModel> occasionModels, final Continuation<? super Unit> continuation) {
    // CoroutinesRoom.execute suspends the caller and runs the body on Room's transaction executor;
    // the explicit transaction makes the batch all or nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOccasionModel.insert(occasionModels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  private List<OccasionModel> select(int calendarType) {
    // Room throws here when the call comes from inside a suspending transaction's coroutine
    // context, where a blocking read is not allowed.
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from occasions where calendarType = ?", 1);
    _statement.bindLong(1, calendarType);
    // maybeCopy is false, so the cursor is read in place, with no cancellation signal.
    final Cursor c = DBUtil.query(__db, _statement, false, null);
    try {
      final List<OccasionModel> _result = new ArrayList<OccasionModel>(c.getCount());
      while (c.moveToNext()) {
        _result.add(new OccasionModel(getInt(c, "id"), c.getString(c.getColumnIndexOrThrow("value")),
            getInt(c, "parentId"), getInt(c, "calendarType")));
      }
      return _result;
    } finally {
      c.close();
      // release returns the statement to Room's shared pool, so it is done only after the cursor
      // is closed, and the statement is not used afterwards.
      _statement.release();
    }
  }

  @Override
  public List<OccasionModel> getPersianOccasions() {
    return select(1);
  }

  @Override
  public List<OccasionModel> getGregorianOccasions() {
    return select(2);
  }

  @Override
  public List<OccasionModel> getIslamicOccasions() {
    return select(3);
  }
}
