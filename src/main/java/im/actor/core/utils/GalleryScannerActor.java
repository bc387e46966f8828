/*
 * Queries the media store for every image and video row, newest modification first, and publishes
 * the whole result to the gallery view model in one change. The actor rescans on each Show; Hide
 * and any other message are ignored. Each scan builds a fresh list, so a later scan replaces an
 * earlier result rather than adding to it.
 */
package im.actor.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import im.actor.core.viewmodel.GalleryVM;
import im.actor.core.viewmodel.Media;
import im.actor.core.viewmodel.Video;
import im.actor.runtime.actors.Actor;

import java.util.ArrayList;

/**
 * Finds the pictures and videos on the device (newest first) for the gallery picker, each time
 * the picker shows (Show); Hide needs nothing.
 */
public class GalleryScannerActor extends Actor {

    private final Context context;
    private final GalleryVM galleryVM;

    public GalleryScannerActor(Context context, GalleryVM galleryVM) {
        this.context = context;
        this.galleryVM = galleryVM;
    }

    private void scan() {
        ArrayList<Media> res = new ArrayList<>();
        // The cursor is read by position below, so this order matters: 0 id, 1 path, 2 modified
        // date, 3 media type, 4 duration.
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Video.VideoColumns.DURATION};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN ("
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + ","
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        try (Cursor c = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            // The query may return null; then the loop never runs and an empty list is published.
            while (c != null && c.moveToNext()) {
                String path = c.getString(1);
                // Rows with no file path are skipped instead of producing an entry with a null
                // path.
                if (path == null) {
                    continue;
                }
                if (c.getInt(3) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    // The duration column is in milliseconds; integer division gives whole
                    // seconds, so 2500 becomes 2.
                    res.add(new Video(c.getLong(0), path, c.getLong(2), (int) (c.getLong(4) / 1000)));
                } else {
                    res.add(new Media(c.getLong(0), path, c.getLong(2)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line also runs after an exception, publishing whatever rows were read before it.
        galleryVM.getGalleryMediaPath().change(res);
    }

    @Override
    public void onReceive(Object message) {
        if (message instanceof Show) {
            scan();
        }
    }

    public static class Show {
    }

    public static class Hide {
    }
}
