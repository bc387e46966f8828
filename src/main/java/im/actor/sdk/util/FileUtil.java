package im.actor.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import im.actor.sdk.R;

/**
 * Where exported files go, and safe names for them.
 */
public class FileUtil {

    /**
     * The app's folder in the device's downloads (in the app's own files when that is not at hand).
     */
    public static String getDownloadDirectory(Context context) {
        File base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(base, context.getString(R.string.app_name));
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        return dir.getAbsolutePath();
    }

    /**
     * The name with the characters file systems refuse replaced by "_".
     */
    public static String replaceIllegalFileName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\n\\r\\t]", "_").trim();
    }

    /**
     * base + ext when no such file exists, else the first free "base (n)" + ext.
     */
    public static String getNotExistNumericFileName(String base, String ext) {
        String name = base + ext;
        for (int n = 1; new File(name).exists(); n++) {
            name = base + " (" + n + ")" + ext;
        }
        return name;
    }

    /**
     * The newest existing export named base (or "base (n)") with ext in dir; dir/base + ext when
     * there is none yet.
     */
    public static File getLatestFileOrCreateIfNotFound(File dir, String base, String ext) {
        File latest = new File(dir, base + ext);
        for (int n = 1; ; n++) {
            File next = new File(dir, base + " (" + n + ")" + ext);
            if (!next.exists()) {
                return latest;
            }
            latest = next;
        }
    }
}
