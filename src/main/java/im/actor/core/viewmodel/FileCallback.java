package im.actor.core.viewmodel;

import im.actor.runtime.files.FileSystemReference;

/**
 * File Access callback
 */
public interface FileCallback {

    /**
     * File is downloading
     *
     * @param progress current progress of downloading
     */
    void onDownloading(float progress);

    /**
     * File is downloaded
     *
     * @param fileReference FileSystemReference of downloaded file
     */
    void onDownloaded(FileSystemReference fileReference);

    /**
     * File not downloaded and not downloading
     */
    void onNotDownloaded();
}
