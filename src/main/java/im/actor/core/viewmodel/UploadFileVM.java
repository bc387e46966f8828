/*
 * Relays upload events for the file of message rid from FilesModule to an UploadFileVMCallback on
 * the main thread. The constructor binds at once, so events can arrive before it returns, and
 * detach unbinds and silences events already posted. Only the not-uploading, progress and uploaded
 * events are forwarded, and the others keep their empty defaults.
 */
package im.actor.core.viewmodel;

import im.actor.core.modules.file.FilesModule;
import im.actor.runtime.Runtime;

/**
 * The upload state of a message's file bound to a callback, which hears it on the main thread
 * until detach.
 */
public class UploadFileVM implements UploadFileCallback {

    private final FilesModule files;
    private final long rid;
    private final UploadFileVMCallback callback;
    private volatile boolean isDetached = false;

    public UploadFileVM(FilesModule files, long rid, UploadFileVMCallback callback) {
        this.files = files;
        this.rid = rid;
        this.callback = callback;
        files.bindUploadFile(rid, this);
    }

    @Override
    public void onNotUploading() {
        Runtime.postToMainThread(() -> {
            // The flag is checked when the posted task runs rather than when it is posted, so
            // events queued just before detach are dropped.
            if (!isDetached) {
                callback.onNotUploaded();
            }
        });
    }

    @Override
    public void onUploading(float progress) {
        Runtime.postToMainThread(() -> {
            if (!isDetached) {
                callback.onUploading(progress);
            }
        });
    }

    @Override
    public void onUploaded() {
        Runtime.postToMainThread(() -> {
            if (!isDetached) {
                callback.onUploaded();
            }
        });
    }

    public void detach() {
        isDetached = true;
        files.unbindUploadFile(rid, this);
    }
}
