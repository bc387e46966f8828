package im.actor.core.modules.file.entity;

/**
 * A file being downloaded in parts: its id, its reference (the file descriptor it is written to)
 * and how many parts it is split into.
 */
public class FileDownloadingHistory {

    private final long fileId;
    private final String fileReference;
    private final int partsCount;

    public FileDownloadingHistory(long fileId, String fileReference, int partsCount) {
        this.fileId = fileId;
        this.fileReference = fileReference;
        this.partsCount = partsCount;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileReference() {
        return fileReference;
    }

    public int getPartsCount() {
        return partsCount;
    }
}
