package im.actor.core.modules.form.builder.listener;

import android.os.Bundle;

/**
 * Host of a form: starts the picker of the given type for the element with this tag.
 */
public interface PickListener {
    void pick(PickType type, String tag, Bundle data);
}
