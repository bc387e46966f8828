package im.actor.core.viewmodel;

import im.actor.runtime.mvvm.ValueModel;

/**
 * App-wide state the screens show: unread counters, visibility, connecting and syncing.
 */
public class GlobalStateVM {

    private final ValueModel<Boolean> isAppVisible = new ValueModel<>("app.visible", false);
    private final ValueModel<Integer> globalCounter = new ValueModel<>("app.counter", 0);
    private final ValueModel<Integer> showcaseCounter = new ValueModel<>("app.counter.showcase", 0);
    private final ValueModel<Boolean> isConnecting = new ValueModel<>("app.connecting", false);
    private final ValueModel<Boolean> isSyncing = new ValueModel<>("app.syncing", false);

    public ValueModel<Boolean> getIsAppVisible() {
        return isAppVisible;
    }

    /**
     * Number of dialogs with unread messages.
     */
    public ValueModel<Integer> getGlobalCounter() {
        return globalCounter;
    }

    /**
     * Unread messages of the showcase group.
     */
    public ValueModel<Integer> getShowcaseCounter() {
        return showcaseCounter;
    }

    public ValueModel<Boolean> getIsConnecting() {
        return isConnecting;
    }

    public ValueModel<Boolean> getIsSyncing() {
        return isSyncing;
    }
}
