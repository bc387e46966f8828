/*
 * Tracks which blocks of one file are downloaded, seeded from a history record and its stored
 * parts. The constructor flags each stored part in an array sized by the part count, then one pass
 * counts them and finds the first missing block. Callers then mark parts, ask getNextBlock for the
 * next block to fetch and read progress.
 */
package im.actor.core.modules.file.entity;

import java.util.List;

public class FileDownloadingStatus {

    private final long fileId;
    private final String fileReference;
    private final boolean[] partsStatus;
    private int downloadedPartsCount;
    private int nextBlock = 0;
    private boolean isCompleted;

    public FileDownloadingStatus(FileDownloadingHistory download, List<FileDownloadedPart> downloadedParts) {
        this.fileId = download.getFileId();
        this.fileReference = download.getFileReference();
        partsStatus = new boolean[download.getPartsCount()];

        for (FileDownloadedPart downloadedPart : downloadedParts) {
            // Indices at or beyond the part count are skipped rather than written past the array.
            if (downloadedPart.getBlockIndex() < getPartsCount()) {
                partsStatus[downloadedPart.getBlockIndex()] = true;
            }
        }

        calculateNestedParameter();
    }

    /**
     * Example: 4 parts with 0 and 2 stored give a count of 2, nextBlock 1 and not completed; with
     * all 4 stored, nextBlock becomes 4, one past the end.
     */
    private void calculateNestedParameter() {
        boolean isNextBlockFound = false;
        for (int i = 0; i < getPartsCount(); i++) {
            if (isPartDownloaded(i)) {
                downloadedPartsCount++;
            } else if (!isNextBlockFound) {
                nextBlock = i;
                isNextBlockFound = true;
            }
        }
        isCompleted = downloadedPartsCount == getPartsCount();

        if (!isNextBlockFound) {
            nextBlock = getPartsCount();
        }

    }

    public long getFileId() {
        return fileId;
    }

    public String getFileReference() {
        return fileReference;
    }

    /**
     * Advances nextBlock past blocks already marked, so parts downloaded out of order are not
     * fetched again; a result equal to the part count means none remain.
     */
    public int getNextBlock() {
        if (!isPartDownloaded(nextBlock)) {
            return nextBlock;
        } else {
            increaseNextBlock();
            return getNextBlock();
        }
    }

    public void increaseNextBlock() {
        nextBlock++;
    }

    public int getDownloadedPartsCount() {
        return downloadedPartsCount;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean completed) {
        isCompleted = completed;
    }

    public boolean isPartDownloaded(int partIndex) {
        return partIndex < getPartsCount()
                && partsStatus[partIndex];
    }

    /**
     * isCompleted is not updated here; it changes only through setIsCompleted.
     */
    public void setPartDownloaded(int partIndex) {
        partsStatus[partIndex] = true;
        downloadedPartsCount++;
    }

    public int getPartsCount() {
        return partsStatus.length;
    }

    public float getProgress() {
        return (float) downloadedPartsCount / (float) getPartsCount();
    }
}
