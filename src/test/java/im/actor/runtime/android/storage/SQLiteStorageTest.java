/*
 * Checks that SQLiteKeyValue and SQLiteList persist to the database. Each test writes through one
 * instance, closes the database, and opens a new instance on the same database and table name. The
 * assertions therefore read what reached the file, not what one instance held in memory.
 */
package im.actor.runtime.android.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;


import im.actor.runtime.storage.ListEngineRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLiteStorageTest {

    /**
     * Each call opens the database named ACTOR in Robolectric's application context, so a call
     * after close reopens the same file.
     */
    private SQLiteDatabase open() {
        return new NoOpOpenHelper(RuntimeEnvironment.getApplication(), "ACTOR").getWritableDatabase();
    }

    @Test
    public void keyValueKeepsItemsAcrossNewInstance() {
        SQLiteDatabase db = open();
        SQLiteKeyValue kv = new SQLiteKeyValue(db, "kv_users");
        // The two numbers after the bytes are a group type and a parent id, as the group and
        // parent queries below show. Item 1 has no parent.
        kv.addOrUpdateItem(1, new byte[]{1}, 7, null);
        kv.addOrUpdateItem(2, new byte[]{2}, 7, 1);
        // Key 2 is written again, so this row replaces the earlier one: its bytes become {3} and
        // its group becomes 8.
        kv.addOrUpdateItem(2, new byte[]{3}, 8, 1);
        // Removing item 1 must also survive the reopen, which the null load below checks.
        kv.removeItem(1);
        db.close();

        SQLiteKeyValue again = new SQLiteKeyValue(open(), "kv_users");
        assertNull(again.loadItem(1));
        assertArrayEquals(new byte[]{3}, again.loadItem(2));
        // Only item 2 remains. Group 8 and parent 1 each match it once, and its old group 7 is
        // gone with the overwrite.
        assertEquals(1, again.loadItemsByGroupType(8).size());
        assertEquals(1, again.loadItemsByParentId(1).size());
    }

    @Test
    public void listKeepsRecordsInSortOrderAcrossNewInstance() {
        SQLiteDatabase db = open();
        SQLiteList list = new SQLiteList(db, "ls_chat");
        // Record fields in order: key, sort, search text, data, a type string, the id replied to,
        // and the parent id. Record 12 replies to 10, and record 11 is a child of 10.
        list.updateOrAdd(Arrays.asList(
                new ListEngineRecord(10, 100, "hello world", new byte[]{1}, null, null, null),
                new ListEngineRecord(11, 300, "other", new byte[]{2}, "task", null, 10L),
                new ListEngineRecord(12, 200, "world peace", new byte[]{3}, null, 10L, null)));
        db.close();

        SQLiteList again = new SQLiteList(open(), "ls_chat");
        assertEquals(3, again.getCount());
        // All items come back by sort, highest first: sorts 300, 200 and 100 give keys 11, 12, 10.
        assertEquals(Arrays.asList(11L, 12L, 10L), keys(again.loadAllItems()));
        // Forward from sort 300 returns lower sorts and leaves out 300 itself: 12 (sort 200), then
        // 10 (sort 100).
        assertEquals(Arrays.asList(12L, 10L), keys(again.loadForward(300L, 5)));
        // Backward from sort 100 returns higher sorts, nearest first: 12 (sort 200), then 11 (sort
        // 300).
        assertEquals(Arrays.asList(12L, 11L), keys(again.loadBackward(100L, 5)));
        // "wor" matches "hello world" and "world peace" but not "other", in the same
        // highest-sort-first order.
        assertEquals(Arrays.asList(12L, 10L), keys(again.loadForward("wor", null, 5)));
        // Children are found by parent id (record 11) and replies by the replied-to id (record
        // 12), both pointing at 10.
        assertEquals(Arrays.asList(11L), keys(again.getChildren(10)));
        assertEquals(Arrays.asList(12L), keys(again.getRepliedTo(10)));
        assertEquals(Long.valueOf(10), again.loadItem(11).getParentId());
    }

    /**
     * Maps records to their keys, so order and membership can be compared as a list of Longs.
     */
    private static List<Long> keys(List<ListEngineRecord> records) {
        return Arrays.asList(records.stream().map(ListEngineRecord::getKey).toArray(Long[]::new));
    }
}
