/*
 * Turns a form element's pick request into an external activity, a dialog or a child fragment,
 * then writes the chosen value back into the form through the builder. pick stores the type, tag
 * and extras in fields and then launches the matching screen. pickLauncher's callback reads those
 * same fields to choose how to parse the result and which element to update. When camera or
 * storage permission is missing, pick opens a disclosure screen, and the permission launchers call
 * pick again with the saved fields once access is granted. Picked files are checked for extension,
 * size, video duration and count, then merged with the element's existing files; user and date
 * picks return through onFragmentResult and onDatePicked instead.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentResultListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FilePath
import im.actor.sdk.util.Files
import im.actor.sdk.util.LayoutUtil
import java.io.File
import java.util.Date

/**
 * Subclasses supply the view binding and must assign builder before any pick result arrives,
 * because every result path calls builder without checking it first.
 */
abstract class BaseEntryEditorFragment<V : ViewBinding>(root: Boolean) : EntityFragment<FormModule, V>(ActorSDKMessenger.messenger().formModule, root), PickListener, FragmentResultListener, OnDatePickerJobDone {

    /**
     * lateinit, so reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException rather than returning null.
     */
    protected lateinit var builder: FormBuilder
    protected var collection: RecyclerView? = null
    protected var schema: String? = null

    /**
     * Only one pick is tracked at a time: each call to pick overwrites the tag, extras and type,
     * and the result handlers read whatever values are current when the result comes back.
     */
    private var pickerTag: String = ""
    private var pickerData: Bundle? = null
    private var pickerType: PickType? = null
    /**
     * Path that the camera app writes into, passed as EXTRA_OUTPUT. The CAMERA and CAMERA_VIDEO
     * branches of pick set it, and their result handlers read the file back from it; other pick
     * types leave it unchanged.
     */
    private var cameraTempFile: String? = null

    /**
     * Used by the BARCODE, CAMERA and CAMERA_VIDEO branches. The disclosure screen's result code
     * is ignored and the permission is checked again; only if it is now granted is pick replayed
     * with the saved type, tag and extras.
     */
    private val cameraStoragePermission: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (PermissionDisclosureActivity.hasCameraPermission(context)) {
            pick(pickerType, pickerTag, pickerData)
        }
    }

    /**
     * Same replay as above for FILE, GALLERY and GALLERY_VIDEO, gated on read/write permission
     * instead of camera permission.
     */
    private val storagePermission: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
            pick(pickerType, pickerTag, pickerData)
        }
    }

    /**
     * Every external picker shares this launcher, so the branch is chosen by the pickerType
     * current when the result returns, not by the intent that was sent. Any result other than
     * RESULT_OK, such as a cancel, is ignored and leaves the element unchanged.
     */
    private val pickLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            when (pickerType) {
                PickType.TABLE -> {
                    // The edited row's record string and index are read back under "record" and
                    // "tableRecordIndex"; the index is -1 when that extra is missing.
                    builder.doPickWithProxy(pickerType, pickerTag, data!!.getStringExtra("record"), data.getIntExtra("tableRecordIndex", -1))
                }

                PickType.LOCATION, PickType.CURRENT_LOCATION -> {
                    // The location is stored as a single "latitude,longitude" string, for example
                    // 51.5 and -0.12 become "51.5,-0.12"; a missing extra reads as 0.0.
                    builder.doPick(pickerTag, "${data!!.getDoubleExtra("latitude", 0.0)},${data.getDoubleExtra("longitude", 0.0)}")
                }

                PickType.FILE -> {
                    // Returns silently when there is no context or no URI in either slot. A single
                    // selection arrives in data.data and a multiple selection in clipData.
                    if (context == null || data == null || (data.data == null && data.clipData == null)) return@registerForActivityResult
                    // The tag must name an existing element that is a BaseElementDocument;
                    // otherwise the non-null assertion or the cast throws.
                    val element = builder.getFormElement(pickerTag)!!
                    val limitElement = element as BaseElementDocument

                    // The element's own size limit can only narrow the brand-wide one
                    var maxFileSize = ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.maxFileSize
                    // Example: brand limit 10 MB and element limit 5 MB give 5 MB; no brand limit
                    // and element 5 MB give 5 MB; no element limit keeps the brand value; neither
                    // limit means no size check below.
                    limitElement.fileSizeLimit?.toLong()?.let { fileSizeLimit ->
                        maxFileSize = maxFileSize?.let { minOf(fileSizeLimit, it) } ?: fileSizeLimit
                    }

                    val maxFileCount = limitElement.maxFileCount
                    val allowedExtensions = limitElement.allowedTypesList

                    val value = element.value
                    // The first part of the pair goes back unchanged into mergeRemoteAndLocal. The
                    // paths in the second part are appended to files, so the element's existing
                    // local files are validated again together with the new ones.
                    val localAndRemote = FilesUtil.getRemoteAndLocal(value)
                    val files = arrayListOf<String>()
                    if (data.data != null) {
                        requireContext().let {
                            // A URI that cannot be resolved to a path shows an error toast and is
                            // skipped; the remaining selections are still processed.
                            FilePath.getRealPath(it, data.data)?.let { path -> files.add(path) }
                                ?: toast(R.string.error)
                        }
                    } else {
                        val clipData = data.clipData!!
                        for (i in 0 until clipData.itemCount) {
                            requireContext().let {
                                FilePath.getRealPath(it, clipData.getItemAt(i).uri)?.let { path ->
                                    files.add(path)
                                } ?: toast(R.string.error)
                            }
                        }
                    }
                    files.addAll(localAndRemote.second)

                    // Stops at the first file that fails and shows one toast for it. Nothing is
                    // passed to doPick in that case, so the element keeps its previous value.
                    for (file in files) {
                        File(file).let { fileList ->
                            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(fileList).toString())
                                .let {
                                    // An empty allowed list accepts any extension, but a name with
                                    // no extension is always rejected. Example: with allowed
                                    // ["pdf", "docx"], "notes.txt" yields "txt", which is not in
                                    // the list, so the allowed types are shown and the whole pick
                                    // is dropped.
                                    if (it.isNullOrBlank() || (allowedExtensions.isNotEmpty() && !allowedExtensions.contains(it))) {
                                        toast(getString(R.string.picker_file_error_file_type, limitElement.allowedTypes))
                                        return@registerForActivityResult
                                    }
                                }

                            // The limit is compared against File.length(), so it is measured in
                            // bytes, and the check runs only after the file's extension has
                            // passed.
                            maxFileSize?.let { fileSize ->
                                if (fileList.length() > fileSize) {
                                    toast(LayoutUtil.getMaxFileSizeLimitError(requireContext(), fileSize))
                                    return@registerForActivityResult
                                }
                            }
                        }
                    }

                    // The merge enforces maxFileCount and reports an overflow as an exception with
                    // the message "MAX_FILE_COUNT_ERROR", which becomes a toast. Any other
                    // exception is caught without a message, and in every failure case the element
                    // keeps its old value.
                    try {
                        builder.doPick(pickerTag, FilesUtil.mergeRemoteAndLocal(localAndRemote.first, files, maxFileCount))
                    } catch (error: Exception) {
                        if (error.message == "MAX_FILE_COUNT_ERROR") {
                            // The count shown falls back to 1 when the element sets no
                            // maxFileCount.
                            toast(
                                getString(
                                    R.string.picker_file_error_max_count,
                                    LayoutUtil.formatNumber(maxFileCount ?: 1)
                                )
                            )
                        }
                    }
                }

                PickType.CAMERA -> {
                    // The camera app writes into the temp file given as EXTRA_OUTPUT, so the
                    // result intent's data is never read here; with no temp file there is nothing
                    // to add.
                    cameraTempFile ?: return@registerForActivityResult
                    val element = builder.getFormElement(pickerTag)!!
                    val limitElement = element as BaseElementDocument

                    var maxFileSize = ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.maxFileSize
                    limitElement.fileSizeLimit?.toLong()?.let { fileSizeLimit ->
                        maxFileSize = maxFileSize?.let { minOf(fileSizeLimit, it) } ?: fileSizeLimit
                    }

                    val maxFileCount = limitElement.maxFileCount
                    val allowedExtensions = limitElement.allowedTypesList
                    val fileList = File(cameraTempFile!!)

                    // Here the size is checked before the extension, the reverse of the FILE
                    // branch, so an oversized photo reports size even if its type would also fail.
                    maxFileSize?.let { fileSize ->
                        if (fileList.length() > fileSize) {
                            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext(), fileSize))
                            return@registerForActivityResult
                        }
                    }

                    val value = element.value
                    val localAndRemote = FilesUtil.getRemoteAndLocal(value)
                    // The captured photo comes first, followed by the existing local files. Its
                    // name always ends in "png", because pick created it that way, so it passes
                    // when the allowed list is empty or contains "png".
                    val files = arrayListOf(fileList.path)
                    files.addAll(localAndRemote.second)

                    for (file in files) {
                        val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(file)).toString())
                        // The same test as the FILE branch, written the other way round: the loop
                        // continues when the extension is present and allowed, and otherwise falls
                        // through to the error.
                        if (extension.isNullOrBlank().not() && (allowedExtensions.isEmpty() || allowedExtensions.contains(extension))) {
                            continue
                        }
                        toast(getString(R.string.picker_file_error_file_type, limitElement.allowedTypes))
                        return@registerForActivityResult
                    }

                    try {
                        builder.doPick(pickerTag, FilesUtil.mergeRemoteAndLocal(localAndRemote.first, files, maxFileCount))
                    } catch (error: Exception) {
                        if (error.message == "MAX_FILE_COUNT_ERROR") {
                            toast(
                                getString(
                                    R.string.picker_file_error_max_count,
                                    LayoutUtil.formatNumber(maxFileCount ?: 1)
                                )
                            )
                        }
                    }
                }

                PickType.CAMERA_VIDEO -> {
                    // Follows the same steps as CAMERA, with a duration check on the captured clip
                    // added after the size check.
                    cameraTempFile ?: return@registerForActivityResult
                    val element = builder.getFormElement(pickerTag)!!
                    val limitElement = element as BaseElementDocument

                    var maxFileSize = ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.maxFileSize
                    limitElement.fileSizeLimit?.toLong()?.let { fileSizeLimit ->
                        maxFileSize = maxFileSize?.let { minOf(fileSizeLimit, it) } ?: fileSizeLimit
                    }

                    val maxFileCount = limitElement.maxFileCount
                    val allowedExtensions = limitElement.allowedTypesList

                    val file = File(cameraTempFile!!)

                    maxFileSize?.let { fileSize ->
                        if (file.length() > fileSize) {
                            toast(LayoutUtil.getMaxFileSizeLimitError(requireContext(), fileSize))
                            return@registerForActivityResult
                        }
                    }

                    // Reads the limit from the extras that pick saved; it is 0 when the key is
                    // absent. The decision is left to isVideoDurationValid, and the message
                    // formats the limit through the messenger's duration formatter.
                    val durationLimit = pickerData?.getInt("durationLimit", 0)
                    if (!FilesUtil.isVideoDurationValid(cameraTempFile!!, durationLimit)) {
                        toast(
                            getString(
                                R.string.picker_file_error_video_duration_limit,
                                ActorSDKMessenger.messenger().formatter.formatDuration(durationLimit!!)
                                    .let { LayoutUtil.formatNumber(it) })
                        )
                        return@registerForActivityResult
                    }

                    val value = element.value
                    val localAndRemote = FilesUtil.getRemoteAndLocal(value)
                    // Only the newly captured clip gets the duration check; the existing local
                    // files that follow are checked for extension only.
                    val files = arrayListOf(file.path)
                    files.addAll(localAndRemote.second)

                    for (url in files) {
                        val file = File(url)
                        val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())

                        if (extension.isNullOrBlank().not() && (allowedExtensions.isEmpty() || allowedExtensions.contains(extension))) {
                            continue
                        }
                        toast(getString(R.string.picker_file_error_file_type, limitElement.allowedTypes))
                        return@registerForActivityResult
                    }

                    try {
                        builder.doPick(pickerTag, FilesUtil.mergeRemoteAndLocal(localAndRemote.first, files, maxFileCount))
                    } catch (error: Exception) {
                        if (error.message == "MAX_FILE_COUNT_ERROR") {
                            toast(
                                getString(
                                    R.string.picker_file_error_max_count,
                                    LayoutUtil.formatNumber(maxFileCount ?: 1)
                                )
                            )
                        }
                    }
                }

                PickType.GALLERY_VIDEO -> {
                    // Unlike the FILE branch, an empty result here shows an error toast before
                    // returning.
                    if (context == null || data == null || (data.data == null && data.clipData == null)) {
                        toast(R.string.error)
                        return@registerForActivityResult
                    }

                    val element = builder.getFormElement(pickerTag)!!
                    val limitElement = element as BaseElementDocument

                    val maxFileCount = limitElement.maxFileCount

                    var maxFileSize = ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.maxFileSize
                    limitElement.fileSizeLimit?.toLong()?.let { fileSizeLimit ->
                        maxFileSize = maxFileSize?.let { minOf(fileSizeLimit, it) } ?: fileSizeLimit
                    }

                    val allowedExtensions = limitElement.allowedTypesList
                    val durationLimit = if (pickerType == PickType.GALLERY_VIDEO) pickerData?.getInt("durationLimit", 0) else null

                    val value = element.value

                    val files = arrayListOf<String>()
                    val localAndRemote = FilesUtil.getRemoteAndLocal(value)
                    if (data.data != null) {
                        // Gallery items are copied into the cache, not resolved to their real
                        // path. A null copy shows an error toast and that item is skipped while
                        // the others continue.
                        FilePath.copyFileToCache(data.data!!, requireContext())?.let {
                            files.add(it)
                        } ?: toast(R.string.error)
                    } else {
                        val clipData = data.clipData!!
                        for (i in 0 until clipData.itemCount) {
                            FilePath.copyFileToCache(clipData.getItemAt(i).uri, requireContext())?.let {
                                files.add(it)
                            } ?: toast(R.string.error)
                        }
                    }
                    files.addAll(localAndRemote.second)

                    // Checks each file for size, then extension, then duration, and the first
                    // failure aborts the whole pick. Paths are read through Uri.parse(path).path,
                    // so both a plain path and a file URI string give a filesystem path.
                    for (path in files) {
                        maxFileSize?.let { fileSize ->
                            if (File(Uri.parse(path).path!!).length() > fileSize) {
                                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext(), fileSize))
                                return@registerForActivityResult
                            }
                        }

                        val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
                        if (extension.isNullOrBlank().not() && (allowedExtensions.isEmpty() || allowedExtensions.contains(extension))) {
                            // Unlike CAMERA_VIDEO, the duration check here also applies to
                            // existing local files, because they sit in the same list as the new
                            // picks.
                            if (FilesUtil.isVideoDurationValid(Uri.parse(path).path!!, durationLimit).not()) {
                                toast(
                                    getString(
                                        R.string.picker_file_error_video_duration_limit,
                                        ActorSDKMessenger.messenger().formatter.formatDuration(durationLimit!!)
                                            .let { LayoutUtil.formatNumber(it) })
                                )
                                return@registerForActivityResult
                            }
                            continue
                        }
                        toast(getString(R.string.picker_file_error_file_type, limitElement.allowedTypes))
                        return@registerForActivityResult
                    }

                    try {
                        builder.doPick(pickerTag, FilesUtil.mergeRemoteAndLocal(localAndRemote.first, files, maxFileCount))
                    } catch (error: Exception) {
                        if (error.message == "MAX_FILE_COUNT_ERROR") {
                            toast(
                                getString(
                                    R.string.picker_file_error_max_count,
                                    LayoutUtil.formatNumber(maxFileCount ?: 1)
                                )
                            )
                        }
                    }
                }

                // Uses the same copy-and-validate sequence as GALLERY_VIDEO, with durationLimit
                // fixed to null.
                PickType.GALLERY -> {
                    if (context == null || data == null || (data.data == null && data.clipData == null)) {
                        toast(R.string.error)
                        return@registerForActivityResult
                    }

                    val element = builder.getFormElement(pickerTag)!!
                    val limitElement = element as BaseElementDocument

                    val maxFileCount = limitElement.maxFileCount

                    var maxFileSize = ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.maxFileSize
                    limitElement.fileSizeLimit?.toLong()?.let { fileSizeLimit ->
                        maxFileSize = maxFileSize?.let { minOf(fileSizeLimit, it) } ?: fileSizeLimit
                    }

                    val allowedExtensions = limitElement.allowedTypesList
                    val durationLimit: Int? = null

                    val value = element.value
                    val localAndRemote = FilesUtil.getRemoteAndLocal(value)

                    val files = arrayListOf<String>()
                    if (data.data != null) {
                        FilePath.copyFileToCache(data.data!!, requireContext())?.let {
                            files.add(it)
                        } ?: toast(R.string.error)
                    } else {
                        val clipData = data.clipData!!
                        for (i in 0 until clipData.itemCount) {
                            FilePath.copyFileToCache(clipData.getItemAt(i).uri, requireContext())?.let {
                                files.add(it)
                            } ?: toast(R.string.error)
                        }
                    }
                    files.addAll(localAndRemote.second)

                    for (path in files) {
                        maxFileSize?.let { fileSize ->
                            if (File(Uri.parse(path).path!!).length() > fileSize) {
                                toast(LayoutUtil.getMaxFileSizeLimitError(requireContext(), fileSize))
                                return@registerForActivityResult
                            }
                        }

                        val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
                        if (extension.isNullOrBlank().not() && (allowedExtensions.isEmpty() || allowedExtensions.contains(extension))) {
                            if (FilesUtil.isVideoDurationValid(Uri.parse(path).path!!, durationLimit).not()) {
                                toast(
                                    getString(
                                        R.string.picker_file_error_video_duration_limit,
                                        ActorSDKMessenger.messenger().formatter.formatDuration(durationLimit!!)
                                            .let { LayoutUtil.formatNumber(it) })
                                )
                                return@registerForActivityResult
                            }
                            continue
                        }
                        toast(getString(R.string.picker_file_error_file_type, limitElement.allowedTypes))
                        return@registerForActivityResult
                    }

                    try {
                        builder.doPick(pickerTag, FilesUtil.mergeRemoteAndLocal(localAndRemote.first, files, maxFileCount))
                    } catch (error: Exception) {
                        if (error.message == "MAX_FILE_COUNT_ERROR") {
                            toast(
                                getString(
                                    R.string.picker_file_error_max_count,
                                    LayoutUtil.formatNumber(maxFileCount ?: 1)
                                )
                            )
                        }
                    }
                }

                PickType.COUNTRY -> {
                    // COUNTRY and CASCADE both read their answer from the "selected" extra; if it
                    // is missing, the non-null assertion throws.
                    builder.doPick(pickerTag, data!!.getStringExtra("selected")!!)
                }

                PickType.BARCODE -> {
                    // The scanned text is stored exactly as the scanner activity returned it.
                    builder.doPick(pickerTag, data!!.getStringExtra("barcode")!!)
                }

                PickType.CASCADE -> {
                    builder.doPick(pickerTag, data!!.getStringExtra("selected")!!)
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * The fields are saved before any branch runs, so both the permission replay and the result
     * callback see this request. Each branch either launches a screen or returns early, and a null
     * type matches no branch and does nothing.
     */
    override fun pick(type: PickType?, tag: String, data: Bundle?) {
        this.pickerType = type
        this.pickerTag = tag
        this.pickerData = data
        when (pickerType) {

            PickType.TABLE -> {
                // The row index goes out under "table_record_index", while the result handler
                // reads it back under "tableRecordIndex".
                val schema = data!!.getString("schema")!!
                val record = data.getString("record")!!
                val index = data.getInt("table_record_index", -1)
                pickLauncher.launch(FormIntents.openTableEntryEditor(requireActivity(), schema, record, index))
            }

            PickType.COUNTRY -> {
                // COUNTRY passes the "display" value and CASCADE passes the "tag" value in the
                // same slot that TABLE uses for its schema.
                val schema = data!!.getString("display")!!
                val record = data.getString("record")!!
                pickLauncher.launch(FormIntents.openCountryEntryEditor(requireActivity(), schema, record))
            }

            PickType.CASCADE -> {
                val schema = data!!.getString("tag")!!
                val record = data.getString("record")!!
                pickLauncher.launch(FormIntents.openCascadeEntryEditor(requireActivity(), schema, record))
            }

            PickType.LOCATION -> {
                // -1.0 is used to mean "not set". An element with no saved position, or a null
                // bundle, opens the picker with no preset coordinates.
                val latitude = data?.getDouble("latitude", -1.0)?.let { if (it != -1.0) it else null }
                val longitude = data?.getDouble("longitude", -1.0)?.let { if (it != -1.0) it else null }
                pickLauncher.launch(Intents.pickLocation(requireContext(), false, latitude, longitude))
            }

            PickType.CURRENT_LOCATION -> {
                // CURRENT_LOCATION passes true with no coordinates, while LOCATION passes false
                // with any stored coordinates; both results are handled by the same branch in
                // pickLauncher.
                pickLauncher.launch(Intents.pickLocation(requireContext(), true, null, null))
            }

            PickType.BARCODE -> {
                // The second argument asks the permission helper for a stricter check. On failure,
                // the disclosure screen runs and cameraStoragePermission replays this pick
                // afterwards.
                if (PermissionDisclosureActivity.hasCameraPermission(context, true).not()) {
                    cameraStoragePermission.launch(PermissionDisclosureActivity.launch(requireContext(), PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(), PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(), null))
                    return
                }

                pickLauncher.launch(Intent(context, BarcodeScannerActivity::class.java))
            }

            PickType.FILE -> {
                if (PermissionDisclosureActivity.hasReadWritePermission(context).not()) {
                    storagePermission.launch(PermissionDisclosureActivity.launch(requireContext(), PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(), PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(), PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()))
                    return
                }

                // A missing key gives null, which allows multiple selection; only an explicit 1
                // restricts it to one file. The picker does not enforce the count itself; it is
                // enforced later during the merge.
                val maxFileCount: Int? = if (data != null && data.containsKey("maxFileCount")) {
                    data.getInt("maxFileCount", 1)
                } else {
                    null
                }

                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxFileCount == null || maxFileCount != 1)
                    this.type = "*/*"
                }

                pickLauncher.launch(intent)
            }

            PickType.CAMERA -> {
                // The temp file is created before the permission check, so a replay after
                // permission is granted creates a fresh file. A null path means no external
                // storage is available, and the pick stops with a toast.
                cameraTempFile = Files.getExternalUploadTempFile("capture", "png")

                if (cameraTempFile == null) {
                    toast(R.string.toast_no_sdcard)
                    return
                }

                if (PermissionDisclosureActivity.hasCameraPermission(context, true).not()) {
                    cameraStoragePermission.launch(PermissionDisclosureActivity.launch(requireContext(), PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(), PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(), null))
                    return
                }

                // The FileProvider authority is the package name plus ".provider". It has to
                // resolve to a provider the app declares, or getUriForFile throws before anything
                // is launched.
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(cameraTempFile!!)))
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                pickLauncher.launch(intent)
            }

            PickType.CAMERA_VIDEO -> {
                cameraTempFile = Files.getExternalUploadTempFile("capture", "mp4")

                if (cameraTempFile == null) {
                    toast(R.string.toast_no_sdcard)
                    return
                }

                if (PermissionDisclosureActivity.hasCameraPermission(context, true).not()) {
                    cameraStoragePermission.launch(PermissionDisclosureActivity.launch(requireContext(), PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(), PermissionDisclosureActivity.CAMERA_PERMISSION.toTypedArray(), null))
                    return
                }

                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                    putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", File(cameraTempFile!!)))
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    // A limit of 0, or a missing extra, leaves EXTRA_DURATION_LIMIT unset, so
                    // recording length is not capped.
                    data?.getInt("durationLimit", 0)?.let { duration ->
                        if (duration != 0) putExtra(MediaStore.EXTRA_DURATION_LIMIT, duration)
                    }
                }

                pickLauncher.launch(intent)
            }

            PickType.GALLERY -> {
                if (PermissionDisclosureActivity.hasReadWritePermission(context).not()) {
                    storagePermission.launch(PermissionDisclosureActivity.launch(requireContext(), PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(), PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(), PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()))
                    return
                }

                // Unlike FILE, a missing key here defaults to 1, so a gallery pick is
                // single-select unless a count other than 1 is given.
                val maxFileCount = data?.getInt("maxFileCount", 1) ?: 1

                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    this.type = "image/*"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxFileCount != 1)
                }

                pickLauncher.launch(Intent.createChooser(intent, getString(R.string.pick_file_title)))
            }

            PickType.GALLERY_VIDEO -> {
                if (PermissionDisclosureActivity.hasReadWritePermission(context).not()) {
                    storagePermission.launch(PermissionDisclosureActivity.launch(requireContext(), PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(), PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray(), PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()))
                    return
                }

                val maxFileCount = data?.getInt("maxFileCount", 1) ?: 1

                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    this.type = "video/*"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxFileCount != 1)
                }

                pickLauncher.launch(Intent.createChooser(intent, getString(R.string.pick_file_title)))
            }

            PickType.USER -> {
                // The listener is keyed by the element tag and tied to the view lifecycle, so it
                // needs a live view and is removed when that view is destroyed.
                childFragmentManager.setFragmentResultListener(pickerTag, viewLifecycleOwner, this)

                val selectorFragment = FormUserSelectorFragment()
                // The selector receives the caller's bundle with ELEMENT_TAG added. When that
                // bundle is null, the fragment gets no arguments and no tag.
                data?.putString("ELEMENT_TAG", pickerTag)

                selectorFragment.arguments = data
                selectorFragment.show(childFragmentManager, "FormUserSelectorFragment")
            }

            PickType.DATE -> {
                // Bundle.getLong returns 0 for a missing key, so the key is checked first. A
                // bundle without "date" and a null bundle both start at now.
                val initialDate = data?.takeIf { it.containsKey("date") }?.getLong("date") ?: Date().time
                val datePickerFragment = DatePickerFragment.create(initialDate, false)
                datePickerFragment.show(childFragmentManager, "DatePickerFragment")
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Results for a different key, or results arriving while the current pick is not USER, are
     * ignored.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == pickerTag) {
            when (pickerType) {
                // An empty string is stored when the result carries no "SELECTED_USERS_ID".
                PickType.USER -> builder.doPick(pickerTag, result.getString("SELECTED_USERS_ID", ""))
                else -> {
                    // Do nothing
                }
            }
        }
    }

    override fun onDatePicked(dateInMillis: Long) {
        // The date is passed as raw epoch milliseconds to whichever element pickerTag names when
        // the dialog returns.
        builder.doPick(pickerTag, dateInMillis)
    }

    /**
     * Dismissing the date dialog leaves the element's value unchanged.
     */
    override fun onDismissed() {}

    private data class FileData(val elementTag: String, val rid: Long, val recordIndex: Int, val tableTag: String)
}
