/*
 * Checks the ads store's contract under Robolectric. Two writes run on a worker thread: a first
 * batch of two ads, then a single ad that reuses id 1. The store's LiveData is then observed on
 * the main looper, which is pumped until rows arrive. The test checks that one row was replaced,
 * not added, and that deleteAll leaves the observed list empty.
 */
package im.actor.sdk.controllers.dialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import im.actor.core.modules.ads.storage.AdsDao;
import im.actor.core.modules.ads.storage.AdsStorage;
import im.actor.core.modules.ads.storage.AdvertiseModel;
import im.actor.runtime.android.AndroidContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rule the dialogs list's ads (B1) rest on: stored ads replace rows of the same id, keep
 * their optional fields, and a delete empties the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsStorageTest {

    private static AdvertiseModel ad(int id, String title, String link) {
        // Only id, title and link vary between calls, so a replaced row differs from the first
        // write only in those values. The second field is offset by id to keep it distinct per ad.
        return new AdvertiseModel(id, 10L + id, 20L, "banner.png", 100, null, title, "desc", null, "EXTERNAL",
                null, link, null, 1, true, null, 5L, null);
    }

    // The ads module writes from its own thread (Room refuses the main thread).
    private static void offMain(Runnable r) throws InterruptedException {
        // join blocks until the writes finish, so the observer below starts against a store that
        // already holds both batches.
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    private static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        // This polls for at most 200 rounds of 10 ms, about two seconds. It returns quietly on
        // timeout, so the assertion that follows reports the failure. The main looper must be
        // idled because LiveData delivers to observers on the main thread.
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void adsAreReplacedByIdAndDeleted() throws Exception {
        AndroidContext.setContext(RuntimeEnvironment.getApplication());
        AdsDao dao = AdsStorage.Companion.getDatabase().adsDao();
        offMain(() -> {
            dao.insertOrUpdate(Arrays.asList(ad(1, "First", "https://a.example"), ad(2, "Second", null)));
            dao.insertOrUpdate(Collections.singletonList(ad(1, "First again", "https://b.example")));
        });

        // A one-slot array, because the lambda can only capture effectively final locals. Creating
        // a generic array is what needs the unchecked suppression.
        final java.util.List<AdvertiseModel>[] seen = new java.util.List[1];
        // observeForever needs no lifecycle owner and stays registered, so the same slot later
        // sees the list emptied by deleteAll.
        dao.getAllLive().observeForever(list -> seen[0] = list);
        waitFor(() -> seen[0] != null);
        // Two rows, not three: the second write of id 1 replaced the first.
        assertEquals(2, seen[0].size());
        // Row order is not assumed; the row is picked by id.
        AdvertiseModel first = seen[0].get(0).getId() == 1 ? seen[0].get(0) : seen[0].get(1);
        assertEquals("First again", first.getTitle());
        assertEquals("https://b.example", first.getLink());
        assertTrue(first.isNew());

        offMain(dao::deleteAll);
        // Waits until the observer has been handed the emptied list.
        waitFor(() -> seen[0].isEmpty());
        assertTrue(seen[0].isEmpty());
    }
}
