/*
 * Adapts conversion callbacks to the upload provider: cancellation is read from
 * provider.isCanceled(), and progress is throttled to steps of at least 128 KiB before being
 * posted to the main thread with rid and peerId.
 */
package im.actor.core.utils.video

import im.actor.core.modules.file.UploadAsyncProvider
import im.actor.core.utils.video.MediaCodecVideoConvertor.VideoConvertorListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConvertVideoProgressListener internal constructor(
    private val provider: UploadAsyncProvider,
    private val rid:Long,
    private val peerId: Long
):VideoConvertorListener{
    // Переменная для хранения общего количества данных
    var writtenSoFar: Long = 0

    override fun checkConversionCanceled(): Boolean {
        // Проверяем отменена ли загрузка в провайдере
        return provider.isCanceled()
    }

    override fun didWriteData(availableSize: Long, progress: Double) {
        // Проверяем, что прирост данных не меньше 128Kb
        if (availableSize - writtenSoFar >= 128 * 1024) {
            writtenSoFar = availableSize
            GlobalScope.launch(Dispatchers.Main) {
                CompressionCompanionConvertVideoWrite2().writeDataProgress(provider,availableSize,progress,rid, peerId)
            }
        }
    }
}
