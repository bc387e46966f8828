package im.actor.core.viewmodel;

import im.actor.runtime.files.FileSystemReference;

/**
 * File ViewModel callback
 */
public interface FileVMCallback {

    /**
     * File is downloading state
     */
    void onDownloading(float progress);

    /**
     * File is downloaded state
     *
     * @param fileReference FileSystemReference of downloaded file
     */
    void onDownloaded(FileSystemReference fileReference);

    /**
     * File not downloaded and not downloading
     */
    void onNotDownloaded();
}
