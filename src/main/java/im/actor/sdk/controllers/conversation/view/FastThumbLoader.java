/*
 * Turns raw thumbnail bytes into a bitmap, optionally blurred, and shows it as the placeholder
 * image of a SimpleDraweeView. request stores the bytes, clears the current placeholder and queues
 * a CheckRunnable on a background thread. CheckRunnable decodes the bytes and posts the result to
 * the main thread. The main thread applies the result only if no later request or cancel has
 * happened. The currentRequest counter and the isActive flag are shared under LOCKER, which lets a
 * stale result be dropped.
 */
package im.actor.sdk.controllers.conversation.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hoko.blur.HokoBlur;

import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.util.images.common.ImageLoadException;
import im.actor.sdk.util.images.ops.ImageLoading;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FastThumbLoader {

    /**
     * Divisor for the blur downscale, so a 100x60 bitmap is blurred at 50x30.
     */
    private static final float BITMAP_SCALE = 2f;

    /**
     * Static, so decodes from every loader instance run one at a time on one thread.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    private final Object LOCKER = new Object();
    private SimpleDraweeView preview;
    private byte[] data;
    /**
     * Generation number that request and cancel both increment; a decode whose captured value no
     * longer matches is discarded.
     */
    private int currentRequest = 0;
    /**
     * True from request until the result is shown, decoding fails or cancel is called.
     */
    private boolean isActive = false;
    private boolean blur = false;
    private float blurRadius = 0.0f;
    private Context context;
    private float radius = 0.0f;

    public FastThumbLoader(Context context, SimpleDraweeView preview) {
        this.preview = preview;
        this.context = context;

    }

    public FastThumbLoader(Context context, SimpleDraweeView preview, float radius) {
        this.preview = preview;
        this.context = context;
        this.radius = radius;
    }

    /**
     * A positive radius turns blurring on, and zero or below turns it off; it only affects decodes
     * that start after the call.
     */
    public void setBlur(float radius) {
        if (radius > 0) {
            this.blur = true;
            this.blurRadius = radius;
        } else {
            blur = false;
            this.blurRadius = 0.0f;
        }
    }

    public void cancel() {
        synchronized (LOCKER) {
            // Bumping the generation makes any in-flight decode skip its result.
            currentRequest++;
            data = null;
            isActive = false;
        }
        preview.getHierarchy().setPlaceholderImage(null);
    }

    public void request(byte[] data) {
        synchronized (LOCKER) {
            currentRequest++;
            this.data = data;
            isActive = true;
        }
        // Drops the previous thumbnail immediately, so it is not shown while the new bytes decode.
        preview.getHierarchy().setPlaceholderImage(null);
        executor.execute(new CheckRunnable());
    }

    public boolean hasData() {
        return data != null && data.length > 0;
    }

    private class CheckRunnable implements Runnable {

        @Override
        public void run() {

            int _currentRequest;
            byte[] _data;
            // Bytes and generation are copied together under the lock, so they always belong to
            // the same request.
            synchronized (LOCKER) {
                if (!isActive) {
                    return;
                }
                _currentRequest = currentRequest;
                _data = data;
            }

            try {
                // It is safe to decode bitmap without locking
                final Bitmap bitmap = blur ? blur(ImageLoading.loadBitmap(_data), blurRadius) : ImageLoading.loadBitmap(_data);

                // The view is updated on the main thread, and the generation is checked again
                // there, after decoding.
                im.actor.runtime.Runtime.postToMainThread(() -> {
                    synchronized (LOCKER) {
                        if (!isActive) {
                            return;
                        }

                        // For example, request A captures 1 and request B then makes it 2, so A's
                        // bitmap is ignored and B stays active.
                        if (_currentRequest == currentRequest) {
                            // A nonzero radius is passed to the drawable along with the view's
                            // current width and height.
                            if (radius != 0.0f) {
                                preview.getHierarchy().setPlaceholderImage(new FastBitmapDrawable(bitmap, radius, preview.getWidth(), preview.getHeight()));
                            } else {
                                preview.getHierarchy().setPlaceholderImage(new FastBitmapDrawable(bitmap));
                            }

                            isActive = false;
                        }
                    }
                });
            } catch (ImageLoadException e) {
                e.printStackTrace();
                synchronized (LOCKER) {
                    // A failure only ends the request it was decoding; a newer request stays
                    // active.
                    if (isActive && currentRequest == _currentRequest) {
                        isActive = false;
                    }
                }
            }
        }
    }


    public static Bitmap blur(Bitmap bmp, float radius) {
        int scaledWidth = Math.round(bmp.getWidth() / BITMAP_SCALE);
        int scaledHeight = Math.round(bmp.getHeight() / BITMAP_SCALE);

        // The radius is rounded, and values outside 0..25 fall back to 3: 30.4 gives 3, while 12.6
        // gives 13.
        int rounded = Math.round(radius);
        if (rounded < 0 || rounded > 25) {
            rounded = 3;
        }

        // With filtering off, the downscale uses fast nearest-neighbour sampling before the blur.
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bmp, scaledWidth, scaledHeight, false);
        return HokoBlur.with(AndroidContext.getContext()).radius(rounded).forceCopy(false).processor().blur(inputBitmap);
    }

}
