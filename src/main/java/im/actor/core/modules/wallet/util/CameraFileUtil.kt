/*
 * Helpers for camera output: writing captured JPEG bytes to a temp file in the app cache, naming
 * timestamped MP4 files in the app's external files directory, deleting files, and preparing a
 * recorded video for upload. compressVideo reads the video's metadata and picks a downscale factor
 * from a fixed ladder of target sizes. When that changes the video, it hands the job to
 * Compression.convertVideo, writing into a new file from getOutputMediaFile. The returned provider
 * carries that output file's URI, and a null return means no conversion was started.
 */
package im.actor.core.modules.wallet.util

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import im.actor.core.modules.file.UploadAsyncProvider
import im.actor.core.utils.video.Compression
import im.actor.sdk.controllers.conversation.attach.video.VideoInfo
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope

object CameraFileUtil {
    private const val PHOTO_EXTENSION = ".jpg"
    private const val VIDEO_EXTENSION = ".mp4"
    private const val PREFIX_FILE_CASH = "temporary"

    /**
     * The timestamp has one-second resolution, so two calls within the same second give the same
     * video file name.
     */
    private fun getCurrentDate(): String {
        return SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
    }

    /**
     * Returns the temp file with the bytes written, or null if opening or writing the stream
     * fails; the error is only printed.
     */
    fun savePictureInTemp(context: Context, data: ByteArray): File? {
        // createTempFile puts a unique part between the prefix and the suffix, so repeated
        // captures do not overwrite each other.
        val imageFile = File.createTempFile(
                PREFIX_FILE_CASH,
                PHOTO_EXTENSION,
                context.cacheDir
        )

        try {
            val fos = FileOutputStream(imageFile)
            fos.write(data)
            fos.close()

            return imageFile
        } catch (error: FileNotFoundException) {
            error.printStackTrace()
        } catch (error: IOException) {
            error.printStackTrace()
        }

        return null
    }

    fun getOutputMediaFile(context: Context): File {
        return File(context.getExternalFilesDir(null)?.absolutePath, getCurrentDate() + VIDEO_EXTENSION)
    }

    /**
     * A missing file is ignored, and any exception is printed rather than thrown, so callers get
     * no failure signal.
     */
    fun deleteFile(file: File) {
        try {
            if (file.exists()) {
                file.delete()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Returns null when no conversion runs, either because the video's longer side is under 480 px
     * or because the chosen settings would leave the video unchanged.
     */
    fun compressVideo(
            video: File,
            context: Context,
            scope: CoroutineScope): UploadAsyncProvider? {
        val compressSizeOption = arrayListOf<Double>()

        val videoProperty = VideoProperties()

        val metaData = MediaMetadataRetriever()
        metaData.setDataSource(video.path)

        // Each !! throws if the retriever lacks that key, so a file without video metadata fails
        // here.
        videoProperty.originalWidth = metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
        videoProperty.originalHeight = metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()

        videoProperty.rotation = metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!!.toInt()

        // At 90 or 270 degrees the stored frame is sideways, so width and height are swapped to
        // the displayed orientation; for example, 1920x1080 at rotation 90 becomes width 1080 and
        // height 1920.
        if (videoProperty.rotation % 180 != 0) {
            val temporary = videoProperty.originalHeight

            videoProperty.originalHeight = videoProperty.originalWidth
            videoProperty.originalWidth = temporary
        }

        videoProperty.totalDuration = metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()

        // Keeps the lower of the bitrate already held in videoProperty and the file's own bitrate.
        videoProperty.bitrate = minOf(videoProperty.bitrate, metaData.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)!!.toInt())
        videoProperty.originalSize = video.length()

        val largestSize = maxOf(videoProperty.originalHeight, videoProperty.originalWidth)

        // Each target the longer side reaches adds the factor that shrinks it to that target, in
        // ascending order; for example, a longer side of 1920 gives 0.25, about 0.445, about 0.667
        // and 1.0.
        listOf(480.0, 854.0, 1280.0, 1920.0).forEach { defaultSize ->
            if (largestSize >= defaultSize) compressSizeOption.add(defaultSize / largestSize)
        }

        videoProperty.run {
            scale = if (compressSizeOption.isEmpty()) {
                1.0
            } else {
                // A 1.0 (keep size) option is appended when absent, so a longer side of 1000 gives
                // 0.48, 0.854 and 1.0; the first and smallest factor is chosen.
                if (compressSizeOption.last() != 1.0) {
                    compressSizeOption.add(1.0)
                }
                compressSizeOption[0]
            }

            // The size estimate shrinks slightly faster than the scale itself: at scale 0.25 it is
            // about 0.233 of the original bytes.
            totalSize = (originalSize * scale.pow(1.05)).toLong()

            videoHeight = (originalHeight * scale).roundToInt()

            // Width is derived from the rounded height to keep the aspect ratio, rounded up; for
            // example, 1080x1920 at 0.25 gives height 480 and width ceil(1080*480/1920) = 270.
            videoWidth = kotlin.math.ceil(originalWidth.toDouble() * videoHeight / originalHeight).toInt()
        }

        val index = if (compressSizeOption.isEmpty()) -1 else 0

        if (index == -1) {
            return null
        }

        videoProperty.run {
            scale = compressSizeOption[index]

            totalSize = (originalSize * scale.pow(1.05)).toLong()

            videoHeight = (originalHeight * scale).roundToInt()
            videoWidth = kotlin.math.ceil(originalWidth.toDouble() * videoHeight / originalHeight).toInt()

            // Scales the size estimate by the fraction of the total duration that is selected.
            selectionSize = totalSize * selectionDuration / totalDuration
        }

        // Scale is 1.0 only when the longer side is exactly 480. With the full duration also
        // selected there is nothing to change, so no conversion runs.
        val videoInfo = if (videoProperty.scale == 1.0 && videoProperty.selectionDuration == videoProperty.totalDuration) {
            null
        } else {
            VideoInfo(
                    start = videoProperty.start,
                    end = videoProperty.end,
                    width = videoProperty.videoWidth,
                    height = videoProperty.videoHeight,
                    rotation = videoProperty.rotation,
                    bitrate = videoProperty.bitrate
            )
        }

        if (videoInfo != null) {
            val outputFile = getOutputMediaFile(context)
            // start and end are multiplied by 1000 to fill the millisecond parameters, and the
            // output goes to a fresh timestamped file.
            val uploadProvider = Compression.convertVideo(
                    file = video.path,
                    destinationFile = outputFile,
                    videoWidth = videoInfo.width,
                    videoHeight = videoInfo.height,
                    startTimeMs = videoInfo.start * 1000L,
                    endTimeMs = videoInfo.end * 1000L,
                    bitrate = videoInfo.bitrate,
                    scope = scope
            )

            // Stores the output file's URI on the provider so the caller can reach the compressed
            // file.
            uploadProvider.setCompressedVideoUri(Uri.fromFile(outputFile).toString())

            return uploadProvider
        }

        return null
    }
}
