package im.actor.core.utils.video

import im.actor.core.modules.file.UploadAsyncProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stand-in for the video compressor (a device's media codecs are a host): the clip is copied
 * unchanged to the destination; then the provider's listeners get its uri, or a cancel on failure.
 */
object Compression {

    fun convertVideo(
        file: String,
        destinationFile: File,
        videoWidth: Int,
        videoHeight: Int,
        startTimeMs: Long,
        endTimeMs: Long,
        bitrate: Int,
        scope: CoroutineScope
    ): UploadAsyncProvider {
        val provider = ResultProvider()
        scope.launch(Dispatchers.IO) {
            val copied = runCatching { File(file).copyTo(destinationFile, true) }.isSuccess
            withContext(Dispatchers.Main) { provider.result(copied) }
        }
        return provider
    }

    private class ResultProvider : UploadAsyncProvider() {
        fun result(copied: Boolean) {
            for (listener in listeners.toList()) {
                if (copied) listener.onAsyncUploadResult(compressedVideoUri) else listener.onAsyncUploadCancelled()
            }
        }
    }
}
