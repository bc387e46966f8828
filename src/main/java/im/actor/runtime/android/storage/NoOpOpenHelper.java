/*
 * Gives SQLiteOpenHelper an empty create and upgrade step. Opening the helper therefore only
 * creates or opens the file at schema version 1, and builds no tables.
 */
package im.actor.runtime.android.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens a database whose tables each storage creates itself.
 */
public class NoOpOpenHelper extends SQLiteOpenHelper {

    public NoOpOpenHelper(Context context, String name) {
        // The null selects the default cursor factory.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
