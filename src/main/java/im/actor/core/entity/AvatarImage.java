/*
 * Holds one size of an avatar: a file reference plus the pixel width and height.
 */
package im.actor.core.entity;

import im.actor.core.api.ApiAvatarImage;

/**
 * One size of an avatar.
 */
public class AvatarImage {

    private final FileReference fileReference;
    private final int width;
    private final int height;

    /**
     * Builds the file reference from the API image's location and size, always naming the file
     * avatar.jpg, then passes width and height through.
     */
    public AvatarImage(ApiAvatarImage image) {
        this(new FileReference(image.getFileLocation(), "avatar.jpg", image.getFileSize()),
                image.getWidth(), image.getHeight());
    }

    public AvatarImage(FileReference fileReference, int width, int height) {
        this.fileReference = fileReference;
        this.width = width;
        this.height = height;
    }

    public FileReference getFileReference() {
        return fileReference;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
