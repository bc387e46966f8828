package im.actor.runtime.promise;

import im.actor.runtime.function.Consumer;
import im.actor.runtime.function.Function;
import im.actor.runtime.threading.Dispatcher;
import im.actor.runtime.threading.ThreadDispatcher;

import java.util.ArrayList;
import java.util.function.BiConsumer;

/**
 * A value that comes later, or an error. It settles once. Callbacks run, in the order they were
 * added, through the dispatcher of the thread that created the promise (the main thread, or the
 * actor that was running); without one they run on the thread that settles it.
 */
public class Promise<T> {

    private final Dispatcher dispatcher = ThreadDispatcher.peekDispatcher();
    private final ArrayList<BiConsumer<T, Exception>> callbacks = new ArrayList<>();
    private boolean isFinished;
    private boolean isSuccess;
    private T result;
    private Exception exception;

    public static <T> Promise<T> success(T value) {
        Promise<T> res = new Promise<>();
        res.complete(true, value, null);
        return res;
    }

    public static <T> Promise<T> failure(Exception e) {
        Promise<T> res = new Promise<>();
        res.complete(false, null, e);
        return res;
    }

    /**
     * Runs executor at once; an exception it throws fails the promise.
     */
    public Promise(PromiseFunc<T> executor) {
        PromiseResolver<T> resolver = new PromiseResolver<>(this);
        try {
            executor.exec(resolver);
        } catch (Exception e) {
            resolver.tryError(e);
        }
    }

    Promise() {
    }

    public Promise<T> then(Consumer<T> then) {
        return listen((r, e) -> {
            if (e == null) {
                then.apply(r);
            }
        });
    }

    public Promise<T> failure(Consumer<Exception> failure) {
        return listen((r, e) -> {
            if (e != null) {
                failure.apply(e);
            }
        });
    }

    /**
     * Called on success and on failure alike; the error is null on success.
     */
    public Promise<T> after(BiConsumer<T, Exception> afterHandler) {
        return listen(afterHandler);
    }

    public <R> Promise<R> map(Function<T, R> res) {
        return derive((r, resolver) -> resolver.result(res.apply(r)));
    }

    public <R> Promise<R> flatMap(Function<T, Promise<R>> res) {
        return derive((r, resolver) -> res.apply(r).pipeTo(resolver));
    }

    /**
     * Waits for the promise that res gives, then goes on with this promise's own value.
     */
    public <R> Promise<T> chain(Function<T, Promise<R>> res) {
        return derive((r, resolver) -> res.apply(r)
                .after((r2, e2) -> {
                    if (e2 != null) {
                        resolver.error(e2);
                    } else {
                        resolver.result(r);
                    }
                }));
    }

    /**
     * As chain, but a failure of the promise that res gives is ignored.
     */
    public <R> Promise<T> chainIgnoreFailed(Function<T, Promise<R>> res) {
        return derive((r, resolver) -> res.apply(r).after((r2, e2) -> resolver.result(r)));
    }

    public Promise<T> pipeTo(PromiseResolver<T> resolver) {
        return listen((r, e) -> {
            if (e != null) {
                resolver.error(e);
            } else {
                resolver.result(r);
            }
        });
    }

    private <R> Promise<R> derive(BiConsumer<T, PromiseResolver<R>> onSuccess) {
        Promise<R> res = new Promise<>();
        PromiseResolver<R> resolver = new PromiseResolver<>(res);
        listen((r, e) -> {
            if (e != null) {
                resolver.error(e);
                return;
            }
            try {
                onSuccess.accept(r, resolver);
            } catch (Exception ex) {
                resolver.tryError(ex);
            }
        });
        return res;
    }

    private Promise<T> listen(BiConsumer<T, Exception> callback) {
        synchronized (this) {
            if (!isFinished) {
                callbacks.add(callback);
                return this;
            }
        }
        deliver(callback);
        return this;
    }

    boolean complete(boolean success, T value, Exception e) {
        ArrayList<BiConsumer<T, Exception>> toCall;
        synchronized (this) {
            if (isFinished) {
                return false;
            }
            isFinished = true;
            isSuccess = success;
            result = value;
            exception = success ? null : (e != null ? e : new RuntimeException("Promise failed"));
            toCall = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (BiConsumer<T, Exception> c : toCall) {
            deliver(c);
        }
        return true;
    }

    private void deliver(BiConsumer<T, Exception> callback) {
        Runnable r = () -> {
            try {
                callback.accept(isSuccess ? result : null, exception);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        if (dispatcher != null) {
            dispatcher.dispatch(r);
        } else {
            r.run();
        }
    }
}
