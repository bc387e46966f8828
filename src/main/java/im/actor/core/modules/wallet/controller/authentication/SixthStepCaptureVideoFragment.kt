/*
 * Records a short video with the device camera for a wallet authentication step, lets the user
 * replay or redo it, and then uploads it with an image and checks the authentication status. init
 * wires the fragment-scoped timer view model and the activity-scoped shared view model to the
 * views. startPreview checks camera hardware and permissions before initCamera shows the preview.
 * The capture button starts a CameraController recording together with the view-model timer. When
 * the recording ends, stopRecordAndShowVideoIfVideoTimeEnough either discards a too-short clip or
 * switches to playback. The shared file in shareViewModel.currentVideoFile links recording,
 * playback and upload. An event on canProcessSixthStep starts the upload, compressing large files
 * first through UploadListener, and checkStatusAuthentication then routes to the next step.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.modules.file.UploadAsyncListener
import im.actor.core.modules.file.UploadAsyncProvider
import im.actor.core.modules.wallet.util.CameraFileUtil
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.FourthStepCaptureVideoViewModel
import im.actor.core.modules.wallet.view.viewmodel.InputDataUploadFile
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.core.network.RpcException
import im.actor.runtime.HTTP
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.attach.camera.CameraController
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FragmentFourthStepCaptureVideoBinding
import im.actor.sdk.databinding.WalletAuthenticationErrorDialogBinding
import im.actor.sdk.databinding.WalletAuthenticationHelpTakePictureDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.io.File

class SixthStepCaptureVideoFragment : BaseViewBindingFragment<FragmentFourthStepCaptureVideoBinding>() {
    /**
     * Fragment-scoped; supplies currentTime, currentProgress and timeFinish, which drive the timer
     * text, the progress bar and the end of recording.
     */
    private lateinit var viewModel: FourthStepCaptureVideoViewModel
    /**
     * Activity-scoped, so the current video file and step navigation are shared with the other
     * authentication steps and outlive this fragment's view.
     */
    private lateinit var shareViewModel: WalletAuthenticationViewModel
    /**
     * Decides what the capture button does: start a recording when false, try to stop it when
     * true.
     */
    private var isRecording = false
    /**
     * Set the first time the disclosure screen is launched, so it is shown at most once per
     * fragment instance; later denials show the error dialog instead.
     */
    private var permissionRequested = false
    /**
     * True while the disclosure activity is open, so checkCameraPermission stays silent rather
     * than showing an error while the user is still answering.
     */
    private var permissionPending = false
    /**
     * The full set of required permissions, not just denied ones; hasPermissions checks every
     * entry each time.
     */
    val missingPermissions: Array<String> = arrayOf(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    ) + PermissionDisclosureActivity.READ_WRITE_PERMISSION

    /**
     * The result handler reads the GRANTED_PERMISSIONS array; any non-empty array restarts the
     * preview, which rechecks every permission, so a partial grant ends in the permission error
     * dialog.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        permissionPending = false
        // A cancelled result or missing data yields null, so nothing further happens and the user
        // must tap again.
        val permissions = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }
        if (!permissions.isNullOrEmpty()) {
            startPreview()
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Required for onCreateOptionsMenu to be called, which adds the help menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentFourthStepCaptureVideoBinding {
        return FragmentFourthStepCaptureVideoBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        viewModel = ViewModelProvider(this)[FourthStepCaptureVideoViewModel::class.java]
        shareViewModel = ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]
        // The bar runs 0–10; the minimum-length checks compare progress against 5, half of this
        // maximum.
        binding.progressbar.max = 10
        subscribeObserverTimer()
        subscribeObserverTimerFinish()
        subscribeObserverCurrentProgress()
        initMediaPlayer()
        binding.txtEditVideo.setOnClickListener {
            reCaptureVideo()
        }
        binding.btnCaptureVideo.setOnClickListener {
            captureVideo()
        }
        // Registered before startPreview so an upload event already waiting in the shared view
        // model is handled once the view exists.
        subscribeObserverCanStartFourthStep()
        startPreview()
    }

    private fun captureVideo() {
        // While recording, this branch only calls stopTimer; the recorder itself is stopped by
        // stopVideoRecording in updateUi. For example, progress 4 shows the toast and recording
        // continues.
        if (isRecording) {
            // the recording must reach a minimum progress before it can be stopped
            if ((viewModel.currentProgress.value ?: 0) < 5) {
                toast(getString(R.string.wallet_authentication_error_minimum_duration_video))
                return
            }
            stopTimer()
        } else {
            // Rechecked on every tap because permissions can be revoked while the fragment is
            // paused.
            if (hasPermissions(requireContext())) {
                startRecord()
            } else {
                showErrorDialog(getString(R.string.wallet_authentication_error_prepare_camera))
            }
        }
    }

    /**
     * Discards any recorded file and returns to the live preview; used by the edit button, by
     * onResume when no file exists, and when a finished clip is shorter than the minimum.
     */
    private fun reCaptureVideo() {
        shareViewModel.currentVideoFile?.let {
            CameraFileUtil.deleteFile(it)
            shareViewModel.setCurrentVideoFile(null)
        }
        binding.btnCaptureVideo.visibility = View.VISIBLE
        binding.txtEditVideo.visibility = View.GONE
        binding.walletAuthVideoCV.visibility = View.VISIBLE
        binding.videoPreview.gone()
        startPreview()
        shareViewModel.stopVideo()
    }

    private fun initMediaPlayer() {
        binding.btnPlayVideo.isEnabled = false
        binding.btnPlayVideo.setOnClickListener {
            if (binding.videoView.isPlaying) {
                binding.videoView.pause()
                binding.btnPlayVideo.setIconResource(R.drawable.ic_play_music)
            } else {
                binding.videoView.start()
                binding.btnPlayVideo.setIconResource(R.drawable.ic_pause_music)
            }
        }
        binding.videoView.setOnPreparedListener { mp ->
            binding.btnPlayVideo.isEnabled = true
            binding.videoView.seekTo(1)
            binding.btnPlayVideo.setIconResource(R.drawable.ic_play_music)
        }
        binding.videoView.setOnCompletionListener {
            // Rewinds and resets the icon so the next tap replays from the start.
            binding.videoView.seekTo(0)
            binding.btnPlayVideo.setIconResource(R.drawable.ic_play_music)
        }
    }

    private fun startRecord() {
        // The output file is stored in the shared view model before recording, because recordVideo
        // writes to it and later steps read it from there.
        shareViewModel.setCurrentVideoFile(CameraFileUtil.getOutputMediaFile(requireContext()))
        binding.videoPreview.gone()
        binding.walletAuthVideoCV.visibility = View.VISIBLE
        // Stops playback of any earlier clip before the camera takes over.
        releaseMediaPlayer()
        isRecording = true
        viewModel.startTimer()
        // The first callback runs when recording finishes; the second is left empty.
        CameraController.getInstance().recordVideo(binding.walletAuthVideoCV.cameraSession, shareViewModel.currentVideoFile, { _, _ ->
            stopRecordAndShowVideoIfVideoTimeEnough()
        }, {})
    }

    /**
     * Below progress 5 the clip is discarded through reCaptureVideo; otherwise the camera is
     * released and the file is loaded into the player. isRecording is cleared in both cases.
     * onResume also calls this whenever a file exists.
     */
    private fun stopRecordAndShowVideoIfVideoTimeEnough() {
        if ((viewModel.currentProgress.value ?: 0) < 5) {
            reCaptureVideo()
        } else {
            shareViewModel.stopVideo()
            releaseCamera()
            binding.videoPreview.visible()
            binding.walletAuthVideoCV.gone()
            binding.walletAuthVideoOverlayIV.gone()
            shareViewModel.currentVideoFile?.let {
                // Setting the URI prepares the player, which fires the OnPreparedListener set in
                // initMediaPlayer.
                binding.videoView.setVideoURI(Uri.fromFile(it))
            }
        }
        isRecording = false
    }

    private fun subscribeObserverTimer() {
        viewModel.currentTime.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.txtTimer.text = LayoutUtil.formatNumber(it)
            }
        }
    }

    private fun subscribeObserverCurrentProgress() {
        viewModel.currentProgress.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.progressbar.progress = it
            }
        }
    }

    private fun subscribeObserverTimerFinish() {
        viewModel.timeFinish.observe(viewLifecycleOwner) {
            // A null content skips the update entirely.
            val isFinished = it.getContentIfNotHandled()
            if (isFinished != null) {
                // Switches to the finished state only when the timer reports true and a file
                // exists; false restores the timer and the capture button.
                updateUi(isFinished && shareViewModel.currentVideoFile != null)
            }
        }
    }

    private fun updateUi(isVisible: Boolean) {
        updateUiTimer(isVisible)
        if (isVisible) {
            CameraController.getInstance().stopVideoRecording(binding.walletAuthVideoCV.cameraSession, false)
        }
    }

    private fun updateUiTimer(isVisible: Boolean) {
        // true hides the timer, progress bar and capture button and shows the edit link; false
        // does the reverse.
        binding.txtTimer.visibility = if (isVisible.not()) View.VISIBLE else View.GONE
        binding.progressbar.visibility = if (isVisible.not()) View.VISIBLE else View.GONE
        binding.txtEditVideo.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.btnCaptureVideo.visibility = if (isVisible) View.GONE else View.VISIBLE
    }

    private fun initCamera() {
        // The controller is initialised once; later calls go straight to postInitCamera.
        if (CameraController.getInstance().isCameraInitied.not()) {
            CameraController.getInstance().initCamera {
                postInitCamera()
            }
        } else {
            postInitCamera()
        }
    }

    private fun postInitCamera() {
        // A fresh camera session is never mid-recording, so the flag is reset here.
        isRecording = false
        binding.walletAuthVideoCV.reset()
        // The views change only when a front-facing camera exists, and the session is switched to
        // it if needed.
        if (binding.walletAuthVideoCV.hasFrontFaceCamera()) {
            if (binding.walletAuthVideoCV.isFrontface.not()) binding.walletAuthVideoCV.switchCamera()
            binding.videoPreview.gone()
            binding.walletAuthVideoCV.visible()
            binding.walletAuthVideoOverlayIV.visible()
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the fragment shows the existing clip, or discards it when it is under the
        // minimum length; with no file it restarts the preview.
        if (shareViewModel.currentVideoFile != null) {
            stopRecordAndShowVideoIfVideoTimeEnough()
        } else {
            reCaptureVideo()
        }
    }

    private fun startPreview() {
        // Hardware is checked first; without any camera only the error dialog is shown.
        if (checkCameraHardware()) checkCameraPermission()
    }

    fun hasPermissions(context: Context): Boolean {
        // Returns false at the first permission not granted; an empty array would return true.
        for (permission in missingPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun checkCameraPermission() {
        // Granted leads to the camera; the first denial opens the disclosure screen; later denials
        // show an error unless the disclosure screen is still open.
        if (hasPermissions(requireContext())) {
            initCamera()
        } else if (!permissionRequested) {
            permissionRequested = true
            permissionPending = true
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(), missingPermissions, missingPermissions, missingPermissions
                )
            )
        } else if (!permissionPending) {
            showErrorDialog(getString(R.string.wallet_authentication_error_permission))
        }
    }

    private fun checkCameraHardware(): Boolean {
        // FEATURE_CAMERA_ANY is true for a front or rear camera.
        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return true
        } else {
            showErrorDialog(getString(R.string.wallet_authentication_error_device_have_not_camera))
        }
        return false
    }

    private fun showErrorDialog(errorMessage: String) {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAboveKeyboard)
        // Forces the sheet fully expanded when shown, so the whole message is visible without
        // dragging.
        bottomSheetDialog.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
        val binding = WalletAuthenticationErrorDialogBinding.inflate(bottomSheetDialog.layoutInflater)
        binding.imgClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        binding.txtDescription.text = errorMessage
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.help_authentication, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.take_picture_help -> {
                showHelpDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun showHelpDialog() {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAboveKeyboard)
        bottomSheetDialog.setOnShowListener { dialog ->
            val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).state = BottomSheetBehavior.STATE_EXPANDED
        }
        val binding = WalletAuthenticationHelpTakePictureDialogBinding.inflate(bottomSheetDialog.layoutInflater)
        binding.imgClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        // Only the first note passes through formatNumber; the others are used as plain strings.
        binding.txtNote1.text = LayoutUtil.formatNumber(getString(R.string.wallet_authentication_description_info_take_photo2))
        binding.txtNote2.text = getString(R.string.wallet_authentication_description_info_capture_video1)
        binding.txtNote4.text = getString(R.string.wallet_authentication_description_info_capture_video2)
        binding.txtNote6.text = getString(R.string.wallet_authentication_description_info_capture_video3)
        binding.txtNote7.text = getString(R.string.wallet_authentication_description_info_capture_video4)
        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }

    private fun stopTimer() {
        viewModel.stopTimer()
    }

    private fun releaseCamera() {
        // Frees the camera session before the view switches to playback.
        binding.walletAuthVideoCV.destroy(true, null)
    }

    private fun releaseMediaPlayer() {
        // Stops the player so no playback continues while recording or when paused.
        binding.videoView.stopPlayback()
    }

    private fun subscribeObserverCanStartFourthStep() {
        shareViewModel.canProcessSixthStep.observe(viewLifecycleOwner) {
            val data = it?.getContentIfNotHandled()
            if (data != null) {
                // A URI without a path becomes File(""), whose length is 0, so it takes the
                // direct-upload branch.
                val videoFile = File(Uri.parse(data.videoUri).path ?: "")
                // videos larger than 25 MB are compressed before upload
                if (videoFile.length() > 26214400L) {
                    // 26214400 bytes is 25 × 1024 × 1024; a file of exactly that size is uploaded
                    // uncompressed. If compressVideo returns null, no listener is attached and no
                    // upload starts.
                    CameraFileUtil.compressVideo(videoFile, requireContext(), lifecycleScope)?.also {
                        it.addObserver(UploadListener(this, data, it))
                    }
                } else {
                    uploadFiles(data)
                }
            }
        }
    }

    /**
     * Connects the compression provider to uploadFiles. Each terminal callback removes the
     * listener first, so it acts at most once. The result fd is passed on as the video to upload.
     */
    internal class UploadListener(val fragmentContext: SixthStepCaptureVideoFragment, val data: InputDataUploadFile, val uploadProvider: UploadAsyncProvider) : UploadAsyncListener {

        override fun onAsyncUploadResult(fd: String?) {
            uploadProvider.removeObserver(this)
            fragmentContext.uploadFiles(data, fd)
        }

        /**
         * Progress is ignored; the screen shows no compression progress.
         */
        override fun onAsyncUploadProgress(percentage: Double) {
        }

        override fun onAsyncUploadCancelled() {
            uploadProvider.removeObserver(this)
            fragmentContext.showErrorDialog(fragmentContext.getString(R.string.wallet_authentication_simply_error_message))
        }

        override fun onAsyncUploadError() {
            uploadProvider.removeObserver(this)
            fragmentContext.showErrorDialog(fragmentContext.getString(R.string.wallet_authentication_simply_error_message))
        }
    }

    /**
     * Uploads the image and the compressed video if one is given, otherwise the original video
     * URI. On success the status is checked. A failure whose message is "401" sends the user back
     * to the first step; any other failure shows a generic error.
     */
    fun uploadFiles(data: InputDataUploadFile, compressedVideoUri: String? = null) {
        val inputVideo = compressedVideoUri ?: data.videoUri
        execute(HTTP.uploadFileMethod(
            data.url, data.imageUri, inputVideo, data.orderId, data.headers
        )).then {
            checkStatusAuthentication()
        }.failure {
            it.printStackTrace()
            if (it.message == "401") {
                toast(R.string.wallet_authentication_expired)
                shareViewModel.goToFirstStep()
            } else {
                toast(R.string.error)
            }
        }
    }

    /**
     * Maps statusType by enum name: accept finishes, reject goes to the error step, and the
     * self-video upload status goes to the in-progress step. Any other constant leaves the screen
     * unchanged.
     */
    private fun checkStatusAuthentication() {
        execute(ActorSDKMessenger.messenger().moduleContext.walletModule.checkAuthentication().then {
            when (WalletConstants.Companion.AuthDoneStatus.valueOf(it.statusType)) {
                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_ACCEPT -> {
                    shareViewModel.goToFinishStep()
                }
                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REJECT -> {
                    shareViewModel.goToErrorStep()
                }
                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_UPLOAD_SELF_VIDEO -> {
                    shareViewModel.goToInProgressStep()
                }
                else -> {}
            }
        }.failure {
            // An expired token reopens the authentication activity, and the error toast below is
            // still shown.
            if (it is RpcException && it.tag == "TOKEN_EXPIRED") {
                startActivity(WalletIntents.openAuthenticationActivity(requireActivity(), null))
            }
            // Non-RPC failures pass null, leaving getWalletErrorText to choose the text.
            val msgError = if (it is RpcException) it.tag else null
            toast(WalletConstants.getWalletErrorText(msgError, requireContext()))
        })
    }

    override fun onPause() {
        // Stops the timer and playback but does not release the camera; onResume then decides
        // between playback and a fresh preview.
        super.onPause()
        stopTimer()
        releaseMediaPlayer()
    }
}
