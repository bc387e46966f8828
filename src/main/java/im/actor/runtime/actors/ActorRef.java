/*
 * Each ActorRef owns one mailbox and, once its Start message runs, one Actor instance. send and
 * ask append to the mailbox, and schedule dispatches one processNext at a time. That call takes
 * one message, handles it with this ref as the thread's current dispatcher, then reschedules while
 * messages remain. Stash and unstash move handled messages back to the head of the mailbox, and a
 * PoisonPill stops the ref, clearing the mailbox and dropping later sends.
 */
package im.actor.runtime.actors;

import im.actor.runtime.actors.messages.PoisonPill;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.promise.PromiseResolver;
import im.actor.runtime.threading.Dispatcher;
import im.actor.runtime.threading.ThreadDispatcher;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Address of an actor and its mailbox. Messages are handled one at a time, in the order they
 * were sent, on the actor's dispatcher.
 */
public class ActorRef {

    private final String path;
    private final Props props;
    private final Dispatcher dispatcher;
    private final ActorSystem system;
    /**
     * Guarded by synchronized(this), as are isScheduled and isStopped.
     */
    private final ArrayDeque<Object> mailbox = new ArrayDeque<>();
    /**
     * Work posted through this dispatcher becomes a Task message, so it runs inside the actor
     * between other messages.
     */
    private final Dispatcher selfDispatcher = this::sendTask;
    private Actor actor;
    private Object current;
    /**
     * True while a processNext is queued or running, which keeps handling to one message at a
     * time.
     */
    private boolean isScheduled;
    private boolean isStopped;

    ActorRef(String path, Props props, Dispatcher dispatcher, ActorSystem system) {
        this.path = path;
        this.props = props;
        this.dispatcher = dispatcher;
        this.system = system;
        // Start is queued first, so the Actor is built on its dispatcher before any other message
        // is handled.
        enqueue(new Start());
    }

    public String getPath() {
        return path;
    }

    public void send(Object message) {
        enqueue(message);
    }

    public void send(Object message, long delay) {
        system.schedule(() -> send(message), delay);
    }

    /**
     * The actor answers in onAsk; the answer comes back through the promise.
     */
    public <T> Promise<T> ask(Object message) {
        return new Promise<>(resolver -> send(new Ask(message, resolver)));
    }

    void sendTask(Runnable runnable) {
        enqueue(new Task(runnable));
    }

    void stashCurrent(List<Object> stash) {
        stash.add(current);
    }

    void unstash(List<Object> stashed) {
        synchronized (this) {
            // Walking backwards with addFirst keeps the stash order: stashed [a, b] gives a
            // mailbox of a, b, then whatever was already queued.
            for (int i = stashed.size() - 1; i >= 0; i--) {
                mailbox.addFirst(stashed.get(i));
            }
        }
        schedule();
    }

    private void enqueue(Object message) {
        synchronized (this) {
            if (isStopped) {
                return;
            }
            mailbox.addLast(message);
        }
        schedule();
    }

    private void schedule() {
        synchronized (this) {
            if (isScheduled || isStopped || mailbox.isEmpty()) {
                return;
            }
            isScheduled = true;
        }
        dispatcher.dispatch(this::processNext);
    }

    private void processNext() {
        Object message;
        synchronized (this) {
            message = mailbox.pollFirst();
        }
        if (message != null) {
            // Makes selfDispatcher the thread's current dispatcher for the duration of the
            // message, and the finally block pops it again.
            ThreadDispatcher.pushDispatcher(selfDispatcher);
            try {
                current = message;
                handle(message);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                current = null;
                ThreadDispatcher.popDispatcher();
            }
        }
        synchronized (this) {
            isScheduled = false;
        }
        // Each dispatch handles one message, and rescheduling here picks up whatever remains or
        // arrived in the meantime.
        schedule();
    }

    private void handle(Object message) throws Exception {
        if (message instanceof Start) {
            actor = props.create();
            actor.init(this);
            actor.preStart();
        } else if (message instanceof Task) {
            ((Task) message).runnable.run();
        } else if (message instanceof PoisonPill) {
            synchronized (this) {
                // Set under the lock, so enqueue rejects every later send and schedule stops
                // dispatching.
                isStopped = true;
                mailbox.clear();
            }
            actor.postStop();
        } else if (message instanceof Ask) {
            Ask ask = (Ask) message;
            // Counted before onAsk so a null result can be told apart. If the stash grew, the Ask
            // was stashed and is answered on replay; otherwise it resolves with null.
            int stashed = actor.stashSize();
            Promise<Object> res;
            try {
                res = actor.onAsk(ask.message);
            } catch (Exception e) {
                // An exception from onAsk fails the caller's promise instead of reaching the catch
                // in processNext.
                ask.resolver.error(e);
                return;
            }
            if (res != null) {
                res.pipeTo(ask.resolver);
            } else if (actor.stashSize() == stashed) {
                ask.resolver.result(null);
            }
        } else {
            actor.onReceive(message);
        }
    }

    private static class Start {
    }

    private static class Task {
        private final Runnable runnable;

        Task(Runnable runnable) {
            this.runnable = runnable;
        }
    }

    private static class Ask {
        private final Object message;
        private final PromiseResolver<Object> resolver;

        @SuppressWarnings("unchecked")
        Ask(Object message, PromiseResolver<?> resolver) {
            this.message = message;
            this.resolver = (PromiseResolver<Object>) resolver;
        }
    }
}
