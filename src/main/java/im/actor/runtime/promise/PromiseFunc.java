package im.actor.runtime.promise;

/**
 * Body of a Promise: runs at once in the constructor and settles the promise through the resolver.
 */
public interface PromiseFunc<T> {
    void exec(PromiseResolver<T> resolver);
}
