package im.actor.core.viewmodel;

import im.actor.core.modules.ModuleContext;

/**
 * Whether the first load of the dialog list has finished (kept across restarts).
 */
public class AppStateVM {

    public static final String KEY_DIALOGS_LOADED = "dialogs_history_loaded_1";

    private final ModuleContext context;

    public AppStateVM(ModuleContext context) {
        this.context = context;
    }

    public boolean isDialogsLoaded() {
        return context.getPreferences().getBool(KEY_DIALOGS_LOADED, false);
    }

    public void onDialogsLoaded() {
        context.getPreferences().putBool(KEY_DIALOGS_LOADED, true);
    }
}
