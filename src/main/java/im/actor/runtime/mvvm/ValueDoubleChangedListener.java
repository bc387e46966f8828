package im.actor.runtime.mvvm;

/**
 * Hears two values at once: called with both whenever either changes.
 */
public interface ValueDoubleChangedListener<T, V> {
    void onChanged(T val, Value<T> valueModel, V val2, Value<V> valueModel2);
}
