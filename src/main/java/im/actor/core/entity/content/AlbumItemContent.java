/*
 * Holder for one album entry's file data: a file id, a descriptor, a name, w and h, a fast
 * thumbnail, a size, a duration and a video flag. The constructor sets every field once, and the
 * class offers only getters afterwards.
 */
package im.actor.core.entity.content;

public class AlbumItemContent {
    private Long fileId;
    private String descriptor;
    private String fileName;
    private int w;
    private int h;
    private FastThumb fastThumb;
    private int fileSize;
    private int duration;
    private boolean isVideo;

    /**
     * Stores each argument as given, without checks. fileId is a boxed Long and fastThumb is an
     * object reference, so either can be null.
     */
    public AlbumItemContent(Long fileId, String descriptor, String fileName, int w, int h, FastThumb fastThumb, int fileSize, int duration, boolean isVideo) {
        this.fileId = fileId;
        this.descriptor = descriptor;
        this.fileName = fileName;
        this.w = w;
        this.h = h;
        this.fastThumb = fastThumb;
        this.fileSize = fileSize;
        this.duration = duration;
        this.isVideo = isVideo;
    }

    public String getFileName() {
        return fileName;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getDuration() {
        return duration;
    }

    public FastThumb getFastThumb() {
        return fastThumb;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public int getFileSize() {
        return fileSize;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public Long getFileId() {
        return fileId;
    }
}
