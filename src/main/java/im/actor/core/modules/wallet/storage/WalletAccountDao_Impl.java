/*
 * Stores and reads wallet account rows in the `walletAccount` table through Room. The constructor
 * builds two reusable statements, an upsert and a delete-all, that share the one database handle.
 * Writes run inside a transaction on the calling thread. Reads come in pairs, all rows or one row
 * matched by account number and tenant code, either as LiveData that re-queries when the table
 * changes or as a one-shot suspending call. Every read maps each cursor row to a
 * `WalletAccountModel` by column name and turns the integer `isVirtual` column back into a
 * nullable Boolean.
 */
package im.actor.core.modules.wallet.storage;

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

/**
 * Holds no row data itself; every call goes straight to the database, so results always reflect
 * what is stored at query time.
 */
public final class WalletAccountDao_Impl implements WalletAccountDao {
  /**
   * Runs every statement and query and supplies the invalidation tracker that drives the LiveData
   * reads; the DAO does not open or close it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every batch; because the SQL is INSERT OR REPLACE, a row that
   * clashes with an existing key is replaced rather than raising a constraint error.
   */
  private final EntityInsertionAdapter<WalletAccountModel> __insertionAdapterOfWalletAccountModel;

  /**
   * Shared delete-all statement; callers must pair each acquire with a release so that later calls
   * can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public WalletAccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWalletAccountModel = new EntityInsertionAdapter<WalletAccountModel>(__db) {
      @Override
      protected String createQuery() {
        // The ten placeholders are filled by index in bind below, so this column list and the bind
        // order must change together.
        return "INSERT OR REPLACE INTO `walletAccount` (`tenantName`,`tenantCode`,`username`,`accountNumber`,`currencyCode`,`status`,`balance`,`description`,`type`,`isVirtual`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, WalletAccountModel value) {
        // Indexes 1 to 9 take the model's String getters in the same order as the column list; the
        // nullable `isVirtual` value at index 10 is handled separately.
        stmt.bindString(1, value.getTenantName());
        stmt.bindString(2, value.getTenantCode());
        stmt.bindString(3, value.getUsername());
        stmt.bindString(4, value.getAccountNumber());
        stmt.bindString(5, value.getCurrencyCode());
        stmt.bindString(6, value.getStatus());
        stmt.bindString(7, value.getBalance());
        stmt.bindString(8, value.getDescription());
        stmt.bindString(9, value.getType());
        // SQLite has no boolean type, so `isVirtual` is stored as an integer: true becomes 1,
        // false becomes 0, and null stays a SQL NULL instead of being forced to false.
        final Integer _tmp;
        if (value.isVirtual() == null) {
          _tmp = null;
        } else {
          _tmp = value.isVirtual() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every account row is removed in one statement.
        final String _query = "delete from walletAccount";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<WalletAccountModel> walletAccountModels) {
    // This write blocks the calling thread, so Room checks that the call is not made from within a
    // suspending (coroutine) transaction before starting its own.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction: if any row fails, endTransaction runs without
    // the success mark and none of the rows are kept. An empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWalletAccountModel.insert(walletAccountModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so it is
    // returned for reuse even when the delete or the commit throws.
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

  /**
   * Returns a LiveData that re-runs the full-table query whenever `walletAccount` is invalidated
   * by a write made through this database while the LiveData is observed.
   */
  @Override
  public LiveData<List<WalletAccountModel>> getAllLive() {
    final String _sql = "select * from walletAccount";
    // Zero bind arguments; the same query object is reused on every re-run and is released only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the invalidation tracker which writes trigger a re-query; the
    // false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"walletAccount"}, false, new Callable<List<WalletAccountModel>>() {
      @Override
      public List<WalletAccountModel> call() throws Exception {
        // No cancellation signal is passed, so a LiveData query, once started, runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name on each run, so the order of columns in `select *` does
          // not matter; a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfTenantName = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantName");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
          // The list is sized from the row count up front; an empty table gives an empty list, not
          // null.
          final List<WalletAccountModel> _result = new ArrayList<WalletAccountModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WalletAccountModel _item;
            final String _tmpTenantName;
            _tmpTenantName = _cursor.getString(_cursorIndexOfTenantName);
            final String _tmpTenantCode;
            _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Boolean _tmpIsVirtual;
            final Integer _tmp;
            // Checking for NULL before getInt keeps a stored NULL as null instead of reading it as
            // a number. For example, stored 0 gives false, 1 gives true, and any other non-zero
            // value also gives true.
            if (_cursor.isNull(_cursorIndexOfIsVirtual)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsVirtual);
            }
            _tmpIsVirtual = _tmp == null ? null : _tmp != 0;
            _item = new WalletAccountModel(_tmpTenantName,_tmpTenantCode,_tmpUsername,_tmpAccountNumber,_tmpCurrencyCode,_tmpStatus,_tmpBalance,_tmpDescription,_tmpType,_tmpIsVirtual);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is shared by every re-run of this callable, so it cannot be released
      // after one run; it is returned only when the callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAll(final Continuation<? super List<WalletAccountModel>> continuation) {
    final String _sql = "select * from walletAccount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to both execute and the query, so cancelling the coroutine can abort the running
    // cursor query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WalletAccountModel>>() {
      @Override
      public List<WalletAccountModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfTenantName = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantName");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
          // The same mapping as getAllLive; changes to the column handling must be made in all
          // four readers.
          final List<WalletAccountModel> _result = new ArrayList<WalletAccountModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WalletAccountModel _item;
            final String _tmpTenantName;
            _tmpTenantName = _cursor.getString(_cursorIndexOfTenantName);
            final String _tmpTenantCode;
            _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Boolean _tmpIsVirtual;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsVirtual)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsVirtual);
            }
            _tmpIsVirtual = _tmp == null ? null : _tmp != 0;
            _item = new WalletAccountModel(_tmpTenantName,_tmpTenantCode,_tmpUsername,_tmpAccountNumber,_tmpCurrencyCode,_tmpStatus,_tmpBalance,_tmpDescription,_tmpType,_tmpIsVirtual);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run because this query object is used only once,
          // unlike the LiveData version that keeps it for re-queries.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Emits the single matching account, or null when no row matches, and re-queries whenever the
   * table changes.
   */
  @Override
  public LiveData<WalletAccountModel> getLive(final String accountNumber, final String tenantCode) {
    // Both values must match. With the table keyed on tenant code plus account number, this
    // selects at most one row.
    final String _sql = "select * from walletAccount where accountNumber = ? and tenantCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The arguments are bound once here, so every re-run of the LiveData query looks up the same
    // account.
    _statement.bindString(1, accountNumber);
    _statement.bindString(2, tenantCode);
    return __db.getInvalidationTracker().createLiveData(new String[]{"walletAccount"}, false, new Callable<WalletAccountModel>() {
      @Override
      public WalletAccountModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTenantName = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantName");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
          final WalletAccountModel _result;
          // Only the first row is read; an empty result gives null rather than an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpTenantName;
            _tmpTenantName = _cursor.getString(_cursorIndexOfTenantName);
            final String _tmpTenantCode;
            _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Boolean _tmpIsVirtual;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsVirtual)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsVirtual);
            }
            _tmpIsVirtual = _tmp == null ? null : _tmp != 0;
            _result = new WalletAccountModel(_tmpTenantName,_tmpTenantCode,_tmpUsername,_tmpAccountNumber,_tmpCurrencyCode,_tmpStatus,_tmpBalance,_tmpDescription,_tmpType,_tmpIsVirtual);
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
        _statement.release();
      }
    });
  }

  /**
   * One-shot suspending counterpart of getLive: it resumes with the matching account, or with null
   * when none is stored.
   */
  @Override
  public Object get(final String accountNumber, final String tenantCode,
      final Continuation<? super WalletAccountModel> continuation) {
    final String _sql = "select * from walletAccount where accountNumber = ? and tenantCode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, accountNumber);
    _statement.bindString(2, tenantCode);
    // Lets cancellation of the calling coroutine stop the lookup while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WalletAccountModel>() {
      @Override
      public WalletAccountModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfTenantName = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantName");
          final int _cursorIndexOfTenantCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tenantCode");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNumber");
          final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIsVirtual = CursorUtil.getColumnIndexOrThrow(_cursor, "isVirtual");
          final WalletAccountModel _result;
          // As in getLive, no match gives null and any extra rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpTenantName;
            _tmpTenantName = _cursor.getString(_cursorIndexOfTenantName);
            final String _tmpTenantCode;
            _tmpTenantCode = _cursor.getString(_cursorIndexOfTenantCode);
            final String _tmpUsername;
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            final String _tmpAccountNumber;
            _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
            final String _tmpCurrencyCode;
            _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            final String _tmpBalance;
            _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final Boolean _tmpIsVirtual;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsVirtual)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsVirtual);
            }
            _tmpIsVirtual = _tmp == null ? null : _tmp != 0;
            _result = new WalletAccountModel(_tmpTenantName,_tmpTenantCode,_tmpUsername,_tmpAccountNumber,_tmpCurrencyCode,_tmpStatus,_tmpBalance,_tmpDescription,_tmpType,_tmpIsVirtual);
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

  /**
   * Reports that no type converters are required, because the only non-String field, `isVirtual`,
   * is converted inline to and from an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
