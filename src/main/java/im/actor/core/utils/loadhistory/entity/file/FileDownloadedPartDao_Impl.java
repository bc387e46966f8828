/*
 * Room DAO implementation keeping (fileId, blockIndex) rows in file_downloaded_parts.
 * insertOrUpdate writes one row in its own transaction, delete clears all rows of a fileId with
 * one prepared statement, and get lists every row of a fileId. All three calls go through the same
 * db instance and run synchronously on the caller's thread.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileDownloadedPartDao_Impl implements FileDownloadedPartDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<FileDownloadedPartModel> insertionAdapterOfFileDownloadedPartModel;

  private final SharedSQLiteStatement preparedStmtOfDelete;

  public FileDownloadedPartDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfFileDownloadedPartModel = new EntityInsertionAdapter<FileDownloadedPartModel>(db) {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row conflicting on the table's key replaces the old one instead of
        // raising an error.
        return "INSERT OR REPLACE INTO `file_downloaded_parts` (`fileId`,`blockIndex`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FileDownloadedPartModel value) {
        stmt.bindLong(1, value.getFileId());
        stmt.bindLong(2, value.getBlockIndex());
      }
    };
    // Held as a field so the compiled delete is reused across calls rather than rebuilt each time.
    this.preparedStmtOfDelete = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from file_downloaded_parts where fileId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(FileDownloadedPartModel model) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapterOfFileDownloadedPartModel.insert(model);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void delete(long fileId) {
    // Removes every block row of the fileId at once; the statement is acquired before the
    // transaction and released after it, even on failure.
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileId);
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
  public List<FileDownloadedPartModel> get(long fileId) {
    final String _sql = "select * from file_downloaded_parts where fileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      // Presized to the cursor's row count; no match yields an empty list, never null.
      final List<FileDownloadedPartModel> _result = new ArrayList<FileDownloadedPartModel>(_cursor.getCount());
      // moveToNext starts before the first row, so each matching row is visited once, in whatever
      // order SQLite returns since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final FileDownloadedPartModel _item;
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final int _tmpBlockIndex;
        _tmpBlockIndex = _cursor.getInt(_cursorIndexOfBlockIndex);
        _item = new FileDownloadedPartModel(_tmpFileId,_tmpBlockIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed in finally so a mapping error does not leak the cursor or the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
