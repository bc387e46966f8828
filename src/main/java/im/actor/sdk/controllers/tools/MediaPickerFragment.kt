/*
 * Each request starts a system or in-app activity for a result. Before it does, it records in the
 * fields what onActivityResult will need: the camera's output file, and whether and at what aspect
 * to crop. onActivityResult drops any result that isn't RESULT_OK, then routes by request code to
 * the parent's callback. Photos asked with crop go first to the crop screen, whose result comes
 * back here under UCrop's code.
 */
package im.actor.sdk.controllers.tools

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.UCrop
import im.actor.sdk.controllers.pickers.file.BasePickerViewBindingActivity
import im.actor.sdk.controllers.pickers.file.FilePickerViewBindingActivity
import im.actor.sdk.util.Files
import java.io.File

/**
 * A headless fragment that asks the system (camera, gallery, documents) or the app's own file
 * browser for media and hands the result to its parent's MediaPickerCallback. Photos asked with
 * crop go through the crop screen first (onPhotoCropped).
 */
class MediaPickerFragment : Fragment() {

    /**
     * The camera's output file: the camera writes to the given URI instead of returning data, so
     * the path is kept until the result comes back.
     */
    private var pendingFile: String? = null
    /**
     * Crop settings are shared by requestPhoto and requestGalleryImageOnly and read when their
     * result arrives; requestPhotoOrVideo resets them.
     */
    private var crop = false
    private var aspectX = 1f
    private var aspectY = 1f

    /**
     * Looked up on each use; when the parent fragment doesn't implement the callback, results are
     * dropped.
     */
    private val callback: MediaPickerCallback? get() = parentFragment as? MediaPickerCallback

    /** A photo from the camera. */
    @JvmOverloads
    fun requestPhoto(crop: Boolean = false, aspectX: Float = 1f, aspectY: Float = 1f) {
        setCrop(crop, aspectX, aspectY)
        val file = File(Files.getExternalTempFile("capture", "jpg"))
        pendingFile = file.absolutePath
        // The camera gets a content URI for the temp file, with the package name plus .provider as
        // the authority.
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_PHOTO)
    }

    /** A picture from the gallery. */
    @JvmOverloads
    fun requestGalleryImageOnly(crop: Boolean = false, aspectX: Float = 1f, aspectY: Float = 1f) {
        setCrop(crop, aspectX, aspectY)
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
    }

    /** Pictures and videos from the gallery, several at once. */
    fun requestGalleryPickFiles() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_GALLERY_FILES)
    }

    /** A photo or a video from the camera. */
    fun requestPhotoOrVideo() {
        setCrop(false, 1f, 1f)
        val file = File(Files.getExternalTempFile("capture", "jpg"))
        pendingFile = file.absolutePath
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)
        val photo = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // A chooser whose main choice is the photo camera, with the video camera added as an extra
        // choice.
        startActivityForResult(Intent.createChooser(photo, null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(Intent(MediaStore.ACTION_VIDEO_CAPTURE))), REQUEST_CAMERA_MEDIA)
    }

    /** Files from the app's file browser, or from the system's document picker. */
    fun requestFile(isCustomExplorer: Boolean) {
        if (isCustomExplorer) {
            // The app's browser may switch to multi-select; it returns the chosen paths under the
            // picked key.
            startActivityForResult(Intent(requireContext(), FilePickerViewBindingActivity::class.java)
                .putExtra(BasePickerViewBindingActivity.SWITCHABLE_TO_MULTI_SELECT, true), REQUEST_FILES)
        } else {
            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), REQUEST_DOCUMENT)
        }
    }

    private fun setCrop(crop: Boolean, aspectX: Float, aspectY: Float) {
        this.crop = crop
        this.aspectX = aspectX
        this.aspectY = aspectY
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored; pendingFile and the crop settings stay as they
        // were set.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_PHOTO -> pendingFile?.let { path ->
                if (crop) startCrop(Uri.fromFile(File(path))) else callback?.onPhotoPicked(path)
            }
            REQUEST_GALLERY -> data?.data?.let { uri ->
                if (crop) startCrop(uri) else callback?.onUriPicked(uri)
            }
            REQUEST_GALLERY_FILES -> {
                // clipData is read when present, with one callback per item; otherwise the single
                // data URI is used.
                val clip = data?.clipData
                if (clip != null) {
                    for (i in 0 until clip.itemCount) callback?.onUriPicked(clip.getItemAt(i).uri)
                } else {
                    data?.data?.let { callback?.onUriPicked(it) }
                }
            }
            REQUEST_DOCUMENT -> data?.data?.let { callback?.onUriPicked(it) }
            REQUEST_CAMERA_MEDIA -> {
                val path = pendingFile
                // The photo file tells which camera ran: a photo fills it, so a length above 0
                // means a photo. A length of 0, which is also what a missing file gives, falls
                // back to the returned data URI, as from the video camera.
                if (path != null && File(path).length() > 0) callback?.onPhotoPicked(path)
                else data?.data?.let { callback?.onUriPicked(it) }
            }
            REQUEST_FILES -> data?.getStringArrayListExtra("picked")?.let { callback?.onFilesPicked(it) }
            // The crop screen's output URI is turned into a file path for onPhotoCropped.
            UCrop.REQUEST_CROP -> data?.let { UCrop.getOutput(it) }?.path?.let { callback?.onPhotoCropped(it) }
        }
    }

    private fun startCrop(source: Uri) {
        val target = File(Files.getExternalTempFile("crop", "jpg"))
        val options = UCrop.Options()
        options.withAspectRatio(aspectX, aspectY)
        // Starting with this fragment sends the crop result back to its onActivityResult; for
        // example, an aspect of 16 by 9 gives a 16:9 frame.
        UCrop.of(source, Uri.fromFile(target)).withOptions(options).start(requireContext(), this)
    }

    companion object {
        /**
         * The codes must differ from each other and from UCrop.REQUEST_CROP, since the when takes
         * the first branch that matches.
         */
        private const val REQUEST_PHOTO = 1
        private const val REQUEST_GALLERY = 2
        private const val REQUEST_GALLERY_FILES = 3
        private const val REQUEST_DOCUMENT = 4
        private const val REQUEST_FILES = 5
        private const val REQUEST_CAMERA_MEDIA = 6
    }
}
