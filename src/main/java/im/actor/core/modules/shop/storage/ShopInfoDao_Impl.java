/*
 * Stores shop settings in the shop_info table of a Room database and reads them back, one model
 * per peer. Writes go through an insertion adapter that maps each model's seventeen fields to
 * statement parameters: booleans become 0 or 1, and the two list fields become strings through
 * ShopTypeConverters. Two cached delete statements remove rows either by peer and random id or by
 * peer alone. Each write runs in its own transaction. Reads run the same select either once as a
 * suspending call or repeatedly as LiveData, and both map the first matching row back column by
 * column, returning null when nothing matches.
 */
package im.actor.core.modules.shop.storage;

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

import im.actor.core.modules.shop.entity.BannerImage;
import im.actor.core.modules.shop.entity.PostPriceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * One instance keeps its compiled statements for as long as it lives, so callers should reuse it
 * rather than build a new one per operation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopInfoDao_Impl implements ShopInfoDao {
  // Database that the adapter, both delete statements and both queries run against; every
  // transaction below is opened and closed on it.
  private final RoomDatabase __db;

  // Reusable compiled insert; insert(list) binds and executes it once per model.
  private final EntityInsertionAdapter<ShopInfoModel> __insertionAdapterOfShopInfoModel;

  // Cached compiled delete for one peer/random-id pair; callers must acquire it and release it in
  // a finally block so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Cached compiled delete for all rows of one peer, with the same acquire/release rule.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  // Nothing touches the database here; each createQuery runs only when its statement is first
  // compiled.
  public ShopInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShopInfoModel = new EntityInsertionAdapter<ShopInfoModel>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts on the table's primary or unique key is
        // deleted and the new one inserted, so the same call both adds and overwrites. Placeholder
        // order must match bind indexes 1 to 17 below.
        return "INSERT OR REPLACE INTO `shop_info` (`peerId`,`randomId`,`bannerImages`,`province`,`city`,`isTermAccepted`,`isShopDisabled`,`isOrderDisabled`,`isChatDisabled`,`isInStoreDeliveryEnabled`,`isCourierEnabled`,`isCourierPayAfterEnabled`,`isPostEnabled`,`isPostPayAfterEnabled`,`courierPrice`,`postPriceServices`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShopInfoModel value) {
        // Parameter indexes start at 1; peerId and randomId are primitives, so they are bound
        // directly with no null branch.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        String _tmp;
        // The converter's result may be null, and null is stored as SQL NULL; the readers pass
        // that NULL back to the matching converter as a null string.
        _tmp = ShopTypeConverters.INSTANCE.bannerImagesArrayToString(value.getBannerImages());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Province and city are nullable Integers; checking for null first avoids an unboxing
        // NullPointerException and stores NULL instead of 0.
        if (value.getProvince() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getProvince());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getCity());
        }
        // SQLite has no boolean type, so each flag is stored as 1 or 0, and the readers treat any
        // nonzero value as true.
        final int _tmp_1;
        _tmp_1 = value.isTermAccepted() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isShopDisabled() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isOrderDisabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isChatDisabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isInStoreDeliveryEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isCourierEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isCourierPayAfterEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isPostEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isPostPayAfterEnabled() ? 1 : 0;
        stmt.bindLong(14, _tmp_9);
        // courierPrice is a nullable Long, handled like province and city, so a missing price
        // stays distinct from a price of 0.
        if (value.getCourierPrice() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCourierPrice());
        }
        String _tmp_10;
        // Serialized like the banner images; a null result is bound as NULL at index 16.
        _tmp_10 = ShopTypeConverters.INSTANCE.postPriceServicesArrayToString(value.getPostPriceServices());
        if (_tmp_10 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_10);
        }
        final int _tmp_11;
        _tmp_11 = value.isPending() ? 1 : 0;
        stmt.bindLong(17, _tmp_11);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is peerId and parameter 2 is randomId, which is the order delete binds them
        // in.
        final String _query = "delete from shop_info where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every row of the peer, whatever its randomId.
        final String _query = "delete from shop_info where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<ShopInfoModel> shopInfoModels) {
    // Room's check that this blocking call is not made inside a suspending transaction from a
    // different thread.
    __db.assertNotSuspendingTransaction();
    // One transaction around the whole list makes the batch all-or-nothing. If any model fails to
    // bind or insert, endTransaction runs without setTransactionSuccessful and the earlier rows
    // roll back. An empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShopInfoModel.insert(shopInfoModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement if it is free, or else a fresh one; the
    // outer finally returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The int peerId is widened to long for binding; randomId is bound at index 2 to match the
    // query's second placeholder.
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is ignored, so deleting a pair that does not exist is a no-op
        // that still commits.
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
    // Same acquire, bind, execute and release pattern as delete, with the single peerId parameter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    try {
      __db.beginTransaction();
      try {
        // Removes zero or more rows; a peer with no stored info just commits an empty change.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  // The Continuation parameter and Object return type are how a Kotlin suspend function looks from
  // Java, and the model (or null) arrives through the continuation.
  @Override
  public Object getShopInfo(final int peerId, final Continuation<? super ShopInfoModel> _continuation) {
    final String _sql = "select * from shop_info where peerId = ?";
    // A pooled query object with one argument slot; the finally in call releases it after this
    // single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Lets cancellation of the calling coroutine abort the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means no transaction is opened. Room runs the callable on its query executor
    // rather than the caller's thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ShopInfoModel>() {
      @Override
      public ShopInfoModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Column positions are looked up by name, because select * returns them in table order.
          // A missing column throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfBannerImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImages");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfIsTermAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTermAccepted");
          final int _cursorIndexOfIsShopDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isShopDisabled");
          final int _cursorIndexOfIsOrderDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOrderDisabled");
          final int _cursorIndexOfIsChatDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatDisabled");
          final int _cursorIndexOfIsInStoreDeliveryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInStoreDeliveryEnabled");
          final int _cursorIndexOfIsCourierEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCourierEnabled");
          final int _cursorIndexOfIsCourierPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCourierPayAfterEnabled");
          final int _cursorIndexOfIsPostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostEnabled");
          final int _cursorIndexOfIsPostPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostPayAfterEnabled");
          final int _cursorIndexOfCourierPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPrice");
          final int _cursorIndexOfPostPriceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postPriceServices");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final ShopInfoModel _result;
          // Only the first row the cursor yields is mapped; an empty result gives null.
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final ArrayList<BannerImage> _tmpBannerImages;
            final String _tmp;
            // Reading through isNull lets a NULL column reach the converter as null instead of as
            // a string value.
            if (_cursor.isNull(_cursorIndexOfBannerImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBannerImages);
            }
            _tmpBannerImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp);
            final Integer _tmpProvince;
            // On a NULL cell, Android's SQLite cursor getInt would return 0. The isNull check
            // keeps the two apart, so a row with city NULL yields null, not 0.
            if (_cursor.isNull(_cursorIndexOfProvince)) {
              _tmpProvince = null;
            } else {
              _tmpProvince = _cursor.getInt(_cursorIndexOfProvince);
            }
            final Integer _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getInt(_cursorIndexOfCity);
            }
            final boolean _tmpIsTermAccepted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTermAccepted);
            // Any nonzero stored value maps to true: 1 or 2 give true, only 0 gives false.
            _tmpIsTermAccepted = _tmp_1 != 0;
            final boolean _tmpIsShopDisabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsShopDisabled);
            _tmpIsShopDisabled = _tmp_2 != 0;
            final boolean _tmpIsOrderDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOrderDisabled);
            _tmpIsOrderDisabled = _tmp_3 != 0;
            final boolean _tmpIsChatDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsChatDisabled);
            _tmpIsChatDisabled = _tmp_4 != 0;
            final boolean _tmpIsInStoreDeliveryEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInStoreDeliveryEnabled);
            _tmpIsInStoreDeliveryEnabled = _tmp_5 != 0;
            final boolean _tmpIsCourierEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsCourierEnabled);
            _tmpIsCourierEnabled = _tmp_6 != 0;
            final boolean _tmpIsCourierPayAfterEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsCourierPayAfterEnabled);
            _tmpIsCourierPayAfterEnabled = _tmp_7 != 0;
            final boolean _tmpIsPostEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsPostEnabled);
            _tmpIsPostEnabled = _tmp_8 != 0;
            final boolean _tmpIsPostPayAfterEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPostPayAfterEnabled);
            _tmpIsPostPayAfterEnabled = _tmp_9 != 0;
            final Long _tmpCourierPrice;
            // A NULL price becomes a null Long, mirroring the bind side.
            if (_cursor.isNull(_cursorIndexOfCourierPrice)) {
              _tmpCourierPrice = null;
            } else {
              _tmpCourierPrice = _cursor.getLong(_cursorIndexOfCourierPrice);
            }
            final ArrayList<PostPriceService> _tmpPostPriceServices;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfPostPriceServices)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPostPriceServices);
            }
            // The converter receives null when the column is NULL, matching what was stored when
            // the model's list serialized to null.
            _tmpPostPriceServices = ShopTypeConverters.INSTANCE.postPriceServicesStringToArray(_tmp_10);
            final boolean _tmpIsPending;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_11 != 0;
            // The argument order must match the ShopInfoModel constructor. Swapping two adjacent
            // boolean positions would still compile but would silently exchange those flags.
            _result = new ShopInfoModel(_tmpPeerId,_tmpRandomId,_tmpBannerImages,_tmpProvince,_tmpCity,_tmpIsTermAccepted,_tmpIsShopDisabled,_tmpIsOrderDisabled,_tmpIsChatDisabled,_tmpIsInStoreDeliveryEnabled,_tmpIsCourierEnabled,_tmpIsCourierPayAfterEnabled,_tmpIsPostEnabled,_tmpIsPostPayAfterEnabled,_tmpCourierPrice,_tmpPostPriceServices,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally covers both normal return
          // and an exception during mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, _continuation);
  }

  // Returns LiveData that re-queries the same peer whenever shop_info changes while it is
  // observed.
  @Override
  public LiveData<ShopInfoModel> getShopInfoLive(final int peerId) {
    final String _sql = "select * from shop_info where peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // After insertOrUpdate, delete or deleteByPeer commits on this table, an active observer gets
    // a freshly mapped model, or null once the row is gone. The false argument means each run uses
    // no transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop_info"}, false, new Callable<ShopInfoModel>() {
      @Override
      public ShopInfoModel call() throws Exception {
        // There is no cancellation signal, so a single run cannot be interrupted once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfBannerImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImages");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfIsTermAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTermAccepted");
          final int _cursorIndexOfIsShopDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isShopDisabled");
          final int _cursorIndexOfIsOrderDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isOrderDisabled");
          final int _cursorIndexOfIsChatDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isChatDisabled");
          final int _cursorIndexOfIsInStoreDeliveryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isInStoreDeliveryEnabled");
          final int _cursorIndexOfIsCourierEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCourierEnabled");
          final int _cursorIndexOfIsCourierPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isCourierPayAfterEnabled");
          final int _cursorIndexOfIsPostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostEnabled");
          final int _cursorIndexOfIsPostPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isPostPayAfterEnabled");
          final int _cursorIndexOfCourierPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPrice");
          final int _cursorIndexOfPostPriceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postPriceServices");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final ShopInfoModel _result;
          // The mapping repeats getShopInfo column for column; any schema change must be applied
          // to both readers.
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final ArrayList<BannerImage> _tmpBannerImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBannerImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBannerImages);
            }
            _tmpBannerImages = ShopTypeConverters.INSTANCE.bannerImagesStringToArray(_tmp);
            final Integer _tmpProvince;
            if (_cursor.isNull(_cursorIndexOfProvince)) {
              _tmpProvince = null;
            } else {
              _tmpProvince = _cursor.getInt(_cursorIndexOfProvince);
            }
            final Integer _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getInt(_cursorIndexOfCity);
            }
            final boolean _tmpIsTermAccepted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsTermAccepted);
            _tmpIsTermAccepted = _tmp_1 != 0;
            final boolean _tmpIsShopDisabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsShopDisabled);
            _tmpIsShopDisabled = _tmp_2 != 0;
            final boolean _tmpIsOrderDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOrderDisabled);
            _tmpIsOrderDisabled = _tmp_3 != 0;
            final boolean _tmpIsChatDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsChatDisabled);
            _tmpIsChatDisabled = _tmp_4 != 0;
            final boolean _tmpIsInStoreDeliveryEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInStoreDeliveryEnabled);
            _tmpIsInStoreDeliveryEnabled = _tmp_5 != 0;
            final boolean _tmpIsCourierEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsCourierEnabled);
            _tmpIsCourierEnabled = _tmp_6 != 0;
            final boolean _tmpIsCourierPayAfterEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsCourierPayAfterEnabled);
            _tmpIsCourierPayAfterEnabled = _tmp_7 != 0;
            final boolean _tmpIsPostEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsPostEnabled);
            _tmpIsPostEnabled = _tmp_8 != 0;
            final boolean _tmpIsPostPayAfterEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPostPayAfterEnabled);
            _tmpIsPostPayAfterEnabled = _tmp_9 != 0;
            final Long _tmpCourierPrice;
            // Keeps courierPrice null for NULL, as in the one-shot reader.
            if (_cursor.isNull(_cursorIndexOfCourierPrice)) {
              _tmpCourierPrice = null;
            } else {
              _tmpCourierPrice = _cursor.getLong(_cursorIndexOfCourierPrice);
            }
            final ArrayList<PostPriceService> _tmpPostPriceServices;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfPostPriceServices)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPostPriceServices);
            }
            _tmpPostPriceServices = ShopTypeConverters.INSTANCE.postPriceServicesStringToArray(_tmp_10);
            final boolean _tmpIsPending;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_11 != 0;
            // Same constructor order as in getShopInfo; both call sites must change together.
            _result = new ShopInfoModel(_tmpPeerId,_tmpRandomId,_tmpBannerImages,_tmpProvince,_tmpCity,_tmpIsTermAccepted,_tmpIsShopDisabled,_tmpIsOrderDisabled,_tmpIsChatDisabled,_tmpIsInStoreDeliveryEnabled,_tmpIsCourierEnabled,_tmpIsCourierPayAfterEnabled,_tmpIsPostEnabled,_tmpIsPostPayAfterEnabled,_tmpCourierPrice,_tmpPostPriceServices,_tmpIsPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the bound query must survive, because each
          // invalidation re-runs it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool when the callable is garbage collected, so its
        // lifetime follows the LiveData's.
        _statement.release();
      }
    });
  }

  // Lists converter classes that must be supplied to the database for this DAO. None are, since
  // ShopTypeConverters is reached through its static INSTANCE field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
