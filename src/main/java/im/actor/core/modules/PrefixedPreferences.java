/*
 * Stores the keys of one prefix inside a shared PreferencesStorage, so that several prefixes can
 * use one store without clashing. Every getter and setter forwards to the wrapped storage with
 * prefix + key in place of key. getAll does the reverse: it keeps only the wrapped store's entries
 * whose key starts with the prefix, and strips the prefix from each.
 */
package im.actor.core.modules;

import im.actor.runtime.storage.PreferencesStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * The preferences of one messenger: every key is stored under the messenger's storage name.
 */
class PrefixedPreferences implements PreferencesStorage {

    private final PreferencesStorage storage;
    private final String prefix;

    PrefixedPreferences(PreferencesStorage storage, String prefix) {
        this.storage = storage;
        this.prefix = prefix;
    }

    @Override
    public String getString(String key) {
        // With prefix "m1_", a read of "auth_uid" looks up "m1_auth_uid". A missing key gives back
        // whatever the wrapped storage returns for it.
        return storage.getString(prefix + key);
    }

    @Override
    public void putString(String key, String value) {
        storage.putString(prefix + key, value);
    }

    @Override
    public int getInt(String key, int defValue) {
        return storage.getInt(prefix + key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        storage.putInt(prefix + key, value);
    }

    @Override
    public long getLong(String key, long defValue) {
        return storage.getLong(prefix + key, defValue);
    }

    @Override
    public void putLong(String key, long value) {
        storage.putLong(prefix + key, value);
    }

    @Override
    public byte[] getBytes(String key) {
        return storage.getBytes(prefix + key);
    }

    @Override
    public void putBytes(String key, byte[] value) {
        storage.putBytes(prefix + key, value);
    }

    @Override
    public boolean getBool(String key, boolean defValue) {
        return storage.getBool(prefix + key, defValue);
    }

    @Override
    public void putBool(String key, boolean value) {
        storage.putBool(prefix + key, value);
    }

    @Override
    public Map<String, ?> getAll() {
        // res is a fresh HashMap, so changing the returned map writes nothing back to the storage.
        HashMap<String, Object> res = new HashMap<>();
        for (Map.Entry<String, ?> e : storage.getAll().entrySet()) {
            // Matching is by plain string prefix. With prefix "m1", a key "m10_x" also passes and
            // comes back as "0_x".
            if (e.getKey().startsWith(prefix)) {
                res.put(e.getKey().substring(prefix.length()), e.getValue());
            }
        }
        return res;
    }
}
