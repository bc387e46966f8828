/*
 * Drives the voice-record button of the input bar and a capture actor that records into an opus
 * temp file. The actor is created in onResume and sent a PoisonPill in onPause, so recording only
 * works between those calls. Button callbacks go to showAudio and hideAudio, which the
 * isAudioVisible flag guards so each start is followed by at most one stop. isStopToReview and
 * readyProgress track a recording stopped for review, which hideAudio(false) later hands to a
 * parent InputBarCallback or drops. show and gone combine the force-disabled and
 * disable-on-empty-text flags to choose the button's zoom and lock state.
 */
package im.actor.sdk.controllers.conversation.inputbar

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import im.actor.runtime.actors.ActorRef
import im.actor.runtime.actors.ActorSystem
import im.actor.runtime.actors.Props
import im.actor.runtime.actors.messages.PoisonPill
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.core.audio.VoiceCaptureActor
import im.actor.sdk.databinding.FragmentAudioRecorderBinding
import im.actor.sdk.util.Files
import java.io.File

class AudioFragment: BaseViewBindingFragment<FragmentAudioRecorderBinding>() {

    /**
     * Every assignment runs hideAudio(true), which cancels a visible recording and does nothing
     * otherwise.
     */
    var isAudioEnabled = true
        set(audioEnabled) {
            field = audioEnabled
            hideAudio(true)
        }

    internal var amplitudeList: ArrayList<Int>? = null
    /**
     * Zero means nothing is ready; hideAudio sends only when it is at least 1200.
     */
    internal var readyProgress = 0L
    internal var audioFile: String? = null
    /**
     * True after the user stops recording to review; hideAudio then sends or discards the file
     * instead of stopping the actor.
     */
    internal var isStopToReview = false

    private var isAudioVisible = false
    private var voiceRecordActor: ActorRef? = null
    private var isAudioForceDisabled = false
    private var isDisableOnEmptyText = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // isAudioEnabled is restored before isAudioVisible, so the setter's hideAudio still sees
        // false and returns early.
        if (saveInstance != null) {
            isAudioEnabled = saveInstance.getBoolean("isAudioEnabled")
            isAudioVisible = saveInstance.getBoolean("isAudioVisible")
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAudioRecorderBinding {
        return FragmentAudioRecorderBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recordBtn.setRecordingListener(object : VoiceRecorderView.RecordingListener {
            override fun onRecordingStarted() {
                amplitudeList = ArrayList()
                showAudio()
            }

            override fun onRecordingStopped() {
                // The actor is stopped but the file is kept, so the recording can be reviewed
                // before it is sent.
                isStopToReview = true
                voiceRecordActor?.send(VoiceCaptureActor.Stop(false))
            }

            override fun onRecordingSend() {
                hideAudio(false)
            }

            override fun onRecordingLocked() {}

            override fun onRecordingCanceled() {
                hideAudio(true)
                isStopToReview = false
                readyProgress = 0L
            }
        })
    }

    /**
     * The flag is set before show or gone is called, because both read it to lock or unlock the
     * button.
     */
    fun forceAudioDisabled(audioForceDisable: Boolean, hasText: Boolean) {
        if (audioForceDisable) {
            isAudioForceDisabled = true
            gone(hasText)
        } else {
            isAudioForceDisabled = false
            show(hasText)
        }
    }

    fun setDisableOnEmptyText(disableOnEmptyText: Boolean, hasText: Boolean) {
        isDisableOnEmptyText = disableOnEmptyText
        // The button is shown only when disabling on empty text is on and there is no text; for
        // example, (true, false) calls show and zooms the button in, and (true, true) calls gone.
        if (disableOnEmptyText && !hasText) {
            show(hasText)
        } else {
            gone(hasText)
        }
    }

    private fun showAudio() {
        // Without permission nothing starts and isAudioVisible stays false, so later hideAudio
        // calls return at once.
        if (!PermissionDisclosureActivity.hasAudioPermission(context, true)) {
            return
        }

        if (isAudioVisible) return
        isAudioVisible = true

        // Each recording gets a fresh temp path, which hideAudio later sends or deletes.
        audioFile = Files.getInternalTempFile("voice_msg", "opus")

        // The screen is kept on and the orientation locked while recording; hideAudio releases
        // both.
        setLockScreenOrientationAndTimeOut(true)
        voiceRecordActor?.send(VoiceCaptureActor.Start(audioFile))
    }

    internal fun hideAudio(canceled: Boolean) {
        if (!isAudioVisible) return

        isAudioVisible = false

        // With review pending and readyProgress 0 only the flag is reset; otherwise the file is
        // sent if it exists and readyProgress is at least 1200, so 900 is dropped, yet the state
        // is reset either way. Without review the live recording is just stopped.
        if (!canceled) {
            if (isStopToReview) {
                if (readyProgress == 0L) {
                    isStopToReview = false
                } else {
                    val parentFragment = parentFragment

                    // The recording reaches the input bar only when the parent fragment implements
                    // InputBarCallback.
                    if (parentFragment is InputBarCallback && File(audioFile).exists() && readyProgress >= 1200L) {
                        parentFragment.onAudioSent(readyProgress.toInt(), audioFile!!, null)
                    }

                    isStopToReview = false
                    readyProgress = 0L
                }
            } else {
                voiceRecordActor?.send(VoiceCaptureActor.Stop(false))
            }
        } else if (!isStopToReview) {
            // Canceled while still recording, so the actor is told to stop with the discard flag
            // set.
            voiceRecordActor?.send(VoiceCaptureActor.Stop(true))
        } else {
            // A cancel during review discards the kept recording and clears the review state.
            isStopToReview = false
            readyProgress = 0L
            audioFile?.let { File(it).delete() }
        }

        // Every path past the visibility guard ends here, so the screen lock from showAudio is
        // always released.
        setLockScreenOrientationAndTimeOut(false)
    }

    fun show(hasText: Boolean) {
        if (isDisableOnEmptyText && !hasText) {
            binding.recordBtn.zoomIn()
        }
        if (isAudioForceDisabled) {
            binding.recordBtn.lockAudio()
        } else {
            binding.recordBtn.unlockAudio()
        }
    }

    fun gone(hasText: Boolean) {
        // This is the exact negation of show's zoom condition, so show and gone never both zoom
        // for the same flags.
        if (!isDisableOnEmptyText || hasText) {
            binding.recordBtn.zoomOut()
        }
        if (isAudioForceDisabled) {
            binding.recordBtn.lockAudio()
        } else {
            binding.recordBtn.unlockAudio()
        }
    }

    override fun onPause() {
        super.onPause()
        // An active recording is stopped through the button before the actor is killed below.
        if (isAudioVisible) binding.recordBtn.stopOnPause()
        voiceRecordActor?.send(PoisonPill.INSTANCE)
    }

    override fun onResume() {
        super.onResume()

        // A new actor is made on each resume with a fixed name and its own dispatcher, paired with
        // the PoisonPill sent in onPause.
        voiceRecordActor = ActorSystem.system().actorOf(Props.create {
            VoiceCaptureActor(requireContext(), AudioFragmentVoiceCaptureCallback(this))
        }.changeDispatcher("voice_capture_dispatcher"), "actor/voice_capture")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isAudioVisible", isAudioVisible)
        outState.putBoolean("isAudioEnabled", isAudioEnabled)
    }

    private fun setLockScreenOrientationAndTimeOut(lock: Boolean) {

        if (lock) {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        requireActivity().requestedOrientation =
            if (lock) ActivityInfo.SCREEN_ORIENTATION_LOCKED else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * Down-samples amplitudes to dist buckets by averaging, scales them so none exceeds ceil, and
     * appends 100 × scale as a last byte. With 10 values and dist 4 the step is 2, so only the
     * first 8 values are used. If the maximum is 200 and ceil is 100, the scale is 0.5, values are
     * halved and the last byte is 50. Null or empty input, or any exception, returns null.
     */
    fun compressWaveForm(data: ArrayList<Int>?, ceil: Int, dist: Int): ByteArray? {
        if (data == null) return null
        if (data.isEmpty()) return null

        try {

            //
            // Re-sampling
            //
            var resampled: ArrayList<Int>
            if (data.size > dist) {
                resampled = ArrayList()

                // Integer division drops the tail values that do not fill a whole bucket.
                val step = data.size / dist
                for (i in 0 until dist) {

                    val value = data
                            .subList(i * step, (i + 1) * step)
                            .average().toInt()

                    resampled.add(value)
                }
            } else {
                resampled = data
            }

            //
            // Normalizing
            //
            val max = resampled.maxOrNull()
            if (max != null) {
                // Values are only ever scaled down; a maximum at or below ceil leaves them
                // unchanged.
                val scale = if (max > ceil) ceil.toDouble() / max else 1.0

                var pos = 0
                // One extra slot holds the scale byte written after the samples.
                val res = ByteArray(resampled.size + 1)

                for (dt in resampled) {
                    res[pos++] = (dt * scale).toInt().toByte()
                }

                // Scale
                res[pos++] = (100 * scale).toInt().toByte()

                return res
            }
        } catch (e: Exception) {
            // Ignore
        }

        return null
    }
}
