/*
 * Compresses a video segment with MediaCodecVideoConvertor on the calling thread, then hands the
 * returned Long to UploadAsyncResultProvider.sendCompressed on the main thread through
 * GlobalScope.
 */
package im.actor.core.utils.video

import im.actor.core.modules.file.UploadAsyncProvider
import im.actor.core.utils.video.MediaCodecVideoConvertor.VideoConvertorListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal fun convertVideoInGlobalScope(
    filePath: String,
    cacheFile: File,
    width: Int,
    height: Int,
    bitrate: Int,
    startTime: Long,
    endTime: Long,
    videoConvertorListener: VideoConvertorListener,
    provider: UploadAsyncProvider
) {
    val convertor = MediaCodecVideoConvertor()
    val mediaWidth = Compression.generateWidthHeightValue(width)
    val mediaHeight = Compression.generateWidthHeightValue(height)
    // The span is inclusive, so startTime 0 and endTime 999 give a duration of 1000.
    val duration = endTime - startTime + 1
    // The call returns its result directly, so this function does not return until conversion
    // ends.
    val result: Long = convertor.convertVideo(
        filePath, cacheFile, 0,
        true,
        mediaWidth, mediaHeight,
        0, bitrate, startTime, endTime, true, duration, videoConvertorListener
    )

    // GlobalScope is tied to no caller lifecycle, so delivery still runs after the caller's scope
    // is gone.
    GlobalScope.launch(Dispatchers.Main) {
        result.let {
            UploadAsyncResultProvider.sendCompressed(it,provider)
        }
    }
}
