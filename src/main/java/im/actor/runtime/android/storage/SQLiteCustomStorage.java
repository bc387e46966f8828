package im.actor.runtime.android.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of storages that keep their own tables in the shared database. Subclasses need a public
 * (SQLiteDatabase, long) constructor (AndroidStorageProvider.createSQLiteCustomStorage).
 */
public abstract class SQLiteCustomStorage {

    protected final SQLiteDatabase db;

    public SQLiteCustomStorage(SQLiteDatabase db) {
        this.db = db;
    }
}
