package im.actor.core.utils

import android.content.Context
import android.provider.MediaStore
import im.actor.core.viewmodel.GalleryVM
import im.actor.core.viewmodel.Media
import im.actor.core.viewmodel.Video
import im.actor.runtime.actors.Actor

/**
 * Lists the device's pictures and videos, newest first, into GalleryVM.galleryMediaPath for the
 * attach sheet's gallery. It scans each time the gallery is shown.
 */
class GalleryScannerActor(private val context: Context, private val galleryVM: GalleryVM) : Actor() {

    private fun scan() {
        val list = ArrayList<Media>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DURATION
        )
        val selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" +
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")"
        try {
            context.contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, null,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")?.use { c ->
                while (c.moveToNext()) {
                    val path = c.getString(1) ?: continue
                    list.add(
                        if (c.getInt(3) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                            Video(c.getLong(0), path, c.getLong(2), (c.getLong(4) / 1000).toInt())
                        else Media(c.getLong(0), path, c.getLong(2))
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        galleryVM.galleryMediaPath.change(list)
    }

    override fun onReceive(message: Any) {
        if (message is Show) scan()
    }

    class Show

    class Hide
}
