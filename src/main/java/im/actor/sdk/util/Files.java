package im.actor.sdk.util;

import android.content.Context;

import java.io.File;

import im.actor.runtime.android.AndroidContext;

/**
 * Fresh temporary file names: in the app's external files (for the camera and other apps to
 * write into; null without external storage), for uploads, or in the app's own cache.
 */
public class Files {

    public static String getExternalTempFile(String prefix, String postfix) {
        return tempFile(AndroidContext.getContext().getExternalFilesDir("temp"), prefix, postfix);
    }

    public static String getExternalUploadTempFile(String prefix, String postfix) {
        return tempFile(AndroidContext.getContext().getExternalFilesDir("upload"), prefix, postfix);
    }

    public static String getInternalTempFile(String prefix, String postfix) {
        Context context = AndroidContext.getContext();
        return tempFile(new File(context.getCacheDir(), "temp"), prefix, postfix);
    }

    private static String tempFile(File dir, String prefix, String postfix) {
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        String ext = postfix.startsWith(".") ? postfix : "." + postfix;
        return new File(dir, prefix + "_" + System.nanoTime() + ext).getAbsolutePath();
    }
}
