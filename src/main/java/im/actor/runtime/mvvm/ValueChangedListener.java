/*
 * Called with the new value and the Value that changed.
 */
package im.actor.runtime.mvvm;

public interface ValueChangedListener<T> {
    void onChanged(T val, Value<T> valueModel);
}
