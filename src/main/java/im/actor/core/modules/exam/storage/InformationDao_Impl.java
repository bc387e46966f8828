/*
 * Room-backed implementation of InformationDao that writes and deletes rows of the `information`
 * table. The constructor prepares one insertion adapter and two reusable delete statements, all
 * tied to the same database. Each public method first asserts it is not inside a suspending
 * transaction, then runs its single statement in its own transaction and ends that transaction in
 * a finally block, so a thrown error rolls the change back. The delete statements are acquired
 * from their shared holders and released only after the transaction ends, so the next call can
 * reuse them.
 */
package im.actor.core.modules.exam.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InformationDao_Impl implements InformationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InformationModel> __insertionAdapterOfInformationModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public InformationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInformationModel = new EntityInsertionAdapter<InformationModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides with an existing key or unique constraint
        // overwrite the old row, which is how one insert covers both inserting and updating.
        return "INSERT OR REPLACE INTO `information`(`peerId`,`randomId`,`submissionId`,`fields`,`isPending`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationModel value) {
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getSubmissionId());
        // A null fields value is stored as SQL NULL through bindNull instead of being handed to
        // bindString.
        if (value.getFields() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFields());
        }
        final int _tmp;
        // SQLite has no boolean column type, so isPending is stored as 1 for true and 0 for false.
        _tmp = value.isPending() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from information where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from information where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final InformationModel info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInformationModel.insert(info);
      // Only a transaction marked successful is committed by endTransaction; if insert throws,
      // this line is skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // Bind indexes are 1-based and follow the order of the ? placeholders: peerId fills the first
    // and randomId the second.
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction hands the compiled statement back to its holder so a later
      // call reuses it instead of compiling the query again.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      // Removes every row for the peer whatever its randomId; matching no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }
}
