/*
 * Two no-argument callbacks around dialog loading: one at start, one once loaded.
 */
package im.actor.core.providers;

public interface DialogHistoryLoadListener {
    void onDialogsLoaded();

    void onStartLoadingDialogs();
}
