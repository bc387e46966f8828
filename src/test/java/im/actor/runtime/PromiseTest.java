/*
 * Checks Promise chaining with no threads. Every promise here settles as it is built, so results
 * are read from a list right after each chain. The second test takes a failure past map and then,
 * checks that chain passes on an inner promise's failure, and checks that a resolver ignores a
 * second result.
 */
package im.actor.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;

import org.junit.Test;

import java.util.ArrayList;

public class PromiseTest {

    @Test
    public void chainsPassValuesOn() {
        ArrayList<Object> seen = new ArrayList<>();
        // Traced: 2 times 3 is 6, flatMap turns it into "v6", and chain hands on its own input.
        // The inner promise's 0 is therefore dropped, and then receives "v6".
        Promise.success(2)
                .map(v -> v * 3)
                .flatMap(v -> Promise.success("v" + v))
                .chain(v -> Promise.success(0))
                .then(seen::add);
        assertEquals("v6", seen.get(0));
    }

    @Test
    public void failureSkipsMapsAndReachesFailure() {
        RuntimeException error = new RuntimeException("boom");
        ArrayList<Object> seen = new ArrayList<>();
        // map and then are skipped for a failed promise. failure adds the error at index 0, and
        // after receives a null result at index 1.
        Promise.<Integer>failure(error)
                .map(v -> v + 1)
                .then(seen::add)
                .failure(seen::add)
                .after((r, e) -> seen.add(r));
        assertSame(error, seen.get(0));
        assertNull(seen.get(1));
        // A failing inner promise fails chain, and the first settlement wins.
        Promise<Integer> chained = Promise.success(1).chain(v -> Promise.failure(error));
        // chain waits on the inner promise, so its failure becomes the chained promise's failure
        // and lands at index 2.
        chained.failure(seen::add);
        assertSame(error, seen.get(2));
        ArrayList<PromiseResolver<Integer>> resolver = new ArrayList<>();
        // The constructor hands its resolver to the lambda, which keeps it in a list so the test
        // can settle the promise later.
        new Promise<Integer>(resolver::add).then(seen::add);
        resolver.get(0).result(5);
        // The first result wins: tryResult(6) changes nothing, so seen holds 4 entries, with 5 at
        // index 3.
        resolver.get(0).tryResult(6);
        assertEquals(4, seen.size());
        assertEquals(5, seen.get(3));
    }
}
