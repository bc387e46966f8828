/*
 * Android storage backend. Preferences come from one AndroidProperties object, while key-value
 * stores, lists and reflectively built custom storages all share a single lazily opened SQLite
 * database. resetStorage tears state down in order: preferences, runtime time, workspace synced
 * events, stored images and Fresco caches, the per-feature database files, and finally every table
 * of the shared database.
 */
package im.actor.runtime.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.drawee.backends.pipeline.Fresco;

import im.actor.runtime.StorageRuntime;
import im.actor.runtime.android.storage.AndroidProperties;
import im.actor.runtime.android.storage.NoOpOpenHelper;
import im.actor.runtime.android.storage.SQLiteCustomStorage;
import im.actor.runtime.android.storage.SQLiteKeyValue;
import im.actor.runtime.android.storage.SQLiteList;
import im.actor.runtime.storage.KeyValueStorage;
import im.actor.runtime.storage.ListStorage;
import im.actor.runtime.storage.PreferencesStorage;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.File;
import java.util.ArrayList;

public class AndroidStorageProvider implements StorageRuntime {

    public static final String BRAND_CONFIG_DB_NAME = "brand_config";
    public static final String DB_NAME = "base";
    public static final String CHAT_DB_NAME = "chat";
    public static final String NOTE_DB_NAME = "note";
    public static final String SHOWCASE_DB_NAME = "showcase";
    public static final String MEETING_DB_NAME = "meeting";
    public static final String FINANCE_DB_NAME = "finance";
    public static final String PROJECT_DB_NAME = "project";
    public static final String FORM_DB_NAME = "form";
    public static final String SURVEY_DB_NAME = "survey";
    public static final String WALLET_DB_NAME = "wallet";
    public static final String EXAM_DB_NAME = "exam";
    public static final String EDUCATION_DB_NAME = "education";
    public static final String SHOP_DB_NAME = "shop";
    public static final String FORUM_DB_NAME = "forum";
    public static final String LOAD_HISTORY_DB_NAME = "load_history";
    public static final String JITSI_DB_NAME = "jitsi";
    public static final String ADS_DB_NAME = "ads";
    public static final String WORKSPACE_DB_NAME = "workspace";
    /**
     * These per-feature database files are deleted in resetStorage. The chat database is deleted
     * separately after the loop, and the shared ACTOR database is emptied table by table in reset
     * instead.
     */
    private static final String[] SUBSYSTEM_DBS = new String[]{
            DB_NAME,
            FINANCE_DB_NAME,
            WORKSPACE_DB_NAME,
            SHOWCASE_DB_NAME,
            MEETING_DB_NAME,
            FORM_DB_NAME,
            PROJECT_DB_NAME,
            EXAM_DB_NAME,
            SURVEY_DB_NAME,
            EDUCATION_DB_NAME,
            WALLET_DB_NAME,
            SHOP_DB_NAME,
            FORUM_DB_NAME,
            LOAD_HISTORY_DB_NAME,
            BRAND_CONFIG_DB_NAME,
            JITSI_DB_NAME,
            ADS_DB_NAME,
            NOTE_DB_NAME
    };
    private static final String DB = "ACTOR";
    /**
     * AndroidContext.getContext() is read when the provider is constructed, not lazily.
     */
    private AndroidProperties properties = new AndroidProperties(AndroidContext.getContext());
    private SQLiteDatabase database;


    public AndroidStorageProvider() {
    }

    @Override
    public PreferencesStorage createPreferencesStorage() {
        return properties;
    }

    @Override
    public KeyValueStorage createKeyValue(String name) {
        // The prefixes keep names apart: createKeyValue("users") and createList("users") get
        // kv_users and ls_users on the same database.
        return new SQLiteKeyValue(getDatabase(), "kv_" + name);
    }

    @Override
    public ListStorage createList(String name) {
        return new SQLiteList(getDatabase(), "ls_" + name);
    }

    @Override
    public void resetStorage() {
        properties.clear();

        im.actor.runtime.Runtime.resetTime();
        // A failure here is only printed, so the image and database cleanup below still runs.
        try {
            ActorSDKMessenger.messenger().getWorkspaceModule().clearAllSyncedEvents();

        } catch (Exception e) {
            e.printStackTrace();
        }
        deleteInternalImagesFolder();
        Fresco.getImagePipeline().clearCaches();

        // Deleting subsystem databases
        for (String SUBSYSTEM_DB : SUBSYSTEM_DBS) {
            AndroidContext.getContext().deleteDatabase(SUBSYSTEM_DB);
        }

        AndroidContext.getContext().deleteDatabase(CHAT_DB_NAME);
        // Opens the shared database through getDatabase if no connection exists yet.
        reset();
    }

    /**
     * Does nothing when getExternalFilesDir returns null or the images folder is absent. It
     * deletes only the folder's direct entries, and any exception is swallowed so resetStorage
     * continues.
     */
    public void deleteInternalImagesFolder() {
        try {
            File rootPath = AndroidContext.getContext().getExternalFilesDir(null);
            if (rootPath != null) {
                String folderName = rootPath.getAbsolutePath();

                File folder = new File(folderName + "/images/");
                if (folder.exists()) {
                    File[] list = folder.listFiles();
                    if (list != null) {
                        for (File file : list) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * clazz needs a public (SQLiteDatabase, long) constructor, which receives the shared database
     * and streamId. Any reflection or constructor failure is printed and null is returned, so
     * callers must handle null.
     */
    public <T extends SQLiteCustomStorage> T createSQLiteCustomStorage(Class<T> clazz, long streamId) {
        T res = null;
        try {
            res = clazz.getConstructor(SQLiteDatabase.class, long.class).newInstance(getDatabase(), streamId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * This is synchronized so that concurrent first calls open the ACTOR database only once. Later
     * calls reuse the same writable connection.
     */
    private synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = new NoOpOpenHelper(AndroidContext.getContext(), DB).getWritableDatabase();
        }

        return database;

    }

    /**
     * Empties the shared database by dropping its tables instead of deleting the file, so the
     * cached connection is kept and reused afterwards.
     */
    private void reset() {
        ArrayList<String> tables = new ArrayList<>();

        // Table names are collected and the cursor is closed before any DROP runs, so
        // sqlite_master is not changed while it is being read.
        Cursor c = getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table';", null);
        try {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        for (String s : tables) {
            // The field is non-null here because getDatabase ran just above.
            database.execSQL("drop table " + s + ";");
        }
    }
}
