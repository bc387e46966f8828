/*
 * Runs each dispatched task on a cached pool that reuses idle threads and adds threads as needed.
 */
package im.actor.runtime.android;

import im.actor.runtime.DispatcherRuntime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work on a pool of daemon threads.
 */
public class AndroidDispatcherProvider implements DispatcherRuntime {

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "dispatcher");
        // The threads are daemons, so queued or running work does not keep the process alive.
        t.setDaemon(true);
        return t;
    });

    @Override
    public void dispatch(Runnable r) {
        executor.execute(r);
    }
}
