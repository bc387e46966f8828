/*
 * Stores preferences in one SharedPreferences file. Each put opens an editor, writes one key and
 * applies it. Each get reads the in-memory values, falling back to a default. Byte arrays are
 * stored as single-line Base64 strings and decoded when read.
 */
package im.actor.runtime.android.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import im.actor.runtime.storage.PreferencesStorage;

import java.util.Map;

/**
 * Preferences in SharedPreferences; bytes are kept as Base64 text.
 */
public class AndroidProperties implements PreferencesStorage {

    // The SharedPreferences file (PushService reads the stored update seq from it)
    public static final String SHARED_PREF_NAME = "properties";

    private final SharedPreferences preferences;

    public AndroidProperties(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the value even before it is saved.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public byte[] getBytes(String key) {
        String v = preferences.getString(key, null);
        // A missing key gives null, not an empty array.
        return v != null ? Base64.decode(v, Base64.DEFAULT) : null;
    }

    @Override
    public void putBytes(String key, byte[] value) {
        // A null value stores null, which SharedPreferences treats as removing the key, so
        // getBytes returns null afterwards.
        preferences.edit().putString(key, value != null ? Base64.encodeToString(value, Base64.NO_WRAP) : null).apply();
    }

    @Override
    public boolean getBool(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public void putBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public Map<String, ?> getAll() {
        // Byte values appear here as their Base64 strings, not as arrays.
        return preferences.getAll();
    }

    public void clear() {
        // Removes every key in this file, including keys written by other code that uses the same
        // file name.
        preferences.edit().clear().apply();
    }
}
