package im.actor.core.modules.common.storage;

import android.database.sqlite.SQLiteDatabase;

import im.actor.runtime.android.storage.SQLiteCustomStorage;

/**
 * The tables a group-type module keeps for one peer in the shared database. This base keeps none;
 * subclasses make theirs in check() (once: isChecked) and drop them in delete().
 */
public class EntityStorage extends SQLiteCustomStorage {

    protected final long peerId;
    protected boolean isChecked = false;

    public EntityStorage(SQLiteDatabase db, long peerId) {
        super(db);
        this.peerId = peerId;
    }

    protected void check() {
        isChecked = true;
    }

    public void delete() {
        isChecked = false;
    }
}
