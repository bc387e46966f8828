package im.actor.sdk.view.emoji.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import im.actor.core.entity.FileReference;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * A sticker's picture: downloads the file and shows it once there.
 */
public class StickerView extends AppCompatImageView {

    private FileVM fileVM;
    private FileReference reference;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** size is the side the picture is decoded at (128, 256, 512). */
    public void bind(FileReference reference, int size) {
        if (reference.equals(this.reference)) {
            return;
        }
        unbind();
        this.reference = reference;
        fileVM = ActorSDKMessenger.messenger().bindFile(reference, true, new FileVMCallback() {
            @Override
            public void onNotDownloaded() {
            }

            @Override
            public void onDownloading(float progress) {
            }

            @Override
            public void onDownloaded(FileSystemReference file) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getDescriptor(), options);
                options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / size);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getDescriptor(), options);
                post(() -> setImageBitmap(bitmap));
            }
        });
    }

    public void unbind() {
        if (fileVM != null) {
            fileVM.detach();
            fileVM = null;
        }
        reference = null;
        setImageDrawable(null);
    }
}
