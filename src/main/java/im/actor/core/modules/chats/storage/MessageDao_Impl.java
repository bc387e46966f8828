/*
 * Runs every MessageDao query by building a Where, which is a peer-scoped SQL clause with its
 * positional arguments. A few helpers then add range, order and limit to it and turn each row back
 * into a MessageModel. Each public method only chooses the scope (peer, thread or lesson receiver
 * rules) and the content-type filter, then delegates. Models are rebuilt from the data blob plus
 * the peerUniqueId and version columns. Writes run as blocking transactions. Suspend reads go
 * through CoroutinesRoom.execute, and observed reads through createFlow or createLiveData on the
 * messages table, so they run again after writes.
 */
package im.actor.core.modules.chats.storage;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import im.actor.core.entity.ContentType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel;
import im.actor.sdk.util.ActorSDKMessenger;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the messages table. A row keeps the columns the queries filter on beside the
 * whole message (bser) in data. Writes block in their own transaction, reads suspend or observe.
 * Every list is newest first.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  private static final String TABLE = "messages";
  private static final String[] TABLES = {TABLE};
  // model() reads these columns by position: 0 is peer, 1 is version, 2 is data. The order here
  // must not change.
  private static final String MODEL_COLUMNS = "SELECT peerUniqueId, version, data FROM messages WHERE ";
  // The search mapper reads columns 0 to 5 in exactly this order.
  private static final String SEARCH_COLUMNS = "SELECT rid, senderId, parentId, contentType, sortDate, textData FROM messages WHERE ";

  private final RoomDatabase db;

  private final EntityInsertionAdapter<MessageModel> insertionAdapterOfMessageModel;

  public MessageDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfMessageModel = new EntityInsertionAdapter<MessageModel>(db) {
      @Override
      protected String createQuery() {
        // REPLACE turns insertOrUpdate into an upsert on (peerUniqueId, rid). The twelve
        // placeholders match the bind indexes used below.
        return "INSERT OR REPLACE INTO `messages` (`peerUniqueId`,`rid`,`sortDate`,`senderId`,`contentType`,`textData`,`parentId`,`forcePublic`,`receiverUserId`,`seenByMeAt`,`version`,`data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MessageModel value) {
        stmt.bindLong(1, value.getPeerUniqueId());
        stmt.bindLong(2, value.getRid());
        stmt.bindLong(3, value.getSortDate());
        stmt.bindLong(4, value.getSenderId());
        // The enum name is the stored key. types() filters on the same names, and search reads
        // them back with ContentType.valueOf.
        stmt.bindString(5, value.getContentType().name());
        if (value.getTextData() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTextData());
        }
        bindNullable(stmt, 7, value.getParentId());
        // Stored as 1 or 0 so that lesson() can test forcePublic = 1. A null stays NULL, which
        // does not match = 1.
        bindNullable(stmt, 8, value.getForcePublic() == null ? null : (value.getForcePublic() ? 1L : 0L));
        bindNullable(stmt, 9, value.getReceiverUserId() == null ? null : value.getReceiverUserId().longValue());
        bindNullable(stmt, 10, value.getSeenByMeAt());
        stmt.bindLong(11, value.getVersion());
        // The whole message is kept as bytes. model() decodes exactly this with Message.fromBytes.
        stmt.bindBlob(12, value.toShareModel().toByteArray());
      }
    };
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, Long value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  //
  // Writes
  //

  @Override
  public void insertOrUpdate(List<MessageModel> models) {
    // A blocking write. It is refused when called inside a suspending Room transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapterOfMessageModel.insert(models);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(long peerId, List<Long> rids) {
    // For rids [5, 7] this gives "peerUniqueId = ? AND rid IN (?,?)" with args [peerId, 5, 7].
    Where w = new Where(peerId).in("rid", "IN", rids);
    execute("DELETE FROM messages WHERE " + w.sql, w.args);
  }

  @Override
  public void deleteByPeer(long peerId) {
    Where w = new Where(peerId);
    execute("DELETE FROM messages WHERE " + w.sql, w.args);
  }

  // The write runs inside Room's begin/endTransaction, so ending it lets the invalidation tracker
  // refresh observed queries.
  private void execute(String sql, List<Object> args) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      db.getOpenHelper().getWritableDatabase().execSQL(sql, args.toArray());
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  //
  // One message
  //

  @Override
  public MessageModel getSynced(long peerId, long rid) {
    // Runs on the calling thread. first() turns an empty result into null.
    Where w = new Where(peerId).eq("rid", rid);
    return first(models(w, ""));
  }

  @Override
  public Object get(long peerId, long rid, Continuation<? super MessageModel> $completion) {
    Where w = new Where(peerId).eq("rid", rid);
    // false means the read is not wrapped in a transaction. null means no cancellation signal is
    // passed.
    return CoroutinesRoom.execute(db, false, null, () -> first(models(w, "")), $completion);
  }

  @Override
  public LiveData<MessageModel> getLive(long peerId, long rid) {
    Where w = new Where(peerId).eq("rid", rid);
    // The LiveData queries again after any change to messages, even when this row is untouched.
    return db.getInvalidationTracker().createLiveData(TABLES, false, () -> first(models(w, "")));
  }

  //
  // The whole conversation
  //

  @Override
  public Object getBackward(long peerId, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    // Whole-conversation scope: only the peer clause, with no type filter.
    return backward(new Where(peerId), key, limit, $completion);
  }

  @Override
  public Object getForward(long peerId, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    return forward(new Where(peerId), key, limit, $completion);
  }

  @Override
  public Object getBySortDate(long peerId, long sortDate, Continuation<? super List<MessageModel>> $completion) {
    return bySortDate(new Where(peerId), sortDate, $completion);
  }

  @Override
  public Flow<List<MessageModel>> getAllFlow(long peerId) {
    return allFlow(new Where(peerId));
  }

  @Override
  public Object getAll(long peerId, Continuation<? super List<MessageModel>> $completion) {
    return all(new Where(peerId), $completion);
  }

  @Override
  public Object getAllByContentType(long peerId, List<? extends ContentType> contentTypes, Continuation<? super List<MessageModel>> $completion) {
    // "IN" keeps only the listed types, where the hidden variants below use "NOT IN".
    return all(new Where(peerId).types("IN", contentTypes), $completion);
  }

  @Override
  public Flow<MessageModel> getLastMessageFlow(long peerId) {
    return lastFlow(new Where(peerId));
  }

  //
  // Without hidden types
  //

  @Override
  public Object getBackward(long peerId, List<? extends ContentType> hidden, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    // "NOT IN" drops the hidden types. An empty hidden list keeps every row.
    return backward(new Where(peerId).types("NOT IN", hidden), key, limit, $completion);
  }

  @Override
  public Object getForward(long peerId, List<? extends ContentType> hidden, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    return forward(new Where(peerId).types("NOT IN", hidden), key, limit, $completion);
  }

  @Override
  public Object getBySortDate(long peerId, List<? extends ContentType> hidden, long sortDate, Continuation<? super List<MessageModel>> $completion) {
    return bySortDate(new Where(peerId).types("NOT IN", hidden), sortDate, $completion);
  }

  @Override
  public Flow<List<MessageModel>> getAllFlow(long peerId, List<? extends ContentType> hidden) {
    return allFlow(new Where(peerId).types("NOT IN", hidden));
  }

  @Override
  public Object getAll(long peerId, List<? extends ContentType> hidden, Continuation<? super List<MessageModel>> $completion) {
    return all(new Where(peerId).types("NOT IN", hidden), $completion);
  }

  @Override
  public Flow<MessageModel> getLastMessageFlow(long peerId, List<? extends ContentType> hidden) {
    return lastFlow(new Where(peerId).types("NOT IN", hidden));
  }

  @Override
  public PagingSource<Integer, ChatSearchResultItem> getSearchPagingSource(long peerId, List<? extends ContentType> hidden, String query) {
    return search(new Where(peerId).types("NOT IN", hidden), query);
  }

  @Override
  public Object getSearchResultCount(long peerId, List<? extends ContentType> hidden, String query, Continuation<? super Integer> $completion) {
    return searchCount(new Where(peerId).types("NOT IN", hidden), query, $completion);
  }

  //
  // One thread
  //

  private static Where thread(long peerId, Long parentId, List<? extends ContentType> hidden) {
    // With parentId null and one hidden type this builds "peerUniqueId = ? AND parentId IS NULL
    // AND contentType NOT IN (?)".
    return new Where(peerId).parent(parentId).types("NOT IN", hidden);
  }

  @Override
  public Object getFirstUnread(long peerId, Long parentId, List<? extends ContentType> hidden, Continuation<? super MessageModel> $completion) {
    // Reads the current user's uid at call time, whereas the lesson variant receives myUid from
    // the caller.
    return firstUnread(thread(peerId, parentId, hidden), ActorSDKMessenger.myUid(), $completion);
  }

  @Override
  public Object getBackward(long peerId, Long parentId, List<? extends ContentType> hidden, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    return backward(thread(peerId, parentId, hidden), key, limit, $completion);
  }

  @Override
  public Object getForward(long peerId, Long parentId, List<? extends ContentType> hidden, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    return forward(thread(peerId, parentId, hidden), key, limit, $completion);
  }

  @Override
  public Object getBySortDate(long peerId, Long parentId, List<? extends ContentType> hidden, long sortDate, Continuation<? super List<MessageModel>> $completion) {
    return bySortDate(thread(peerId, parentId, hidden), sortDate, $completion);
  }

  @Override
  public Flow<List<MessageModel>> getAllFlow(long peerId, Long parentId, List<? extends ContentType> hidden) {
    return allFlow(thread(peerId, parentId, hidden));
  }

  @Override
  public Object getAll(long peerId, Long parentId, List<? extends ContentType> hidden, Continuation<? super List<MessageModel>> $completion) {
    return all(thread(peerId, parentId, hidden), $completion);
  }

  @Override
  public Object getAllByContentType(long peerId, Long parentId, List<? extends ContentType> contentTypes, Continuation<? super List<MessageModel>> $completion) {
    // Applies no hidden filter: only the listed types within the thread are returned.
    return all(new Where(peerId).parent(parentId).types("IN", contentTypes), $completion);
  }

  @Override
  public Flow<MessageModel> getLastMessageFlow(long peerId, Long parentId, List<? extends ContentType> hidden) {
    return lastFlow(thread(peerId, parentId, hidden));
  }

  @Override
  public PagingSource<Integer, ChatSearchResultItem> getSearchPagingSource(long peerId, Long parentId, List<? extends ContentType> hidden, String query) {
    return search(thread(peerId, parentId, hidden), query);
  }

  @Override
  public Object getSearchResultCount(long peerId, Long parentId, List<? extends ContentType> hidden, String query, Continuation<? super Integer> $completion) {
    return searchCount(thread(peerId, parentId, hidden), query, $completion);
  }

  //
  // A lesson thread as one receiver sees it
  //

  private static Where lesson(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, String op, List<? extends ContentType> types) {
    Where w = new Where(peerId).parent(parentId);
    if (receiverUserId != null) {
      // receiverUserId is bound twice, once for each placeholder. For receiver 9, a message passes
      // if 9 sent it, if it is public, or if it is addressed to 9. A private message from 4 to 5
      // is dropped.
      w.raw("(senderId = ? OR forcePublic = 1 OR receiverUserId = ?)", receiverUserId, receiverUserId);
    }
    if (justForcePublic) {
      // This is joined with AND, so with both arguments set only public messages remain.
      w.raw("forcePublic = 1");
    }
    // op is "IN" for getAllByContentType and "NOT IN" for every other lesson call.
    return w.types(op, types);
  }

  @Override
  public Object getFirstUnread(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> hidden, int myUid, Continuation<? super MessageModel> $completion) {
    return firstUnread(lesson(peerId, parentId, receiverUserId, justForcePublic, "NOT IN", hidden), myUid, $completion);
  }

  @Override
  public Object getBackward(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> hidden, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    return backward(lesson(peerId, parentId, receiverUserId, justForcePublic, "NOT IN", hidden), key, limit, $completion);
  }

  @Override
  public Object getForward(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> hidden, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    return forward(lesson(peerId, parentId, receiverUserId, justForcePublic, "NOT IN", hidden), key, limit, $completion);
  }

  @Override
  public Object getBySortDate(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> hidden, long sortDate, Continuation<? super List<MessageModel>> $completion) {
    return bySortDate(lesson(peerId, parentId, receiverUserId, justForcePublic, "NOT IN", hidden), sortDate, $completion);
  }

  @Override
  public Flow<List<MessageModel>> getAllFlow(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> hidden) {
    return allFlow(lesson(peerId, parentId, receiverUserId, justForcePublic, "NOT IN", hidden));
  }

  @Override
  public Object getAll(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> hidden, Continuation<? super List<MessageModel>> $completion) {
    return all(lesson(peerId, parentId, receiverUserId, justForcePublic, "NOT IN", hidden), $completion);
  }

  @Override
  public Object getAllByContentType(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> contentTypes, Continuation<? super List<MessageModel>> $completion) {
    // Here the types are the ones to keep, so "IN" is passed.
    return all(lesson(peerId, parentId, receiverUserId, justForcePublic, "IN", contentTypes), $completion);
  }

  @Override
  public Flow<MessageModel> getLastMessageFlow(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> hidden) {
    return lastFlow(lesson(peerId, parentId, receiverUserId, justForcePublic, "NOT IN", hidden));
  }

  @Override
  public PagingSource<Integer, ChatSearchResultItem> getSearchPagingSource(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> hidden, String query) {
    return search(lesson(peerId, parentId, receiverUserId, justForcePublic, "NOT IN", hidden), query);
  }

  @Override
  public Object getSearchResultCount(long peerId, long parentId, Integer receiverUserId, boolean justForcePublic, List<? extends ContentType> hidden, String query, Continuation<? super Integer> $completion) {
    return searchCount(lesson(peerId, parentId, receiverUserId, justForcePublic, "NOT IN", hidden), query, $completion);
  }

  //
  // Shared media
  //

  @Override
  public PagingSource<Integer, MessageModel> getAllByContentTypePaged(long peerId, List<? extends ContentType> contentTypes) {
    // Shared-media scope: the peer and the wanted types only, with no thread filter.
    return paged(new Where(peerId).types("IN", contentTypes));
  }

  @Override
  public PagingSource<Integer, MessageModel> getAllByContentTypePaged(long peerId, long parentId, List<? extends ContentType> contentTypes) {
    return paged(new Where(peerId).parent(parentId).types("IN", contentTypes));
  }

  @Override
  public Flow<Integer> getCountByContentType(long peerId, List<? extends ContentType> contentTypes) {
    return count(new Where(peerId).types("IN", contentTypes));
  }

  @Override
  public Flow<Integer> getCountByContentType(long peerId, long parentId, List<? extends ContentType> contentTypes) {
    return count(new Where(peerId).parent(parentId).types("IN", contentTypes));
  }

  @Override
  public PagingSource<Integer, MessageModel> getPaged(long peerId, long rid) {
    // Wraps the single row of one key as a paging source.
    return paged(new Where(peerId).eq("rid", rid));
  }

  //
  // Query helpers
  //

  private Object backward(Where w, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    // raw() changes a Where in place, so the range goes on a copy. limit() adds its argument last,
    // matching the LIMIT ? at the end of the SQL.
    Where q = w.copy().raw("sortDate < ?", key);
    return CoroutinesRoom.execute(db, false, null, () -> models(q.limit(limit), " ORDER BY sortDate DESC LIMIT ?"), $completion);
  }

  private Object forward(Where w, long key, int limit, Continuation<? super List<MessageModel>> $completion) {
    Where q = w.copy().raw("sortDate > ?", key);
    return CoroutinesRoom.execute(db, false, null, () -> {
      // Ascending order takes the rows nearest above key first, and reversing them gives the usual
      // newest-first order. With sortDates 10 to 50, key 20 and limit 2, the query reads [30, 40]
      // and returns [40, 30].
      List<MessageModel> res = models(q.limit(limit), " ORDER BY sortDate ASC LIMIT ?");
      Collections.reverse(res);
      return res;
    }, $completion);
  }

  private Object bySortDate(Where w, long sortDate, Continuation<? super List<MessageModel>> $completion) {
    // Exact match, with no order, so ties on one sortDate all come back.
    Where q = w.copy().eq("sortDate", sortDate);
    return CoroutinesRoom.execute(db, false, null, () -> models(q, ""), $completion);
  }

  private Object all(Where w, Continuation<? super List<MessageModel>> $completion) {
    return CoroutinesRoom.execute(db, false, null, () -> models(w, " ORDER BY sortDate DESC"), $completion);
  }

  private Flow<List<MessageModel>> allFlow(Where w) {
    // The list is built again in full after any write to messages.
    return CoroutinesRoom.createFlow(db, false, TABLES, () -> models(w, " ORDER BY sortDate DESC"));
  }

  private Flow<MessageModel> lastFlow(Where w) {
    // Emits null when the scope has no rows, because first() returns null for an empty list.
    return CoroutinesRoom.createFlow(db, false, TABLES, () -> first(models(w, " ORDER BY sortDate DESC LIMIT 1")));
  }

  private Object firstUnread(Where w, int myUid, Continuation<? super MessageModel> $completion) {
    // Own messages are excluded and only rows never marked seen remain. ASC LIMIT 1 then picks the
    // oldest of them.
    Where q = w.copy().raw("senderId != ? AND seenByMeAt IS NULL", myUid);
    return CoroutinesRoom.execute(db, false, null, () -> first(models(q, " ORDER BY sortDate ASC LIMIT 1")), $completion);
  }

  private static Where searchWhere(Where w, String query) {
    // The query is bound as an argument, yet % and _ inside it still act as LIKE wildcards. A NULL
    // textData never matches. SQLite's LIKE ignores case for ASCII letters.
    return w.copy().raw("textData LIKE '%' || ? || '%'", query);
  }

  private PagingSource<Integer, ChatSearchResultItem> search(Where w, String query) {
    Where q = searchWhere(w, query);
    // parentId and textData may be NULL, so both are checked before they are read.
    return new QueryPagingSource<>(db, SEARCH_COLUMNS + q.sql + " ORDER BY sortDate DESC", q.args.toArray(), c ->
            new ChatSearchResultItem(c.getLong(0), c.getInt(1), c.isNull(2) ? null : c.getLong(2),
                    ContentType.valueOf(c.getString(3)), c.getLong(4), c.isNull(5) ? null : c.getString(5)));
  }

  private Object searchCount(Where w, String query, Continuation<? super Integer> $completion) {
    Where q = searchWhere(w, query);
    // Uses the same clause as search(), so the count agrees with the paged results.
    return CoroutinesRoom.execute(db, false, null, () -> countNow(q), $completion);
  }

  private Flow<Integer> count(Where w) {
    return CoroutinesRoom.createFlow(db, false, TABLES, () -> countNow(w));
  }

  private int countNow(Where w) {
    try (Cursor c = db.query(new SimpleSQLiteQuery("SELECT COUNT(*) FROM messages WHERE " + w.sql, w.args.toArray()))) {
      // COUNT(*) returns one row. The 0 only covers a cursor that has no rows.
      return c.moveToFirst() ? c.getInt(0) : 0;
    }
  }

  private PagingSource<Integer, MessageModel> paged(Where w) {
    return new QueryPagingSource<>(db, MODEL_COLUMNS + w.sql + " ORDER BY sortDate DESC", w.args.toArray(), MessageDao_Impl::model);
  }

  private List<MessageModel> models(Where w, String tail) {
    ArrayList<MessageModel> res = new ArrayList<>();
    // tail comes after the clause. A trailing LIMIT ? takes the last argument, which limit()
    // appended.
    try (Cursor c = db.query(new SimpleSQLiteQuery(MODEL_COLUMNS + w.sql + tail, w.args.toArray()))) {
      while (c.moveToNext()) {
        res.add(model(c));
      }
    }
    return res;
  }

  private static MessageModel first(List<MessageModel> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  private static MessageModel model(Cursor c) {
    try {
      // The peer is rebuilt from peerUniqueId, and the version column is passed alongside the
      // decoded message.
      return MessageModel.Companion.fromSharedModel(Message.fromBytes(c.getBlob(2)), Peer.fromUniqueId(c.getLong(0)), c.getLong(1));
    } catch (IOException e) {
      // A blob that cannot be decoded fails the whole query instead of skipping the row.
      throw new RuntimeException(e);
    }
  }

  /**
   * A WHERE clause and its arguments, always scoped to one peer.
   */
  private static final class Where {
    /**
     * Grows by " AND ..." at each step. args holds values in the same order as the placeholders.
     */
    private String sql;
    private final ArrayList<Object> args = new ArrayList<>();
    /**
     * Every clause starts with the peer filter, which is why no query can span conversations.
     */
    Where(long peerId) {
      sql = "peerUniqueId = ?";
      args.add(peerId);
    }

    /**
     * Copies the clause text and the argument list, so later additions leave the source Where
     * unchanged.
     */
    private Where(Where other) {
      sql = other.sql;
      args.addAll(other.args);
    }

    Where copy() {
      return new Where(this);
    }

    /**
     * values must supply one entry per ? in clause, in order.
     */
    Where raw(String clause, Object... values) {
      sql += " AND " + clause;
      Collections.addAll(args, values);
      return this;
    }

    Where eq(String column, Object value) {
      return raw(column + " = ?", value);
    }

    // A null parent means the messages outside any thread.
    Where parent(Long parentId) {
      return parentId == null ? raw("parentId IS NULL") : eq("parentId", parentId);
    }

    // op is "IN" or "NOT IN"; NOT IN () keeps every row, IN () none.
    Where in(String column, String op, List<?> values) {
      // With three values this builds "contentType NOT IN (?,?,?)".
      StringBuilder b = new StringBuilder(column).append(' ').append(op).append(" (");
      for (int i = 0; i < values.size(); i++) {
        b.append(i == 0 ? "?" : ",?");
      }
      return raw(b.append(")").toString(), values.toArray());
    }

    Where types(String op, List<? extends ContentType> types) {
      ArrayList<String> names = new ArrayList<>();
      for (ContentType t : types) {
        names.add(t.name());
      }
      return in("contentType", op, names);
    }

    // The LIMIT argument, bound after the clause's own.
    Where limit(int limit) {
      // Adds the argument to a copy, so the Where passed in can be reused without the LIMIT value.
      Where w = copy();
      w.args.add(limit);
      return w;
    }
  }

  // The DAO binds and reads every column directly, so it needs no Room type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
