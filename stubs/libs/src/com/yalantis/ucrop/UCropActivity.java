// Stand-in for uCrop's crop screen (a host screen, not served): without showing a cropping UI, it crops the middle of
// the source image to the requested ratio, writes it to the destination in the requested format and returns it.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap;
            try (InputStream s = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath()) : getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(s);
            }
            if (bitmap == null) throw new IllegalArgumentException("not an image: " + source);
            float x = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f), y = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            if (x > 0 && y > 0 && !in.getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false)) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int cw = Math.min(w, Math.round(h * x / y)), ch = Math.min(h, Math.round(w * y / x));
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
            }
            String format = in.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
            try (OutputStream out = "file".equals(destination.getScheme()) ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
                bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format), 90, out);
            }
            // Only the output URI goes back here; uCrop's own screen also puts the crop's aspect
            // ratio, width, height and offsets in the result.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
