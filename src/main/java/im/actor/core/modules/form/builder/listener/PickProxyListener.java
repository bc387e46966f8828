package im.actor.core.modules.form.builder.listener;

/**
 * Applies a picked value to an element itself (e.g. one row of a table).
 */
public interface PickProxyListener {
    void picked(PickType type, int tableRecordIndex, Object value);
}
