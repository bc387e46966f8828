package im.actor.runtime.mvvm;

/**
 * Hears three values at once: called with all whenever one changes.
 */
public interface ValueTripleChangedListener<T, V, S> {
    void onChanged(T val, Value<T> valueModel, V val2, Value<V> valueModel2, S val3, Value<S> valueModel3);
}
