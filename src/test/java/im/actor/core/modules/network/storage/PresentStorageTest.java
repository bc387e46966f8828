/*
 * Present records go through JSON into SQLiteNetwork, backed by an in-memory SQLite database
 * (create(null)). A later write with the same first key replaces the earlier row. The test checks
 * that a missing or zero end date reads as null, that the duration is end minus start, and that
 * removing a record empties the member's list.
 */
package im.actor.core.modules.network.storage;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.actor.core.modules.network.entity.Present;
import im.actor.core.modules.network.util.JsonProcessor;
import im.actor.core.modules.network.view.entity.PresentVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A network's attendance as present messages arrive: a check-in without an end, its check-out
 * replacing it, a member's presents, and their durations.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentStorageTest {

    @Test
    public void checkInThenCheckOut() {
        SQLiteNetwork storage = new SQLiteNetwork(SQLiteDatabase.create(null), 12);
        // A present with no end date, round-tripped through JSON like an incoming message.
        Present in = (Present) JsonProcessor.parse(JsonProcessor.toJson(new Present(null)));
        storage.addOrUpdatePresent(PresentModel.create(1, 7, 1000, in));
        assertNull(storage.getPresent(1).end_date);

        // Builds the check-out from a view model with start 1000 and end 4600000, so its time is
        // 4600000 − 1000 = 4599000, the figure asserted below.
        Present out = (Present) JsonProcessor.parse(JsonProcessor.toJson(Present.create(new PresentVM(1, 7, 1000, 4600000L))));
        // Same key 1, so this replaces the check-in rather than adding a row, and member 7 still
        // has one present.
        storage.addOrUpdatePresent(PresentModel.create(1, 7, 1000, out));
        // Stored directly without JSON; an end date of 0 reads back as null below.
        storage.addOrUpdatePresent(PresentModel.create(2, 8, 2000, new Present(0L)));

        assertEquals(1, storage.getUserPresents(7).size());
        assertEquals(4599000L, PresentVM.create(storage.getPresent(1)).getTime());
        assertNull(storage.getPresent(2).end_date);
        storage.removePresent(1);
        assertEquals(0, storage.getUserPresents(7).size());
    }
}
