/*
 * Checks that a BindedDisplayList over a CachedListEngine backed by SQLiteList follows engine
 * changes in sort order. It also checks that a second list, on a new engine over the same table,
 * sees the stored items and can filter them by search text. Item is a minimal ListEngineItem whose
 * id, sort and text are BSER fields 1 to 3. After each engine change the test idles Robolectric's
 * main looper before reading the list, and the asserted order comes from after that idle.
 */
package im.actor.runtime.generic.mvvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import im.actor.runtime.android.storage.NoOpOpenHelper;
import im.actor.runtime.android.storage.SQLiteList;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.CachedListEngine;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindedDisplayListTest {

    /**
     * parse and serialize must use the same field numbers (1 id, 2 sort, 3 text), or an item read
     * back from storage would lose its values.
     */
    public static class Item extends BserObject implements ListEngineItem {
        long id;
        long sort;
        String text;

        public Item() {
        }

        /**
         * Used by the test to build items. The public no-argument constructor leaves the fields
         * unset until parse fills them.
         */
        Item(long id, long sort, String text) {
            this.id = id;
            this.sort = sort;
            this.text = text;
        }

        @Override
        public void parse(BserValues values) throws IOException {
            id = values.getLong(1);
            sort = values.getLong(2);
            text = values.getString(3);
        }

        @Override
        public void serialize(BserWriter writer) {
            writer.writeLong(1, id);
            writer.writeLong(2, sort);
            writer.writeString(3, text);
        }

        /**
         * The id is the row key. The sort orders the list, highest first, as the expected orders
         * below show.
         */
        public long getEngineId() { return id; }

        public long getEngineSort() { return sort; }

        public String getJsonType() { return null; }

        /**
         * The text is what initSearch matches against.
         */
        public String getEngineSearch() { return text; }

        public Long getQuoteId() { return null; }

        public Long getParentId() { return null; }

        public Boolean getForcePublic() { return null; }
    }

    /**
     * Each call opens a new handle on the same ACTOR database and the ls_items table, so a second
     * engine reads what the first one stored.
     */
    private SQLiteList storage() {
        SQLiteDatabase db = new NoOpOpenHelper(RuntimeEnvironment.getApplication(), "ACTOR").getWritableDatabase();
        return new SQLiteList(db, "ls_items");
    }

    /**
     * Copies the ids out of the list's current snapshot for comparison.
     */
    private static List<Long> ids(DisplayList<Item> list) {
        ArrayList<Long> res = new ArrayList<>();
        for (Item i : list.getList()) {
            res.add(i.id);
        }
        return res;
    }

    @Test
    public void followsEngineChangesInSortOrderAndKeepsThemOnDisk() {
        ListEngine<Item> engine = new CachedListEngine<>(storage(), Item::new, null);
        BindedDisplayList<Item> list = new BindedDisplayList<>(engine, null);
        ArrayList<ChangeDescription.OperationType> changes = new ArrayList<>();
        // Only the kind of each change is kept, so the test can check below that a re-sort appears
        // as a MOVE.
        list.addAndroidListener(u -> u.getChanges().forEach(c -> changes.add(c.getOperationType())));

        // Sorts 10, 30 and 20 order the items as 2 (30), 3 (20), 1 (10).
        engine.addOrUpdateItems(Arrays.asList(new Item(1, 10, "one"), new Item(2, 30, "two"), new Item(3, 20, "three")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2L, 3L, 1L), ids(list));
        // Item 1's new sort 40 lifts it to the top, and removing item 2 leaves 1, 3. Moving item 1
        // is the change that shows up as MOVE.
        engine.addOrUpdateItem(new Item(1, 40, "one again"));
        engine.removeItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1L, 3L), ids(list));
        assertTrue(changes.contains(ChangeDescription.OperationType.MOVE));

        // A fresh engine over a new handle, so its items can only come from the table.
        BindedDisplayList<Item> reopened = new BindedDisplayList<>(new CachedListEngine<>(storage(), Item::new, null), null);
        // "thr" matches only "three", so just item 3 remains.
        reopened.initSearch("thr", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(3L), ids(reopened));
        // An empty query shows every stored item again.
        reopened.initSearch("", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 comes first with its updated text and sort 40, so the overwrite reached storage
        // and not only the first engine's cache.
        assertEquals("one again", reopened.getItem(0).text);
        assertEquals(2, reopened.getSize());
    }
}
