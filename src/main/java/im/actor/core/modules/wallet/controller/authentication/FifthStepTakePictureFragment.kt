/*
 * This fragment runs the front-camera photo step of a wallet authentication flow: it shows a live
 * camera view, captures a picture into a temp file and then switches to a preview of that picture.
 * After the view exists, init gets the view models and wires the buttons. Each onResume
 * re-observes the picture state, and the TAKE_PICTURE state starts the preview chain: front-camera
 * check, then permission check, then camera setup. The captured file is stored in the
 * activity-scoped view model so other steps can read it. A fifth-step event from that shared model
 * moves the flow to the sixth step, and onPause tears the camera view down.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.modules.wallet.view.viewmodel.StateTakePicture
import im.actor.core.modules.wallet.view.viewmodel.ThirdStepTakePictureViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.attach.camera.CameraController
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FragmentThirdStepTakePictureBinding
import im.actor.sdk.databinding.WalletAuthenticationErrorDialogBinding
import im.actor.sdk.databinding.WalletAuthenticationHelpTakePictureDialogBinding
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import java.io.File

class FifthStepTakePictureFragment : BaseViewBindingFragment<FragmentThirdStepTakePictureBinding>() {
    /**
     * Set the first time checkCameraPermission opens the disclosure screen, so a later failed
     * check shows an error dialog instead of opening it again.
     */
    private var permissionRequested = false
    private lateinit var shareViewModel: WalletAuthenticationViewModel
    private lateinit var viewModel: ThirdStepTakePictureViewModel
    private lateinit var walletAuthenticationViewModel: WalletAuthenticationViewModel
    /**
     * Registered while the fragment is being constructed, which the Activity Result API requires.
     * A non-empty GRANTED_PERMISSIONS array reruns startPreview, which checks every permission
     * again. So if only the camera was granted, the check still fails and the next branch is
     * taken.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val permission = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
            } else {
                null
            }

            if (permission != null && permission.isNotEmpty())
                startPreview()
        }


    /**
     * Every entry must be granted before capture or preview is allowed. The same array is passed
     * as all three arguments of the disclosure launch.
     */
    val missingPermissions: Array<String> =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) +
                PermissionDisclosureActivity.READ_WRITE_PERMISSION

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Without this call onCreateOptionsMenu is not invoked, and the help item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentThirdStepTakePictureBinding {
        return FragmentThirdStepTakePictureBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init touches binding views and viewLifecycleOwner, so it has to run after the view is
        // created.
        init()
    }

    override fun onResume() {
        super.onResume()
        // LiveData delivers the current value again on each new observe. Every resume therefore
        // reapplies the state and, in TAKE_PICTURE, restarts the camera that onPause destroyed.
        subscribeObserverStateTakePicture()

    }

    /**
     * Checks are chained. Without a front camera the user is never asked for permissions.
     */
    private fun startPreview() {
        if (checkCameraHardware()) {
            checkCameraPermission()
        }
    }

    private fun init() {
        // This model is scoped to the fragment, while the next two are scoped to the activity.
        // Because the owner and class match, shareViewModel and walletAuthenticationViewModel are
        // the same instance.
        viewModel = ViewModelProvider(this)[ThirdStepTakePictureViewModel::class.java]
        shareViewModel = ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]
        walletAuthenticationViewModel = ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]

        binding.btnCapturePicture.setOnClickListener {


            // Permissions are checked again at click time, because they may have been revoked
            // since the preview started.
            if (hasPermissions(requireContext())) {
                // Stays disabled until the capture callback runs, which stops a second tap from
                // starting an overlapping capture.
                binding.btnCapturePicture.isEnabled = false
                val photoFile = File(
                    Files.getExternalTempFile(
                        "capture",
                        "jpg"
                    )
                )
                // Creates the file up front when the helper returns a path that does not exist
                // yet, so the capture has a file to write into.
                if (!photoFile.exists()) {
                    photoFile.createNewFile()
                }
                // In the callback the button is enabled again, the file is published to the shared
                // model and a state change is requested. The observer then shows the preview
                // layout for any state other than TAKE_PICTURE.
                CameraController.getInstance().takePicture(
                    photoFile,
                    binding.walletAuthPhotoCV.cameraSession
                ) {
                    binding.btnCapturePicture.isEnabled = true
                    walletAuthenticationViewModel.setCapturedPhotoFile(photoFile)
                    viewModel.changeStateTakePicture()
                }
            } else {
                permissionLauncher.launch(
                    PermissionDisclosureActivity.launch(
                        requireContext(),
                        missingPermissions,
                        missingPermissions,
                        missingPermissions
                    )
                )
            }
        }

        binding.txtEditPhoto.setOnClickListener {
            // The same state-change request is used here to leave the preview and return to
            // capturing.
            viewModel.changeStateTakePicture()
        }

        subscribeObserverCanStartThirdStep()
    }

    private fun showHelpDialog() {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAboveKeyboard)
        // The design_bottom_sheet container is looked up only once the dialog is shown. Its
        // behavior is then forced to expanded, so the sheet opens at full height instead of
        // peeking.
        bottomSheetDialog.setOnShowListener { dialog: DialogInterface? ->
            (((dialog as BottomSheetDialog)
                .findViewById<View?>(
                    com.google.android.material.R.id.design_bottom_sheet
                ) as FrameLayout)!!).let {
                BottomSheetBehavior.from(
                    it
                ).setState(
                    BottomSheetBehavior.STATE_EXPANDED
                )
            }
        }

        val binding = WalletAuthenticationHelpTakePictureDialogBinding.inflate(bottomSheetDialog.layoutInflater)
        binding.imgClose.setOnClickListener { bottomSheetDialog.dismiss() }

        // Only the first note goes through LayoutUtil.formatNumber; the other notes use their
        // string resources as they are.
        binding.txtNote1.text = LayoutUtil.formatNumber(getString(R.string.wallet_authentication_description_info_take_photo2))
        binding.txtNote2.text = getString(R.string.wallet_authentication_description_info_take_photo3)
        binding.txtNote4.text = getString(R.string.wallet_authentication_description_info_take_photo5)
        binding.txtNote6.text = getString(R.string.wallet_authentication_description_info_take_photo7)
        binding.txtNote7.text = getString(R.string.wallet_authentication_description_info_take_photo8)


        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()

    }

    /**
     * Returns false at the first permission that is not granted and true only if all are granted.
     * An empty array would pass.
     */
    private fun hasPermissions(context: Context): Boolean {
        for (permission in missingPermissions) {
            val hasPermission =
                (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
            if (!hasPermission) {
                return false
            }
        }
        return true
    }

    private fun checkCameraPermission() {
        // Three outcomes: with everything granted the camera starts; on the first failure the
        // disclosure screen opens; on any later failure the permission error dialog is shown.
        if (hasPermissions(requireContext())) {
            initCamera()
        } else if (!permissionRequested) {
            permissionRequested = true
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    missingPermissions,
                    missingPermissions,
                    missingPermissions
                )
            )
        } else {
            val errorMessage = getString(R.string.wallet_authentication_error_permission)
            showErrorDialog(errorMessage)
        }
    }

    private fun initCamera() {
        // Setup runs once. When the camera is already initialised, postInitCamera runs at once
        // instead of through the callback.
        if (!CameraController.getInstance().isCameraInitied) {
            CameraController.getInstance().initCamera { this.postInitCamera() }
        } else {
            postInitCamera()
        }
    }

    private fun postInitCamera() {
        // After a reset the view may be facing the rear camera, so it switches only when a front
        // camera exists and is not the one in use.
        binding.walletAuthPhotoCV.reset()
        if (binding.walletAuthPhotoCV.hasFrontFaceCamera() && !binding.walletAuthPhotoCV.isFrontface) {
            binding.walletAuthPhotoCV.switchCamera()
        }
    }

    private fun checkCameraHardware(): Boolean {
        // Returns false after showing the no-front-camera dialog, which stops startPreview before
        // any permission request.
        return if (requireContext().packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)
        ) {
            true
        } else {
            val errorMessage = getString(R.string.wallet_authentication_error_device_have_not_front_camera)
            showErrorDialog(errorMessage)
            false
        }
    }

    private fun showErrorDialog(errorMessage: String) {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAboveKeyboard)
        // Uses the same full-expansion step as the help dialog, so the error text is not hidden
        // under a collapsed sheet.
        bottomSheetDialog.setOnShowListener { dialog: DialogInterface? ->
            (((dialog as BottomSheetDialog)
                .findViewById<View?>(
                    com.google.android.material.R.id.design_bottom_sheet
                ) as FrameLayout)!!).let {
                BottomSheetBehavior.from(
                    it
                ).setState(
                    BottomSheetBehavior.STATE_EXPANDED
                )
            }
        }

        val binding = WalletAuthenticationErrorDialogBinding.inflate(bottomSheetDialog.layoutInflater)
        binding.imgClose.setOnClickListener { bottomSheetDialog.dismiss() }
        binding.txtDescription.text = errorMessage

        bottomSheetDialog.setContentView(binding.root)
        bottomSheetDialog.show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.help_authentication, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here; any other item goes to the superclass.
        if (item.itemId == R.id.take_picture_help) {
            showHelpDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun subscribeObserverStateTakePicture() {
        // Observers are removed first because onResume runs every time the fragment resumes, and
        // each call would otherwise add another observer.
        viewModel.stateTakePicture.removeObservers(viewLifecycleOwner)
        viewModel.stateTakePicture.observe(viewLifecycleOwner) { stateTakePicture: StateTakePicture? ->
            this.changeStateTakePicture(
                stateTakePicture!!
            )
        }
    }

    private fun changeStateTakePicture(stateTakePicture: StateTakePicture) {
        // Clearing the captured file when capturing starts again keeps an older photo from being
        // passed on. The camera view and overlay are shown, and the preview image is hidden.
        if (stateTakePicture == StateTakePicture.TAKE_PICTURE) {
            startPreview()
            walletAuthenticationViewModel.setCapturedPhotoFile(null)
            binding.imagePreview.visibility = View.GONE
            binding.walletAuthPhotoCV.visibility = View.VISIBLE
            binding.walletAuthPhotoOverlayIV.visibility = View.VISIBLE
            binding.txtEditPhoto.visibility = View.GONE
            binding.btnCapturePicture.visibility = View.VISIBLE
            binding.txtDescriptionTakePicture.text = getString(R.string.wallet_authentication_description_take_picture)
        } else {
            // The image preview is shown only when the shared model holds a path, which is parsed
            // as a URI. With no path, the image keeps whatever visibility it had.
            walletAuthenticationViewModel.capturedPhotoPath?.let {
                binding.imagePreview.visibility = View.VISIBLE
                binding.imagePreview.setImageURI(Uri.parse(it))
            }
            binding.txtEditPhoto.visibility = View.VISIBLE
            binding.btnCapturePicture.visibility = View.GONE
            binding.walletAuthPhotoOverlayIV.visibility = View.GONE
            binding.txtDescriptionTakePicture.text = getString(R.string.wallet_authentication_description_edit_picture)
        }

    }

    private fun subscribeObserverCanStartThirdStep() {
        // Only a true value read through getContentIfNotHandled moves the flow to the sixth step;
        // a null event, null content or false does nothing.
        shareViewModel.canProcessFifthStep.observe(viewLifecycleOwner) { eventValue ->
            eventValue?.getContentIfNotHandled()?.also {
                if (it) shareViewModel.goToSixthStep()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera session whenever the fragment pauses. The preview is rebuilt by the
        // state observer that onResume attaches.
        binding.walletAuthPhotoCV.destroy(true, null)
    }
}
