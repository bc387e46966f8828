package im.actor.sdk.util.images.common;

/**
 * An image could not be decoded.
 */
public class ImageLoadException extends Exception {
    public ImageLoadException(String message) {
        super(message);
    }
}
