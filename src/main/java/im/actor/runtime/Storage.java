/*
 * Static entry point to storage. It lazily creates the storage, file-system and history providers
 * under the class lock, then routes each factory call to the matching provider. List engines and
 * display lists are built here directly as CachedListEngine and BindedDisplayList.
 */
package im.actor.runtime;

import im.actor.runtime.android.AndroidFileSystemProvider;
import im.actor.runtime.android.AndroidLoadHistoryManagerProvider;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.files.FileSystemReference;
import im.actor.runtime.generic.mvvm.BindedDisplayList;
import im.actor.runtime.generic.mvvm.DisplayList;
import im.actor.runtime.storage.CachedListEngine;
import im.actor.runtime.storage.KeyValueStorage;
import im.actor.runtime.storage.ListEngine;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.runtime.storage.ListFilter;
import im.actor.runtime.storage.ListFilterModule;
import im.actor.runtime.storage.ListStorage;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * Storage facade: preferences, key-value and list storages, list engines and their display
 * lists, files. The providers are made on first use (after AndroidContext is set).
 */
public class Storage {

    /**
     * These three stay null until first requested, and only the synchronized getters below assign
     * them.
     */
    private static StorageRuntimeProvider storageRuntime;
    private static FileSystemRuntime fileSystemRuntime;
    private static LoadHistoryManagerRuntime loadHistoryManagerRuntime;

    public static synchronized StorageRuntime getStorageRuntime() {
        // The check and the assignment share the class lock, so two threads asking at the same
        // moment still get one provider.
        if (storageRuntime == null) {
            storageRuntime = new StorageRuntimeProvider();
        }
        return storageRuntime;
    }

    public static synchronized LoadHistoryManagerRuntime getLoadHistoryManagerRuntime() {
        if (loadHistoryManagerRuntime == null) {
            loadHistoryManagerRuntime = new AndroidLoadHistoryManagerProvider();
        }
        return loadHistoryManagerRuntime;
    }

    /**
     * The file calls below reach the provider only through this private getter, so the first
     * temp-file or descriptor call creates it.
     */
    private static synchronized FileSystemRuntime fileSystem() {
        if (fileSystemRuntime == null) {
            fileSystemRuntime = new AndroidFileSystemProvider();
        }
        return fileSystemRuntime;
    }

    /**
     * Like the other storage factories, this goes through getStorageRuntime and so creates the
     * provider on first use.
     */
    public static PreferencesStorage createPreferencesStorage() {
        return getStorageRuntime().createPreferencesStorage();
    }

    public static KeyValueStorage createKeyValue(String name) {
        return getStorageRuntime().createKeyValue(name);
    }

    public static ListStorage createList(String name) {
        return getStorageRuntime().createList(name);
    }

    /**
     * Acts on the same shared provider that created the storages above.
     */
    public static void resetStorage() {
        getStorageRuntime().resetStorage();
    }

    /**
     * A list engine over storage, or in memory only when storage is null.
     */
    public static <T extends BserObject & ListEngineItem> ListEngine<T> createListEngine(
            ListStorage storage, BserCreator<T> creator, ListFilterModule filterModule) {
        // Creates a new engine on each call and hands it the filter module along with the storage
        // and creator.
        return new CachedListEngine<>(storage, creator, filterModule);
    }

    /**
     * A BindedDisplayList of the engine's items that the filter lets through.
     */
    public static <T extends BserObject & ListEngineItem> DisplayList<T> createDisplayList(
            ListEngine<T> engine, boolean isSharedInstance, ListFilter filter, String clazz) {
        return new BindedDisplayList<>(engine, filter);
    }

    public static FileSystemReference createTempFile() {
        return fileSystem().createTempFile();
    }

    /**
     * Hands the temp reference, block id and descriptor to the file-system provider and returns
     * the reference that provider gives back.
     */
    public static FileSystemReference commitTempFile(FileSystemReference resource, long blockId, String descriptor) {
        return fileSystem().commitTempFile(resource, blockId, descriptor);
    }

    public static FileSystemReference fileFromDescriptor(String descriptor) {
        return fileSystem().fileFromDescriptor(descriptor);
    }
}
