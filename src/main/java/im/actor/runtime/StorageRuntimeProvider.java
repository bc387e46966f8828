package im.actor.runtime;

import im.actor.runtime.android.AndroidStorageProvider;

/**
 * The platform's StorageRuntime, as the Storage facade hands it out.
 */
public class StorageRuntimeProvider extends AndroidStorageProvider {
}
