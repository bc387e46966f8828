/*
 * Keeps list records as rows of one SQLite table, keyed by ID and ordered by SORT_KEY, and hands
 * them back by key, whole, by parent or quoted item, or in pages around a sort key. Every
 * statement is preceded by check(), which creates the table once per instance. Paged reads go
 * through page(), which turns an optional sort-key bound and search prefix into a WHERE clause
 * with bound arguments. All record reads end in query(), which runs the SELECT and maps each row
 * to a ListEngineRecord.
 */
package im.actor.runtime.android.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import im.actor.runtime.storage.ListEngineRecord;
import im.actor.runtime.storage.ListStorageDisplayEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List records in one table of the shared database, created on first use. The list runs from
 * the highest sort key down: forward goes to lower keys, backward to higher ones.
 */
public class SQLiteList implements ListStorageDisplayEx {

    /**
     * query() reads the columns by position in this order, ID at 0 through PARENT_ID at 6, so the
     * two must change together.
     */
    private static final String COLUMNS =
            "\"ID\", \"SORT_KEY\", \"QUERY\", \"BYTES\", \"JSON_TYPE\", \"QUOTE_ID\", \"PARENT_ID\"";

    private final SQLiteDatabase db;
    private final String table;
    /**
     * Volatile so other threads see the flag once it is set; threads that pass the test together
     * each run CREATE TABLE IF NOT EXISTS, which does no harm.
     */
    private volatile boolean isChecked;

    public SQLiteList(SQLiteDatabase db, String table) {
        this.db = db;
        this.table = "\"" + table + "\"";
    }

    private void check() {
        if (!isChecked) {
            // marked only once the table stands: another thread may use it meanwhile
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (\"ID\" INTEGER NOT NULL PRIMARY KEY, "
                    + "\"SORT_KEY\" INTEGER NOT NULL, \"QUERY\" TEXT, \"BYTES\" BLOB NOT NULL, "
                    + "\"JSON_TYPE\" TEXT, \"QUOTE_ID\" INTEGER, \"PARENT_ID\" INTEGER);");
            isChecked = true;
        }
    }

    @Override
    public int getCount() {
        check();
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public ListEngineRecord loadItem(long key) {
        List<ListEngineRecord> res = query("\"ID\" = ?", null, new String[]{Long.toString(key)});
        return res.isEmpty() ? null : res.get(0);
    }

    @Override
    public List<ListEngineRecord> loadAllItems() {
        return query(null, "\"SORT_KEY\" DESC", null);
    }

    @Override
    public void updateOrAdd(ListEngineRecord value) {
        check();
        ContentValues v = new ContentValues();
        v.put("\"ID\"", value.getKey());
        v.put("\"SORT_KEY\"", value.getOrder());
        v.put("\"QUERY\"", value.getQuery());
        v.put("\"BYTES\"", value.getData());
        v.put("\"JSON_TYPE\"", value.getJsonType());
        v.put("\"QUOTE_ID\"", value.getQuoteId());
        v.put("\"PARENT_ID\"", value.getParentId());
        // CONFLICT_REPLACE removes a row with the same ID before inserting, so one call both adds
        // and updates.
        db.insertWithOnConflict(table, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateOrAdd(List<ListEngineRecord> records) {
        check();
        // If any insert throws, endTransaction runs without setTransactionSuccessful and the whole
        // batch rolls back.
        db.beginTransaction();
        try {
            for (ListEngineRecord r : records) {
                updateOrAdd(r);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(long itemId) {
        check();
        db.delete(table, "\"ID\" = ?", new String[]{Long.toString(itemId)});
    }

    @Override
    public void delete(long[] rid) {
        for (long id : rid) {
            delete(id);
        }
    }

    @Override
    public void clear() {
        check();
        db.delete(table, null, null);
    }

    @Override
    public ArrayList<ListEngineRecord> getChildren(long parentId) {
        return query("\"PARENT_ID\" = ?", "\"SORT_KEY\" DESC", new String[]{Long.toString(parentId)});
    }

    @Override
    public ArrayList<ListEngineRecord> getRepliedTo(long quoteId) {
        return query("\"QUOTE_ID\" = ?", "\"SORT_KEY\" DESC", new String[]{Long.toString(quoteId)});
    }

    /**
     * Up to limit items around order: half from it forward, the rest backward.
     */
    @Override
    public List<ListEngineRecord> loadCenter(Long order, int limit) {
        // E.g. limit 10: backward takes 10 - 5 - 1 = 4 keys above order, nearest first, and the
        // reverse puts the highest first; forward then takes 10 / 2 + 1 = 6 keys at or below
        // order, descending, giving one descending list.
        ArrayList<ListEngineRecord> res = new ArrayList<>(loadBackward(null, order, limit - limit / 2 - 1));
        Collections.reverse(res);
        // <= rather than loadForward's < puts the item at order itself in this half, which is why
        // this half gets the extra 1.
        res.addAll(page("\"SORT_KEY\" <= ?", order, null, limit / 2 + 1, true));
        return res;
    }

    @Override
    public List<ListEngineRecord> loadBackward(String query, Long order, int limit) {
        return page("\"SORT_KEY\" > ?", order, query, limit, false);
    }

    @Override
    public List<ListEngineRecord> loadForward(String query, Long order, int limit) {
        return page("\"SORT_KEY\" < ?", order, query, limit, true);
    }

    @Override
    public List<ListEngineRecord> loadBackward(Long order, int limit) {
        return loadBackward(null, order, limit);
    }

    @Override
    public List<ListEngineRecord> loadForward(Long order, int limit) {
        return loadForward(null, order, limit);
    }

    /**
     * A page from order (or from the end when order is null), nearest first; query matches the
     * start of a word of the search text.
     */
    private ArrayList<ListEngineRecord> page(String orderWhere, Long order, String query, int limit,
                                             boolean descending) {
        ArrayList<String> where = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        if (order != null) {
            where.add(orderWhere);
            args.add(Long.toString(order));
        }
        if (query != null) {
            where.add("(\"QUERY\" LIKE ? OR \"QUERY\" LIKE ?)");
            args.add(query + "%");
            args.add("% " + query + "%");
        }
        // With neither bound nor search there is no WHERE, so a page starts from an end of the
        // table: the highest keys when descending, the lowest when ascending. LIMIT rides on the
        // ORDER BY text.
        return query(where.isEmpty() ? null : String.join(" AND ", where),
                "\"SORT_KEY\" " + (descending ? "DESC" : "ASC") + " LIMIT " + limit,
                args.toArray(new String[0]));
    }

    private ArrayList<ListEngineRecord> query(String where, String orderBy, String[] args) {
        check();
        ArrayList<ListEngineRecord> res = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT " + COLUMNS + " FROM " + table
                + (where != null ? " WHERE " + where : "")
                + (orderBy != null ? " ORDER BY " + orderBy : ""), args)) {
            while (c.moveToNext()) {
                // getLong reads NULL as 0, so the two link columns are tested with isNull to keep
                // an absent link null.
                res.add(new ListEngineRecord(c.getLong(0), c.getLong(1), c.getString(2), c.getBlob(3),
                        c.getString(4), c.isNull(5) ? null : c.getLong(5), c.isNull(6) ? null : c.getLong(6)));
            }
        }
        return res;
    }
}
