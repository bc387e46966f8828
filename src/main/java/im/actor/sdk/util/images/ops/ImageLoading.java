package im.actor.sdk.util.images.ops;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import im.actor.sdk.util.images.common.ImageLoadException;

/**
 * Decodes images (for example the small previews that come inside messages).
 */
public class ImageLoading {

    public static Bitmap loadBitmap(byte[] data) throws ImageLoadException {
        Bitmap res = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (res == null) {
            throw new ImageLoadException("Unable to decode image");
        }
        return res;
    }
}
