/*
 * Keeps settings as strings in the local preferences under the app.settings. prefix, with boolean
 * helpers built on getString and setString. run copies all server parameters into the preferences.
 * setString and setStringPromise write locally and post SettingsChanged before sending the edit.
 * process applies parameter changes from the update sequence the same way. Keys match the server
 * parameter keys; the prefix exists only in the preferences.
 */
package im.actor.core.modules.settings;

import im.actor.core.api.ApiParameter;
import im.actor.core.api.rpc.RequestEditParameter;
import im.actor.core.api.rpc.RequestGetParameters;
import im.actor.core.api.updates.UpdateParameterChanged;
import im.actor.core.entity.Peer;
import im.actor.core.events.SettingsChanged;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * The user's settings: notification and download switches, per-chat notifications, dialog
 * filters and pins. Kept in the preferences and synced with the account on the server (read at
 * start, written on change, changes from other devices by UpdateParameterChanged); every change
 * is told on the event bus (SettingsChanged).
 */
public class SettingsModule extends AbsModule implements SequenceProcessor {

    private static final String PREFIX = "app.settings.";

    public SettingsModule(ModuleContext context) {
        super(context);
    }

    @Override
    public void run() {
        // Each returned key overwrites its local value, and keys the server does not return keep
        // their local values.
        api(new RequestGetParameters()).then(r -> {
            for (ApiParameter p : r.getParameters()) {
                preferences().putString(PREFIX + p.getKey(), p.getValue());
            }
            if (!r.getParameters().isEmpty()) {
                // A null key signals a bulk change; it is posted only when at least one parameter
                // arrived.
                context().getEvents().post(new SettingsChanged(null));
            }
        });
    }

    public String getString(String key) {
        return preferences().getString(PREFIX + key);
    }

    public void setString(String key, String value) {
        // The local write and the event come first, so listeners see the change even when logged
        // out; the request is sent only when logged in, and its result is ignored.
        onChanged(key, value);
        if (context().getAuthModule().isLoggedIn()) {
            api(new RequestEditParameter(key, value));
        }
    }

    private void onChanged(String key, String value) {
        preferences().putString(PREFIX + key, value);
        context().getEvents().post(new SettingsChanged(key));
    }

    public boolean getBool(String key, boolean defValue) {
        String v = getString(key);
        // Any stored value other than "true", ignoring case, reads as false, so "yes" gives false;
        // a missing key gives defValue.
        return v != null ? Boolean.parseBoolean(v) : defValue;
    }

    public void setBool(String key, boolean value) {
        setString(key, String.valueOf(value));
    }

    /**
     * Notifications of one chat, on unless turned off.
     */
    public boolean isNotificationsEnabled(Peer peer) {
        // For a peer whose unique id is 42, the key is
        // "category.mobile.notification.chat.42.enabled", stored under the prefix.
        return getBool("category.mobile.notification.chat." + peer.getUniqueId() + ".enabled", true);
    }

    public void changeNotificationsEnabled(Peer peer, boolean enabled) {
        setBool("category.mobile.notification.chat." + peer.getUniqueId() + ".enabled", enabled);
    }

    /**
     * Unlike setString, this sends the edit without checking login, and the returned promise fails
     * if the request fails.
     */
    public Promise<Void> setStringPromise(String key, String value) {
        onChanged(key, value);
        return api(new RequestEditParameter(key, value)).map(r -> null);
    }

    @Override
    public Promise<Void> process(Update update) {
        if (update instanceof UpdateParameterChanged) {
            UpdateParameterChanged u = (UpdateParameterChanged) update;
            onChanged(u.getKey(), u.getValue());
            // An already-completed promise releases SequenceActor at once; returning null for
            // other updates lets the next processor try.
            return Promise.success(null);
        }
        return null;
    }
}
