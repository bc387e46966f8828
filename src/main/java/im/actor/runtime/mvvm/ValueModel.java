package im.actor.runtime.mvvm;

import java.util.Objects;

/**
 * A Value that is set with change.
 */
public class ValueModel<T> extends Value<T> {

    private volatile T value;

    public ValueModel(String name, T defaultValue) {
        super(name);
        this.value = defaultValue;
    }

    @Override
    public T get() {
        return value;
    }

    /**
     * Sets the value and notifies the listeners; an equal value changes nothing.
     *
     * @return whether the value changed
     */
    public boolean change(T value) {
        synchronized (this) {
            if (Objects.equals(this.value, value)) {
                return false;
            }
            this.value = value;
        }
        notify(value);
        return true;
    }

    /**
     * Sets the value and notifies the listeners even when it equals the old one.
     */
    public void forceChange(T value) {
        this.value = value;
        notify(value);
    }
}
