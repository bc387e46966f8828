/*
 * Receives only the new value, without its Value.
 */
package im.actor.runtime.mvvm;

public interface ValueListener<T> {
    void onChanged(T value);
}
