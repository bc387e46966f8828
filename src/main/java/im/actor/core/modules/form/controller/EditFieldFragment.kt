package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.core.util.StringUtil
import im.actor.core.utils.IOUtils
import im.actor.core.utils.retrieveFileName
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.Files
import im.actor.sdk.util.visible
import java.io.File
import java.math.BigDecimal

class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>(true) {

    private lateinit var model: FormElement
    private var cascadeViewModel: CascadeViewModel? = null
    private var cascadeLevelAdapter: CascadeLevelAdapter? = null
    private var externalPhoto: String? = null
    private var externalVideo: String? = null
    private val FILE_SIZE_CONVERTOR = BigDecimal(1024 * 1024)
    var pageTag: String? = null
    var insideTable: Boolean = false
    private var isUpdate = false
    /**
     * Launchers are registered as property initializers, so registration happens while the
     * fragment is being constructed, before it is started, which the Activity Result API requires.
     */
    private val conditionsEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                // The "deleted" flag takes precedence over any "result" extra and clears the
                // conditions entirely.
                if (result.data?.extras?.getBoolean("deleted") == true) {
                    model.displayConditions = null
                } else {
                    val data = result.data?.extras?.getSerializable("result")
                    // A missing or non-DisplayCondition result leaves the existing conditions
                    // unchanged.
                    if (data is DisplayCondition) {
                        model.displayConditions = JsonProcessor.getDisplayConditionsJson(data)
                    }
                }
                // Rebinding runs on every OK result, even when the conditions were left as they
                // were.
                bindDisplayCondition()
            }
        }
    private var isCollapsed = true

    /**
     * Keeps only the last path segment and rejects blank, "." and "..". For example,
     * "dir/photo.jpg" gives "photo.jpg", while "dir/" and ".." give null. A provider-supplied name
     * therefore adds no directory parts to the temp path, and callers fall back to "form" on null.
     */
    private fun baseFileName(name: String?): String? =
        name?.substringAfterLast('/')?.takeIf { it.isNotBlank() && it != "." && it != ".." }

    private var selectedFileFormat = arrayListOf<String>()
    private var editTableFieldActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val tableSchema = result.data!!.getStringExtra("tableSchema")
            // A missing or empty schema keeps the previous one rather than clearing it.
            if (!StringUtil.isNullOrEmpty(tableSchema)) {
                model.schema = tableSchema
            }
        }
    }
    private var editComputationFormulaActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val formula = result.data!!.getStringExtra("result")
            // A missing or empty formula keeps the previous "computationFormula".
            if (!StringUtil.isNullOrEmpty(formula)) {
                // ext is created lazily and shared with other keys such as "localPath", so it is
                // only created here, never replaced.
                if (model.ext == null) model.ext = hashMapOf()
                model.ext!!["computationFormula"] = formula
            }
        }
    }

        /*Permission start*/
        private val imageCapturePermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                // The result code is ignored and the permission is rechecked, so capture starts
                // only if the permission is actually held once the disclosure screen closes.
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
            ) { result ->
                if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                    result.data?.getStringExtra("mimeTypes")?.let { MIME_TYPE ->
                        if (MIME_TYPE == "image/*") {
                            startPhotoIntent()
                        } else if (MIME_TYPE == "video/*") {
                            startVideoIntent()
                        }
                    }
                }
            }

        /*Permission End*/

        /*Gallery Intent Starts*/
        private val requestPhoto =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let {
                                // The picked content is copied into a local temp file, so the
                                // model stores a file path rather than the content URI.
                                val contentResolver = requireContext().contentResolver
                                val resolver = contentResolver.getType(it)
                                val extension =
                                    MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver)
                                val filename = baseFileName(retrieveFileName(
                                    uri = it,
                                    resolver = contentResolver
                                ))
                                // Without a usable provider name, "form" is used as the base name.
                                val filePath = Files.getExternalTempFile(filename ?: "form", extension)
                                val file = File(filePath)
                                file.createNewFile()
                                IOUtils.copy(it, file, requireContext())

                            binding.helpPhotoIV.visibility = View.VISIBLE

                                if (file.exists()) {
                                    binding.apply {
                                        helpPhotoIV.visible()
                                        helpPhotoIV.invisibleIcon()
                                        helpPhotoIV.bindImageWithUri(filePath = file.path)

                                        if (model.ext == null) {
                                            model.ext = hashMapOf()
                                        }
                                        // Photo and video results write the same "localPath" key,
                                        // so the last pick or capture replaces the earlier one.
                                        model.ext?.set("localPath", file.path)

                                    }
                                }
                            }
                }
            }

        private val requestVideo =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let {

                                val contentResolver = requireContext().contentResolver
                                val resolver = contentResolver.getType(it)
                                val extension =
                                    MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver)
                                val filename =
                                    baseFileName(retrieveFileName(uri = it, resolver = contentResolver))
                                val filePath = Files.getExternalTempFile(filename ?: "form", extension)
                                val file = File(filePath)
                                file.createNewFile()
                                IOUtils.copy(it, file, requireContext())

                                val retriever = MediaMetadataRetriever()
                                retriever.setDataSource(file.path)
                                val time = retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION
                                )
                                // Duration is reported in milliseconds and truncated to whole
                                // seconds. For example, 12,900 ms gives 12 s.
                                val timeInMilli = time!!.toLong()
                                val duration = (timeInMilli / 1000).toInt()

                                // The frame at time 0 serves as the thumbnail shown with the
                                // duration.
                                val thumbnail = retriever.getFrameAtTime(0)!!

                            binding.apply {
                                helpVideoIV.visibility = View.VISIBLE
                                helpVideoIV.bindImage(thumbnail, duration)
                                if (model.ext == null) {
                                    model.ext = hashMapOf()
                                }
                                model.ext?.set("localPath", file.path)
                            }
                        }
                }
            }
        /*Gallery Intent End*/

        /*Capture Intent Start*/
        private val requestImageCapture =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Acts only when externalPhoto holds a path. When it is null, an OK result
                    // changes nothing.
                    externalPhoto?.let { photo ->
                        Uri.fromFile(File(photo)).also { uri ->
                            binding.helpPhotoIV.visibility = View.VISIBLE
                            val contentResolver = requireContext().contentResolver
                            val resolver = contentResolver.getType(uri)
                            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver)
                            val filename = baseFileName(retrieveFileName(uri = uri,resolver = contentResolver))
                            val filePath = Files.getExternalTempFile(filename ?: "form", extension)
                            val file = File(filePath)
                            file.createNewFile()
                            // The captured file is copied again, and "localPath" points to the
                            // copy, not to externalPhoto.
                            IOUtils.copy(uri, file, requireContext())

                            if (file.exists()) {
                                binding.helpPhotoIV.apply {
                                    visible()
                                    invisibleIcon()
                                    bindImageWithUri(filePath = file.path)
                                }
                            }
                            if (model.ext == null) {
                                model.ext = hashMapOf()
                            }
                            model.ext?.set("localPath", file.path)
                        }
                    }
                }
            }

        private val requestVideoCapture =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Acts only when externalVideo holds a path. When it is null, an OK result
                    // changes nothing.
                    externalVideo?.let { video ->
                        Uri.fromFile(File(video)).also { uri ->
                            val contentResolver = requireContext().contentResolver
                            val filename =
                                baseFileName(retrieveFileName(uri = uri, resolver = contentResolver))
                            val filePath =
                                Files.getExternalTempFile(filename ?: "form", "mp4")
                            val file = File(filePath)
                            file.createNewFile()
                            IOUtils.copy(uri, file, requireContext())

                            val retriever = MediaMetadataRetriever()
                            retriever.setDataSource(file.path)
                            val time = retriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_DURATION
                            )
                            val timeInMilli = time!!.toLong()
                            // As with picked videos, milliseconds are truncated to whole seconds.
                            // For example, 59,999 ms gives 59 s.
                            val duration = (timeInMilli / 1000).toInt()

                            val thumbnail = retriever.getFrameAtTime(0)!!

                            binding.apply {
                                helpVideoIV.visibility = View.VISIBLE
                                helpVideoIV.bindImage(thumbnail, duration)

                                if (model.ext == null) {
                                    model.ext = hashMapOf()
                                }
                                model.ext?.set("localPath", file.path)
                            }
                        }
                    }
                }
            }

        /*Capture Intent End*/
    }
