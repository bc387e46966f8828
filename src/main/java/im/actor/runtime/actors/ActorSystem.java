/*
 * A single process-wide instance hands out ActorRefs. actorOf resolves the dispatcher name from
 * Props and creates that dispatcher through Runtime on first use, then caches it. It then builds
 * the ref with this system as its owner. Package code runs delayed work on one shared timer thread
 * through schedule.
 */
package im.actor.runtime.actors;

import im.actor.runtime.Runtime;
import im.actor.runtime.threading.Dispatcher;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Creates actors and owns the dispatchers they run on, one per name.
 */
public class ActorSystem {

    /**
     * Created eagerly when the class loads, so system() returns the same object from the first
     * call on.
     */
    private static final ActorSystem INSTANCE = new ActorSystem();
    private static final String DEFAULT_DISPATCHER = "default";

    public static ActorSystem system() {
        return INSTANCE;
    }

    private final HashMap<String, Dispatcher> dispatchers = new HashMap<>();
    /**
     * The thread is a daemon, so pending timers do not keep the process alive.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "actor_timer");
        t.setDaemon(true);
        return t;
    });

    /**
     * Each call starts a new actor; the path only names it.
     */
    public synchronized ActorRef actorOf(Props props, String path) {
        String name = props.getDispatcher() != null ? props.getDispatcher() : DEFAULT_DISPATCHER;
        // The method lock guards the lookup and insert. Without it, two first calls for one name
        // could each create a dispatcher.
        Dispatcher dispatcher = dispatchers.get(name);
        if (dispatcher == null) {
            dispatcher = Runtime.createDispatcher(name);
            dispatchers.put(name, dispatcher);
        }
        return new ActorRef(path, props, dispatcher, this);
    }

    void schedule(Runnable r, long delay) {
        timer.schedule(r, delay, TimeUnit.MILLISECONDS);
    }
}
