/*
 * Holds a private copy of a list of promises and combines them. zip builds one promise that
 * resolves with every result in list order once all have succeeded, or fails with the first error
 * reported. The member callbacks share two things: the results list, which is also their lock, and
 * a counter of promises still pending.
 */
package im.actor.runtime.promise;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A set of promises handled together.
 */
public class PromisesArray<T> {

    private final ArrayList<Promise<T>> promises;

    public static <T> PromisesArray<T> ofPromises(Collection<Promise<T>> items) {
        // The collection is copied, so later changes to the caller's collection do not change this
        // set.
        return new PromisesArray<>(new ArrayList<>(items));
    }

    private PromisesArray(ArrayList<Promise<T>> promises) {
        this.promises = promises;
    }

    /**
     * The results in the order of the promises; fails with the first error.
     */
    public Promise<List<T>> zip() {
        return new Promise<>(resolver -> {
            int count = promises.size();
            ArrayList<T> results = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Pre-filled with nulls so that set(index) works in whatever order the promises
                // finish.
                results.add(null);
            }
            // With no promises no callback would ever run, so zip resolves at once with the empty
            // list.
            if (count == 0) {
                resolver.result(results);
                return;
            }
            // A one-element array so the lambdas can decrement it; it is changed only under the
            // results lock.
            int[] left = {count};
            for (int i = 0; i < count; i++) {
                int index = i;
                promises.get(i).after((r, e) -> {
                    synchronized (results) {
                        if (e != null) {
                            // The try forms are used because a second error, or a success after an
                            // error, must not throw.
                            resolver.tryError(e);
                            return;
                        }
                        results.set(index, r);
                        // For example, with three promises the count goes 3, 2, 1, 0, and the last
                        // success resolves the list.
                        if (--left[0] == 0) {
                            resolver.tryResult(results);
                        }
                    }
                });
            }
        });
    }
}
