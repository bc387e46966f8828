package im.actor.runtime.mvvm;

/**
 * A view model of one stored entity; MVVMCollection hands it each new version.
 */
public abstract class BaseValueModel<T> {

    private T raw;

    public BaseValueModel(T raw) {
        this.raw = raw;
    }

    public T getRaw() {
        return raw;
    }

    public void update(T raw) {
        this.raw = raw;
        updateValues(raw);
    }

    /**
     * Brings the model's values in line with the new entity.
     */
    protected abstract void updateValues(T raw);
}
