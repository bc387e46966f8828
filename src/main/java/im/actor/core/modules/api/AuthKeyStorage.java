package im.actor.core.modules.api;

import im.actor.runtime.storage.PreferencesStorage;

/**
 * Keeps the token a sign-in returned; the connection presents it to the server.
 */
public class AuthKeyStorage {

    private static final String KEY_TOKEN = "auth_token";

    private final PreferencesStorage preferences;

    AuthKeyStorage(PreferencesStorage preferences) {
        this.preferences = preferences;
    }

    public String getAuthKey() {
        return preferences.getString(KEY_TOKEN);
    }

    public void saveAuthKey(String token) {
        preferences.putString(KEY_TOKEN, token);
    }
}
