/*
 * Persists cascade entries and the source URLs they belong to in two tables, cascades and
 * cascade_url, linked by the url row's id stored as urlId. Writes go through two insertion
 * adapters built in the constructor. Each write uses INSERT OR REPLACE inside its own transaction,
 * so a whole batch commits or rolls back together. Reads come in two kinds: Flows that re-run
 * their query whenever the observed tables change, and one-shot suspend calls run through
 * CoroutinesRoom.execute with a cancellation signal. getList(url) builds a URL row together with
 * its cascades by running a second batched query keyed on the URL ids.
 */
package im.actor.core.modules.form.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CascadeDao_Impl implements CascadeDao {
  // Shared by every method for transactions, queries and change tracking.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CascadeModel> __insertionAdapterOfCascadeModel;

  private final EntityInsertionAdapter<CascadeUrl> __insertionAdapterOfCascadeUrl;

  public CascadeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCascadeModel = new EntityInsertionAdapter<CascadeModel>(__db) {
      @Override
      protected String createQuery() {
        // The column order here matches bind indexes 1 to 4 below. A row that collides on a key is
        // replaced rather than rejected.
        return "INSERT OR REPLACE INTO `cascades` (`urlId`,`id`,`name`,`parent_id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CascadeModel value) {
        stmt.bindLong(1, value.getUrlId());
        stmt.bindLong(2, value.getId());
        // The name is bound as a string with no null branch, unlike parent_id, so the model is
        // expected to carry a non-null name.
        stmt.bindString(3, value.getName());
        // A missing parent is stored as SQL NULL, which the read paths turn back into a null Long.
        if (value.getParent_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getParent_id());
        }
      }
    };
    this.__insertionAdapterOfCascadeUrl = new EntityInsertionAdapter<CascadeUrl>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `cascade_url` (`url`,`versionTag`,`id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CascadeUrl value) {
        stmt.bindString(1, value.getUrl());
        if (value.getVersionTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionTag());
        }
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<CascadeModel> cascadeWithUrl) {
    // Guards this blocking write against being called from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. An exception before setTransactionSuccessful
      // makes the endTransaction in finally roll back every row.
      __insertionAdapterOfCascadeModel.insert(cascadeWithUrl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdateUrl(final CascadeUrl cascadeUrl) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as the list insert, applied to a single URL row.
      __insertionAdapterOfCascadeUrl.insert(cascadeUrl);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<CascadeWithUrl> getList(final String url) {
    final String _sql = "select * from cascade_url where url= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, url);
    // The query runs inside a transaction and watches both tables, so a change to either a URL row
    // or its cascades re-emits the combined result.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"cascades","cascade_url"}, new Callable<CascadeWithUrl>() {
      @Override
      public CascadeWithUrl call() throws Exception {
        // The transaction makes the URL query and the relation query see one consistent state of
        // the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfVersionTag = CursorUtil.getColumnIndexOrThrow(_cursor, "versionTag");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final LongSparseArray<ArrayList<CascadeModel>> _collectionCascadeModels = new LongSparseArray<ArrayList<CascadeModel>>();
            // The first pass over the rows only collects each distinct URL id as a key mapped to
            // an empty list.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<CascadeModel> _tmpCascadeModelsCollection = _collectionCascadeModels.get(_tmpKey);
              if (_tmpCascadeModelsCollection == null) {
                _tmpCascadeModelsCollection = new ArrayList<CascadeModel>();
                _collectionCascadeModels.put(_tmpKey, _tmpCascadeModelsCollection);
              }
            }
            // Moves the cursor back before the first row after the key-collection pass.
            _cursor.moveToPosition(-1);
            // Fills the empty lists in place with the cascades whose urlId matches each key.
            __fetchRelationshipcascadesAsimActorCoreModulesFormStorageCascadeModel(_collectionCascadeModels);
            final CascadeWithUrl _result;
            // Only the first matching URL row is returned; if no row matches, the Flow emits null.
            if(_cursor.moveToFirst()) {
              final CascadeUrl _tmpCascadeUrl;
              final String _tmpUrl;
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              final String _tmpVersionTag;
              if (_cursor.isNull(_cursorIndexOfVersionTag)) {
                _tmpVersionTag = null;
              } else {
                _tmpVersionTag = _cursor.getString(_cursorIndexOfVersionTag);
              }
              _tmpCascadeUrl = new CascadeUrl(_tmpUrl,_tmpVersionTag);
              _tmpCascadeUrl.setId(_cursor.getLong(_cursorIndexOfId));
              // The list was created in the first pass, so a URL with no cascades gets an empty
              // list rather than null.
              ArrayList<CascadeModel> _tmpCascadesCollection = _collectionCascadeModels.get(_cursor.getLong(_cursorIndexOfId));
              _result = new CascadeWithUrl(_tmpCascadeUrl,_tmpCascadesCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is garbage-collected, because the Flow
        // may run the same query many times.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<CascadeModel>> getList(final long urlId, final List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from cascades where urlId= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, urlId);
    _argIndex = 2;
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    // This Flow watches only the cascades table and runs without a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"cascades"}, new Callable<List<CascadeModel>>() {
      @Override
      public List<CascadeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrlId = CursorUtil.getColumnIndexOrThrow(_cursor, "urlId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          // The list is pre-sized to the row count of the result.
          final List<CascadeModel> _result = new ArrayList<CascadeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CascadeModel _item_1;
            final long _tmpUrlId;
            _tmpUrlId = _cursor.getLong(_cursorIndexOfUrlId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Long _tmpParent_id;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParent_id = null;
            } else {
              _tmpParent_id = _cursor.getLong(_cursorIndexOfParentId);
            }
            _item_1 = new CascadeModel(_tmpUrlId,_tmpId,_tmpName,_tmpParent_id);
            _result.add(_item_1);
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

  // Runs the same query as the Flow variant once, as a suspend call. Cancelling the coroutine
  // triggers the cancellation signal, which can abort the running query.
  @Override
  public Object getListSync(final long urlId, final List<String> ids,
      final Continuation<? super List<CascadeModel>> continuation) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from cascades where urlId= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, urlId);
    _argIndex = 2;
    for (String _item : ids) {
      _statement.bindString(_argIndex, _item);
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CascadeModel>>() {
      @Override
      public List<CascadeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfUrlId = CursorUtil.getColumnIndexOrThrow(_cursor, "urlId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final List<CascadeModel> _result = new ArrayList<CascadeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CascadeModel _item_1;
            final long _tmpUrlId;
            _tmpUrlId = _cursor.getLong(_cursorIndexOfUrlId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Long _tmpParent_id;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParent_id = null;
            } else {
              _tmpParent_id = _cursor.getLong(_cursorIndexOfParentId);
            }
            _item_1 = new CascadeModel(_tmpUrlId,_tmpId,_tmpName,_tmpParent_id);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released right after its single use, unlike the Flow version, which
          // keeps it for re-runs.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUrlId(final String url, final Continuation<? super CascadeUrl> continuation) {
    final String _sql = "select * from cascade_url where url = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, url);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CascadeUrl>() {
      @Override
      public CascadeUrl call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfVersionTag = CursorUtil.getColumnIndexOrThrow(_cursor, "versionTag");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final CascadeUrl _result;
          if (_cursor.moveToFirst()) {
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpVersionTag;
            if (_cursor.isNull(_cursorIndexOfVersionTag)) {
              _tmpVersionTag = null;
            } else {
              _tmpVersionTag = _cursor.getString(_cursorIndexOfVersionTag);
            }
            _result = new CascadeUrl(_tmpUrl,_tmpVersionTag);
            // The id is set separately because the constructor takes only the url and the version
            // tag.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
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

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in the map with the cascades whose urlId equals that list's key, using a
  // single IN query per batch of keys.
  private void __fetchRelationshipcascadesAsimActorCoreModulesFormStorageCascadeModel(
      final LongSparseArray<ArrayList<CascadeModel>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits how many parameters one statement can bind. When there are more keys than that
    // limit, they are split into chunks and this method runs once per chunk. For example, with a
    // limit of 999, 2000 keys produce 3 queries.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipcascadesAsimActorCoreModulesFormStorageCascadeModel(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `urlId`,`id`,`name`,`parent_id` FROM `cascades` WHERE `urlId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the map's keys in index order to the placeholders built just above.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "urlId");
      // If the result has no urlId column, the lists are left unfilled.
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<CascadeModel> _tmpRelation = _map.get(_tmpKey);
        // Rows whose urlId is not a key in the map are skipped.
        if (_tmpRelation != null) {
          final CascadeModel _item_1;
          final long _tmpUrlId;
          // Columns are read by fixed positions 0 to 3, which match the explicit column order in
          // the SELECT above.
          _tmpUrlId = _cursor.getLong(0);
          final long _tmpId;
          _tmpId = _cursor.getLong(1);
          final String _tmpName;
          _tmpName = _cursor.getString(2);
          final Long _tmpParent_id;
          if (_cursor.isNull(3)) {
            _tmpParent_id = null;
          } else {
            _tmpParent_id = _cursor.getLong(3);
          }
          _item_1 = new CascadeModel(_tmpUrlId,_tmpId,_tmpName,_tmpParent_id);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
