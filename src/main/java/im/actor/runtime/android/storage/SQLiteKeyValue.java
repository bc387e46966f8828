/*
 * Stores byte blobs by long id in one table, with optional group-type and parent-id columns for
 * filtered reads. Every public method reaches check first, which runs CREATE TABLE IF NOT EXISTS
 * until one call succeeds and skips it from then on. Reads go through query, which maps each row
 * to a KeyValueRecord. Writes replace any row with the same id.
 */
package im.actor.runtime.android.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import im.actor.runtime.storage.KeyValueRecord;
import im.actor.runtime.storage.KeyValueStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Key-value records in one table of the shared database, created on first use.
 */
public class SQLiteKeyValue implements KeyValueStorage {

    /**
     * The order matters: query reads these columns by index 0 to 3.
     */
    private static final String COLUMNS = "\"ID\", \"BYTES\", \"GROUP_TYPE\", \"PARENT_ID\"";

    private final SQLiteDatabase db;
    private final String table;
    /**
     * volatile so other threads see the flag once it is set. A second CREATE from a racing thread
     * is harmless because of IF NOT EXISTS.
     */
    private volatile boolean isChecked;

    public SQLiteKeyValue(SQLiteDatabase db, String table) {
        this.db = db;
        // Quoted once here and reused in every statement.
        this.table = "\"" + table + "\"";
    }

    private void check() {
        if (!isChecked) {
            // marked only once the table stands: another thread may use it meanwhile
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (\"ID\" INTEGER NOT NULL PRIMARY KEY, "
                    + "\"BYTES\" BLOB NOT NULL, \"GROUP_TYPE\" INTEGER, \"PARENT_ID\" INTEGER);");
            isChecked = true;
        }
    }

    @Override
    public byte[] loadItem(long key) {
        check();
        try (Cursor c = db.query(table, new String[]{"\"BYTES\""}, "\"ID\" = ?",
                new String[]{Long.toString(key)}, null, null, null)) {
            // An id that is not present gives null.
            return c.moveToFirst() ? c.getBlob(0) : null;
        }
    }

    @Override
    public List<KeyValueRecord> loadItems(long[] keys) {
        ArrayList<KeyValueRecord> res = new ArrayList<>();
        for (long key : keys) {
            // One query per key: ids that are not found add nothing, and a repeated key adds its
            // row twice.
            res.addAll(query("\"ID\" = ?", Long.toString(key)));
        }
        return res;
    }

    @Override
    public List<KeyValueRecord> loadItemsByGroupType(int grouptType) {
        // The value is bound as a string, but SQLite applies the column's INTEGER affinity when
        // comparing, so "3" matches a stored 3.
        return query("\"GROUP_TYPE\" = ?", Integer.toString(grouptType));
    }

    @Override
    public List<KeyValueRecord> loadItemsByParentId(long parentId) {
        return query("\"PARENT_ID\" = ?", Long.toString(parentId));
    }

    @Override
    public List<KeyValueRecord> loadAllItems() {
        // There is no WHERE and no ORDER BY, so rows come in whatever order SQLite returns them.
        return query(null);
    }

    @Override
    public void addOrUpdateItem(long key, byte[] data, Integer groupType, Integer parentId) {
        check();
        ContentValues values = new ContentValues();
        values.put("\"ID\"", key);
        values.put("\"BYTES\"", data);
        // A null groupType or parentId is stored as SQL NULL.
        values.put("\"GROUP_TYPE\"", groupType);
        values.put("\"PARENT_ID\"", parentId);
        // REPLACE deletes the existing row with the same ID and inserts the new one, so no old
        // field survives. For example, re-adding id 7 with a null parent clears its old parent.
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void addOrUpdateItems(List<KeyValueRecord> items) {
        check();
        // One transaction for the whole batch: an exception mid-loop rolls back every row, and on
        // success all rows commit together.
        db.beginTransaction();
        try {
            for (KeyValueRecord r : items) {
                // Runs inside the open transaction; its own check does nothing, since the check
                // above already succeeded.
                addOrUpdateItem(r.getId(), r.getData(), r.getGroupType(), r.getParentId());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void removeItem(long key) {
        check();
        db.delete(table, "\"ID\" = ?", new String[]{Long.toString(key)});
    }

    @Override
    public void removeItems(long[] keys) {
        // Each delete runs on its own, outside any transaction.
        for (long key : keys) {
            removeItem(key);
        }
    }

    @Override
    public void clear() {
        check();
        // Deletes all rows but keeps the table, so the check flag stays valid.
        db.delete(table, null, null);
    }

    private List<KeyValueRecord> query(String where, String... args) {
        check();
        ArrayList<KeyValueRecord> res = new ArrayList<>();
        // where is SQL built in code, and only args are bound. When where is null, args is empty
        // and every row is read.
        try (Cursor c = db.rawQuery("SELECT " + COLUMNS + " FROM " + table
                + (where != null ? " WHERE " + where : ""), args)) {
            while (c.moveToNext()) {
                // The nullable columns are tested with isNull first, so a NULL stays null instead
                // of becoming a number.
                res.add(new KeyValueRecord(c.getLong(0), c.getBlob(1),
                        c.isNull(2) ? null : c.getInt(2), c.isNull(3) ? null : c.getInt(3)));
            }
        }
        return res;
    }
}
