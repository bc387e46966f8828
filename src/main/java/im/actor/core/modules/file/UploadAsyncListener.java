package im.actor.core.modules.file;

/**
 * Observer of an UploadAsyncProvider: bytes written, completion, and the result of an upload
 * done in the background (a file descriptor, a cancel or an error).
 */
public interface UploadAsyncListener {

    default void didWriteData(long current) {
    }

    default void completed(long total) {
    }

    default void onAsyncUploadResult(String fd) {
    }

    default void onAsyncUploadProgress(double percentage) {
    }

    default void onAsyncUploadCancelled() {
    }

    default void onAsyncUploadError() {
    }
}
