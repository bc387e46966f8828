package im.actor.sdk.controllers.conversation.inputbar

import im.actor.runtime.Runtime
import im.actor.sdk.core.audio.VoiceCaptureActor
import java.io.File

/**
 * Hands the recorder's reports to the voice button: the length so far and the loudness samples;
 * a finished recording of at least 1.2 s is sent, or kept for review when the user stopped to
 * listen first.
 */
class AudioFragmentVoiceCaptureCallback(private val fragment: AudioFragment) : VoiceCaptureActor.VoiceCaptureCallback {

    override fun onRecordProgress(time: Long, amplitude: Int) {
        Runtime.postToMainThread {
            fragment.readyProgress = time
            fragment.amplitudeList?.add(amplitude)
        }
    }

    override fun onRecordStop(duration: Long) {
        Runtime.postToMainThread {
            fragment.readyProgress = duration
            if (fragment.isStopToReview) return@postToMainThread
            val file = fragment.audioFile ?: return@postToMainThread
            if (duration >= 1200L && File(file).exists()) {
                (fragment.parentFragment as? InputBarCallback)?.onAudioSent(
                    duration.toInt(), file, fragment.compressWaveForm(fragment.amplitudeList, 100, 100)
                )
            }
            fragment.readyProgress = 0L
        }
    }

    override fun onRecordCrash() {
        Runtime.postToMainThread { fragment.hideAudio(true) }
    }
}
