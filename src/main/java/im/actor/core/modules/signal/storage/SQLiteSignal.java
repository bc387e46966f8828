package im.actor.core.modules.signal.storage;

import android.database.sqlite.SQLiteDatabase;

import im.actor.core.modules.common.storage.EntityStorage;

/**
 * The signal module's per-group storage; the feed keeps no tables yet.
 */
public class SQLiteSignal extends EntityStorage {

    public SQLiteSignal(SQLiteDatabase db, long peerId) {
        super(db, peerId);
    }
}
