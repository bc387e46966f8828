/*
 * Immutable pair naming one stored block of a file: the file's id and the block's index into that
 * file's part array.
 */
package im.actor.core.modules.file.entity;

public class FileDownloadedPart {
    private final long fileId;
    private final int blockIndex;

    public FileDownloadedPart(long fileId, int blockIndex) {
        this.fileId = fileId;
        this.blockIndex = blockIndex;
    }

    public long getFileId() {
        return fileId;
    }

    public int getBlockIndex() {
        return blockIndex;
    }
}
