/*
 * Checks ValueModel notification: subscribing delivers the current value "a" at once, and each
 * change to a different value notifies again.
 */
package im.actor.runtime;

import static org.junit.Assert.assertEquals;

import im.actor.runtime.mvvm.ValueModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ValueModelTest {

    @Test
    public void notifiesListenersOfChanges() {
        ValueModel<String> model = new ValueModel<>("test.value", "a");
        ArrayList<String> seen = new ArrayList<>();
        model.subscribe((v, m) -> seen.add(v));
        model.change("b");
        // Setting "b" a second time is not a change and notifies no one, so the log reads a, b, c
        // and not a, b, b, c.
        model.change("b");
        model.change("c");
        assertEquals("[a, b, c]", seen.toString());
        assertEquals("c", model.get());
    }
}
