/*
 * A hold-to-record voice button: pressing the mic starts a recording, dragging left past a third
 * of the view's width cancels it, dragging up past a sixth of its height locks it, and lifting the
 * finger sends it. The touch listener built in setupRecording tracks each gesture in shared fields
 * (the first and last raw coordinates, userBehaviour and the isLocked, isPreview,
 * isCancelActionUp, isLockActionUp and stopTrackingAction flags). It routes to state methods that
 * animate the child views and report to the RecordingListener. A locked recording can be stopped
 * into a preview, which the next lift sends or the delete button discards. The host supplies the
 * elapsed-time text through setTimerText.
 */
package im.actor.sdk.controllers.conversation.inputbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat

import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.VoiceRecorderLayoutBinding
import im.actor.sdk.util.ViewUtils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import kotlin.math.abs

/**
 * Every constructor calls initView, so the view is fully wired whichever inflation path creates
 * it.
 */
class VoiceRecorderView : FrameLayout, View.OnClickListener {

    companion object {
        /**
         * Pattern for the minutes:seconds timer label.
         */
        private const val formatterTemplate = "mm:ss"
        /**
         * Slide and fade time for showing or hiding the recording container, the preview and the
         * lock column.
         */
        private const val SHOW_PREVIEW_DURATION = 240L
        /**
         * Time for the button and lock column to snap back to rest once a drag locks the
         * recording.
         */
        private const val RELEASE_REC_DURATION = 100L
        /**
         * Time for the record circle to shrink away, and later to grow back to full size, when
         * recording stops.
         */
        private const val CANCEL_REC_DURATION = 100L
        /**
         * Used both as the lock column's hide animation time and as the delay before its icon and
         * background are restored.
         */
        private const val HIDE_LOCK_DURATION = 240L
    }

    /**
     * The drag axis the current gesture has committed to; it stays NONE until the first qualifying
     * move and is reset by stopUserMovingAction.
     */
    enum class UserBehaviour {
        CANCELING,
        LOCKING,
        NONE
    }

    /**
     * startRecording reports started, lockRecording reports locked, cancelRecording,
     * cancelLockedRecord and deletePreview report canceled, stopLockedRecord reports stopped, and
     * releaseRecording, sendLockedRecord and sendPreview report send.
     */
    interface RecordingListener {
        fun onRecordingStarted()

        fun onRecordingLocked()

        fun onRecordingCanceled()

        fun onRecordingStopped()

        fun onRecordingSend()
    }

    /**
     * Property initializers run before the constructor bodies, so the binding is inflated and
     * attached before initView reads its views.
     */
    private val binding: VoiceRecorderLayoutBinding = VoiceRecorderLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Idle icon for the mic button; lockAudio and unlockAudio switch it, and every reset path
     * reapplies it, so the locked or unlocked look survives a recording.
     */
    private var audioIVMicImageRes: Int = R.drawable.ic_mic

    private var audioIV: AppCompatImageView? = null
    private var audioShapeIV: AppCompatImageView? = null
    private var lockIV: AppCompatImageView? = null
    private var arrowUpIV: AppCompatImageView? = null
    private var timerTV: AppCompatTextView? = null
    private var delPreviewTimeTV: AppCompatTextView? = null
    private var cancelSlideTV: AppCompatTextView? = null
    private var cancelClickTV: AppCompatTextView? = null
    private var audioContainerLL: View? = null
    private var previewContainerLL: View? = null
    private var lockLL: View? = null
    private var recordPointIV: View? = null

    private var userBehaviour: UserBehaviour = UserBehaviour.NONE

    /**
     * isCancelActionUp and isLockActionUp mark a gesture that already canceled or locked mid-drag,
     * so its ACTION_UP only clears them instead of sending.
     */
    private var isDeleting = false
    private var isCancelActionUp = false
    private var isLockActionUp = false

    /**
     * The offsets are recomputed on each ACTION_DOWN; a first coordinate of 0 means no gesture
     * origin is set yet.
     */
    private var cancelOffset = 0f
    private var lockOffset = 0f
    private var firstX = 0f
    private var lastX = 0f
    private var firstY = 0f
    private var lastY = 0f

    private var recordingListener: RecordingListener? = null
    private var audioTimer: Timer? = null

    private var isLocked = false
    private var isPreview = false
    /**
     * Set once a drag crosses a threshold, so the remaining MOVE events of that gesture are
     * ignored until startRecording clears it.
     */
    private var stopTrackingAction = false

    /**
     * Main-looper handler for the delayed icon and scale resets after a recording stops.
     */
    private var mhandler: Handler? = null

    /**
     * Formats milliseconds; the zone is forced to UTC before use so that format(0) yields 00:00
     * and not an offset from the local time zone.
     */
    private val timeFormatter = SimpleDateFormat(formatterTemplate, Locale.getDefault())

    private var animJump: TranslateAnimation? = null
    private var animJumpFast: TranslateAnimation? = null
    private var animBlink: Animation? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * The lock icon only acts while locked, where it stops the recording into a preview.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.voiceRecCancelClickTV -> cancelLockedRecord()
            R.id.voiceRecDelPreviewIV -> deletePreview()
            R.id.voiceRecLockIV -> if (isLocked) stopLockedRecord()
        }
    }

    private fun initView() {
        mhandler = Handler(Looper.getMainLooper())

        audioIV = binding.voiceRecAudioIV
        audioShapeIV = binding.voiceRecAudioShapeIV
        lockIV = binding.voiceRecLockIV
        arrowUpIV = binding.voiceRecArrowUpIV
        timerTV = binding.voiceRecTimerTV
        delPreviewTimeTV = binding.voiceRecDelPreviewTimeTV
        cancelSlideTV = binding.voiceRecCancelSlideTV
        cancelClickTV = binding.voiceRecCancelClickTV
        audioContainerLL = binding.voiceRecAudioContainerLL
        previewContainerLL = binding.voiceRecPreviewContainerLL
        lockLL = binding.voiceRecLockLL
        recordPointIV = binding.voiceRecPointIV

        audioShapeIV?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.voice_circle_record))

        cancelClickTV?.setOnClickListener(this)
        binding.voiceRecDelPreviewIV.setOnClickListener(this)
        lockIV?.setOnClickListener(this)

        // Tints the slide-to-cancel hint's drawables dark grey; compoundDrawables has a slot for
        // each side, and empty slots are null and skipped.
        for (drawable in cancelSlideTV!!.compoundDrawables) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(ActorStyle.getDarkGreyColor(cancelSlideTV!!.context), PorterDuff.Mode.SRC_IN)
            }
        }

        // Both bounce animations move the view 5px down and back without end; the fast one runs at
        // twice the rate for the arrow.
        animJump = TranslateAnimation(0f, 0f, 0f, 5f)
        animJump!!.duration = 600
        animJump!!.repeatCount = Animation.INFINITE
        animJump!!.repeatMode = Animation.REVERSE

        animJumpFast = TranslateAnimation(0f, 0f, 0f, 5f)
        animJumpFast!!.duration = 300
        animJumpFast!!.repeatCount = Animation.INFINITE
        animJumpFast!!.repeatMode = Animation.REVERSE

        animBlink = AlphaAnimation(1.0f, 0.2f)
        animBlink!!.duration = 800
        animBlink!!.repeatMode = Animation.REVERSE
        animBlink!!.repeatCount = Animation.INFINITE

        // Runs last because it needs the cached views.
        setupRecording()
    }

    private fun setupRecording() {
        // Starts with the recording container hidden.
        hideAudioContainer()
        audioIV?.setOnTouchListener { view, event ->
            if (isDeleting)
                return@setOnTouchListener true

            // If hasAudioPermission returns false the press is consumed and nothing starts.
            if (event.action == MotionEvent.ACTION_DOWN) {
                view.performClick()
                if (!PermissionDisclosureActivity.hasAudioPermission(context, true)) {
                    return@setOnTouchListener true
                }

                // A press during preview does nothing; the matching ACTION_UP sends the preview.
                if (isPreview) {
                    return@setOnTouchListener true
                }

                // Thresholds come from the current size; for a 900px wide, 120px high view,
                // cancelOffset is 300 and lockOffset is 20.
                cancelOffset = (width / 3).toFloat()
                lockOffset = (height / 6).toFloat()

                // The origin is only taken when unset, i.e. on the first press after
                // stopUserMovingAction zeroed it.
                if (firstX == 0f) {
                    firstX = event.rawX
                }
                if (firstY == 0f) {
                    firstY = event.rawY
                }

                // While locked a press does not start another recording; its lift sends the locked
                // one.
                if (!isLocked) {
                    startRecording()
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                if (isPreview) {
                    isPreview = false
                    sendPreview()
                    return@setOnTouchListener true
                } else if (isCancelActionUp || isLockActionUp) {
                    isCancelActionUp = false
                    isLockActionUp = false
                } else if (isLocked) {
                    sendLockedRecord()
                    return@setOnTouchListener true
                } else {
                    releaseRecording()
                    return@setOnTouchListener true
                }
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                if (stopTrackingAction) {
                    return@setOnTouchListener true
                }

                // Right after a reset lastX and lastY are 0, so on the first move the first branch
                // applies and picks the axis with the larger travel whatever its sign; e.g. origin
                // (800,1500) and move to (760,1490) gives dx 40 and dy 10, so CANCELING.
                var direction = UserBehaviour.NONE

                val dxRaw = abs(firstX - event.rawX)
                val dyRaw = abs(firstY - event.rawY)
                if (dxRaw > 0 && lastX < firstX && lastY < firstY) {
                    if (dxRaw > dyRaw && lastX < firstX) {
                        direction = UserBehaviour.CANCELING
                    } else if (dyRaw > dxRaw && lastY < firstY) {
                        direction = UserBehaviour.LOCKING
                    }
                } else if (dxRaw > dyRaw && dxRaw > 0 && lastX < firstX) {
                    direction = UserBehaviour.CANCELING
                } else if (dyRaw > dxRaw && dyRaw > 0 && lastY < firstY) {
                    direction = UserBehaviour.LOCKING
                }

                if (direction == UserBehaviour.CANCELING) {
                    // Once committed to locking, a horizontal move only switches back to canceling
                    // while the finger is less than half a button width above the origin; with
                    // width 100 and firstY 1500, rawY 1460 switches, rawY 1440 does not.
                    if (userBehaviour == UserBehaviour.NONE) {
                        userBehaviour = UserBehaviour.CANCELING
                    } else {
                        if (event.rawY + audioIV!!.width / 2 > firstY) {
                            userBehaviour = UserBehaviour.CANCELING
                        }
                    }

                    if (userBehaviour == UserBehaviour.CANCELING) {
                        // Leftward travel gives a negative offset, e.g. -40 for the example above.
                        translateX(-(firstX - event.rawX))
                    }
                } else if (direction == UserBehaviour.LOCKING) {
                    if (userBehaviour == UserBehaviour.NONE) {
                        userBehaviour = UserBehaviour.LOCKING
                    } else {
                        // Mirror rule: switching from canceling to locking needs the finger within
                        // half a button width left of the origin.
                        if (event.rawX + audioIV!!.width / 2 > firstX) {
                            userBehaviour = UserBehaviour.LOCKING
                        }
                    }
                    if (userBehaviour == UserBehaviour.LOCKING) {
                        translateY(-(firstY - event.rawY))
                    }
                }

                // Stored after classification, so the next move compares against this sample.
                lastX = event.rawX
                lastY = event.rawY
            }
            // Forwards the event to the image view's own handling while the listener always
            // consumes it.
            audioIV?.onTouchEvent(event)
            return@setOnTouchListener true
        }
    }

    /**
     * y is negative for upward travel; with lockOffset 20, y = -25 locks instead of moving.
     */
    private fun translateY(y: Float) {
        if (y < -lockOffset) {
            lockRecording()
            return
        }

        if (lockLL!!.visibility != View.VISIBLE) {
            lockLL!!.visibility = View.VISIBLE
        }

        audioIV!!.translationY = y
        audioShapeIV!!.translationY = y
        // The lock column moves 1.2 times as far as the button, so it stays ahead of the finger.
        lockLL!!.translationY = y * 1.2f
        audioIV!!.translationX = 0f
        audioShapeIV!!.translationX = 0f
    }

    /**
     * Crossing -cancelOffset cancels; otherwise the hint follows the finger.
     */
    private fun translateX(x: Float) {
        if (x < -cancelOffset) {
            cancelRecording()
            return
        }
        cancelSlideTV!!.translationX = x
        // Reduces to 1 - |x| / cancelOffset: with cancelOffset 300, x = 0 gives 1, x = -150 gives
        // 0.5, and it nears 0 at the threshold.
        val alpha = 1 - abs((x - cancelOffset) / cancelOffset + 1)
        cancelSlideTV!!.alpha = alpha
        // Clears any vertical offset left over from a lock drag.
        lockLL!!.translationY = 0f
        audioIV!!.animate().translationY(0f).duration = 300
        audioShapeIV!!.animate().translationY(0f).duration = 300
    }

    /**
     * The listener is told first, then stopTrackingAction is cleared so this gesture's moves are
     * tracked.
     */
    private fun startRecording() {
        recordingListener?.onRecordingStarted()
        ImageViewCompat.setImageTintList(audioIV!!, ColorStateList.valueOf(Color.WHITE))
        stopTrackingAction = false

        audioShapeIV!!.visibility = View.VISIBLE
        // scaleXBy adds 1 to the current scale; from the resting scale of 1 restored by
        // updateOnStopRecorder, the circle grows to 2.
        audioShapeIV!!.animate()
            .scaleXBy(1f)
            .scaleYBy(1f)
            .setDuration(200)
            .setInterpolator(OvershootInterpolator())
            .start()

        timerTV!!.visibility = View.VISIBLE
        cancelSlideTV!!.visibility = View.VISIBLE
        recordPointIV!!.visibility = View.VISIBLE

        recordPointIV!!.clearAnimation()
        recordPointIV!!.animation = animBlink
        recordPointIV!!.animate()

        arrowUpIV!!.clearAnimation()
        arrowUpIV!!.visibility = View.VISIBLE

        lockIV!!.clearAnimation()
        arrowUpIV!!.animation = animJumpFast
        arrowUpIV!!.animate()
        lockIV!!.animation = animJump
        lockIV!!.animate()

        lockLL!!.visibility = View.VISIBLE
        showLockLayout()
        showAudioContainer()
        if (audioTimer == null) {
            audioTimer = Timer()
            timeFormatter.timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * Tracking stops first so later moves of the same drag are ignored; isCancelActionUp is set
     * last so the lift does not also send.
     */
    private fun cancelRecording() {
        stopUserMovingAction()
        updateOnStopRecorder()

        cancelSlideTV!!.translationX = 0f
        recordPointIV!!.clearAnimation()
        timerTV!!.visibility = View.INVISIBLE
        recordPointIV!!.visibility = View.INVISIBLE

        cancelSlideTV!!.alpha = 1.0f
        delete()
        recordingListener?.onRecordingCanceled()
        isCancelActionUp = true
    }

    /**
     * Reached from the lock icon while locked and from stopOnPause. showPreview runs before
     * updateOnStopRecorder so that its delayed reset sees isPreview and shows the send icon.
     */
    private fun stopLockedRecord() {
        showPreview()
        updateOnStopRecorder()
        recordingListener?.onRecordingStopped()
        if (audioTimer == null) {
            audioTimer = Timer()
            timeFormatter.timeZone = TimeZone.getTimeZone("UTC")
        }
        // The preview shows the last timer text, or 00:00 when there is no timer view.
        delPreviewTimeTV!!.text = timerTV?.text ?: "00:00"
    }

    private fun showPreview() {
        isPreview = true
        previewContainerLL!!.visibility = View.VISIBLE
    }

    /**
     * Clearing isPreview here lets the next press start a new recording.
     */
    private fun hidePreview() {
        isPreview = false
        val set = AnimationSet(true)

        var animation: Animation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            width.toFloat(),
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f
        )
        animation.duration = SHOW_PREVIEW_DURATION
        set.addAnimation(animation)

        animation = AlphaAnimation(1.0f, 0f)
        animation.duration = SHOW_PREVIEW_DURATION
        set.addAnimation(animation)

        previewContainerLL!!.clearAnimation()
        previewContainerLL!!.startAnimation(set)
        previewContainerLL!!.visibility = View.GONE
    }

    /**
     * Cancel button while locked; hideLockLayout, reached through updateOnStopRecorder, already
     * hides that button and clears isLocked.
     */
    private fun cancelLockedRecord() {
        stopUserMovingAction()
        updateOnStopRecorder()
        isLocked = false
        cancelClickTV!!.visibility = View.GONE
        recordingListener?.onRecordingCanceled()
    }

    /**
     * Lift without crossing a threshold: the recording is sent.
     */
    private fun releaseRecording() {
        stopUserMovingAction()
        updateOnStopRecorder()
        recordPointIV!!.clearAnimation()
        timerTV!!.visibility = View.INVISIBLE
        recordPointIV!!.visibility = View.INVISIBLE
        recordingListener?.onRecordingSend()
    }

    /**
     * Swaps the mic for a send icon and the lock for a stop icon; isLockActionUp makes the current
     * lift a no-op, and isLocked makes the next tap's lift send through sendLockedRecord.
     */
    private fun lockRecording() {
        stopUserMovingAction()
        audioIV!!.animate().translationY(0f).duration = RELEASE_REC_DURATION
        audioShapeIV!!.animate().translationY(0f).duration = RELEASE_REC_DURATION
        lockLL!!.animate().translationY(0f).duration = RELEASE_REC_DURATION
        audioIV!!.setImageResource(R.drawable.ic_send)
        ImageViewCompat.setImageTintList(audioIV!!, ColorStateList.valueOf(Color.WHITE))
        lockIV!!.setImageResource(R.drawable.voice_circle_stop)
        lockLL!!.setBackgroundResource(0)
        arrowUpIV!!.visibility = View.GONE
        recordingListener?.onRecordingLocked()
        cancelClickTV!!.visibility = View.VISIBLE
        isLocked = true
        isLockActionUp = true
    }

    /**
     * Lift while locked, outside preview: ends and sends the recording.
     */
    private fun sendLockedRecord() {
        updateOnStopRecorder()
        recordPointIV!!.clearAnimation()
        timerTV!!.visibility = View.INVISIBLE
        recordPointIV!!.visibility = View.INVISIBLE
        recordingListener?.onRecordingSend()
        lockLL!!.visibility = View.GONE
        isLocked = false
        cancelClickTV!!.visibility = View.GONE
    }

    /**
     * Lift during preview: restores the idle icon, which may be the lock-mic icon, and sends.
     */
    private fun sendPreview() {
        hidePreview()
        audioIV?.let {
            audioIV!!.setImageResource(this.audioIVMicImageRes)
            ImageViewCompat.setImageTintList(audioIV!!, null)
        }
        recordingListener?.onRecordingSend()
    }

    /**
     * Delete button during preview: same reset as sendPreview, but reports canceled.
     */
    private fun deletePreview() {
        hidePreview()
        audioIV?.let {
            audioIV!!.setImageResource(this.audioIVMicImageRes)
            ImageViewCompat.setImageTintList(audioIV!!, null)
        }
        recordingListener?.onRecordingCanceled()
    }

    private fun delete() {
        isDeleting = true
        audioIV!!.isEnabled = false
        isDeleting = false
        audioIV!!.isEnabled = true
    }

    /**
     * Zeroing the coordinates lets the next press record a fresh origin, and the flag stops
     * tracking for the rest of the gesture.
     */
    private fun stopUserMovingAction() {
        stopTrackingAction = true
        firstX = 0f
        firstY = 0f
        lastX = 0f
        lastY = 0f
        userBehaviour = UserBehaviour.NONE

        cancelSlideTV!!.translationX = 0f
        cancelSlideTV!!.visibility = View.GONE

        arrowUpIV!!.clearAnimation()
        lockIV!!.clearAnimation()
    }

    /**
     * Every stop path goes through here; it hides the container and lock column and shrinks the
     * circle to 0.
     */
    private fun updateOnStopRecorder() {
        hideAudioContainer()
        hideLockLayout()
        audioShapeIV!!.animate()
            .scaleX(0f)
            .scaleY(0f)
            .translationX(0f)
            .translationY(0f)
            .setDuration(CANCEL_REC_DURATION)
            .setInterpolator(LinearInterpolator())
            .start()
        audioIV!!.animate().translationY(0f).duration = CANCEL_REC_DURATION
        // After 100ms the circle is hidden and scaled back to 1 for the next start, and the button
        // gets send while in preview, else the idle icon, with its tint cleared.
        mhandler!!.postDelayed({
            audioShapeIV!!.visibility = View.GONE
            audioShapeIV!!.animate()
                .scaleX(1f)
                .scaleY(1f)
                .translationX(0f)
                .translationY(0f)
                .setDuration(CANCEL_REC_DURATION)
                .setInterpolator(LinearInterpolator())
                .start()

            if (isPreview) {
                audioIV!!.setImageResource(R.drawable.ic_send)
            } else {
                audioIV!!.setImageResource(audioIVMicImageRes)
            }

            ImageViewCompat.setImageTintList(audioIV!!, null)
        }, 100)
    }

    /**
     * Slides the container in from the view's right edge and resets the label to 00:00.
     */
    private fun showAudioContainer() {
        val animation: Animation = TranslateAnimation(
            Animation.ABSOLUTE,
            width.toFloat(),
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f
        )
        animation.duration = SHOW_PREVIEW_DURATION
        audioContainerLL!!.clearAnimation()
        audioContainerLL!!.animation = animation
        audioContainerLL!!.animate()
        audioContainerLL!!.visibility = View.VISIBLE
        timeFormatter.timeZone = TimeZone.getTimeZone("UTC")
        timerTV!!.text = timeFormatter.format(0)
    }

    private fun hideAudioContainer() {
        val set = AnimationSet(true)
        var animation: Animation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            width.toFloat(),
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f
        )
        animation.duration = SHOW_PREVIEW_DURATION
        set.addAnimation(animation)
        animation = AlphaAnimation(1.0f, 0f)
        animation.duration = SHOW_PREVIEW_DURATION
        set.addAnimation(animation)
        audioContainerLL!!.clearAnimation()
        audioContainerLL!!.startAnimation(set)
        audioContainerLL!!.visibility = View.GONE
    }

    /**
     * Slides the lock column up from one view height below.
     */
    private fun showLockLayout() {
        val animation: Animation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            height.toFloat(),
            Animation.ABSOLUTE,
            0f
        )
        animation.duration = SHOW_PREVIEW_DURATION
        lockLL!!.clearAnimation()
        lockLL!!.animation = animation
        lockLL!!.animate()
        lockLL!!.visibility = View.VISIBLE
    }

    /**
     * Clearing isLocked and hiding the cancel button here unlocks every stop path, not just
     * explicit cancels.
     */
    private fun hideLockLayout() {
        val set = AnimationSet(true)
        val animation: Animation = TranslateAnimation(
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            height.toFloat()
        )
        animation.duration = HIDE_LOCK_DURATION
        set.addAnimation(animation)
        val fadeAnimation: Animation = AlphaAnimation(1.0f, 0f)
        fadeAnimation.duration = HIDE_LOCK_DURATION
        cancelClickTV!!.visibility = View.GONE
        isLocked = false
        lockLL!!.clearAnimation()
        lockLL!!.startAnimation(set)
        lockLL!!.visibility = View.GONE
        // After the hide time, reverts the icon and the background that lockRecording replaced.
        mhandler!!.postDelayed({
            lockIV!!.setImageResource(audioIVMicImageRes)
            lockLL!!.background = AppCompatResources.getDrawable(context, R.drawable.lock_shape)
        }, HIDE_LOCK_DURATION)
    }

    /**
     * Set the recording callback.
     */
    fun setRecordingListener(recordingListener: RecordingListener) {
        this.recordingListener = recordingListener
    }

    /**
     * Zoom out Animation for Audio Circle button.
     */
    fun zoomOut() {
        // Delegates the button animation to ViewUtils.
        ViewUtils.zoomOutView(audioIV)
    }

    /**
     * Zoom in Animation for Audio Circle button.
     */
    fun zoomIn() {
        ViewUtils.zoomInView(audioIV)
    }

    /**
     * Locks the audio messaging button.
     */
    fun lockAudio() {
        // Disables the button with a lock-mic icon; stored in audioIVMicImageRes so later resets
        // keep it.
        audioIV?.let {
            audioIVMicImageRes = R.drawable.ic_mic_lock
            audioIV!!.setImageResource(this.audioIVMicImageRes)
            ImageViewCompat.setImageTintList(audioIV!!, null)
            audioIV!!.isEnabled = false
        }
    }

    /**
     * Unlocks the audio messaging button.
     */
    fun unlockAudio() {
        // Restores the plain mic icon and re-enables presses.
        audioIV?.let {
            audioIVMicImageRes = R.drawable.ic_mic
            audioIV!!.setImageResource(this.audioIVMicImageRes)
            ImageViewCompat.setImageTintList(audioIV!!, null)
            audioIV!!.isEnabled = true
        }
    }

    /**
     * A visible container means a recording is in progress, so pausing stops it into a preview
     * rather than discarding it.
     */
    fun stopOnPause() {
        if (audioContainerLL?.visibility == View.VISIBLE) {
            stopLockedRecord()
        }
    }

    /**
     * Sets the timer text.
     */
    fun setTimerText(timerText: String) {
        // The host drives the label; stopLockedRecord copies its current text into the preview.
        timerTV!!.text = timerText
    }
}
