/*
 * Stores and reads a single brand configuration row in the brand_config table through Room. The
 * constructor prepares two statements on the shared database: an insert-or-replace adapter that
 * binds fourteen model properties to their columns in a fixed order, and a delete that clears the
 * table. Reads always select the row with id 1 and turn it into a BrandConfigModel with the same
 * column mapping, offered three ways: blocking get, suspending getAsync and observable getLive,
 * which reruns when brand_config changes. The group account prices map is stored as a string
 * through BrandConfigsConverter in both directions, and an empty table reads as null.
 */
package im.actor.core.modules.config.storage;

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

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BrandConfigDao_Impl implements BrandConfigDao {
  // Shared by every statement and query here; each blocking write first asserts it is not being
  // called from inside a suspending transaction.
  private final RoomDatabase __db;

  // Compiled once and reused by every insertOrUpdate call; its bind method fills the placeholders
  // for one model.
  private final EntityInsertionAdapter<BrandConfigModel> __insertionAdapterOfBrandConfigModel;

  // A single delete statement that each delete call acquires and then hands back, so the SQL is
  // prepared once and reused.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BrandConfigDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandConfigModel = new EntityInsertionAdapter<BrandConfigModel>(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR REPLACE, a row whose id already exists is overwritten, so saving a config
        // with id 1 twice leaves one row. The fourteen placeholders match the column list by
        // position, so bind must use the same order.
        return "INSERT OR REPLACE INTO `brand_config` (`id`,`authenticationType`,`authenticationPrice`,`minJoinGroupPrice`,`maxJoinGroupPrice`,`minVoucherAmount`,`maxVoucherAmount`,`qrReference`,`groupAccountPrices`,`maxFileSize`,`ssoUrl`,`consoleBaseUrl`,`defaultFont`,`meetBaseUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BrandConfigModel value) {
        // Positions 1 to 8 bind the non-nullable primitive and string properties directly; ids and
        // the authentication type are ints widened to long, prices and voucher bounds are longs.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAuthenticationType());
        stmt.bindLong(3, value.getAuthenticationPrice());
        stmt.bindLong(4, value.getMinJoinGroupPrice());
        stmt.bindLong(5, value.getMaxJoinGroupPrice());
        stmt.bindLong(6, value.getMinVoucherAmount());
        stmt.bindLong(7, value.getMaxVoucherAmount());
        stmt.bindString(8, value.getQrReference());
        // The prices map is flattened into one string for column 9; if the converter returns null
        // the column is written as SQL NULL.
        final String _tmp = BrandConfigsConverter.INSTANCE.mapToString(value.getGroupAccountPrices());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // Columns 10 to 14 are nullable, so a null property is written as SQL NULL, and on read
        // isNull turns it back into null.
        if (value.getMaxFileSize() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMaxFileSize());
        }
        if (value.getSsoUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSsoUrl());
        }
        if (value.getConsoleBaseUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getConsoleBaseUrl());
        }
        if (value.getDefaultFont() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDefaultFont());
        }
        if (value.getMeetBaseUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMeetBaseUrl());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table, not only the id 1 row that
        // the reads look at.
        final String _query = "delete from brand_config";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final BrandConfigModel config) {
    // The insert runs inside a transaction that commits only if setTransactionSuccessful is
    // reached; if insert throws, endTransaction rolls it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrandConfigModel.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the outer finally,
    // so it is handed back even when the update or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    try {
      __db.beginTransaction();
      try {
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
  public Object getAsync(final Continuation<? super BrandConfigModel> continuation) {
    // Reads only the row with id 1, so a config saved under any other id is never returned by
    // getAsync, get or getLive.
    final String _sql = "select * from brand_config where id=1";
    // The query has no placeholders, hence zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is tied to the coroutine, so cancelling the caller can abort a query that is
    // still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // CoroutinesRoom.execute runs the callable off the caller's thread without wrapping it in a
    // transaction and resumes the continuation with the mapped model or null.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BrandConfigModel>() {
      @Override
      public BrandConfigModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Each column index is looked up by name, and getColumnIndexOrThrow throws if a column
          // is missing, so the table must hold all fourteen columns for the mapping to work.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationType");
          final int _cursorIndexOfAuthenticationPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationPrice");
          final int _cursorIndexOfMinJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minJoinGroupPrice");
          final int _cursorIndexOfMaxJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxJoinGroupPrice");
          final int _cursorIndexOfMinVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minVoucherAmount");
          final int _cursorIndexOfMaxVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxVoucherAmount");
          final int _cursorIndexOfQrReference = CursorUtil.getColumnIndexOrThrow(_cursor, "qrReference");
          final int _cursorIndexOfGroupAccountPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAccountPrices");
          final int _cursorIndexOfMaxFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFileSize");
          final int _cursorIndexOfSsoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoUrl");
          final int _cursorIndexOfConsoleBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "consoleBaseUrl");
          final int _cursorIndexOfDefaultFont = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultFont");
          final int _cursorIndexOfMeetBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meetBaseUrl");
          final BrandConfigModel _result;
          // Only the first row is mapped; on an empty table moveToFirst is false and the result is
          // null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAuthenticationType;
            _tmpAuthenticationType = _cursor.getInt(_cursorIndexOfAuthenticationType);
            final long _tmpAuthenticationPrice;
            _tmpAuthenticationPrice = _cursor.getLong(_cursorIndexOfAuthenticationPrice);
            final long _tmpMinJoinGroupPrice;
            _tmpMinJoinGroupPrice = _cursor.getLong(_cursorIndexOfMinJoinGroupPrice);
            final long _tmpMaxJoinGroupPrice;
            _tmpMaxJoinGroupPrice = _cursor.getLong(_cursorIndexOfMaxJoinGroupPrice);
            final long _tmpMinVoucherAmount;
            _tmpMinVoucherAmount = _cursor.getLong(_cursorIndexOfMinVoucherAmount);
            final long _tmpMaxVoucherAmount;
            _tmpMaxVoucherAmount = _cursor.getLong(_cursorIndexOfMaxVoucherAmount);
            final String _tmpQrReference;
            _tmpQrReference = _cursor.getString(_cursorIndexOfQrReference);
            final String _tmp;
            // A NULL prices column is passed to the converter as null rather than as a string.
            if (_cursor.isNull(_cursorIndexOfGroupAccountPrices)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGroupAccountPrices);
            }
            final Map<String, Long> _tmpGroupAccountPrices;
            _tmpGroupAccountPrices = BrandConfigsConverter.INSTANCE.stringToMap(_tmp);
            // The model needs a non-null map, so if the converter returns null the read fails with
            // IllegalStateException instead of building a model.
            if (_tmpGroupAccountPrices == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.Long>', but it was NULL.");
            }
            final Long _tmpMaxFileSize;
            // Checking isNull first keeps a NULL max file size as null rather than whatever number
            // getLong would give for a NULL cell.
            if (_cursor.isNull(_cursorIndexOfMaxFileSize)) {
              _tmpMaxFileSize = null;
            } else {
              _tmpMaxFileSize = _cursor.getLong(_cursorIndexOfMaxFileSize);
            }
            final String _tmpSsoUrl;
            if (_cursor.isNull(_cursorIndexOfSsoUrl)) {
              _tmpSsoUrl = null;
            } else {
              _tmpSsoUrl = _cursor.getString(_cursorIndexOfSsoUrl);
            }
            final String _tmpConsoleBaseUrl;
            if (_cursor.isNull(_cursorIndexOfConsoleBaseUrl)) {
              _tmpConsoleBaseUrl = null;
            } else {
              _tmpConsoleBaseUrl = _cursor.getString(_cursorIndexOfConsoleBaseUrl);
            }
            final String _tmpDefaultFont;
            if (_cursor.isNull(_cursorIndexOfDefaultFont)) {
              _tmpDefaultFont = null;
            } else {
              _tmpDefaultFont = _cursor.getString(_cursorIndexOfDefaultFont);
            }
            final String _tmpMeetBaseUrl;
            if (_cursor.isNull(_cursorIndexOfMeetBaseUrl)) {
              _tmpMeetBaseUrl = null;
            } else {
              _tmpMeetBaseUrl = _cursor.getString(_cursorIndexOfMeetBaseUrl);
            }
            // The constructor arguments follow the same column order as the insert, from id
            // through meetBaseUrl.
            _result = new BrandConfigModel(_tmpId,_tmpAuthenticationType,_tmpAuthenticationPrice,_tmpMinJoinGroupPrice,_tmpMaxJoinGroupPrice,_tmpMinVoucherAmount,_tmpMaxVoucherAmount,_tmpQrReference,_tmpGroupAccountPrices,_tmpMaxFileSize,_tmpSsoUrl,_tmpConsoleBaseUrl,_tmpDefaultFont,_tmpMeetBaseUrl);
          } else {
            _result = null;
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
  public BrandConfigModel get() {
    final String _sql = "select * from brand_config where id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // get blocks the calling thread and passes no cancellation signal; the assertion rejects a
    // call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationType");
      final int _cursorIndexOfAuthenticationPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationPrice");
      final int _cursorIndexOfMinJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minJoinGroupPrice");
      final int _cursorIndexOfMaxJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxJoinGroupPrice");
      final int _cursorIndexOfMinVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minVoucherAmount");
      final int _cursorIndexOfMaxVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxVoucherAmount");
      final int _cursorIndexOfQrReference = CursorUtil.getColumnIndexOrThrow(_cursor, "qrReference");
      final int _cursorIndexOfGroupAccountPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAccountPrices");
      final int _cursorIndexOfMaxFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFileSize");
      final int _cursorIndexOfSsoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoUrl");
      final int _cursorIndexOfConsoleBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "consoleBaseUrl");
      final int _cursorIndexOfDefaultFont = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultFont");
      final int _cursorIndexOfMeetBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meetBaseUrl");
      final BrandConfigModel _result;
      // Same mapping as getAsync: the first row becomes a model, and an empty table gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAuthenticationType;
        _tmpAuthenticationType = _cursor.getInt(_cursorIndexOfAuthenticationType);
        final long _tmpAuthenticationPrice;
        _tmpAuthenticationPrice = _cursor.getLong(_cursorIndexOfAuthenticationPrice);
        final long _tmpMinJoinGroupPrice;
        _tmpMinJoinGroupPrice = _cursor.getLong(_cursorIndexOfMinJoinGroupPrice);
        final long _tmpMaxJoinGroupPrice;
        _tmpMaxJoinGroupPrice = _cursor.getLong(_cursorIndexOfMaxJoinGroupPrice);
        final long _tmpMinVoucherAmount;
        _tmpMinVoucherAmount = _cursor.getLong(_cursorIndexOfMinVoucherAmount);
        final long _tmpMaxVoucherAmount;
        _tmpMaxVoucherAmount = _cursor.getLong(_cursorIndexOfMaxVoucherAmount);
        final String _tmpQrReference;
        _tmpQrReference = _cursor.getString(_cursorIndexOfQrReference);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGroupAccountPrices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGroupAccountPrices);
        }
        final Map<String, Long> _tmpGroupAccountPrices;
        _tmpGroupAccountPrices = BrandConfigsConverter.INSTANCE.stringToMap(_tmp);
        // As in getAsync, a prices value that decodes to null makes get throw rather than return a
        // partly filled model.
        if (_tmpGroupAccountPrices == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.Long>', but it was NULL.");
        }
        final Long _tmpMaxFileSize;
        if (_cursor.isNull(_cursorIndexOfMaxFileSize)) {
          _tmpMaxFileSize = null;
        } else {
          _tmpMaxFileSize = _cursor.getLong(_cursorIndexOfMaxFileSize);
        }
        final String _tmpSsoUrl;
        if (_cursor.isNull(_cursorIndexOfSsoUrl)) {
          _tmpSsoUrl = null;
        } else {
          _tmpSsoUrl = _cursor.getString(_cursorIndexOfSsoUrl);
        }
        final String _tmpConsoleBaseUrl;
        if (_cursor.isNull(_cursorIndexOfConsoleBaseUrl)) {
          _tmpConsoleBaseUrl = null;
        } else {
          _tmpConsoleBaseUrl = _cursor.getString(_cursorIndexOfConsoleBaseUrl);
        }
        final String _tmpDefaultFont;
        if (_cursor.isNull(_cursorIndexOfDefaultFont)) {
          _tmpDefaultFont = null;
        } else {
          _tmpDefaultFont = _cursor.getString(_cursorIndexOfDefaultFont);
        }
        final String _tmpMeetBaseUrl;
        if (_cursor.isNull(_cursorIndexOfMeetBaseUrl)) {
          _tmpMeetBaseUrl = null;
        } else {
          _tmpMeetBaseUrl = _cursor.getString(_cursorIndexOfMeetBaseUrl);
        }
        _result = new BrandConfigModel(_tmpId,_tmpAuthenticationType,_tmpAuthenticationPrice,_tmpMinJoinGroupPrice,_tmpMaxJoinGroupPrice,_tmpMinVoucherAmount,_tmpMaxVoucherAmount,_tmpQrReference,_tmpGroupAccountPrices,_tmpMaxFileSize,_tmpSsoUrl,_tmpConsoleBaseUrl,_tmpDefaultFont,_tmpMeetBaseUrl);
      } else {
        _result = null;
      }
      // The cursor is closed and the statement released in finally, so one get call holds no
      // resources after it returns or throws.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<BrandConfigModel> getLive() {
    final String _sql = "select * from brand_config where id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the brand_config table and runs the callable again whenever that table
    // is invalidated while the LiveData is observed, without wrapping the query in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"brand_config"}, false, new Callable<BrandConfigModel>() {
      @Override
      public BrandConfigModel call() throws Exception {
        // Each run opens a new cursor on the same acquired statement, because the callable may run
        // many times over the LiveData's life.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationType");
          final int _cursorIndexOfAuthenticationPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationPrice");
          final int _cursorIndexOfMinJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minJoinGroupPrice");
          final int _cursorIndexOfMaxJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxJoinGroupPrice");
          final int _cursorIndexOfMinVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minVoucherAmount");
          final int _cursorIndexOfMaxVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxVoucherAmount");
          final int _cursorIndexOfQrReference = CursorUtil.getColumnIndexOrThrow(_cursor, "qrReference");
          final int _cursorIndexOfGroupAccountPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAccountPrices");
          final int _cursorIndexOfMaxFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFileSize");
          final int _cursorIndexOfSsoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoUrl");
          final int _cursorIndexOfConsoleBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "consoleBaseUrl");
          final int _cursorIndexOfDefaultFont = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultFont");
          final int _cursorIndexOfMeetBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "meetBaseUrl");
          final BrandConfigModel _result;
          // On an empty table the LiveData emits null, and it emits a model once a row with id 1
          // exists.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAuthenticationType;
            _tmpAuthenticationType = _cursor.getInt(_cursorIndexOfAuthenticationType);
            final long _tmpAuthenticationPrice;
            _tmpAuthenticationPrice = _cursor.getLong(_cursorIndexOfAuthenticationPrice);
            final long _tmpMinJoinGroupPrice;
            _tmpMinJoinGroupPrice = _cursor.getLong(_cursorIndexOfMinJoinGroupPrice);
            final long _tmpMaxJoinGroupPrice;
            _tmpMaxJoinGroupPrice = _cursor.getLong(_cursorIndexOfMaxJoinGroupPrice);
            final long _tmpMinVoucherAmount;
            _tmpMinVoucherAmount = _cursor.getLong(_cursorIndexOfMinVoucherAmount);
            final long _tmpMaxVoucherAmount;
            _tmpMaxVoucherAmount = _cursor.getLong(_cursorIndexOfMaxVoucherAmount);
            final String _tmpQrReference;
            _tmpQrReference = _cursor.getString(_cursorIndexOfQrReference);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGroupAccountPrices)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGroupAccountPrices);
            }
            final Map<String, Long> _tmpGroupAccountPrices;
            _tmpGroupAccountPrices = BrandConfigsConverter.INSTANCE.stringToMap(_tmp);
            if (_tmpGroupAccountPrices == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Map<java.lang.String, java.lang.Long>', but it was NULL.");
            }
            final Long _tmpMaxFileSize;
            if (_cursor.isNull(_cursorIndexOfMaxFileSize)) {
              _tmpMaxFileSize = null;
            } else {
              _tmpMaxFileSize = _cursor.getLong(_cursorIndexOfMaxFileSize);
            }
            final String _tmpSsoUrl;
            if (_cursor.isNull(_cursorIndexOfSsoUrl)) {
              _tmpSsoUrl = null;
            } else {
              _tmpSsoUrl = _cursor.getString(_cursorIndexOfSsoUrl);
            }
            final String _tmpConsoleBaseUrl;
            if (_cursor.isNull(_cursorIndexOfConsoleBaseUrl)) {
              _tmpConsoleBaseUrl = null;
            } else {
              _tmpConsoleBaseUrl = _cursor.getString(_cursorIndexOfConsoleBaseUrl);
            }
            final String _tmpDefaultFont;
            if (_cursor.isNull(_cursorIndexOfDefaultFont)) {
              _tmpDefaultFont = null;
            } else {
              _tmpDefaultFont = _cursor.getString(_cursorIndexOfDefaultFont);
            }
            final String _tmpMeetBaseUrl;
            if (_cursor.isNull(_cursorIndexOfMeetBaseUrl)) {
              _tmpMeetBaseUrl = null;
            } else {
              _tmpMeetBaseUrl = _cursor.getString(_cursorIndexOfMeetBaseUrl);
            }
            _result = new BrandConfigModel(_tmpId,_tmpAuthenticationType,_tmpAuthenticationPrice,_tmpMinJoinGroupPrice,_tmpMaxJoinGroupPrice,_tmpMinVoucherAmount,_tmpMaxVoucherAmount,_tmpQrReference,_tmpGroupAccountPrices,_tmpMaxFileSize,_tmpSsoUrl,_tmpConsoleBaseUrl,_tmpDefaultFont,_tmpMeetBaseUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays acquired because later
          // invalidations run the same query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement is released only when the callable object is finalized, since every
        // rerun up to that point still needs it.
        _statement.release();
      }
    });
  }

  // Returns an empty list: no converter instances have to be supplied when the database is built,
  // because BrandConfigsConverter is used through its INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
