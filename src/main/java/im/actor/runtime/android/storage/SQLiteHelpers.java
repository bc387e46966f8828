/*
 * Looks up the table by its bound name in sqlite_master and returns true when a row exists; the
 * cursor is closed on every path.
 */
package im.actor.runtime.android.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteHelpers {

    public static boolean isTableExists(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table})) {
            return c.moveToFirst();
        }
    }
}
