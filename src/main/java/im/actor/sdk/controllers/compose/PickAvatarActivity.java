/*
 * Lets the user pick an avatar through the system content picker, or remove the current one, and
 * reports the choice to the caller as an activity result. When has_avatar is set, onCreate first
 * shows a two-item chooser; otherwise it goes straight to the picker. The picker's answer arrives
 * in onPicked, which copies the picked content into a cache file and returns that file's path.
 * Every path ends in finish, whether the user picks, removes, cancels or the copy fails.
 */
package im.actor.sdk.controllers.compose;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;

/**
 * Picks a picture for an avatar: answers RESULT_OK with "result" 1 and the picture's file path in
 * "image", or "result" 0 when the user removes the current avatar ("has_avatar").
 */
public class PickAvatarActivity extends BaseActivity {

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. GetContent hands back a content Uri, or null when the user backs out.
     */
    private final ActivityResultLauncher<String> pickImage = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker launched earlier is still running and its result comes back to
        // the re-registered launcher, so nothing is launched again.
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra("has_avatar", false)) {
            new MaterialAlertDialogBuilder(this)
                    .setItems(new CharSequence[]{getString(R.string.pick_photo_gallery), getString(R.string.pick_photo_remove)},
                            (d, which) -> {
                                // Item 0 is the gallery entry and item 1 is removal, following the
                                // order of the array above.
                                if (which == 0) {
                                    pickImage.launch("image/*");
                                } else {
                                    // Removal is reported as result 0 with no image extra.
                                    setResult(Activity.RESULT_OK, new Intent().putExtra("result", 0));
                                    finish();
                                }
                            })
                    .setOnCancelListener(d -> finish())
                    .show();
        } else {
            pickImage.launch("image/*");
        }
    }

    /**
     * The picture is copied into the cache, as the upload reads a file path.
     */
    private void onPicked(Uri uri) {
        if (uri == null) {
            finish();
            return;
        }
        // The millisecond timestamp gives each pick its own file, as avatar_<millis>.jpg. The .jpg
        // suffix is fixed whatever format was picked.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // The result is set only after the whole copy has succeeded. On any failure the toast
            // shows and finish leaves the result unset, so the caller receives RESULT_CANCELED.
            setResult(Activity.RESULT_OK, new Intent().putExtra("result", 1).putExtra("image", file.getAbsolutePath()));
        } catch (Exception e) {
            toast(R.string.error);
        }
        finish();
    }
}
