/*
 * Turns files and folders on disk into list entries for the file picker, choosing a type tag and
 * icon for each. getItem sends directories to getFolderItem and everything else to getFileItem,
 * and either may return null so the caller can skip the entry. Files get their icon from the
 * extension through FileTypes. Folders get theirs from the standard public storage directories
 * first, then from keywords in the path.
 */
package im.actor.sdk.controllers.pickers.file.util

import im.actor.sdk.util.FileTypes

import android.os.Environment
import im.actor.sdk.R
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem
import im.actor.sdk.controllers.pickers.file.items.FileItem
import im.actor.sdk.controllers.pickers.file.items.FolderItem
import im.actor.sdk.controllers.pickers.file.items.PictureItem
import im.actor.sdk.util.LayoutUtil
import java.io.File

object Converter {

    /**
     * Returns null for a file that no longer exists. The extension is the text after the last dot,
     * so "a.tar.gz" gives "gz", and ".nomedia" gives "nomedia" because the split yields an empty
     * first part.
     */
    fun getFileItem(file: File, isSelected: Boolean): FileItem? {
        if (!file.exists()) {
            return null
        }
        val splitted = file.name.split(".")
        if (splitted.size > 1) {
            val extension = splitted[splitted.size - 1]
            return when (FileTypes.getType(extension)) {
                // Picture file type
                -2 -> PictureItem(file, extension, isSelected)
                else -> {
                    // Non-picture types are mapped to a thumbnail drawable by the same type code.
                    val thumb = LayoutUtil.formatFileThumb(FileTypes.getType(extension))
                    FileItem(file, extension, isSelected, thumb)
                }
            }
        } else {
            // A name with no dot gets "?" as its extension and the unknown icon.
            return FileItem(file, "?", isSelected, R.drawable.picker_unknown)
        }
    }

    fun getFolderItem(file: File): FolderItem? {
        var icon = R.drawable.picker_folder

        // Unreadable directories (list() returns null) and hidden ones whose name starts with '.'
        // are left out of the listing.
        if (file.list() == null || file.name.toCharArray()[0] == '.') {
            return null
        }

        val path = file.path
        // The storage root itself keeps the plain folder icon. The first matching branch wins, and
        // contains() also matches subfolders, so "Music/Albums" gets the music icon.
        if (path != Environment.getExternalStorageDirectory().path) {
            if (path.contains(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).path)) {
                icon = R.drawable.picker_folder_music
            } else if (path.contains(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path)) {
                icon = R.drawable.picker_folder_pictures
            } else if (path.contains(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path)) {
                icon = R.drawable.picker_folder_download
            } else if (path.contains(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path)) {
                icon = R.drawable.picker_folder_video
            } else if (path.contains(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path)) {
                icon = R.drawable.picker_folder_camera
            } else {
                // Keyword fallback on the lowercased full path, for example "/sdcard/MyPhotos"
                // gets the pictures icon.
                val pathLowerCase = path.lowercase()
                if (pathLowerCase.contains("music")) {
                    icon = R.drawable.picker_folder_music
                } else if (pathLowerCase.contains("picture") || pathLowerCase.contains("image") || pathLowerCase.contains("photo")) {
                    icon = R.drawable.picker_folder_pictures
                } else if (pathLowerCase.contains("download")) {
                    icon = R.drawable.picker_folder_download
                } else if (!pathLowerCase.contains("doc")) {
                    if (pathLowerCase.contains("movie") || pathLowerCase.contains("video")) {
                        icon = R.drawable.picker_folder_video
                    }
                }
            }
        }
        return FolderItem(file, imageId = icon)
    }

    /**
     * For directories, isSelected is not used.
     */
    fun getItem(file: File, isSelected: Boolean): ExplorerItem? {
        return if (file.isDirectory) {
            getFolderItem(file)
        } else {
            getFileItem(file, isSelected)
        }
    }
}
