/*
 * Keeps one network's presents in a SQLite table of its own, named after the peer id, with one row
 * per present message keyed by its random id. Every read and write calls check() first, which
 * creates the table once per instance, and the isChecked flag then skips the existence lookup.
 * Writes replace a row with the same id, so an updated present, such as one that gained an end
 * date, overwrites the running one. delete() drops the whole table.
 */
package im.actor.core.modules.network.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.modules.common.storage.EntityStorage;
import im.actor.runtime.android.storage.SQLiteHelpers;

/**
 * Per-network SQLite storage of the members' presents (table name ends in the peer id).
 */
public class SQLiteNetwork extends EntityStorage {

    public SQLiteNetwork(SQLiteDatabase db, long peerId) {
        super(db, peerId);
    }

    /**
     * Double-quoted as an identifier. check() looks up the same name unquoted.
     */
    private String table() {
        return "\"_network_presents_" + peerId + "\"";
    }

    @Override
    protected void check() {
        if (isChecked) {
            return;
        }
        isChecked = true;
        if (!SQLiteHelpers.isTableExists(db, "_network_presents_" + peerId)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table() + " (" +
                    "\"RANDOM_ID\" INTEGER NOT NULL," +
                    "\"SENDER_USER_ID\" INTEGER NOT NULL," +
                    "\"DATE\" INTEGER NOT NULL," +
                    "\"END_DATE\" INTEGER," +
                    "PRIMARY KEY(\"RANDOM_ID\"));");
        }
    }

    public void addOrUpdatePresent(PresentModel model) {
        check();
        // INSERT OR REPLACE on the RANDOM_ID primary key: writing the same present twice leaves
        // one row, and a null end_date is stored as SQL NULL.
        db.execSQL("INSERT OR REPLACE INTO " + table() + " (RANDOM_ID, SENDER_USER_ID, DATE, END_DATE) VALUES (?,?,?,?)",
                new Object[]{model.random_id, model.sender_user_id, model.date, model.end_date});
    }

    public PresentModel getPresent(long randomId) {
        List<PresentModel> res = query("RANDOM_ID = ?", String.valueOf(randomId));
        // Null when no row has that id. The primary key allows at most one row.
        return res.isEmpty() ? null : res.get(0);
    }

    public void removePresent(long randomId) {
        check();
        db.execSQL("DELETE FROM " + table() + " WHERE RANDOM_ID = ?", new Object[]{randomId});
    }

    /**
     * The user's presents, newest first.
     */
    public List<PresentModel> getUserPresents(int uid) {
        return query("SENDER_USER_ID = ?", String.valueOf(uid));
    }

    /**
     * The members who have presents.
     */
    public List<Integer> getPresentUsers() {
        check();
        ArrayList<Integer> res = new ArrayList<>();
        // DISTINCT gives each sender once, in whatever order SQLite returns them.
        try (Cursor c = db.rawQuery("SELECT DISTINCT SENDER_USER_ID FROM " + table(), null)) {
            while (c.moveToNext()) {
                res.add(c.getInt(0));
            }
        }
        return res;
    }

    private List<PresentModel> query(String where, String arg) {
        check();
        ArrayList<PresentModel> res = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT RANDOM_ID, SENDER_USER_ID, DATE, END_DATE FROM " + table()
                + " WHERE " + where + " ORDER BY DATE DESC", new String[]{arg})) {
            while (c.moveToNext()) {
                // END_DATE is nullable, so a NULL column becomes a null Long rather than 0.
                res.add(new PresentModel(c.getLong(0), c.getInt(1), c.getLong(2), c.isNull(3) ? null : c.getLong(3)));
            }
        }
        return res;
    }

    @Override
    public void delete() {
        super.delete();
        db.execSQL("DROP TABLE IF EXISTS " + table());
    }
}
