package im.actor.core.viewmodel;

import im.actor.core.entity.FileReference;

/**
 * State of a file being uploaded outside a message (bindRawUploadFile). Each method has an empty
 * default, so a caller overrides only the states it shows: not uploading, started, progress
 * (as a fraction and in percent), uploaded (all three forms are called) or failed.
 */
public interface UploadFileCallback {

    default void onNotUploading() {
    }

    default void onNotUploaded() {
    }

    default void onNotResized() {
    }

    default void onUploadStarted(FileReference fileReference) {
    }

    default void onUploading(float progress) {
    }

    default void onProgressChanged(int progress) {
    }

    default void onUploaded() {
    }

    default void onUploaded(long fileId) {
    }

    default void onUploaded(long fileId, long accessHash) {
    }

    default void onError() {
    }
}
