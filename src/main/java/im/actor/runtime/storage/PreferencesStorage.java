/*
 * Declares a string-keyed preference store with typed getters and setters. The int, long and bool
 * reads take a default value, the string and byte reads take none, and getAll returns every entry
 * as a map.
 */
package im.actor.runtime.storage;

import java.util.Map;

public interface PreferencesStorage {

    public String getString(String key);

    public void putString(String key, String value);

    public int getInt(String key, int defValue);

    public void putInt(String key, int value);

    public long getLong(String key, long defValue);

    public void putLong(String key, long value);

    public byte[] getBytes(String key);

    public void putBytes(String key, byte[] value);

    public boolean getBool(String key, boolean defValue);

    public void putBool(String key, boolean value);

    public Map<String, ?> getAll();

}
