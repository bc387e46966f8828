/*
 * Stores a workgroup's activity stream, tasks, transactions and time tracks in four SQLite tables
 * whose names include the peer id, which keeps each group's rows apart in one shared database.
 * Every public read or write first runs check, which creates any missing table once per instance.
 * delete drops all four tables and resets that flag, so the next access creates them again. Writes
 * go through replace, which overwrites a row with the same RANDOM_ID, so each add also works as an
 * update; removals delete by that id.
 */
package im.actor.core.modules.workgroup.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.common.storage.EntityStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-peer SQLite storage of a workgroup: its activity stream and the tasks, transactions and time
 * tracks sent in it, each keyed by the random id of its message. Every table name ends in peerId.
 */
public class SQLiteWorkgroup extends EntityStorage {

    /**
     * peerId, kept by the superclass, becomes part of every table name that table builds.
     */
    public SQLiteWorkgroup(SQLiteDatabase db, long peerId) {
        super(db, peerId);
    }

    /**
     * For peer 42 and "tasks" this gives "_wg_tasks_42" with its double quotes included, ready to
     * paste into SQL text.
     */
    private String table(String name) {
        return "\"_wg_" + name + "_" + peerId + "\"";
    }

    /**
     * Creates the tables once per instance; every public method calls this first. WHERE, WHEN,
     * BEFORE and AFTER are SQL keywords and work as column names only while quoted.
     */
    @Override
    protected void check() {
        // The flag belongs to the instance, not the database. A second instance for the same peer
        // runs the IF NOT EXISTS statements again, and they then do nothing.
        if (isChecked) {
            return;
        }
        isChecked = true;
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table("stream") + " (\"RANDOM_ID\" INTEGER NOT NULL," +
                "\"WHO\" INTEGER,\"WHAT\" TEXT,\"BEFORE\" TEXT,\"AFTER\" TEXT,\"WHERE\" INTEGER," +
                "\"WHEN\" INTEGER NOT NULL,PRIMARY KEY(\"RANDOM_ID\"));");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table("tasks") + " (\"RANDOM_ID\" INTEGER NOT NULL," +
                "\"SENDER_ID\" INTEGER NOT NULL,\"TITLE\" TEXT,\"DESCRIPTION\" TEXT,\"STATUS\" INTEGER NOT NULL," +
                "\"LIST_ID\" INTEGER NOT NULL,\"MEMBER_ID\" INTEGER NOT NULL,\"DATE\" INTEGER NOT NULL," +
                "PRIMARY KEY(\"RANDOM_ID\"));");
        // AMOUNT is REAL, so it holds the double from WgTransModel, and TYPE holds the numeric
        // value of TransactionContent.Type.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table("transactions") + " (\"RANDOM_ID\" INTEGER NOT NULL," +
                "\"SENDER_ID\" INTEGER NOT NULL,\"TYPE\" INTEGER NOT NULL,\"AMOUNT\" REAL NOT NULL,\"TITLE\" TEXT," +
                "\"CATEGORY_ID\" INTEGER NOT NULL,\"SOURCE_ID\" INTEGER NOT NULL,\"TRANSACTION_DATE\" INTEGER NOT NULL," +
                "\"DATE\" INTEGER NOT NULL,PRIMARY KEY(\"RANDOM_ID\"));");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table("time_tracks") + " (\"RANDOM_ID\" INTEGER NOT NULL," +
                "\"SENDER_ID\" INTEGER NOT NULL,\"START_DATE\" INTEGER NOT NULL,\"END_DATE\" INTEGER NOT NULL," +
                "\"MISC_DURATION\" INTEGER NOT NULL,\"DESCRIPTION\" TEXT,\"DATE\" INTEGER NOT NULL," +
                "PRIMARY KEY(\"RANDOM_ID\"));");
    }

    /**
     * Drops the tables; the next access creates them again.
     */
    @Override
    public void delete() {
        // Cleared first, so the next public call runs check and creates the dropped tables again.
        isChecked = false;
        for (String name : new String[]{"stream", "tasks", "transactions", "time_tracks"}) {
            db.execSQL("DROP TABLE IF EXISTS " + table(name) + ";");
        }
    }

    private void replace(String name, ContentValues values) {
        check();
        // insertWithOnConflict takes the bare table name, so the quotes added by table are
        // removed. CONFLICT_REPLACE turns an insert of an existing RANDOM_ID into an overwrite of
        // that row.
        db.insertWithOnConflict(table(name).replace("\"", ""), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void remove(String name, long randomId) {
        check();
        // The id is bound as an argument instead of being pasted into the SQL text.
        db.execSQL("DELETE FROM " + table(name) + " WHERE \"RANDOM_ID\"=?", new Object[]{randomId});
    }

    // Stream

    public void addOrUpdateAct(WgStreamActModel act) {
        ContentValues v = new ContentValues();
        v.put("RANDOM_ID", act.id);
        v.put("WHO", act.who);
        v.put("WHAT", act.what);
        // ContentValues keys go into the INSERT text as written, so these keyword-named columns
        // are given with their quotes; WHO and WHAT are not keywords and need none.
        v.put("\"BEFORE\"", act.before);
        v.put("\"AFTER\"", act.after);
        v.put("\"WHERE\"", act.where);
        v.put("\"WHEN\"", act.when);
        replace("stream", v);
    }

    /**
     * All acts, oldest first.
     */
    public List<WgStreamActModel> getStream() {
        // check runs before the query, so a fresh instance never reads a table that does not exist
        // yet.
        check();
        List<WgStreamActModel> res = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT \"RANDOM_ID\",\"WHO\",\"WHAT\",\"BEFORE\",\"AFTER\",\"WHERE\",\"WHEN\" FROM "
                + table("stream") + " ORDER BY \"WHEN\" ASC", null)) {
            while (c.moveToNext()) {
                // Indexes follow the order of the SELECT list: WHERE is read as a long message id
                // and WHEN as a long time.
                res.add(new WgStreamActModel(c.getLong(0), c.getInt(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getLong(5), c.getLong(6)));
            }
        }
        return res;
    }

    // Tasks

    public void addOrUpdateTask(WgTaskModel task) {
        ContentValues v = new ContentValues();
        v.put("RANDOM_ID", task.id);
        v.put("SENDER_ID", task.senderId);
        v.put("TITLE", task.title);
        v.put("DESCRIPTION", task.description);
        v.put("STATUS", task.status);
        v.put("LIST_ID", task.listId);
        v.put("MEMBER_ID", task.memberId);
        v.put("DATE", task.date);
        replace("tasks", v);
    }

    public void removeTask(long randomId) {
        remove("tasks", randomId);
    }

    /**
     * The tasks of one list (a workgroup's own tasks have list 0), newest first.
     */
    public List<WgTaskModel> getTasks(long listId) {
        check();
        List<WgTaskModel> res = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT \"RANDOM_ID\",\"SENDER_ID\",\"TITLE\",\"DESCRIPTION\",\"STATUS\",\"LIST_ID\","
                + "\"MEMBER_ID\",\"DATE\" FROM " + table("tasks") + " WHERE \"LIST_ID\"=? ORDER BY \"DATE\" DESC",
                new String[]{String.valueOf(listId)})) {
            while (c.moveToNext()) {
                res.add(new WgTaskModel(c.getLong(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getLong(5), c.getLong(6), c.getLong(7)));
            }
        }
        return res;
    }

    // Transactions

    public void addOrUpdateTransaction(WgTransModel trans) {
        ContentValues v = new ContentValues();
        v.put("RANDOM_ID", trans.id);
        v.put("SENDER_ID", trans.senderId);
        v.put("TYPE", trans.type.getValue());
        v.put("AMOUNT", trans.amount);
        v.put("TITLE", trans.title);
        v.put("CATEGORY_ID", trans.catId);
        v.put("SOURCE_ID", trans.sourceId);
        v.put("TRANSACTION_DATE", trans.ddate);
        v.put("DATE", trans.date);
        replace("transactions", v);
    }

    public void removeTransaction(long randomId) {
        remove("transactions", randomId);
    }

    /**
     * The latest transactions by their own date, at most limit of them.
     */
    public List<WgTransModel> getTransactions(int limit) {
        check();
        List<WgTransModel> res = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT \"RANDOM_ID\",\"SENDER_ID\",\"TYPE\",\"AMOUNT\",\"TITLE\",\"CATEGORY_ID\","
                + "\"SOURCE_ID\",\"TRANSACTION_DATE\",\"DATE\" FROM " + table("transactions")
                + " ORDER BY \"TRANSACTION_DATE\" DESC LIMIT " + limit, null)) {
            while (c.moveToNext()) {
                // TYPE is turned back into the enum through Type.parse, from the int that getValue
                // stored in addOrUpdateTransaction.
                res.add(new WgTransModel(c.getLong(0), c.getInt(1), TransactionContent.Type.parse(c.getInt(2)),
                        c.getDouble(3), c.getString(4), c.getInt(5), c.getInt(6), c.getLong(7), c.getLong(8)));
            }
        }
        return res;
    }

    // Time tracks

    public void addOrUpdateTimeTrack(WgTimeTrackModel track) {
        ContentValues v = new ContentValues();
        v.put("RANDOM_ID", track.id);
        v.put("SENDER_ID", track.senderId);
        v.put("START_DATE", track.startDate);
        v.put("END_DATE", track.endDate);
        v.put("MISC_DURATION", track.miscellaneousDuration);
        v.put("DESCRIPTION", track.description);
        v.put("DATE", track.date);
        replace("time_tracks", v);
    }

    public void removeTimeTrack(long randomId) {
        remove("time_tracks", randomId);
    }

    /**
     * All time tracks, earliest entry first.
     */
    public List<WgTimeTrackModel> getTimeTracks() {
        check();
        List<WgTimeTrackModel> res = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT \"RANDOM_ID\",\"SENDER_ID\",\"START_DATE\",\"END_DATE\",\"MISC_DURATION\","
                + "\"DESCRIPTION\",\"DATE\" FROM " + table("time_tracks") + " ORDER BY \"START_DATE\" ASC", null)) {
            while (c.moveToNext()) {
                res.add(new WgTimeTrackModel(c.getLong(0), c.getInt(1), c.getLong(2), c.getLong(3), c.getInt(4),
                        c.getString(5), c.getLong(6)));
            }
        }
        return res;
    }
}
