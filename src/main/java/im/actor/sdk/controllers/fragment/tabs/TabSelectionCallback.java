package im.actor.sdk.controllers.fragment.tabs;

/**
 * Told when the selection bar of a TabsFragment is closed.
 */
public interface TabSelectionCallback {
    void onCloseClick();
}
