package im.actor.core.entity.content;

/**
 * A tiny preview picture of a photo or video, shown until the file is loaded.
 */
public class FastThumb {

    private final int w;
    private final int h;
    private final byte[] image;

    public FastThumb(int w, int h, byte[] image) {
        this.w = w;
        this.h = h;
        this.image = image;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public byte[] getImage() {
        return image;
    }
}
