/*
 * Resizes a bitmap with filtering; each requested side is raised to at least one pixel.
 */
package im.actor.sdk.util.images.ops;

import android.graphics.Bitmap;

/**
 * Resizes images.
 */
public class ImageScaling {

    public static Bitmap scale(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, Math.max(width, 1), Math.max(height, 1), true);
    }
}
