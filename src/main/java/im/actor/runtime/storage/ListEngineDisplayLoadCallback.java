package im.actor.runtime.storage;

import java.util.List;

/**
 * Delivers one loaded batch of items together with its min and max bounds.
 */
public interface ListEngineDisplayLoadCallback<T> {

    // Callback with seq options

    public void onLoaded(List<T> items, long minValue, long maxValue);
}
