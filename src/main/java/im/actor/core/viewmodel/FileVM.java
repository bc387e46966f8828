/*
 * Binds itself to the files module for one file id when constructed. It forwards download
 * progress, completion and failure to its callback on the main thread. After detach, events
 * already queued are still posted but are dropped by the flag check.
 */
package im.actor.core.viewmodel;

import im.actor.core.modules.file.FilesModule;
import im.actor.runtime.Runtime;
import im.actor.runtime.files.FileSystemReference;

/**
 * A file's download state bound to a callback, which hears it on the main thread until detach.
 */
public class FileVM implements FileCallback {

    private final FilesModule files;
    private final long fileId;
    private final FileVMCallback callback;
    /**
     * volatile so the main thread sees a detach made on another thread before it runs a queued
     * callback.
     */
    private volatile boolean isDetached = false;

    public FileVM(FilesModule files, long fileId, FileVMCallback callback) {
        this.files = files;
        this.fileId = fileId;
        this.callback = callback;
        files.bindFile(fileId, this);
    }

    @Override
    public void onDownloading(float progress) {
        Runtime.postToMainThread(() -> {
            if (!isDetached) {
                callback.onDownloading(progress);
            }
        });
    }

    @Override
    public void onDownloaded(FileSystemReference reference) {
        Runtime.postToMainThread(() -> {
            if (!isDetached) {
                callback.onDownloaded(reference);
            }
        });
    }

    @Override
    public void onNotDownloaded() {
        Runtime.postToMainThread(() -> {
            if (!isDetached) {
                callback.onNotDownloaded();
            }
        });
    }

    public void detach() {
        // The flag is set before unbinding, so events delivered while unbinding are dropped too.
        isDetached = true;
        files.unbindFile(fileId, this);
    }
}
