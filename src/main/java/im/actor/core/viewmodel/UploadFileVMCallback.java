package im.actor.core.viewmodel;

/**
 * State of the upload of a message's file (bindUpload), called on the main thread.
 */
public interface UploadFileVMCallback {

    void onNotUploaded();

    void onUploading(float progress);

    default void onUploaded() {
    }
}
