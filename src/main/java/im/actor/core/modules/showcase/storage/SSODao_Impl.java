/*
 * Binds the URL into a pooled one-argument query and runs it on the calling thread without a
 * cancellation signal. The first matching row becomes an SSOModel built from its url, sso_token
 * and expired_at columns. The cursor and the statement are given back in the finally block on
 * every path, including the empty one.
 */
package im.actor.core.modules.showcase.storage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

/**
 * Reads sign-on tokens of the showcase_sso table by URL, on the calling thread.
 */
public final class SSODao_Impl implements SSODao {
  private final RoomDatabase __db;

  public SSODao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public SSOModel get(final String url) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM showcase_sso WHERE url = ?", 1);
    _statement.bindString(1, url);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row gives null rather than an exception. url is the primary key of showcase_sso, so at
      // most one row can match.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      return new SSOModel(_cursor.getString(_cursor.getColumnIndexOrThrow("url")),
          _cursor.getString(_cursor.getColumnIndexOrThrow("sso_token")),
          _cursor.getLong(_cursor.getColumnIndexOrThrow("expired_at")));
    } finally {
      _cursor.close();
      // Returns the query to RoomSQLiteQuery's shared pool, so it must not be touched after this.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
