package im.actor.runtime.promise;

/**
 * Settles its promise. result and error throw when the promise is already settled; the try forms
 * leave it as it is.
 */
public class PromiseResolver<T> {

    private final Promise<T> promise;

    PromiseResolver(Promise<T> promise) {
        this.promise = promise;
    }

    public Promise<T> getPromise() {
        return promise;
    }

    public void result(T res) {
        if (!promise.complete(true, res, null)) {
            throw new IllegalStateException("Promise already completed");
        }
    }

    public void error(Exception e) {
        if (!promise.complete(false, null, e)) {
            throw new IllegalStateException("Promise already completed");
        }
    }

    public void tryResult(T res) {
        promise.complete(true, res, null);
    }

    public void tryError(Exception e) {
        promise.complete(false, null, e);
    }
}
