/*
 * Callback that takes one value and returns nothing.
 */
package im.actor.runtime.function;

public interface Consumer<T> {
    void apply(T t);
}
