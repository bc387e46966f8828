/*
 * Keeps one SQLite table per mailbox group, named from its peer id, with each letter's message id,
 * sender, date and JSON. Every read or write first calls check(), which creates the table on the
 * first call per instance, and delete() drops it. Rows are keyed by message id, so writing the
 * same id again replaces the row.
 */
package im.actor.core.modules.mailbox.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.runtime.android.storage.SQLiteHelpers;

/**
 * Per-mailbox SQLite storage of the letters: message id, sender, date and the letter's JSON data.
 */
public class SQLiteMailbox extends EntityStorage {

    /**
     * One stored letter.
     */
    public static class Row {
        public final long rid;
        public final int sender;
        public final long date;
        public final String json;

        public Row(long rid, int sender, long date, String json) {
            this.rid = rid;
            this.sender = sender;
            this.date = date;
            this.json = json;
        }
    }

    public SQLiteMailbox(SQLiteDatabase db, long peerId) {
        super(db, peerId);
    }

    private String table() {
        // The name is double-quoted in SQL; for peer 7 the table is "_mailbox_mails_7".
        return "\"_mailbox_mails_" + peerId + "\"";
    }

    @Override
    protected void check() {
        // isChecked is set before the query, so later calls on this instance skip it.
        if (isChecked) {
            return;
        }
        isChecked = true;
        // The existence check takes the unquoted name of the same table that table() quotes.
        if (!SQLiteHelpers.isTableExists(db, "_mailbox_mails_" + peerId)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table() + " (\"RANDOM_ID\" INTEGER NOT NULL," +
                    "\"SENDER_USER_ID\" INTEGER NOT NULL,\"DATE\" INTEGER NOT NULL,\"JSON\" TEXT NOT NULL," +
                    "PRIMARY KEY(\"RANDOM_ID\"));");
        }
    }

    public void addOrUpdate(Row row) {
        check();
        // INSERT OR REPLACE on the RANDOM_ID key turns a repeated message into an update.
        db.execSQL("INSERT OR REPLACE INTO " + table() + " (RANDOM_ID, SENDER_USER_ID, DATE, JSON) VALUES (?,?,?,?)",
                new Object[]{row.rid, row.sender, row.date, row.json});
    }

    public void remove(long rid) {
        check();
        db.execSQL("DELETE FROM " + table() + " WHERE RANDOM_ID = ?", new Object[]{rid});
    }

    /**
     * Every letter, oldest first.
     */
    public List<Row> getAll() {
        check();
        ArrayList<Row> res = new ArrayList<>();
        // Ordered by DATE alone; try-with-resources closes the cursor even if reading throws.
        try (Cursor c = db.rawQuery("SELECT RANDOM_ID, SENDER_USER_ID, DATE, JSON FROM " + table() + " ORDER BY DATE", null)) {
            while (c.moveToNext()) {
                res.add(new Row(c.getLong(0), c.getInt(1), c.getLong(2), c.getString(3)));
            }
        }
        return res;
    }

    @Override
    public void delete() {
        super.delete();
        // The base deletion runs first, then the letter table is dropped.
        db.execSQL("DROP TABLE IF EXISTS " + table());
    }
}
