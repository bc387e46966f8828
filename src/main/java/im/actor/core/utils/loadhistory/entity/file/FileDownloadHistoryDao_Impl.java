/*
 * Room DAO implementation over the file_download_history table, whose rows carry fileId,
 * fileReference and partsCount. The constructor compiles an insert-or-replace adapter and a
 * reusable delete statement once. insertOrUpdate and delete each wrap their write in a transaction
 * of their own, while get runs a one-shot query and returns the first matching row. Every call
 * runs synchronously on the caller's thread.
 */
package im.actor.core.utils.loadhistory.entity.file;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDownloadHistoryDao_Impl implements FileDownloadHistoryDao {
  private final RoomDatabase db;

  // Uses INSERT OR REPLACE, so a row conflicting on the table's key is overwritten instead of
  // raising an error.
  private final EntityInsertionAdapter<FileDownloadHistoryModel> insertionAdapterOfFileDownloadHistoryModel;

  // Compiled once and shared; delete borrows it with acquire and must hand it back with release.
  private final SharedSQLiteStatement preparedStmtOfDelete;

  public FileDownloadHistoryDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfFileDownloadHistoryModel = new EntityInsertionAdapter<FileDownloadHistoryModel>(db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `file_download_history` (`fileId`,`fileReference`,`partsCount`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FileDownloadHistoryModel value) {
        stmt.bindLong(1, value.getFileId());
        stmt.bindString(2, value.getFileReference());
        stmt.bindLong(3, value.getPartsCount());
      }
    };
    this.preparedStmtOfDelete = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from file_download_history where fileId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(FileDownloadHistoryModel model) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapterOfFileDownloadHistoryModel.insert(model);
      // Only this mark lets endTransaction commit; if insert throws, endTransaction runs without
      // it and the write is rolled back.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(long fileId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileId);
    // The outer finally returns the shared statement even when the transaction fails, so later
    // delete calls can reuse it.
    try {
      this.db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.db.setTransactionSuccessful();
      } finally {
        this.db.endTransaction();
      }
    } finally {
      this.preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public FileDownloadHistoryModel get(long fileId) {
    final String _sql = "select * from file_download_history where fileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileReference = CursorUtil.getColumnIndexOrThrow(_cursor, "fileReference");
      final int _cursorIndexOfPartsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCount");
      final FileDownloadHistoryModel _result;
      // Only the first row is read; with no match get returns null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final String _tmpFileReference;
        _tmpFileReference = _cursor.getString(_cursorIndexOfFileReference);
        final int _tmpPartsCount;
        _tmpPartsCount = _cursor.getInt(_cursorIndexOfPartsCount);
        _result = new FileDownloadHistoryModel(_tmpFileId,_tmpFileReference,_tmpPartsCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps to a plain long, String or int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
