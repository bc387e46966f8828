/*
 * Scans the device's external media-store files in batches and publishes them, newest first, as
 * the list in galleryVM.simpleFilesPath. A Show message leads to InitScan, which opens one cursor
 * sorted by DATE_MODIFIED descending and caches its column indices. Scan messages then read
 * batches from that cursor into listOfAll, rescheduling themselves every SCAN_DELAY ms while the
 * gallery is visible. A content observer registered in preStart turns media-store change
 * notifications into CheckNewFile or CheckDeletedFile messages, so listOfAll is changed only
 * inside message handling. Hide stops rescheduling, and a later Show resumes from the cursor's
 * current position.
 */
package im.actor.core.utils

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import im.actor.core.viewmodel.GalleryVM
import im.actor.core.viewmodel.SimpleFile
import im.actor.runtime.Log
import im.actor.runtime.actors.Actor

class FileScannerActor(var context: Context, private val galleryVM: GalleryVM) : Actor() {

    companion object {
        const val SCAN_COUNT = 20
        const val SCAN_DELAY = 100
        const val TAG = "FILE_SCANNER"
    }

    /**
     * Becomes true once offset reaches the cursor's row count; after that Show starts no more
     * scanning and the cursor is closed.
     */
    var scanned: Boolean = false
    private var inited: Boolean = false
    var offset: Int = 0
    private var visible: Boolean = false
    /**
     * Collects every file found by scans and change checks; the set drops duplicates, and its
     * order does not matter because updateGalleryVM sorts a copy.
     */
    private val listOfAll: LinkedHashSet<SimpleFile> = LinkedHashSet()
    private var columnIndexId: Int = 0
    private var columnIndexData: Int = 0
    private var columnIndexDisplayName: Int = 0
    private var columnIndexDate: Int = 0
    private var columnIndexSize: Int = 0
    private var columnIndexType: Int = 0
    lateinit var projection: Array<String>
    lateinit var uri: Uri
    var cursor: Cursor? = null


    override fun preStart() {

        uri = MediaStore.Files.getContentUri("external")
        try {
            // Descendant URIs are watched too; if registration fails the error is only printed and
            // no live updates arrive.
            context.contentResolver.registerContentObserver(uri, true, FileObserver())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun updateGalleryVM() {
        val list = ArrayList<SimpleFile>()
        list.addAll(listOfAll)
        if (list.size > 1)
            list.sortByDescending { it.date }
        // A new sorted list is published each time rather than listOfAll itself.
        galleryVM.simpleFilesPath.change(list)
    }

    private fun initScan() {
        Log.d(TAG, "init scan")
        projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE
        )

        // Closes any previous cursor before requerying, so a repeated InitScan does not leave it
        // open.
        cursor?.close()
        cursor = getQuery()
        cursor?.let {
            // With no rows the cursor is closed and inited stays false, so the next Show sends
            // InitScan again.
            if (it.count > 0) {
                columnIndexId = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                columnIndexData = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                columnIndexDisplayName = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                columnIndexDate = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                columnIndexSize = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                columnIndexType = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)
                Log.d(TAG, "init scan ok - starting scan iterations")
                inited = true
                // Column indices must be set before the first Scan, which reads every row through
                // them.
                self().send(Scan())
            } else it.close()
        }

    }

    private fun getQuery(): Cursor? {
        return try {
            context.contentResolver.query(
                uri,
                projection,
                MediaStore.Files.FileColumns.MIME_TYPE + " IS NOT NULL",
                null,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            )
        } catch (e: Exception) {
            // Any query failure, including use of projection before initScan sets it, yields null
            // instead of throwing.
            null
        }
    }

    private fun scan() {
        Log.d(TAG, "scan")
        if (!scanned) {
            // Only rows that produce a valid file count towards the batch size
            var i = 0
            // i runs from 0 through SCAN_COUNT inclusive, so a batch adds at most 21 files, or
            // fewer if the cursor runs out.
            while (i <= SCAN_COUNT) {

                if (cursor!!.moveToNext()) {
                    try {
                        val id = cursor!!.getLong(columnIndexId)
                        val path = cursor!!.getString(columnIndexData)
                        val name = cursor!!.getString(columnIndexDisplayName)
                        val type = cursor!!.getString(columnIndexType)
                        val size = cursor!!.getLong(columnIndexSize)
                        val date = cursor!!.getLong(columnIndexDate)

                        // Rows with a blank path or name, or a zero size, are skipped.
                        if (!path.isNullOrBlank() && !name.isNullOrBlank() && size != 0L) {
                            listOfAll.add(SimpleFile(id, path, name, type, size, date))
                            i++
                        }
                    } catch (e: Exception) {
                        // A row that fails to read is skipped and the loop moves on to the next
                        // one.
                        e.printStackTrace()
                    }

                } else break
            }
            // offset advances by SCAN_COUNT per batch whatever number of rows was read; with 45
            // rows the offsets go 20, 40, 60 and scanned becomes true on the third batch.
            offset += SCAN_COUNT
            scanned = offset >= cursor!!.count
        }
        // The view model is updated on the first batch (offset 20), at each multiple of 100 (100,
        // 200, ...) and when scanning finishes, not after every batch.
        if (offset == SCAN_COUNT || offset % 100 == 0 || scanned) {
            Log.d(TAG, "scan - update vm, offset - $offset")
            updateGalleryVM()
        }

        if (scanned && !cursor!!.isClosed) cursor!!.close()

        // While hidden no batch is scheduled; a later Show sends Scan to continue.
        if (!scanned && visible) {
            schedule(Scan(), SCAN_DELAY.toLong())
        }
    }

    private fun checkNewFile() {
        Log.d(TAG, "checkNewFile")
        var isChanged = false
        // Queries afresh with the same projection and relies on the column indices cached by
        // initScan; the observer sends CheckNewFile only after initScan has opened a cursor.
        val cursor = getQuery()
        while (cursor != null && cursor.moveToNext()) {
            try {
                val id = cursor.getLong(columnIndexId)
                val path = cursor.getString(columnIndexData)
                val name = cursor.getString(columnIndexDisplayName)
                val type = cursor.getString(columnIndexType)
                val size = cursor.getLong(columnIndexSize)
                val date = cursor.getLong(columnIndexDate)
                val simpleFile = SimpleFile(id, path, name, type, size, date)
                // Rows come newest first, so reading stops at the first file already in the
                // published list.
                if (!galleryVM.simpleFilesPath.get().contains(simpleFile)) {
                    isChanged = true
                    listOfAll.add(simpleFile)
                    Log.d(TAG, "checkNew - new file $simpleFile")
                } else {
                    Log.d(TAG, "checkNew - found old file, break")
                    break
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        cursor?.close()
        if (isChanged) {
            updateGalleryVM()
            Log.d(TAG, "checkNew - new file add - ")
        }
    }

    override fun onReceive(message: Any) {
        when (message) {
            is Scan -> scan()
            is InitScan -> initScan()
            is CheckNewFile -> checkNewFile()
            is Show -> {
                visible = true
                // The else belongs to the inner if: before the scan finishes, Show sends InitScan
                // the first time and Scan afterwards; once scanned, it sends nothing.
                if (!scanned) if (!inited) self().send(InitScan())
                else self().send(Scan())
            }
            is Hide -> {
                visible = false
            }
            is CheckDeletedFile -> {
                removeDeletedFile(message)
            }
        }
    }

    private fun removeDeletedFile(message: CheckDeletedFile) {
        Log.d(TAG, "removeDeletedMedia")
        // The file id comes from the changed URI's last path segment; a non-numeric segment or an
        // id not in the published list returns without changes.
        val deletedFile =
            galleryVM.simpleFilesPath.get().find { it.id == message.uri.lastPathSegment?.toLongOrNull() }
                ?: return
        Log.d(TAG, "removeDeletedMedia - removed media with path= ${deletedFile.path}")
        listOfAll.remove(deletedFile)
        updateGalleryVM()
        Log.d(TAG, "removeDeletedMedia - media removed - ")
    }


    /**
     * With no Handler given, onChange is not called on the actor, so it only posts messages to it.
     */
    private inner class FileObserver internal constructor() :
        ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
            Log.d(TAG, "FileObserver onChange with flag:$flags uri:$uri")

            // Notifications are ignored until initScan has opened a cursor or the scan has
            // finished.
            if (cursor != null || scanned) {
                // Delete notifications take precedence; insert or update, and notifications with
                // no flags, all trigger a check for new files.
                if ((flags and ContentResolver.NOTIFY_DELETE) == ContentResolver.NOTIFY_DELETE && uri != null) {
                    self().send(CheckDeletedFile(uri))
                } else if ((flags and ContentResolver.NOTIFY_INSERT) == ContentResolver.NOTIFY_INSERT ||
                    (flags and ContentResolver.NOTIFY_UPDATE) == ContentResolver.NOTIFY_UPDATE) {
                    self().send(CheckNewFile())
                } else if (flags == 0) {
                    self().send(CheckNewFile())
                }
            }
        }
    }

    /**
     * Scan, InitScan and CheckNewFile are sent only by this actor, while Show and Hide are public
     * for callers.
     */
    private class Scan
    private class InitScan
    private class CheckNewFile
    private data class CheckDeletedFile(val uri: Uri)
    class Show
    class Hide

}
