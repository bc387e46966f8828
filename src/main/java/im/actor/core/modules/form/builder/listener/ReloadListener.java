package im.actor.core.modules.form.builder.listener;

/**
 * Writes a new value into the element with this tag and refreshes its row.
 */
public interface ReloadListener {
    void updateValue(String tag, String value);
}
