/*
 * Abstract reference holder; subclasses implement get.
 */
package im.actor.runtime.threading;

public abstract class WeakReferenceCompat<T> {
    public abstract T get();
}
