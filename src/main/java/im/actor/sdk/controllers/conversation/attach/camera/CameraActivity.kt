/*
 * Captures a photo or a video for an attachment and passes the file to MediaWithCaptionActivity. A
 * quick shutter release takes a JPEG through CameraController. A long press first checks
 * microphone permission, then records an MP4 while a timer updates the duration label once a
 * second, and a later release stops the recording. Both paths end in next(), which checks the size
 * limit and starts the caption screen with request code 10. An OK result from that screen finishes
 * this activity with OK as well. The flags takingPhoto and mediaCaptured keep captures from
 * overlapping.
 */
package im.actor.sdk.controllers.conversation.attach.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.ExifInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import im.actor.runtime.Log
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.controllers.conversation.attach.MediaWithCaptionActivity
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.ActivityAttachCameraBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import java.io.File

class CameraActivity : BaseViewBindingActivity<ActivityAttachCameraBinding>() {

    //
    // State
    //

    private var takingPhoto: Boolean = false
    /**
     * Set by shutterReleased and cleared only in next(); while it is true, long press, release and
     * cancel all return early.
     */
    private var mediaCaptured: Boolean = false
    private var forcePublic: Boolean = false
    private var requestingPermissions: Boolean = false
    private var mediaFromExternalCamera: Boolean = false
    /**
     * Path of the current video temp file; shutterCancel nulls it so that a late VideoTakeCallback
     * is ignored.
     */
    private var outputFile: String? = null
    /**
     * Timer tick; once resetRecordState nulls it, any tick that is still posted returns at its
     * null check.
     */
    private var videoRecordRunnable: Runnable? = null
    /**
     * Seconds recorded so far; for example 75 shows as "01:15".
     */
    private var videoRecordTime: Int = 0
    /**
     * Both ids stay -1 when the launching intent lacks the extra, and next() forwards them
     * unchanged.
     */
    private var peerId: Long = -1
    private var parentId: Long = -1

    companion object {
        const val TAG = "CameraActivity"
        const val REQUEST_CODE = 1
    }

    //
    // Views
    //

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?): ActivityAttachCameraBinding {
        return ActivityAttachCameraBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        peerId = intent.getLongExtra("peer", -1)
        parentId = intent.getLongExtra("parent_id", -1)
        forcePublic = intent.getBooleanExtra("force_public", false)

        binding.shutterButton.setDelegate(object : ShutterButton.ShutterButtonDelegate {
            override fun shutterLongPressed(): Boolean {
                // Refuses the long press while a photo is pending or a capture is already being
                // handled.
                if (mediaCaptured || takingPhoto) {
                    return false
                }
                // Without the microphone permission, the disclosure screen opens instead of
                // recording, and the user has to long-press again afterwards.
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestingPermissions = true
                    startActivity(
                        PermissionDisclosureActivity.launch(
                            this@CameraActivity,
                            arrayOf(Manifest.permission.RECORD_AUDIO),
                            arrayOf(Manifest.permission.RECORD_AUDIO),
                            arrayOf(Manifest.permission.RECORD_AUDIO)
                        )
                    )
                    return false
                }
                // Controls stay hidden while recording; resetRecordState shows them again.
                binding.flashIV.invisible()
                binding.switchIV.invisible()
                binding.hintTV.invisible()
                outputFile = Files.getExternalTempFile(
                    "capture",
                    "mp4"
                )
                binding.videoDurationRootCV.visible()
                binding.videoDurationTV.text = String.format("%02d:%02d", 0, 0)
                videoRecordTime = 0
                // Each tick adds one second, redraws the label and reposts itself after 1000 ms.
                videoRecordRunnable = Runnable {
                    if (videoRecordRunnable == null) {
                        return@Runnable
                    }
                    videoRecordTime += 1
                    binding.videoDurationTV.text =
                        String.format("%02d:%02d", videoRecordTime / 60, videoRecordTime % 60)
                    binding.videoDurationTV.postDelayed(videoRecordRunnable, 1000)
                }
                // Orientation stays locked for the whole recording and is unlocked in
                // resetRecordState.
                Screen.lockOrientation(this@CameraActivity)
                val file = File(outputFile)
                if (!file.exists()) {
                    file.createNewFile()
                }
                // The final Runnable posts the first timer tick. The result callback skips next()
                // if a cancel has already cleared outputFile.
                CameraController.getInstance().recordVideo(binding.cameraView.cameraSession, file, CameraController.VideoTakeCallback { thumbPath, duration ->
                    if (outputFile == null) {
                        return@VideoTakeCallback
                    }
                    mediaFromExternalCamera = false
                    next(file, true)
                }, Runnable { binding.videoDurationTV.postDelayed(videoRecordRunnable, 1000) })
                // The RECORDING state is what shutterReleased checks to choose between stopping a
                // video and taking a photo.
                binding.shutterButton.setState(ShutterButton.State.RECORDING, true)
                return true
            }

            override fun shutterReleased() {
                // Ignores the release while a photo is pending, after a capture, or when there is
                // no binding or camera session.
                if (takingPhoto || !isViewBounded || mediaCaptured || binding.cameraView.cameraSession == null) {
                    return
                }
                // Set before either branch, so repeated releases are ignored until next() clears
                // it.
                mediaCaptured = true
                // This branch stops with false, unlike shutterCancel, which passes true. Here the
                // video reaches the caption screen only through the VideoTakeCallback registered
                // in shutterLongPressed.
                if (binding.shutterButton.state == ShutterButton.State.RECORDING) {
                    resetRecordState()
                    CameraController.getInstance()
                        .stopVideoRecording(binding.cameraView.cameraSession, false)
                    binding.shutterButton.setState(ShutterButton.State.DEFAULT, true)
                    return
                }

                val file = File(Files.getExternalTempFile("capture", "jpg"))
                if (!file.exists()) {
                    file.createNewFile()
                }
                binding.cameraView.cameraSession.isSameTakePictureOrientation
                binding.cameraView.cameraSession.setFlipFront(true)
                // Stores takePicture's Boolean result, so a started capture blocks further presses
                // until its callback clears the flag.
                takingPhoto = CameraController.getInstance().takePicture(
                    file,
                    binding.cameraView.cameraSession,
                    Runnable {
                        takingPhoto = false
                        // A failure to read EXIF data is only logged and does not stop the
                        // hand-off.
                        try {
                            val ei = ExifInterface(file.absolutePath)
                            ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        } catch (e: Exception) {
                            Log.e(TAG, e)
                        }
                        mediaFromExternalCamera = false

                        next(file, false)
                    })
            }

            override fun shutterCancel() {
                // Cancel deletes the partial video file and nulls outputFile, so the recording
                // callback does nothing, and then stops recording with true.
                if (mediaCaptured) {
                    return
                }
                if (outputFile != null) {
                    val inputFile = File(outputFile)
                    inputFile.delete()
                    outputFile = null
                }
                resetRecordState()
                CameraController.getInstance().stopVideoRecording(binding.cameraView.cameraSession, true)
            }

            override fun onTranslationChanged(x: Float, y: Float): Boolean {
                return false
            }
        })

        // The flash icon shows the mode stored for the current facing under "flashMode_front" or
        // "flashMode", or off when nothing is stored.
        val sharedPreferences = AndroidContext.getContext().getSharedPreferences("camera", MODE_PRIVATE)
        val currentMode = sharedPreferences.getString(if (binding.cameraView.isFrontface) "flashMode_front" else "flashMode", Camera.Parameters.FLASH_MODE_OFF)
        binding.flashIV.setImageDrawable(
            AppCompatResources.getDrawable(this,
                if (currentMode == Camera.Parameters.FLASH_MODE_AUTO) im.actor.sdk.R.drawable.flash_auto
                else if (currentMode == Camera.Parameters.FLASH_MODE_ON) im.actor.sdk.R.drawable.flash_on
                else im.actor.sdk.R.drawable.flash_off))
        // Cycles on to off, off to auto, and auto to on; any other session mode leaves the click
        // with no effect.
        binding.flashIV.setOnClickListener {
            when (binding.cameraView.cameraSession.currentFlashMode) {
                Camera.Parameters.FLASH_MODE_ON -> {
                    binding.flashIV.setImageDrawable(AppCompatResources.getDrawable(this, im.actor.sdk.R.drawable.flash_off))
                    binding.cameraView.cameraSession.setCurrentFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                }
                Camera.Parameters.FLASH_MODE_OFF -> {
                    binding.flashIV.setImageDrawable(AppCompatResources.getDrawable(this, im.actor.sdk.R.drawable.flash_auto))
                    binding.cameraView.cameraSession.setCurrentFlashMode(Camera.Parameters.FLASH_MODE_AUTO)
                }
                Camera.Parameters.FLASH_MODE_AUTO -> {
                    binding.flashIV.setImageDrawable(AppCompatResources.getDrawable(this, im.actor.sdk.R.drawable.flash_on))
                    binding.cameraView.cameraSession.setCurrentFlashMode(Camera.Parameters.FLASH_MODE_ON)
                }
            }
        }

        binding.switchIV.setOnClickListener {
            // After the switch, the icon shows the facing that the next tap will select.
            binding.cameraView.switchCamera()
            binding.switchIV.setImageDrawable(
                AppCompatResources.getDrawable(
                    this, if (binding.cameraView.isFrontface) im.actor.sdk.R.drawable.camera_back else im.actor.sdk.R.drawable.camera_front
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Keeps the preview hidden until initCamera's callback resets it and shows it again.
        if (!CameraController.getInstance().isCameraInitied) {
            binding.cameraView.gone()
            CameraController.getInstance().initCamera {
                binding.cameraView.reset()
                binding.cameraView.visible()
            }
        } else {
            binding.cameraView.reset()
        }
    }

    private fun next(file: File, video: Boolean) {
        // Clears both flags before the size check, so a file that is too large still leaves the
        // camera ready for another shot.
        takingPhoto = false
        mediaCaptured = false
        if (!ActorSDKMessenger.messenger().checkFileSizeLimit(file.absolutePath)) {
            toast(LayoutUtil.getMaxFileSizeLimitError(this))
            return
        }
        val intent = Intent(this@CameraActivity, MediaWithCaptionActivity::class.java)
        intent.putExtra("arg_file_path", file.absolutePath)
        intent.putExtra("arg_is_video", video)
        intent.putExtra("peer", peerId)
        intent.putExtra("parent_id", parentId)
        intent.putExtra("force_public", forcePublic)
        val extras = this.intent?.extras
        // The quote bytes are forwarded only when the launching intent carried them.
        val quoteBytes = extras?.getByteArray("msg_quote")
        if (quoteBytes != null) {
            intent.putExtra("msg_quote", quoteBytes)
        }
        // Request code 10 is the one that onActivityResult checks.
        startActivityForResult(intent, 10)
    }

    private fun resetRecordState() {
        binding.flashIV.visible()
        binding.switchIV.visible()
        binding.hintTV.visible()
        binding.videoDurationRootCV.invisible()
        // Callbacks are removed before the field is nulled; otherwise the pending tick could no
        // longer be found and removed.
        binding.videoDurationTV.removeCallbacks(videoRecordRunnable)
        videoRecordRunnable = null
        Screen.unlockOrientation(this)
    }

    override fun onDestroy() {
        // The camera view is destroyed before super.onDestroy runs.
        binding.cameraView.destroy(true, null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK from the caption screen closes the camera; any other result returns the user
        // to it.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
