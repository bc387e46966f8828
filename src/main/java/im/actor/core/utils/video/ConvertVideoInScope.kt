/*
 * Runs the same conversion as convertVideoInGlobalScope, but launches the main-thread hand-off of
 * the result to sendCompressed in the caller's scope, so cancelling that scope drops the delivery.
 */
package im.actor.core.utils.video

import android.util.Log
import im.actor.core.modules.file.UploadAsyncProvider
import im.actor.core.utils.video.MediaCodecVideoConvertor.VideoConvertorListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun convertVideoInScope(
    filePath: String,
    cacheFile: File,
    width: Int,
    height: Int,
    bitrate: Int,
    startTime: Long,
    endTime: Long,
    videoConvertorListener: VideoConvertorListener,
    scope: CoroutineScope,
    provider: UploadAsyncProvider
) {
    val convertor = MediaCodecVideoConvertor()
    val mediaWidth = Compression.generateWidthHeightValue(width)
    val mediaHeight = Compression.generateWidthHeightValue(height)
    // Duration is inclusive: startTime 500 and endTime 1499 give 1000.
    val result: Long = convertor.convertVideo(
        filePath, cacheFile, 0,
        true,
        mediaWidth , mediaHeight, 0, bitrate, startTime, endTime, true, endTime - startTime + 1, videoConvertorListener)
    // Logs the Long the convertor returned, labelled as the compressed size.
    Log.d("ForthStep", "size compress=$result")
    // If scope is already cancelled, the block never starts and sendCompressed is skipped.
    scope.launch(Dispatchers.Main) {
        result.let {
            UploadAsyncResultProvider.sendCompressed(it,provider)
        }
    }
}
