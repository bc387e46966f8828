package im.actor.runtime.promise;

import im.actor.runtime.function.Tuple2;

public class Promises {

    /**
     * Waits for both; fails with the first error.
     */
    public static <T1, T2> Promise<Tuple2<T1, T2>> tuple(Promise<T1> p1, Promise<T2> p2) {
        return p1.flatMap(r1 -> p2.map(r2 -> new Tuple2<>(r1, r2)));
    }
}
