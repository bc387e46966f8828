/*
 * Platform storage factory providing one preferences store, named key-value and list stores, and a
 * reset of all storage.
 */
package im.actor.runtime;

import im.actor.runtime.storage.KeyValueStorage;
import im.actor.runtime.storage.ListStorage;
import im.actor.runtime.storage.PreferencesStorage;

public interface StorageRuntime {

    PreferencesStorage createPreferencesStorage();

    KeyValueStorage createKeyValue(String name);

    ListStorage createList(String name);

    void resetStorage();
}
