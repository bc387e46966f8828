/*
 * Pairs a stored file's reference with the picture's width and height in pixels; all three are
 * fixed at construction and none is checked.
 */
package im.actor.core.entity;

/**
 * A picture on the server with its size in pixels.
 */
public class ImageLocation {

    private final FileReference reference;
    private final int width;
    private final int height;

    public ImageLocation(FileReference reference, int width, int height) {
        this.reference = reference;
        this.width = width;
        this.height = height;
    }

    public FileReference getReference() {
        return reference;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
