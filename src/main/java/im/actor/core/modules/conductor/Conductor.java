/*
 * Pushes app-wide events into the GlobalStateVM: each method changes exactly one of its values. No
 * state is kept here beyond the VM itself.
 */
package im.actor.core.modules.conductor;

import im.actor.core.viewmodel.GlobalStateVM;

/**
 * Keeps the app-wide connection and sync state in the GlobalStateVM.
 */
public class Conductor {

    private final GlobalStateVM globalStateVM;

    /**
     * Package-private, so only code in this package can create one.
     */
    Conductor(GlobalStateVM globalStateVM) {
        this.globalStateVM = globalStateVM;
    }

    public void onSyncingStarted() {
        // A single flag rather than a count: one onSyncingFinished clears it even after two
        // starts.
        globalStateVM.getIsSyncing().change(true);
    }

    public void onSyncingFinished() {
        globalStateVM.getIsSyncing().change(false);
    }

    public void onConnectingStateChanged(boolean isConnecting) {
        globalStateVM.getIsConnecting().change(isConnecting);
    }

    public void onAppVisible() {
        globalStateVM.getIsAppVisible().change(true);
    }

    public void onAppHidden() {
        globalStateVM.getIsAppVisible().change(false);
    }

    public void onGlobalCounterChanged(int counter) {
        globalStateVM.getGlobalCounter().change(counter);
    }

    public void onShowcaseCounterChanged(int counter) {
        globalStateVM.getShowcaseCounter().change(counter);
    }
}
