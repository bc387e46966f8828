/*
 * Stores AgendaModel rows in the agendas table of a Room database and reads them back. Writes use
 * one insertion adapter for upserts and three reusable shared statements for deletes and for the
 * pending flag. Each write runs in its own transaction on the calling thread. Reads come in two
 * shapes: coroutine calls that run once through CoroutinesRoom, and LiveData queries that rerun
 * whenever the invalidation tracker reports a change to agendas. Every read maps the same ten
 * columns back into an AgendaModel, turning the two user-id text columns into lists through
 * MeetingTypeConverters and the 0/1 pending column into a boolean.
 */
package im.actor.core.modules.meeting.storage;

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

public final class AgendaDao_Impl implements AgendaDao {
    /**
     * Database handle that every method runs against; transactions, the invalidation tracker and
     * cursor queries are all reached through it.
     */
    private final RoomDatabase __db;

    /**
     * Upsert adapter; its SQL text and binding order are fixed once here and reused for each
     * entity in a batch.
     */
    private final EntityInsertionAdapter<AgendaModel> insertionAdapter;

    /**
     * Holds the single-row delete keyed by peerId and randomId; acquire hands out the cached
     * statement and release returns it for the next call.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Holds the delete that clears every agenda of one peer.
     */
    private final SharedSQLiteStatement deleteByPeerStatement;

    /**
     * Holds the update that flips only the pending column of one row.
     */
    private final SharedSQLiteStatement updatePendingStatement;

    /**
     * Only builds the statement holders; their SQL comes from createQuery when a statement is
     * first needed.
     */
    public AgendaDao_Impl(final RoomDatabase database) {
        this.__db = database;
        this.insertionAdapter = new EntityInsertionAdapter<AgendaModel>(database) {
            @Override
            protected String createQuery() {
                // OR REPLACE deletes any row that clashes on a uniqueness constraint and writes
                // this one instead, which makes insertOrUpdate an upsert; the ten placeholders map
                // in order to bind indices 1 to 10 below.
                return "INSERT OR REPLACE INTO `agendas` (`peerId`,`randomId`,`meetingId`,`title`,`description`,`duration`,`sortKey`,`memberUserIds`,`guestUserIds`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, AgendaModel entity) {
                // Indices are 1-based and must follow the column order in the INSERT text; adding
                // a column means changing both.
                statement.bindLong(1, entity.getPeerId());
                statement.bindLong(2, entity.getRandomId());
                // meetingId is always bound as a number, so every agenda row carries one.
                statement.bindLong(3, entity.getMeetingId());
                // bindString does not take null, so a title is required; description, duration and
                // the two lists are the nullable columns and get bindNull instead.
                statement.bindString(4, entity.getTitle());
                if (entity.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getDescription());
                }
                if (entity.getDuration() == null) {
                    statement.bindNull(6);
                } else {
                    // Duration is an Integer widened to long for binding; readers take it back
                    // with getInt, so only int-range values round-trip.
                    statement.bindLong(6, entity.getDuration());
                }
                // sortKey is the column every list query orders by, so its value sets an agenda's
                // position among its siblings.
                statement.bindLong(7, entity.getSortKey());
                // The member list is stored as one text column in the converter's format; a null
                // converter result is written as SQL NULL rather than text.
                final String _tmp = MeetingTypeConverters.listOfLongToString(entity.getMemberUserIds());
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp);
                }
                // Guest ids go through the same converter as member ids, into their own column.
                final String _tmp_1 = MeetingTypeConverters.listOfLongToString(entity.getGuestUserIds());
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_1);
                }
                // SQLite has no boolean type, so pending is stored as 1 or 0; the readers below
                // treat any non-zero value as true.
                final int _tmp_2 = entity.getPending() ? 1 : 0;
                statement.bindLong(10, _tmp_2);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes the rows matching both keys; a pair that matches nothing deletes nothing
                // and raises no error.
                final String _query = "delete from agendas where peerId = ? and randomId = ?";
                return _query;
            }
        };
        this.deleteByPeerStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes every agenda of one peer, whatever its meeting.
                final String _query = "delete from agendas where peerId = ?";
                return _query;
            }
        };
        this.updatePendingStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder order is pending, peerId, randomId, which differs from the method's
                // argument order; updatePending binds to match this text.
                final String _query = "update agendas set pending=? where peerId = ? and randomId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertOrUpdate(final List<AgendaModel> agendaModels) {
        // Blocking writes must not run inside a suspending transaction opened through Room's
        // coroutine API, and this call throws early in that case.
        this.__db.assertNotSuspendingTransaction();
        // The whole list goes in one transaction, so either every model is stored or, if any
        // insert throws, none is; an empty list just commits an empty transaction.
        this.__db.beginTransaction();
        try {
            this.insertionAdapter.insert(agendaModels);
            // Without this mark, endTransaction rolls the whole batch back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Sits in finally so the transaction is closed even when an insert throws; in that
            // case it is rolled back.
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final long peerId, final long randomId) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the cached statement if no other caller holds it, or a new one otherwise; it must
        // be handed back through release.
        final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        int _argIndex = 1;
        // Example: delete(7, 42) binds 7 to the first placeholder and 42 to the second, running
        // delete from agendas where peerId = 7 and randomId = 42.
        _stmt.bindLong(_argIndex, peerId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, randomId);
        try {
            this.__db.beginTransaction();
            try {
                // The count of removed rows is dropped, so callers cannot tell whether the row
                // existed.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // Release sits in an outer finally after the transaction has ended, so the statement
            // returns to its holder whether or not the delete succeeded.
            this.deleteStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByPeer(final long peerId) {
        this.__db.assertNotSuspendingTransaction();
        // Follows the same acquire, bind, transaction and release order as delete, with only
        // peerId bound.
        final SupportSQLiteStatement _stmt = this.deleteByPeerStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, peerId);
        try {
            this.__db.beginTransaction();
            try {
                // Every row with this peerId is removed by one statement inside the transaction,
                // so the peer is cleared all at once or not at all.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.deleteByPeerStatement.release(_stmt);
        }
    }

    @Override
    public void updatePending(final long peerId, final long randomId, final boolean pending) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updatePendingStatement.acquire();
        int _argIndex = 1;
        // Example: updatePending(7, 42, true) binds 1, 7 and 42 to indices 1, 2 and 3, running set
        // pending=1 where peerId = 7 and randomId = 42.
        final int _tmp = pending ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, peerId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, randomId);
        try {
            this.__db.beginTransaction();
            try {
                // Only the pending column changes and the other fields are kept, unlike
                // insertOrUpdate, which rewrites the whole row.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.updatePendingStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<List<AgendaModel>> getAllLive(final long peerId) {
        // Rows come back in ascending sortKey order; the query gives rows with equal sortKey no
        // set order among themselves.
        final String _sql = "select * from agendas where peerId = ? order by sortKey";
        // The bound query object lives as long as the LiveData, because the callable below reruns
        // it on every refresh.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        // The LiveData watches the agendas table. Each committed write to that table, including
        // the writes in this class, marks it stale and reruns call while the LiveData has active
        // observers. The false argument runs the query outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[] {"agendas"}, false, new Callable<List<AgendaModel>>() {
            @Override
            public List<AgendaModel> call() throws Exception {
                // No cancellation signal is passed, so a refresh that has started runs to the end.
                final Cursor _cursor = DBUtil.query(AgendaDao_Impl.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on every run and throw if a column is
                    // missing; because the query selects *, the table's layout decides the
                    // indices.
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
                    final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
                    final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    // Sized from the row count so the list does not regrow; zero rows give an
                    // empty list, not null.
                    final List<AgendaModel> _result = new ArrayList<AgendaModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _item;
                        _item = _cursor.getLong(_cursorIndexOfPeerId);
                        final long _item_1;
                        _item_1 = _cursor.getLong(_cursorIndexOfRandomId);
                        final long _item_2;
                        _item_2 = _cursor.getLong(_cursorIndexOfMeetingId);
                        final String _item_3;
                        _item_3 = _cursor.getString(_cursorIndexOfTitle);
                        final String _item_4;
                        // Description and duration are nullable, so SQL NULL is checked first;
                        // reading a NULL column as an int is implementation-defined, and the check
                        // keeps "no duration" apart from any number.
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _item_4 = null;
                        } else {
                            _item_4 = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Integer _item_5;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _item_5 = null;
                        } else {
                            _item_5 = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        final long _item_6;
                        _item_6 = _cursor.getLong(_cursorIndexOfSortKey);
                        final String _tmp;
                        // The raw text, or null, goes to the converter, which owns the list format
                        // written by listOfLongToString; what it returns for null is its own rule.
                        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
                        }
                        final List<Long> _item_7;
                        _item_7 = MeetingTypeConverters.stringToListOfILong(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
                        }
                        final List<Long> _item_8;
                        _item_8 = MeetingTypeConverters.stringToListOfILong(_tmp_1);
                        final boolean _item_9;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
                        // Any non-zero stored value counts as pending: 1 gives true and 0 gives
                        // false.
                        _item_9 = _tmp_2 != 0;
                        // Constructor arguments follow the column order of the table: peerId,
                        // randomId, meetingId, title, description, duration, sortKey, members,
                        // guests, pending.
                        _result.add(new AgendaModel(_item, _item_1, _item_2, _item_3, _item_4, _item_5, _item_6, _item_7, _item_8, _item_9));
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, while the query object stays bound for
                    // the next refresh.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object goes back to Room's pool only when this callable is finalized,
                // because until then the LiveData may rerun it at any time.
                _statement.release();
            }
        });
    }

    /**
     * Suspend-style entry point: it returns either the list or the coroutine suspension marker and
     * later resumes the continuation with the list.
     */
    @Override
    public Object getByMeeting(final long peerId, final long meetingId,
            final Continuation<? super List<AgendaModel>> continuation) {
        // Orders by sortKey like getAllLive, narrowed to one meeting of the peer.
        final String _sql = "select * from agendas where peerId = ? and meetingId = ? order by sortKey";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, meetingId);
        // Lets a running query be interrupted if the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs call off the caller's thread without a wrapping transaction and delivers its result
        // to the continuation.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AgendaModel>>() {
            @Override
            public List<AgendaModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(AgendaDao_Impl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
                    final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
                    final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    // Maps columns exactly as getAllLive does; an unknown meeting gives an empty
                    // list.
                    final List<AgendaModel> _result = new ArrayList<AgendaModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _item;
                        _item = _cursor.getLong(_cursorIndexOfPeerId);
                        final long _item_1;
                        _item_1 = _cursor.getLong(_cursorIndexOfRandomId);
                        final long _item_2;
                        _item_2 = _cursor.getLong(_cursorIndexOfMeetingId);
                        final String _item_3;
                        _item_3 = _cursor.getString(_cursorIndexOfTitle);
                        final String _item_4;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _item_4 = null;
                        } else {
                            _item_4 = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Integer _item_5;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _item_5 = null;
                        } else {
                            _item_5 = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        final long _item_6;
                        _item_6 = _cursor.getLong(_cursorIndexOfSortKey);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
                        }
                        final List<Long> _item_7;
                        _item_7 = MeetingTypeConverters.stringToListOfILong(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
                        }
                        final List<Long> _item_8;
                        _item_8 = MeetingTypeConverters.stringToListOfILong(_tmp_1);
                        final boolean _item_9;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
                        _item_9 = _tmp_2 != 0;
                        _result.add(new AgendaModel(_item, _item_1, _item_2, _item_3, _item_4, _item_5, _item_6, _item_7, _item_8, _item_9));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // This query runs once, so the query object returns to the pool as soon as the
                    // cursor closes, unlike in the LiveData readers.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * LiveData version of getByMeeting: emits a freshly read list, ordered by sortKey, after each
     * change to agendas.
     */
    @Override
    public LiveData<List<AgendaModel>> getByMeetingLive(final long peerId, final long meetingId) {
        final String _sql = "select * from agendas where peerId = ? and meetingId = ? order by sortKey";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, meetingId);
        // Watching the whole table means a change to another meeting or peer also triggers a rerun
        // and a new emission, even if its contents are unchanged.
        return this.__db.getInvalidationTracker().createLiveData(new String[] {"agendas"}, false, new Callable<List<AgendaModel>>() {
            @Override
            public List<AgendaModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(AgendaDao_Impl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
                    final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
                    final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    final List<AgendaModel> _result = new ArrayList<AgendaModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _item;
                        _item = _cursor.getLong(_cursorIndexOfPeerId);
                        final long _item_1;
                        _item_1 = _cursor.getLong(_cursorIndexOfRandomId);
                        final long _item_2;
                        _item_2 = _cursor.getLong(_cursorIndexOfMeetingId);
                        final String _item_3;
                        _item_3 = _cursor.getString(_cursorIndexOfTitle);
                        final String _item_4;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _item_4 = null;
                        } else {
                            _item_4 = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Integer _item_5;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _item_5 = null;
                        } else {
                            _item_5 = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        final long _item_6;
                        _item_6 = _cursor.getLong(_cursorIndexOfSortKey);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
                        }
                        final List<Long> _item_7;
                        _item_7 = MeetingTypeConverters.stringToListOfILong(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
                        }
                        final List<Long> _item_8;
                        _item_8 = MeetingTypeConverters.stringToListOfILong(_tmp_1);
                        final boolean _item_9;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
                        _item_9 = _tmp_2 != 0;
                        _result.add(new AgendaModel(_item, _item_1, _item_2, _item_3, _item_4, _item_5, _item_6, _item_7, _item_8, _item_9));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the bound query is kept for later refreshes
                    // until finalize.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only once this callable is finalized, for the same reason as in
                // getAllLive.
                _statement.release();
            }
        });
    }

    /**
     * Looks up one agenda by peer and random id; the continuation receives null when no row
     * matches.
     */
    @Override
    public Object get(final long peerId, final long randomId,
            final Continuation<? super AgendaModel> continuation) {
        final String _sql = "select * from agendas where peerId = ? and randomId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, randomId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AgendaModel>() {
            @Override
            public AgendaModel call() throws Exception {
                // Runs on the executor chosen by CoroutinesRoom, with the cancellation signal
                // created by the caller passed to the query.
                final Cursor _cursor = DBUtil.query(AgendaDao_Impl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
                    final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
                    final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    final AgendaModel _result;
                    // Only the first row is read: zero rows give null, and any further rows
                    // sharing this key pair are ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpPeerId;
                        _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
                        final long _tmpRandomId;
                        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        final long _tmpMeetingId;
                        _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Integer _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        final long _tmpSortKey;
                        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
                        }
                        final List<Long> _tmpMemberUserIds;
                        _tmpMemberUserIds = MeetingTypeConverters.stringToListOfILong(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
                        }
                        final List<Long> _tmpGuestUserIds;
                        _tmpGuestUserIds = MeetingTypeConverters.stringToListOfILong(_tmp_1);
                        final boolean _tmpPending;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
                        _tmpPending = _tmp_2 != 0;
                        // Built field for field in constructor order, with the same column mapping
                        // as the list readers.
                        _result = new AgendaModel(_tmpPeerId, _tmpRandomId, _tmpMeetingId, _tmpTitle, _tmpDescription, _tmpDuration, _tmpSortKey, _tmpMemberUserIds, _tmpGuestUserIds, _tmpPending);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // One-shot query, so the query object is released together with the cursor.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Single-row LiveData: it emits null while no matching row exists, for example after
     * delete(peerId, randomId), and the model again once a matching row is inserted.
     */
    @Override
    public LiveData<AgendaModel> getLive(final long peerId, final long randomId) {
        final String _sql = "select * from agendas where peerId = ? and randomId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, peerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, randomId);
        // Invalidated by any write to agendas, not only by writes to this row, so it can re-emit
        // an unchanged model.
        return this.__db.getInvalidationTracker().createLiveData(new String[] {"agendas"}, false, new Callable<AgendaModel>() {
            @Override
            public AgendaModel call() throws Exception {
                // Runs on each refresh with the same bound peerId and randomId.
                final Cursor _cursor = DBUtil.query(AgendaDao_Impl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
                    final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
                    final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
                    final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
                    final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
                    final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                    final AgendaModel _result;
                    // The same first-row rule as get applies: no row gives a null emission instead
                    // of an error.
                    if (_cursor.moveToFirst()) {
                        final long _tmpPeerId;
                        _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
                        final long _tmpRandomId;
                        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
                        final long _tmpMeetingId;
                        _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final Integer _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        final long _tmpSortKey;
                        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
                        }
                        final List<Long> _tmpMemberUserIds;
                        _tmpMemberUserIds = MeetingTypeConverters.stringToListOfILong(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
                        }
                        final List<Long> _tmpGuestUserIds;
                        _tmpGuestUserIds = MeetingTypeConverters.stringToListOfILong(_tmp_1);
                        final boolean _tmpPending;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
                        _tmpPending = _tmp_2 != 0;
                        _result = new AgendaModel(_tmpPeerId, _tmpRandomId, _tmpMeetingId, _tmpTitle, _tmpDescription, _tmpDuration, _tmpSortKey, _tmpMemberUserIds, _tmpGuestUserIds, _tmpPending);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the query object outlives it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the bound query to Room's pool once the LiveData's callable is
                // collected.
                _statement.release();
            }
        });
    }

    /**
     * Reports the type converters this class needs from the database; the list returned is the
     * immutable empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
