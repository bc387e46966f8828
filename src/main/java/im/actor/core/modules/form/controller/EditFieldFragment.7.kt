package im.actor.core.modules.form.controller

import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import com.bumptech.glide.Glide
import im.actor.runtime.Log
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import java.io.File

/**
 * Fragment for entering a file field: the user picks or captures an image or video, and the result
 * sets filePath, the file name fields and a preview chosen by type.
 */
class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {
    /**
     * Temp file paths for camera capture. The camera menu item fills them before any capture
     * starts, and the capture launchers rely on them.
     */
    private var externalPhoto: String? = null
    private var externalVideo: String? = null

    /**
     * The disclosure screen's result code is ignored. Permission is checked again, and capture
     * starts only if the camera is now allowed.
     */
    private val imageCapturePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (PermissionDisclosureActivity.hasCameraPermission(context)) {
            startImageCapture()
        }
    }

    private val videoCapturePermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (PermissionDisclosureActivity.hasCameraPermission(context)) {
                startVideoCapture()
            }
        }

    private val galleryPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                // The "mimeTypes" extra on the returned intent picks which picker opens. Any other
                // value, or none, opens nothing.
                if (it.data?.getStringExtra("mimeTypes") == "image/*") {
                    startPhotoIntent()
                } else if (it.data?.getStringExtra("mimeTypes") == "video/*") {
                    startVideoIntent()
                }
            }
        }


    private val requestPhoto =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null) {
                it.data?.data?.let { selectedImage ->
                    filePath = it.data!!.data!!
                    binding.fileNameInput.visibility = View.VISIBLE
                    binding.fileName.visibility = View.VISIBLE
                    val returnCursor: Cursor? =
                        activity?.contentResolver?.query(selectedImage, null, null, null, null)
                    // With no cursor the index is -1. The name then falls back to the current
                    // epoch milliseconds as a digit string.
                    val nameIndex = returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME) ?: -1
                    returnCursor?.moveToFirst()
                    val name = returnCursor?.getString(nameIndex)
                        ?: System.currentTimeMillis().toString()
                    binding.fileName.text = name
                    binding.fileNameInput.setText(name)
                    when (type) {
                        INPUT_TYPE_IMAGE_UPLOAD -> {
                            binding.thumbImagePreview.isVisible = true
                            binding.imagePreview.isVisible = false
                            Glide.with(binding.imagePreview).load(filePath)
                                .placeholder(im.actor.sdk.R.drawable.blur_default_preview)
                                .into(binding.thumbImagePreview)
                        }

                        else -> {}
                    }
                }
            }
        }

    private val requestVideo =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null) {
                val videoUri: Uri? = it.data!!.data
                filePath = videoUri!!
                binding.fileName.visibility = View.VISIBLE
                val file: DocumentFile? =
                    activity?.applicationContext?.let { it1 ->
                        DocumentFile.fromSingleUri(
                            it1,
                            videoUri
                        )
                    }
                binding.fileNameInput.visibility = View.VISIBLE
                binding.fileName.text = file?.name
                binding.fileNameInput.setText(file?.name)
                if (type == INPUT_TYPE_VIDEO_UPLOAD) {
                    val retriever = MediaMetadataRetriever()
                    activity?.applicationContext?.let { it1 ->
                        retriever.setDataSource(
                            it1,
                            videoUri
                        )
                    }
                    // getFrameAtTime takes microseconds, so 2000000 is the frame at 2 seconds. A
                    // null result clears the thumbnail.
                    val bitmap: Bitmap? = retriever.getFrameAtTime(2000000)
                    binding.videoThumb.setImageBitmap(bitmap)
                    binding.videoThumb.visibility = View.VISIBLE
                }
            }
        }

    private val requestImageCapture =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The capture result intent is not read. The camera writes to the EXTRA_OUTPUT file,
            // so filePath is built from externalPhoto instead.
            if (externalPhoto != null) {
                when (type) {
                    INPUT_TYPE_IMAGE_UPLOAD -> {
                        binding.thumbImagePreview.isVisible = true
                        binding.imagePreview.isVisible = false
                        binding.imagePreview.scaleType = ImageView.ScaleType.CENTER_CROP
                        filePath = File(externalPhoto!!).toUri()
                        binding.fileName.visibility = View.VISIBLE
                        binding.fileNameInput.visibility = View.VISIBLE
                        // The capture temp name is not shown to the user. A fixed "image.jpg"
                        // fills both name fields instead.
                        binding.fileName.text = "image.jpg"
                        binding.fileNameInput.setText(binding.fileName.text)
                        Glide.with(binding.imagePreview).load(filePath)
                            .placeholder(im.actor.sdk.R.drawable.blur_default_preview)
                            .into(binding.thumbImagePreview)
                    }
                    // For INPUT_TYPE_IMAGE the full preview is shown and the thumbnail hidden, the
                    // reverse of the upload case.
                    INPUT_TYPE_IMAGE -> {
                        binding.thumbImagePreview.isVisible = false
                        binding.imagePreview.isVisible = true
                        binding.imagePreview.scaleType = ImageView.ScaleType.CENTER_CROP
                        filePath = File(externalPhoto!!).toUri()
                        binding.fileName.visibility = View.VISIBLE
                        binding.fileNameInput.visibility = View.VISIBLE
                        binding.fileName.text = "image.jpg"
                        binding.fileNameInput.setText(binding.fileName.text)
                        Glide.with(binding.imagePreview)
                            .load("file://${externalPhoto}")
                            .into(binding.imagePreview)
                    }

                    else -> {}
                }

            } else {
                Toast.makeText(context, R.string.toast_unable_photo, Toast.LENGTH_LONG).show()
            }
        }

    private val requestVideoCapture =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The video URI comes from the returned intent, not from externalVideo. A result
            // without a data URI fails at the !! below.
            if (it.data != null) {
                val videoUri: Uri? = it.data!!.data
                filePath = videoUri!!
                val file: DocumentFile? =
                    activity?.applicationContext?.let { it1 ->
                        DocumentFile.fromSingleUri(
                            it1,
                            videoUri
                        )
                    }
                binding.fileName.visibility = View.VISIBLE
                binding.fileNameInput.visibility = View.VISIBLE
                binding.fileName.text = file?.name
                binding.fileNameInput.setText(file?.name)
                if (type == INPUT_TYPE_VIDEO_UPLOAD) {
                    val retriever = MediaMetadataRetriever()
                    activity?.applicationContext?.let { it1 ->
                        retriever.setDataSource(
                            it1,
                            videoUri
                        )
                    }
                    val bitmap: Bitmap? = retriever.getFrameAtTime(2000000)
                    binding.videoThumb.setImageBitmap(bitmap)
                    binding.videoThumb.visibility = View.VISIBLE
                }
            }
        }

    private fun selectImageInputType(mimeTypes: String) {
        val menu = ContextMenu(binding.root.context, ActorStyle.getPrimaryColor(binding.root.context))

        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera)

        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery)

        menu.showBottomSheet { _, text, index, itemId ->
            when (itemId) {
                // 0L runs the camera path and 1L the gallery path, matching the order of the
                // addItem calls above.
                0L -> {
                    // Both temp files are made whatever mimeTypes is. If either is missing, the
                    // no-sdcard toast shows and nothing is launched.
                    externalPhoto = Files.getExternalTempFile("capture", "jpg")
                    externalVideo = Files.getExternalTempFile("capture", "mp4")
                    if (externalPhoto == null || externalVideo == null) {
                        Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                    } else {
                        if (!PermissionDisclosureActivity.hasCameraPermission(context)) {
                            Log.d("Permissions", "camera - no permission :c")
                            val permissions: Array<String> =
                                PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray()
                            if (mimeTypes == "image/*") {
                                imageCapturePermissionLauncher.launch(
                                    PermissionDisclosureActivity.launch(
                                        requireContext(),
                                        permissions,
                                        permissions,
                                        null
                                    )
                                )
                            } else if (mimeTypes == "video/*") {
                                videoCapturePermissionLauncher.launch(
                                    PermissionDisclosureActivity.launch(
                                        requireContext(),
                                        permissions,
                                        permissions,
                                        null
                                    )
                                )
                            }
                        } else {
                            if (mimeTypes == "image/*") {
                                startImageCapture()
                            } else if (mimeTypes == "video/*") {
                                startVideoCapture()
                            }
                        }
                    }
                    // The menu closes whether capture started, permission was requested, or the
                    // toast was shown.
                    menu.closeMenu()
                }
                1L -> {
                    // Gallery
                    if (!PermissionDisclosureActivity.hasReadWritePermission(context)) {
                        val permissions: Array<String> =
                            PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                        galleryPermissionLauncher.launch(
                            PermissionDisclosureActivity.launch(
                                requireContext(),
                                permissions,
                                permissions,
                                permissions
                            ).putExtra("mimeTypes", mimeTypes)
                        )
                    } else {
                        if (mimeTypes == "image/*") {
                            startPhotoIntent()
                        } else if (mimeTypes == "video/*") {
                            startVideoIntent()
                        }
                    }
                    menu.closeMenu()
                }
            }
        }
    }

    /**
     * Needs externalPhoto to be set, so only the camera menu path or its permission callback may
     * call this.
     */
    private fun startImageCapture() {
        requestImageCapture.launch(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireActivity().packageName + ".provider",
                        File(externalPhoto!!)
                    )
                )
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    /**
     * Needs externalVideo to be set, which the camera menu item does together with externalPhoto.
     */
    private fun startVideoCapture() {
        requestVideoCapture.launch(
            Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireActivity().packageName + ".provider",
                        File(externalVideo!!)
                    )
                )
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    private fun startPhotoIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        requestPhoto.launch(intent)
    }

    private fun startVideoIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        requestVideo.launch(intent)
    }

}
