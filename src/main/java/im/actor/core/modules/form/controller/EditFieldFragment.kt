/*
 * Edits the settings of one form element inside a form builder screen. The element is either new,
 * with its type taken from the launching intent, or an existing one looked up by tag in the
 * module's main list or table list. onCreate resolves the element into model. bind copies its
 * values into the views and attaches listeners that write simple flags back at once.
 * bindCollapsedItems picks which settings appear for the element's type and for the collapsed or
 * expanded state. Camera, gallery and sub-editor results come back through activity-result
 * launchers that update model.ext or other model fields. save checks every input, rebuilds
 * type-specific settings by converting the model to a typed element and back, stores it with
 * update or addItem, sets the activity result and calls finishActivity.
 */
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
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.form.util.Formatter
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.FormElementIdentifier
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.entity.PhotoContent
import im.actor.core.modules.form.entity.VideoContent
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.core.utils.ImageHelper
import im.actor.runtime.http.HTTPError
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.view.searchablespinner.SpinnerDialog
import java.math.RoundingMode
import androidx.core.view.isVisible
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.util.KeyboardHelper
import android.graphics.Color
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.sdk.util.Fonts
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.DivisionDisplayModel
import java.util.regex.Pattern
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.internal.toLongOrDefault
import android.database.Cursor
import android.graphics.Bitmap
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import com.bumptech.glide.Glide
import im.actor.runtime.Log
import im.actor.sdk.util.ContextMenu

/**
 * Passes true to the base editor fragment. The base class supplies module, builder, collection,
 * peer, toast, execute and finishActivity, which this class uses throughout.
 */
class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>(true) {

    /**
     * The element being edited. onCreate assigns it, and save reassigns it each time a typed
     * element is converted back with toFormElement, so each later step in save reads the copy left
     * by the step before.
     */
    private lateinit var model: FormElement
    /**
     * Obtained through ViewModelProvider scoped to this fragment in onCreate.
     */
    private var cascadeViewModel: CascadeViewModel? = null
    /**
     * Backs the draggable cascade level list. It is created in bind, filled from the cascadeLevels
     * JSON in ext by bindCascadeLevels, and written back as JSON by save in its current order.
     */
    private var cascadeLevelAdapter: CascadeLevelAdapter? = null
    /**
     * Temp file paths given to the camera as output targets. selectImageInputType sets both
     * together before any capture, and startImageCapture and startVideoCapture dereference them
     * with !!, so that call order is required.
     */
    private var externalPhoto: String? = null
    private var externalVideo: String? = null
    /**
     * Bytes in one megabyte, 1024 × 1024 = 1,048,576. The file size limit is shown in megabytes,
     * and save stores the typed value multiplied by this number.
     */
    private val FILE_SIZE_CONVERTOR = BigDecimal(1024 * 1024)
    /**
     * Page the element belongs to, read from extra PARAM_4. onCreate turns an empty string into
     * null. A non-null value is stored on main-list elements and returned in the activity result.
     */
    var pageTag: String? = null
    /**
     * True when the element belongs to the table list. It makes the code use tempTableItemList
     * instead of tempItemList, and bindCollapsedItems then hides admin, display condition and
     * summary settings.
     */
    var insideTable: Boolean = false
    /**
     * True only when onCreate found an existing element by tag. It shows the delete menu item and
     * makes save call update instead of addItem.
     */
    private var isUpdate = false
    /**
     * Handles the display condition editor's result. A deleted flag clears the conditions.
     * Otherwise a DisplayCondition found under result is stored as JSON through JsonProcessor, and
     * any other extra value is ignored. A result code other than OK changes nothing.
     */
    private val conditionsEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                if (result.data?.extras?.getBoolean("deleted") == true) {
                    model.displayConditions = null
                } else {
                    val data = result.data?.extras?.getSerializable("result")
                    if (data is DisplayCondition) {
                        model.displayConditions = JsonProcessor.getDisplayConditionsJson(data)
                    }
                }
                // Redraws the condition summary text and the delete icon from the
                // model.displayConditions just written.
                bindDisplayCondition()
            }
        }
    /**
     * Starts true so only the basic settings show. The More Options tap flips it, and
     * bindCollapsedItems reapplies every row's visibility from it.
     */
    private var isCollapsed = true

    /**
     * Keeps only the text after the last slash of a picked file name, and rejects blank, "." and
     * "..". For example, "a/b/c.jpg" gives "c.jpg", while "dir/" and ".." give null. Every caller
     * replaces null with the name "form".
     */
    private fun baseFileName(name: String?): String? =
        name?.substringAfterLast('/')?.takeIf { it.isNotBlank() && it != "." && it != ".." }

    /**
     * Formats chosen in the SpinnerDialog for photo and video elements. bind loads it from
     * allowedTypesList, and save joins it into allowedTypes. File elements use the free-text field
     * instead.
     */
    private var selectedFileFormat = arrayListOf<String>()
    /**
     * Handles the table editor's result. A returned tableSchema that is not empty replaces
     * model.schema, and an empty or missing one keeps the previous schema.
     */
    private var editTableFieldActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val tableSchema = result.data!!.getStringExtra("tableSchema")
            if (!StringUtil.isNullOrEmpty(tableSchema)) {
                model.schema = tableSchema
            }
        }
    }
    /**
     * Handles the formula editor's result. A non-empty result is stored in model.ext under
     * computationFormula, and the map is created first when ext is null.
     */
    private var editComputationFormulaActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val formula = result.data!!.getStringExtra("result")
            if (!StringUtil.isNullOrEmpty(formula)) {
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
                // The disclosure screen's result code is not looked at. The camera permission is
                // checked again here, and the capture starts only if it is now granted.
                if (PermissionDisclosureActivity.hasCameraPermission(context)) {
                    startImageCapture()
                }
            }

        private val videoCapturePermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) {
                // Same re-check as for photo capture, followed by video capture.
                if (PermissionDisclosureActivity.hasCameraPermission(context)) {
                    startVideoCapture()
                }
            }

        /**
         * Reopens the gallery once read/write permission is confirmed after the disclosure screen
         * closes.
         */
        private val galleryPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (PermissionDisclosureActivity.hasReadWritePermission(context)) {
                    result.data?.getStringExtra("mimeTypes")?.let { MIME_TYPE ->
                        if (MIME_TYPE == "image/*") {
                            // The photo picker's result arrives in requestPhoto.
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
                    // Copies the picked content into a temp file. The file is named after the
                    // item's base file name, or "form" when none is usable, with an extension
                    // taken from the content type's MIME mapping. The copy's path, not the picker
                    // URI, is what ends up in ext.
                    result.data?.data?.let {
                                val contentResolver = requireContext().contentResolver
                                val resolver = contentResolver.getType(it)
                                val extension =
                                    MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver)
                                val filename = baseFileName(it.retrieveFileName(contentResolver))
                                val filePath = Files.getExternalTempFile(filename ?: "form", extension)
                                val file = File(filePath)
                                file.createNewFile()
                                IOUtils.copy(it, file, requireContext())

                            // The view is made visible before the copy is checked. Binding the
                            // image below waits for the copied file to exist.
                            binding.helpPhotoIV.visibility = View.VISIBLE

                                if (file.exists()) {
                                    binding.apply {
                                        helpPhotoIV.visible()
                                        helpPhotoIV.invisibleIcon()
                                        helpPhotoIV.bindImageWithUri(uri = file.path)

                                        // The localPath written here is what bind reads first when
                                        // a help photo is shown again. save also accepts it in
                                        // place of an uploaded photoContent.
                                        if (model.ext == null) {
                                            model.ext = hashMapOf()
                                        }
                                        model.ext?.set("localPath", file.path)

                                    }
                                }
                            }
                }
            }

        /**
         * Handles a picked video. The copy step is the same as for photos, then a metadata
         * retriever reads the duration and first frame from the copy to build the preview.
         */
        private val requestVideo =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The picked URI is copied first so that the retriever reads a local file path
                    // rather than a content URI.
                    result.data?.data?.let {

                                val contentResolver = requireContext().contentResolver
                                val resolver = contentResolver.getType(it)
                                val extension =
                                    MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver)
                                val filename =
                                    baseFileName(it.retrieveFileName(contentResolver))
                                val filePath = Files.getExternalTempFile(filename ?: "form", extension)
                                val file = File(filePath)
                                file.createNewFile()
                                IOUtils.copy(it, file, requireContext())

                                val retriever = MediaMetadataRetriever()
                                retriever.setDataSource(file.path)
                                val time = retriever.extractMetadata(
                                    MediaMetadataRetriever.METADATA_KEY_DURATION
                                )
                                val timeInMilli = time!!.toLong()
                                // Converts milliseconds to whole seconds by integer division. For
                                // example, 12,345 ms gives 12 and 999 ms gives 0.
                                val duration = (timeInMilli / 1000).toInt()

                                // The retriever is released only after both the duration and the
                                // frame have been read from it.
                                val thumbnail = retriever.getFrameAtTime(0)!!
                                retriever.release()

                            // As for photos, the copied file's path becomes ext localPath, which
                            // bind and save check for help videos.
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
                    // The camera wrote into the externalPhoto file through EXTRA_OUTPUT. That file
                    // is copied into another temp file, and the copy's path becomes localPath, the
                    // same as for a gallery pick.
                    externalPhoto?.let { photo ->
                        Uri.fromFile(File(photo)).also { uri ->
                            binding.helpPhotoIV.visibility = View.VISIBLE
                            val contentResolver = requireContext().contentResolver
                            val resolver = contentResolver.getType(uri)
                            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver)
                            val filename = baseFileName(uri.retrieveFileName(contentResolver))
                            val filePath = Files.getExternalTempFile(filename ?: "form", extension)
                            val file = File(filePath)
                            file.createNewFile()
                            IOUtils.copy(uri, file, requireContext())

                            if (file.exists()) {
                                binding.helpPhotoIV.apply {
                                    visible()
                                    invisibleIcon()
                                    bindImageWithUri(uri = file.path)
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

        /**
         * Handles a captured video the same way as a picked one: copy, then read duration and
         * first frame for the preview.
         */
        private val requestVideoCapture =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The captured file is copied under the fixed extension mp4, matching the
                    // capture target created in selectImageInputType, instead of using a content
                    // type lookup.
                    externalVideo?.let { video ->
                        Uri.fromFile(File(video)).also { uri ->
                            val contentResolver = requireContext().contentResolver
                            val filename =
                                baseFileName(uri.retrieveFileName(contentResolver))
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
                            // Whole seconds again by integer division, as for picked videos.
                            val timeInMilli = time!!.toLong()
                            val duration = (timeInMilli / 1000).toInt()

                            val thumbnail = retriever.getFrameAtTime(0)!!
                            retriever.release()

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

    companion object {
        /**
         * Keys of the launching intent's extras as onCreate reads them. PARAM_1 is the element
         * tag, PARAM_2 the type code, PARAM_3 the inside-table flag and PARAM_4 the page tag,
         * which save and delete also return in the result.
         */
        const val PARAM_1 = "PARAM_1"
        const val PARAM_2 = "PARAM_2"
        const val PARAM_3 = "PARAM_3"
        const val PARAM_4 = "PARAM_4"
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        cascadeViewModel = ViewModelProvider(this).get(CascadeViewModel::class.java)
        // A non-blank tag means an existing element is being edited. When the intent exists,
        // getIntExtra gives 0, not null, if the type extra is absent.
        val elementTag = requireActivity().intent?.getStringExtra(PARAM_1)
        val type = requireActivity().intent?.getIntExtra(PARAM_2, 0)
        insideTable = requireActivity().intent?.getBooleanExtra(PARAM_3, false)!!
        pageTag = requireActivity().intent?.getStringExtra(PARAM_4)
        // An empty page tag becomes null. Then save and delete return no PARAM_4, and save stores
        // no page tag on the element.
        if (pageTag?.isEmpty() == true) {
            pageTag = null
        }

        if (!elementTag.isNullOrBlank()) {
            isUpdate = true
            model = if (insideTable) {
                // The element is taken by tag from the list matching insideTable, so the launching
                // intent must set PARAM_3 for the list the tag came from.
                module.tempTableItemList.getItem(elementTag)
            } else {
                module.tempItemList.getItem(elementTag)
            }
        } else if (type != null) {
            isUpdate = false
            // A new element starts as a plain FormElement with only its type set. Its other fields
            // keep whatever FormElement's constructor gives.
            model = FormElement()
            model.type = type

            if (insideTable) {
                // The tag is made unique within the list the element will later be added to by
                // save.
                model.tag = module.tempTableItemList.uniqueTag()
            } else {
                model.tag = module.tempItemList.uniqueTag()
            }
            // Element types 14 and 17 allow picking from the gallery
            model.canChooseFromGallery = type == BaseFormElement.TYPE_PHOTO || type == BaseFormElement.TYPE_VIDEO
        } else {
            finishActivity()
        }

        // The screen title is the display name of the element's type, resolved from model.type.
        setTitle(Formatter.getElementNameByType(context, model.type))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FormBuilderEditFieldFragBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreate because bind reads and wires views through binding,
        // which exists only after onCreateViewBinding.
        bind(model)
    }

    // Fills the edit form from the given element and wires the form's controls to it.
    private fun bind(model: FormElement) {
        // Palette order: the current background color first, then the note_colors resource. A note
        // without a stored color selects that first entry.
        val colors = mutableListOf(ActorStyle.getBackgroundColor(requireContext()))
        colors.addAll(resources.getIntArray(R.array.note_colors).toTypedArray().toList())
        binding.formBuilderColorCP.setColors(colors.toIntArray())
        // Bold typefaces are applied before any text is set.
        makeBold()
        // The hint text above the form describes the element's type.
        binding.formBuilderFieldHintTV.text =
            Formatter.getElementHintByType(requireContext(), model.type)

        // Each tap flips isCollapsed and reruns bindCollapsedItems. That TextView is visible only
        // while collapsed, so in practice a tap expands the settings once and the row then
        // disappears.
        binding.formBuilderMoreOptionsTV.setOnClickListener {
            isCollapsed = !isCollapsed
            bindCollapsedItems(model)
        }
        // Multi-line title with a color picker
        if (model.type == BaseFormElement.TYPE_NOTE) {
            // Note titles can span many lines. IME_FLAG_NO_ENTER_ACTION makes Enter insert a new
            // line instead of triggering an action.
            binding.formBuilderTitleET.apply {
                isSingleLine = false
                maxLines = Int.MAX_VALUE
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
            }
            // Each picked color goes through updateColor, which may store null instead of a hex
            // string.
            binding.formBuilderColorCP.setOnColorSelectedListener { newColor ->
                updateColor(newColor)
            }
            // A blank stored color shows the background color as selected. Otherwise the stored
            // string is parsed with LayoutUtil.parseColor.
            if (model.color.isNullOrBlank()) {
                binding.formBuilderColorCP.setSelectedColor(
                    ActorStyle.getBackgroundColor(requireContext())
                )
            } else {
                binding.formBuilderColorCP.setSelectedColor(
                    LayoutUtil.parseColor(model.color)
                )
            }
        } else {
            // Every other type uses a one-line title with a Done action.
            binding.formBuilderTitleET.apply {
                isSingleLine = true
                maxLines = 1
                inputType = InputType.TYPE_CLASS_TEXT
                imeOptions = EditorInfo.IME_ACTION_DONE
            }
        }

        // Text Type Editor
        binding.formBuilderTextTypeRG.apply {
            // The single-line or multi-line switch appears only for the two free-text types.
            // Switching writes the numeric type code 1 or 2 straight into model.type, reruns
            // bindCollapsedItems so type-dependent rows follow, and rebuilds the default value
            // preview.
            if (model.type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE || model.type == BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE) {
                visible()
                check(
                    if (model.type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE) R.id.formBuilderTextTypeSingleRB
                    else R.id.formBuilderTextTypeMultiRB
                )
                setOnCheckedChangeListener { _, checkId ->
                    model.type = if (checkId == R.id.formBuilderTextTypeSingleRB) {
                        1
                    } else {
                        2
                    }
                    bindCollapsedItems(model)
                    updateDefaultValue()
                }
            } else {
                // Removing the listener before hiding the group means no check change can rewrite
                // model.type for other element types.
                setOnCheckedChangeListener(null)
                gone()
            }
        }

        // Choice Type Editor
        binding.formBuilderChoiceTypeRG.apply {
            // Same pattern for single or multiple choice pickers, writing type code 9 or 10. This
            // switch only rebuilds the default value preview and does not rerun
            // bindCollapsedItems.
            if (model.type == BaseFormElement.TYPE_PICKER_SINGLE || model.type == BaseFormElement.TYPE_PICKER_MULTI) {
                visible()
                check(
                    if (model.type == BaseFormElement.TYPE_PICKER_SINGLE) R.id.formBuilderChoiceTypeSingleRB
                    else R.id.formBuilderChoiceTypeMultiRB
                )
                setOnCheckedChangeListener { _, checkId ->
                    model.type = if (checkId == R.id.formBuilderChoiceTypeSingleRB) {
                        9
                    } else {
                        10
                    }
                    updateDefaultValue()
                }
            } else {
                setOnCheckedChangeListener(null)
                gone()
            }
        }

        // Table Type Editor
        binding.formBuilderTableContainerLL.apply {
            // The table settings block shows only for table elements.
            if (model.type == BaseFormElement.TYPE_TABLE) {
                visible()
            } else {
                gone()
            }
        }
        binding.formBuilderEditTableIV.setOnClickListener {
            // Opens the table editor with the current tag and schema. The new schema comes back
            // through editTableFieldActivityLauncher.
            editTableFieldActivityLauncher.launch(
                FormIntents.openTableEditor(activity as Activity, model.tag, model.schema)
            )
        }

        binding.formBuilderEditComputationalIV.setOnClickListener {
            // Opens the formula editor with the formula stored in ext, or null, together with the
            // tag and insideTable. The result comes back through
            // editComputationFormulaActivityLauncher.
            editComputationFormulaActivityLauncher.launch(
                FormIntents.openFormulaEditor(
                    activity as Activity,
                    model.tag,
                    model.ext?.get("computationFormula"),
                    insideTable
                )
            )
        }

        // Title Editor
        binding.formBuilderTitleET.apply {
            // The text is set before doAfterTextChanged is attached, so loading does not write
            // back. After that, each edit updates model.title at once, and save reads the field
            // again as well.
            setText(model.title)
            doAfterTextChanged {
                model.title = it?.toString()
            }
        }

        // Hint Editor
        binding.formBuilderHintET.apply {
            // Same pattern for the hint. save also rereads the field.
            setText(model.hint)
            doAfterTextChanged {
                model.hint = it?.toString()
            }
        }

        // The code is not written back while typing. save compares the field with model.code to
        // decide whether it needs a uniqueness check.
        binding.formBuilderCodeET.setText(model.code)

        // Options
        if (model.options != null) {
            // Stored options are shown one per line with duplicates removed.
            binding.formBuilderOptionsET.setText(model.options.distinct().joinToString("\n"))
        }
        // Each edit splits the text on newlines into model.options, keeping blank lines, and
        // rebuilds the default value preview so a picker's default choices follow the options.
        binding.formBuilderOptionsET.doAfterTextChanged {
            model.options = it?.toString()?.split("\n")?.toTypedArray()
            updateDefaultValue()
        }

        binding.formBuilderFlagsIsJustShowForNonAdminCB.apply {
            // Flag checkboxes in this stretch are set from the model first and then get a listener
            // that copies each change back to the model at once.
            isChecked = model.justShowForNonAdmin
            setOnCheckedChangeListener { _, justShowForNonAdmin ->
                model.justShowForNonAdmin = justShowForNonAdmin
            }
        }

        binding.formBuilderFlagsRequiredCB.apply {
            isChecked = model.required
            setOnCheckedChangeListener { _, required ->
                model.required = required
            }
        }

        // Tapping the whole row toggles its checkbox. The same applies to the container rows
        // below, and each checkbox's own listener does the actual work.
        binding.formBuilderFlagsInSummaryContainerCL.setOnClickListener {
            binding.formBuilderFlagsInSummaryCB.toggle()
        }

        binding.formBuilderFlagsShowIdContainerCL.setOnClickListener {
            binding.formBuilderFlagsShowIdCB.toggle()
        }

        binding.formBuilderFlagsInSummaryCB.apply {
            isChecked = model.inSummary
            setOnCheckedChangeListener { _, inSummary ->
                model.inSummary = inSummary
            }
        }

        binding.formBuilderFlagsForAdminContainerCL.setOnClickListener {
            binding.formBuilderFlagsForAdminCB.toggle()
        }

        binding.formBuilderFlagsForAdminCB.apply {
            isChecked = model.forAdmin
            // The two admin visibility radio buttons are enabled only while For Admin is checked,
            // both at load time and on each change.
            binding.formBuilderForAdminShowToUserRB.isEnabled = isChecked
            binding.formBuilderForAdminHideForUserRB.isEnabled = isChecked
            setOnCheckedChangeListener { _, forAdmin ->
                model.forAdmin = forAdmin
                binding.formBuilderForAdminShowToUserRB.isEnabled = forAdmin
                binding.formBuilderForAdminHideForUserRB.isEnabled = forAdmin
            }
        }

        binding.formBuilderForAdminRG.apply {
            // This radio group and the read-only-for-non-admins checkbox further down both write
            // model.readOnlyForNonAdmins, so the control changed last decides the stored value.
            check(
                if (model.readOnlyForNonAdmins) R.id.formBuilderForAdminShowToUserRB
                else R.id.formBuilderForAdminHideForUserRB
            )

            setOnCheckedChangeListener { _, checkedId ->
                model.readOnlyForNonAdmins = checkedId == R.id.formBuilderForAdminShowToUserRB
            }
        }

        binding.formBuilderFlagsHideCharContainerCL.setOnClickListener {
            binding.formBuilderFlagsHideCharCB.toggle()
        }

        binding.formBuilderFlagsHideCharCB.apply {
            isChecked = when (model.type) {
                // Hide-char is read by converting the model to its typed element. Only single-line
                // text and number elements have it, and all other types load unchecked. The value
                // itself is written only in save through setIsHideChar.
                BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE -> (model.toBaseFormElement(requireContext()) as FormElementTextSingleLine).isHideChar
                BaseFormElement.TYPE_EDITTEXT_NUMBER -> (model.toBaseFormElement(requireContext()) as FormElementTextNumber).isHideChar
                else -> false
            }
            // Checking hide-char unchecks the mask. The mask listener unchecks hide-char in
            // return, so the two cannot both stay checked.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.formBuilderMaskCB.isChecked = false
                }
            }
        }

        binding.formBuilderFlagsReadOnlyForNonAdminsContainerCL.setOnClickListener {
            binding.formBuilderFlagsReadOnlyForNonAdminsCB.toggle()
        }

        binding.formBuilderFlagsReadOnlyForNonAdminsCB.apply {
            isChecked = model.readOnlyForNonAdmins
            setOnCheckedChangeListener { _, readOnlyForNonAdmins ->
                model.readOnlyForNonAdmins = readOnlyForNonAdmins
            }
        }

        binding.formBuilderMaxUserCountContainerCL.setOnClickListener {
            binding.formBuilderMaxUserCountCB.toggle()
        }

        binding.formBuilderFlagsCanChooseFromGalleryContainerCL.setOnClickListener {
            binding.formBuilderFlagsCanChooseFromGalleryCB.toggle()
        }

        binding.formBuilderMaxFileCountContainerCL.setOnClickListener {
            binding.formBuilderMaxFileCountCB.toggle()
        }

        binding.formBuilderVideoDurationLimitContainerCL.setOnClickListener {
            binding.formBuilderVideoDurationLimitCB.toggle()
        }

        binding.formBuilderFileSizeLimitContainerCL.setOnClickListener {
            binding.formBuilderFileSizeLimitCB.toggle()
        }

        binding.formBuilderFileTypesContainerCL.setOnClickListener {
            binding.formBuilderFileTypesCB.toggle()
        }

        binding.formBuilderValidationMobileContainerCL.setOnClickListener {
            binding.formBuilderValidationMobileCB.toggle()
        }

        binding.formBuilderValidationMinContainerCL.setOnClickListener {
            binding.formBuilderValidationMinCB.toggle()
        }

        binding.formBuilderValidationMaxContainerCL.setOnClickListener {
            binding.formBuilderValidationMaxCB.toggle()
        }

        binding.formBuilderValidationRegexContainerCL.setOnClickListener {
            binding.formBuilderValidationRegexCB.toggle()
        }

        binding.formBuilderMaskContainerCL.setOnClickListener {
            binding.formBuilderMaskCB.toggle()
        }

        binding.formBuilderFlagsReadOnlyContainerCL.setOnClickListener {
            binding.formBuilderFlagsReadOnlyCB.toggle()
        }

        // Only number elements load the mobile flag. It is checked when ext holds "true" in any
        // letter case, following Kotlin's String?.toBoolean, and a missing key leaves it
        // unchecked.
        if (model.type == BaseFormElement.TYPE_EDITTEXT_NUMBER) binding.formBuilderValidationMobileCB.isChecked =
            model.ext?.get("isMobileValidation").toBoolean()

        // Mobile validation excludes min, max, regex and mask. Checking it unchecks all four, and
        // their own listeners then hide and clear the min, max and regex fields.
        binding.formBuilderValidationMobileCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.formBuilderValidationMinCB.isChecked = false
                binding.formBuilderValidationMaxCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false
            }
        }

        //Validation min Editor
        binding.formBuilderValidationMinET.setText(model.ext?.get("minValidation"))
        // A stored minimum checks the box. The box is set before its listener is attached, so
        // loading triggers no side effects.
        binding.formBuilderValidationMinCB.isChecked = !model.ext?.get("minValidation").isNullOrBlank()
        if (binding.formBuilderValidationMinCB.isChecked) binding.formBuilderValidationMinET.visible()

        // The minimum can stay alongside the maximum, but checking it unchecks mobile, regex and
        // mask. Unchecking hides the field and clears its text, so save then sees no minimum.
        binding.formBuilderValidationMinCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.formBuilderValidationMinET.visible()
                binding.formBuilderValidationMobileCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false
            }
            else {
                binding.formBuilderValidationMinET.gone()
                binding.formBuilderValidationMinET.setText("")
            }
        }

        //Validation max Editor
        binding.formBuilderValidationMaxET.setText(model.ext?.get("maxValidation"))
        // Same as the minimum: a stored maximum checks the box before the listener exists.
        binding.formBuilderValidationMaxCB.isChecked = !model.ext?.get("maxValidation").isNullOrBlank()
        if (binding.formBuilderValidationMaxCB.isChecked) binding.formBuilderValidationMaxET.visible()

        // The maximum mirrors the minimum: it coexists with min, excludes mobile, regex and mask,
        // and unchecking clears the text.
        binding.formBuilderValidationMaxCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.formBuilderValidationMaxET.visible()
                binding.formBuilderValidationMobileCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false
            }
            else {
                binding.formBuilderValidationMaxET.gone()
                binding.formBuilderValidationMaxET.setText("")
            }
        }

        //Validation Regex Editor
        binding.formBuilderValidationRegexET.setText(model.ext?.get("regexValidation"))
        // A stored pattern checks the regex box and shows its field.
        binding.formBuilderValidationRegexCB.isChecked = !model.ext?.get("regexValidation").isNullOrBlank()
        if (binding.formBuilderValidationRegexCB.isChecked) binding.formBuilderValidationRegexET.visible()

        // Regex excludes price, mobile, min, max and mask. Unchecking clears the pattern, so save
        // removes regexValidation.
        binding.formBuilderValidationRegexCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.formBuilderFlagsIsPriceCB.isChecked = false
                binding.formBuilderValidationRegexET.visible()
                binding.formBuilderValidationMobileCB.isChecked = false
                binding.formBuilderValidationMinCB.isChecked = false
                binding.formBuilderValidationMaxCB.isChecked = false
                binding.formBuilderMaskCB.isChecked = false
            }
            else {
                binding.formBuilderValidationRegexET.gone()
                binding.formBuilderValidationRegexET.setText("")
            }
        }

        // Both help media boxes open the same camera or gallery chooser. They differ only in the
        // MIME type string, which decides photo or video handling later.
        binding.helpPhotoCV.setOnClickListener { selectImageInputType("image/*") }
        binding.formBuilderHelpVideoTypeCL.setOnClickListener { selectImageInputType("video/*") }

        // Mask
        val mask =
            if (model.type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE) {
                (model.toBaseFormElement(requireContext()) as FormElementTextSingleLine).mask
            } else {
                null
            }

        // Only single-line text elements carry a mask. Every other type gets null, so the field
        // starts empty.
        binding.formBuilderMaskET.setText(mask)
        // The mask excludes hide-char, price, mobile, min, max and regex. This listener is
        // attached before the box is set below.
        binding.formBuilderMaskCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.formBuilderFlagsHideCharCB.isChecked = false
                binding.formBuilderFlagsIsPriceCB.isChecked = false
                binding.formBuilderValidationMobileCB.isChecked = false
                binding.formBuilderValidationMinCB.isChecked = false
                binding.formBuilderValidationMaxCB.isChecked = false
                binding.formBuilderValidationRegexCB.isChecked = false
                binding.formBuilderMaskET.visible()
                binding.formBuilderMaskHelpTV.visible()
            } else {
                binding.formBuilderMaskET.gone()
                binding.formBuilderMaskHelpTV.gone()
            }
        }
        // This assignment fires the listener above when a stored mask exists. Any min, max or
        // regex box checked earlier in bind is then unchecked again, which hides and clears those
        // fields, so a stored mask wins on screen.
        binding.formBuilderMaskCB.isChecked = !mask.isNullOrEmpty()

        binding.formBuilderFlagsReadOnlyCB.apply {
            isChecked = model.readOnly
            setOnCheckedChangeListener { _, readOnly ->
                model.readOnly = readOnly
            }
        }

        binding.formBuilderValidationByClickET.apply {
            // This watcher is attached before the URL is set below. That way the headers area
            // appears for a stored URL right away and hides whenever the URL is cleared.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val url = s?.toString()
                    if (!url.isNullOrEmpty()) {
                        binding.formBuilderValidationByClickHeadersContainerCL.visible()
                    } else {
                        binding.formBuilderValidationByClickHeadersContainerCL.gone()
                    }
                }
            })
        }
        binding.formBuilderValidationByClickET.setText(model.validationUrl)
        // Adds an empty header row to the adapter. save later drops rows left fully blank.
        binding.formBuilderValidationByClickHeaderAddIV.setOnClickListener {
            (binding.formBuilderValidationByClickHeaderRV.adapter as FormRequestHeadersAdapter).addItem()
        }
        binding.formBuilderValidationByClickHeaderRV.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter starts from model.validationHeaders, and save reads its items back from
            // the same adapter.
            adapter = FormRequestHeadersAdapter(model.validationHeaders)
        }

        // Auto-complete applies only to the six plain text-input types. For these, the URL and
        // headers are read from the typed text element.
        if (model.type in listOf(BaseFormElement.TYPE_EDITTEXT_EMAIL, BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE, BaseFormElement.TYPE_EDITTEXT_NUMBER, BaseFormElement.TYPE_EDITTEXT_PASSWORD, BaseFormElement.TYPE_EDITTEXT_PHONE, BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE)) {
            val (autoCompleteUrl, headers) = model.let {
                val baseModel = it.toBaseFormElement(requireContext()) as BaseElementText
                return@let Pair(baseModel.autoCompleteUrl, baseModel.autoCompleteHeaders)
            }

            binding.formBuilderAutoCompleteET.apply {
                // Same show or hide rule as for the validation headers, keyed on the auto-complete
                // URL text.
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val url = s?.toString()
                        if (!url.isNullOrEmpty()) {
                            binding.formBuilderAutoCompleteHeadersContainerCL.visible()
                        } else {
                            binding.formBuilderAutoCompleteHeadersContainerCL.gone()
                        }
                    }
                })
            }
            binding.formBuilderAutoCompleteET.setText(autoCompleteUrl)
            binding.formBuilderAutoCompleteHeaderAddIV.setOnClickListener {
                (binding.formBuilderAutoCompleteHeaderRV.adapter as FormRequestHeadersAdapter).addItem()
            }
            binding.formBuilderAutoCompleteHeaderRV.apply {
                layoutManager = LinearLayoutManager(context)
                // The stored headers are cast to HashMap before the adapter receives them.
                adapter = FormRequestHeadersAdapter(headers as HashMap<String, String>?)
            }
        }
        // Creates builder, which updateDefaultValue reads. Listeners that call updateDefaultValue
        // were attached earlier, but they only fire on later user changes, because their initial
        // states were set before they were attached.
        bindDefaultValue()

        //Usercount
        if (model.type == BaseFormElement.TYPE_USER) {
            // The count field shows only while the box is checked. The box starts checked when
            // maxUserCount is not null, and null means no limit.
            val userModel = model.toBaseFormElement(requireContext()) as FormElementUser
            binding.formBuilderMaxUserCountCB.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) binding.formBuilderMaxUserCountET.visible()
                else binding.formBuilderMaxUserCountET.gone()
            }
            binding.formBuilderMaxUserCountCB.isChecked = userModel.maxUserCount != null
            binding.formBuilderMaxUserCountET.setText(userModel.maxUserCount?.toString() ?: "")
        }

        binding.formBuilderFlagsCanChooseFromGalleryCB.apply {
            isChecked = model.canChooseFromGallery
            setOnCheckedChangeListener { _, canChooseFromGallery ->
                model.canChooseFromGallery = canChooseFromGallery
            }
        }

        //FileType
        val (maxFileCount, fileSizeLimit, allowedTypesList) = if (model.type == BaseFormElement.TYPE_FILE || model.type == BaseFormElement.TYPE_PHOTO || model.type == BaseFormElement.TYPE_VIDEO) {
            // File, photo and video elements share their limits through BaseElementDocument. Every
            // other type gets three nulls, which leave the limit boxes unchecked and the format
            // list empty.
            val baseModel = model.toBaseFormElement(requireContext())
            val documentModel = baseModel as BaseElementDocument
            Triple(
                documentModel.maxFileCount,
                documentModel.fileSizeLimit,
                documentModel.allowedTypesList
            )
        } else Triple(null, null, null)

        //VideoLimit
        if (model.type == BaseFormElement.TYPE_VIDEO) {
            val videoModel = model.toBaseFormElement(requireContext())
            videoModel as FormElementVideo
            // The duration field shows only while checked. A null durationLimit loads unchecked
            // with empty text.
            binding.formBuilderVideoDurationLimitCB.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) binding.formBuilderVideoDurationLimitET.visible()
                else binding.formBuilderVideoDurationLimitET.gone()
            }
            binding.formBuilderVideoDurationLimitCB.isChecked = videoModel.durationLimit != null
            binding.formBuilderVideoDurationLimitET.setText(videoModel.durationLimit?.toString() ?: "")
        }
        binding.formBuilderFileSizeLimitCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding.formBuilderFileSizeLimitET.visible()
            else binding.formBuilderFileSizeLimitET.gone()
        }
        binding.formBuilderFileSizeLimitCB.isChecked = fileSizeLimit != null
        // Shows the stored size in megabytes with one decimal, rounded up. For example, 2,621,440
        // gives 2.5, and 1,000,000 gives 0.95367431640625, shown as 1.0. Dividing an integer by
        // 1,048,576 always gives a terminating decimal, so divide without a scale does not throw
        // here.
        binding.formBuilderFileSizeLimitET.setText(fileSizeLimit?.let { BigDecimal.valueOf(it.toLong()).divide(FILE_SIZE_CONVERTOR).setScale(1, RoundingMode.UP).toString() } ?: "")

        binding.formBuilderMaxFileCountCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding.formBuilderMaxFileCountET.visible()
            else binding.formBuilderMaxFileCountET.gone()
        }
        binding.formBuilderMaxFileCountCB.isChecked = maxFileCount != null
        binding.formBuilderMaxFileCountET.setText(maxFileCount?.toString() ?: "")

        // File elements edit formats as free text. Photo and video elements show the chosen list,
        // which opens the SpinnerDialog when tapped.
        binding.formBuilderFileTypesCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (model.type == BaseFormElement.TYPE_FILE) binding.formBuilderFileTypesET.visible()
                else binding.formBuilderFileTypesSelectedTV.visible()
            } else {
                if (model.type == BaseFormElement.TYPE_FILE) binding.formBuilderFileTypesET.gone()
                else binding.formBuilderFileTypesSelectedTV.gone()
            }
        }
        // allowedTypesList is cast to ArrayList, and a null list becomes empty, which loads the
        // file types box unchecked.
        selectedFileFormat = (allowedTypesList as ArrayList<String>?) ?: ArrayList()
        binding.formBuilderFileTypesCB.isChecked = selectedFileFormat.isNotEmpty()
        binding.formBuilderFileTypesSelectedTV.text = selectedFileFormat.joinToString(", ")
        // The free-text field joins formats with bare commas, and the chosen-list text joins them
        // with comma and space.
        binding.formBuilderFileTypesET.setText(selectedFileFormat.joinToString(","))

        // "jpg, jpeg" is a single choice. save joins the choices with commas and removes spaces,
        // so it is stored as the two formats jpg and jpeg.
        val imageSupportWrappers = arrayListOf("tif", "tiff", "bmp", "jpg, jpeg", "gif", "png", "eps", "webp", "heif", "svg", "raw")
        val videoSupportWrappers = arrayListOf("mp4", "mov", "wmv", "avi", "mkv", "webm", "flv", "mts", "mpeg", "mpg")
        binding.formBuilderFileTypesSelectedTV.setOnClickListener {
            SpinnerDialog(
                requireContext(),
                if (model.type == BaseFormElement.TYPE_VIDEO) videoSupportWrappers else imageSupportWrappers,
                getString(R.string.form_elm_file_type_empty),
                true,
                true,
                selectedFileFormat,
                false,
                true,
                null
            ) {
                // The dialog's result is filtered against the list for this element's type, so
                // only formats offered for photos or videos are kept.
                selectedFileFormat = ArrayList(it.filter { i ->
                    return@filter if (model.type == BaseFormElement.TYPE_VIDEO) videoSupportWrappers.contains(i)
                    else imageSupportWrappers.contains(i)
                })
                // Only the shown text is refreshed here. save reads selectedFileFormat directly.
                binding.formBuilderFileTypesSelectedTV.text = selectedFileFormat.joinToString(", ")
            }.showSpinnerDialog()
        }

        // Checking price unchecks the mask, and regex and mask in turn uncheck price.
        binding.formBuilderFlagsIsPriceCB.apply {
            isChecked = model.isPrice
            setOnCheckedChangeListener { _, isChecked ->
                model.isPrice = isChecked
                if (isChecked) binding.formBuilderMaskCB.isChecked = false
            }
        }

        binding.formBuilderFlagsIsCurrentCB.apply {
            // Stored as the strings "true" and "false". Only an exact "true" loads checked, and
            // each change rebuilds the default value preview.
            isChecked = model.ext?.get("current") == "true"
            setOnCheckedChangeListener { _, isChecked ->
                model.ext = model.ext ?: hashMapOf()
                model.ext!!["current"] = if (isChecked) "true" else "false"

                updateDefaultValue()
            }
        }

        binding.formBuilderFlagsShowIdCB.apply {
            // Same "true"/"false" storage for displayOnSend, shown only for identifier elements
            // when expanded.
            isChecked = model.ext?.get("displayOnSend") == "true"
            setOnCheckedChangeListener { _, isChecked ->
                model.ext = model.ext ?: hashMapOf()
                model.ext!!["displayOnSend"] = if (isChecked) "true" else "false"

                updateDefaultValue()
            }
        }

        binding.formBuilderFlagsManualBarcodeCB.apply {
            // Same storage for manualBarcode, shown only for barcode elements when expanded.
            isChecked = model.ext?.get("manualBarcode") == "true"
            setOnCheckedChangeListener { _, isChecked ->
                model.ext = model.ext ?: hashMapOf()
                model.ext!!["manualBarcode"] = if (isChecked) "true" else "false"

                updateDefaultValue()
            }
        }

        if (model.display != null){
            // Stored divisions are loaded before the listeners below are attached, so a saved
            // combination is shown exactly as stored.
            JsonProcessor.getDivisionsFromDisplay(model.display!!).let {
                binding.formCDProvinceCB.isChecked = it.province
                binding.formCDTownshipCB.isChecked = it.township
                binding.formCDCityCB.isChecked = it.city
                binding.formCDDistrictCB.isChecked = it.district
                binding.formCDVillageCB.isChecked = it.village
            }
        }

        // These listeners keep the levels consistent. Checking village checks district, which
        // checks township, which checks province. Unchecking province unchecks township, which
        // unchecks city and district, and district then unchecks village.
        binding.formCDProvinceCB.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked){
                binding.formCDTownshipCB.isChecked = false
            }
        }

        binding.formCDTownshipCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.formCDProvinceCB.isChecked = true
            }
            else {
                binding.formCDCityCB.isChecked = false
                binding.formCDDistrictCB.isChecked = false
            }
        }

        binding.formCDCityCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                binding.formCDTownshipCB.isChecked = true
            }
        }

        binding.formCDDistrictCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                binding.formCDTownshipCB.isChecked = true
            } else {
                binding.formCDVillageCB.isChecked = false
            }
        }

        binding.formCDVillageCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.formCDDistrictCB.isChecked = true
            }
        }

        binding.formBuilderEditDisplayConditionsIV.setOnClickListener {
            // Opens the condition editor with the parsed conditions and this tag. The result is
            // handled by conditionsEditLauncher.
            conditionsEditLauncher.launch(
                FormIntents.openEditCondition(
                    requireActivity() as Activity,
                    JsonProcessor.getDisplayConditionsFromJson(model.displayConditions),
                    model.tag
                )
            )
        }

        // Clears the conditions at once, without a confirmation.
        binding.formBuilderDeleteDisplayConditionsIV.setOnClickListener {
            model.displayConditions = null
            bindDisplayCondition()
        }

        // The cascade URL and version header key are filled in only when ext holds non-blank
        // values.
        if (model.ext?.get("fetchURL").isNullOrBlank().not()) {
            binding.formBuilderCascadeUrlET.setText(model.ext!!["fetchURL"])
        }

        if (model.ext?.get("dataVersionHeaderKey").isNullOrBlank().not()) {
            binding.formBuilderCascadeHeaderKeyET.setText(model.ext!!["dataVersionHeaderKey"])
        }

        // The first callback edits a level's name through showEditLevelDialog. The second asks for
        // confirmation before removing the level from the adapter.
        cascadeLevelAdapter = CascadeLevelAdapter(
            { level ->
                showEditLevelDialog(level)
            },
            { level ->
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.dialog_are_you_sure)
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                        cascadeLevelAdapter?.remove(level)
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .showSafe()
            }
        )

        // Levels can be reordered by dragging vertically. save stores them in the adapter's
        // current order.
        binding.formBuilderCascadeLevelDLV.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setCanDragHorizontally(false)
            setAdapter(cascadeLevelAdapter!!, true)
            setDragEnabled(true)
        }

        // Loads any stored levels into the adapter created just above.
        bindCascadeLevels()


        binding.formBuilderCascadeLevelAddIV.setOnClickListener {
            showEditLevelDialog()
        }

        // The fetch uses the URL and header key currently typed, not the values saved in ext.
        // Success and failure only show a toast here.
        binding.formBuilderCascadeFetchUrlBT.setOnClickListener {
            execute(
                module.fetchCascadeDataFromURL(
                    peer,
                    model.tag,
                    binding.formBuilderCascadeUrlET.text.toString(),
                    binding.formBuilderCascadeHeaderKeyET.text.toString()
                )
            ).then {
                toast(R.string.form_fetch_data_successfully)
            }.failure {
                it.printStackTrace()
                // Errors are mapped to messages by type. JSON parse or syntax errors give the data
                // error. An IllegalArgumentException mentioning "unexpected url" gives the URL
                // error. HTTPError gives the fetch error. A NullPointerException mentioning
                // versionTag gives the header key error. Anything else gives the generic error.
                when {
                    it is JsonParseException || it is JsonSyntaxException -> {
                        toast(R.string.form_error_fetch_data)
                    }
                    it is IllegalArgumentException && it.message?.contains("unexpected url") == true -> {
                        toast(R.string.form_error_fetch_url)
                    }
                    it is HTTPError -> {
                        toast(R.string.form_error_fetch_data_from_url)
                    }
                    it is NullPointerException && it.message?.contains("versionTag") == true -> {
                        toast(R.string.form_error_fetch_url_header_key)
                    }
                    else -> {
                        toast(R.string.error)
                    }
                }
            }
        }

        // Help photo
        if (model.type == BaseFormElement.TYPE_HELP_PHOTO) {
            // localPath takes precedence over an uploaded photoContent. A path whose file is gone
            // leaves the view visible with no image bound.
            val localPath = model.ext?.get("localPath")
            if (localPath != null) {
                binding.helpPhotoIV.visibility = View.VISIBLE
                val imageFile = File(localPath)
                if (imageFile.exists()) {
                    ImageHelper.loadOptimizedHQ(imageFile.path)
                    binding.helpPhotoIV.visible()
                    binding.helpPhotoIV.invisibleIcon()
                    binding.helpPhotoIV.bindImageWithUri(localPath)
                }

            } else {
                // photoContent is JSON stored in ext and parsed with Gson. Only its id is passed
                // on to setPhoto.
                val photoContent = model.ext?.get("photoContent")?.let {
                    Gson().fromJson<PhotoContent>(it, object : TypeToken<PhotoContent>() {}.type)
                }

                if (photoContent != null) {
                    binding.helpPhotoIV.setPhoto(
                        peer,
                        photoContent.id,
                        false,
                        true
                    )
                }
            }
        }

        // Help video
        if (model.type == BaseFormElement.TYPE_HELP_VIDEO) {
            // Type 24 prefers a local file over uploaded videoContent. As for the photo, a path
            // whose file is gone leaves the view visible with no frame bound.
            val localPath = model.ext?.get("localPath")
            if (localPath != null) {
                binding.helpVideoIV.visibility = View.VISIBLE
                Uri.parse(localPath)
                // Same duration and first-frame reading as requestVideo, with the retriever
                // released after both values are read.
                if (File(localPath).exists()) MediaMetadataRetriever().apply {
                    setDataSource(localPath)

                    val time = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    val timeInMilliSeconds = time!!.toLong()
                    val duration = timeInMilliSeconds / 1000
                    val frameAtTime = getFrameAtTime(0L)!!
                    binding.helpVideoIV.bindImage(frameAtTime, duration.toInt())
                    release()
                }

            } else {
                // videoContent is also JSON in ext. Its id is given to setPhoto to show a preview.
                val videoContent = model.ext?.get("videoContent")?.let {
                    Gson().fromJson<VideoContent>(it, object : TypeToken<VideoContent>() {}.type)
                }
                if (videoContent != null) {
                    binding.helpVideoIV.setPhoto(
                        peer,
                        videoContent.id,
                        false,
                        true
                    )
                }
            }
        }

        if (model.type == BaseFormElement.TYPE_IDENTIFIER) {
            // Seed and step come from the typed identifier element and are shown as plain numbers.
            val srcModel = model.toBaseFormElement(requireContext())
            srcModel as FormElementIdentifier

            binding.formBuilderIdentifierSeedET.setText(srcModel.seed.toString())
            binding.formBuilderIdentifierStepET.setText(srcModel.step.toString())
        }

        // These run last so the condition summary and every row's visibility reflect all values
        // bound above.
        bindDisplayCondition()
        bindCollapsedItems(model)
    }

    /**
     * Rebuilds the one-element default value preview from model.getPureElement(), so it follows
     * the current type and options. With getValueFromModel, the value comes from
     * model.defaultValue. Otherwise the value already in builder's first element is carried over
     * when one exists.
     */
    private fun updateDefaultValue(getValueFromModel: Boolean = false) {
        val formElement = model
            .getPureElement().toBaseFormElement(requireContext())
        when {
            getValueFromModel -> {
                formElement.value = model.defaultValue
            }
            !builder.elements.isNullOrEmpty() -> {
                formElement.value = builder.elements[0].value
            }
        }
        // The rebuilt element is handed to builder. save later reads the default back from
        // builder.elements[0].
        builder.addFormElements(listOf(formElement))
        if (builder.elements.isNotEmpty()) {
            // The preview's first element is forced editable, since the default is entered in that
            // element.
            builder.elements[0].isReadOnly = false
        }
    }

    /**
     * With no level, the typed name is added as a new level. With a level, that level is renamed
     * in place and the list is refreshed. An empty name is accepted in both cases.
     */
    private fun showEditLevelDialog(level: CascadeLevel? = null) {
        val dialogBinding = DialogWithEditTextBinding.inflate(
            layoutInflater
        )
        level?.let { dialogBinding.dialogTitle.setText(it.name) }
        MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                if (level == null) {
                    cascadeLevelAdapter?.add(dialogBinding.dialogTitle.text.toString())
                } else {
                    level.name = dialogBinding.dialogTitle.text.toString()
                    cascadeLevelAdapter?.notifyDataSetChanged()
                }
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .setView(dialogBinding.root)
            .setOnDismissListener {
                // Hiding the keyboard is posted so it runs after the dialog has been torn down.
                dialogBinding.root.post {
                    KeyboardHelper.setImeVisibility(
                        view,
                        false
                    )
                }
            }
            .showSafe()

        // Opens the keyboard on the name field as soon as the dialog is shown.
        KeyboardHelper.setImeVisibility(
            dialogBinding.dialogTitle,
            true
        )
    }

    private fun bindDefaultValue() {
        // Points collection at the default value list and builds a builder for it. The builder's
        // peer, fragment and pick listener are then linked back to this fragment, and the preview
        // is seeded from model.defaultValue.
        collection = binding.formBuilderDefaultValueElementRV
        builder = FormBuilder.buildForDefaultValue(context, collection)
        builder.apply {
            peer = this@EditFieldFragment.peer
            fragment = this@EditFieldFragment
            pickListener = this@EditFieldFragment
        }
        updateDefaultValue(true)
    }

    private fun bindCascadeLevels() {
        // Parses ext cascadeLevels as a JSON list of CascadeLevel, which is the format save
        // writes. A missing or blank value leaves the adapter's levels untouched.
        if (model.ext != null && !model.ext!!["cascadeLevels"]
                .isNullOrBlank()
        ) {
            cascadeLevelAdapter?.levels = Gson().fromJson(
                model.ext!!["cascadeLevels"]!!,
                object : TypeToken<ArrayList<CascadeLevel?>?>() {}.type
            )
        }
    }

    // Which settings are shown depends on the element's numeric type code.
    private fun bindCollapsedItems(model: FormElement) {
        // This flag only decides the In Summary row. Elements inside a table, and location, media,
        // table, header, note and help elements, do not offer it.
        val isActionOrInfoElement =
            when {
                insideTable -> true
                model.type == BaseFormElement.TYPE_LOCATION -> true
                model.type == BaseFormElement.TYPE_FILE -> true
                model.type == BaseFormElement.TYPE_PHOTO -> true
                model.type == BaseFormElement.TYPE_VIDEO -> true
                model.type == BaseFormElement.TYPE_TABLE -> true
                model.type == BaseFormElement.TYPE_HEADER -> true
                model.type == BaseFormElement.TYPE_NOTE -> true
                model.type == BaseFormElement.TYPE_HELP_PHOTO -> true
                model.type == BaseFormElement.TYPE_HELP_VIDEO -> true
                else -> false
            }

        // The hint shows only when expanded, and not for header, note, help or identifier
        // elements.
        binding.formBuilderHintTIL.visibility = if (!isCollapsed
            && !listOf(
                BaseFormElement.TYPE_HEADER, BaseFormElement.TYPE_NOTE, BaseFormElement.TYPE_HELP_PHOTO,
                BaseFormElement.TYPE_HELP_VIDEO, BaseFormElement.TYPE_IDENTIFIER
            ).contains(model.type)
        ) View.VISIBLE else View.GONE
        // The code field shows for every type, but only when expanded.
        binding.formBuilderCodeTIL.visibility = if (isCollapsed) View.GONE else View.VISIBLE

        // Some rows depend on the type alone and ignore isCollapsed: options, country divisions,
        // color, cascade, computation, identifier, help media and title.
        binding.formBuilderOptionsContainerCL.visibility = if (listOf(
                BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI
            ).contains(model.type)
        ) View.VISIBLE else View.GONE

        binding.formBuilderCountryDivisionsListLL.visibility =
            if (model.type == BaseFormElement.TYPE_COUNTRY_DIVISIONS) View.VISIBLE else View.GONE
        binding.formBuilderColorLL.visibility =
            if (model.type == BaseFormElement.TYPE_NOTE) View.VISIBLE else View.GONE

        // This is the only row shown while collapsed and hidden while expanded.
        binding.formBuilderMoreOptionsTV.isVisible = isCollapsed

        // Required shows in both states, except for header, note, computation, help and identifier
        // elements.
        binding.formBuilderFlagsRequiredCB.visibility =
            if (listOf(
                    BaseFormElement.TYPE_HEADER,
                    BaseFormElement.TYPE_NOTE,
                    BaseFormElement.TYPE_COMPUTATION,
                    BaseFormElement.TYPE_HELP_PHOTO,
                    BaseFormElement.TYPE_HELP_VIDEO,
                    BaseFormElement.TYPE_IDENTIFIER
                ).contains(model.type)
            ) View.GONE else View.VISIBLE

        // Reduces to: visible only for an identifier while expanded. For example, an identifier
        // while collapsed meets the first clause and is hidden, and a text element while expanded
        // meets the second and is hidden.
        binding.formBuilderFlagsShowIdContainerCL.visibility =
            if ((model.type == BaseFormElement.TYPE_IDENTIFIER && this.isCollapsed) ||
                (model.type != BaseFormElement.TYPE_IDENTIFIER || this.isCollapsed)) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.formBuilderFlagsInSummaryContainerCL.visibility =
            if (!isCollapsed && !isActionOrInfoElement) View.VISIBLE else View.GONE

        binding.formBuilderFlagsForAdminContainerCL.visibility =
            if (!isCollapsed && !this.insideTable) View.VISIBLE else View.GONE

        // Hide-char requires expanded, outside a table, and single-line text or number.
        binding.formBuilderFlagsHideCharContainerCL.visibility =
            if (!isCollapsed && !this.insideTable && listOf(
                    BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE,
                    BaseFormElement.TYPE_EDITTEXT_NUMBER
                ).contains(model.type)
            ) View.VISIBLE else View.GONE

        // Read-only shows when expanded, except for header, note, help, computation and identifier
        // elements.
        binding.formBuilderFlagsReadOnlyContainerCL.visibility = if (!isCollapsed &&
            !listOf(
                BaseFormElement.TYPE_HEADER,
                BaseFormElement.TYPE_NOTE,
                BaseFormElement.TYPE_HELP_PHOTO,
                BaseFormElement.TYPE_HELP_VIDEO,
                BaseFormElement.TYPE_COMPUTATION,
                BaseFormElement.TYPE_IDENTIFIER,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.formBuilderMaxUserCountContainerCL.visibility =
            if (!isCollapsed && model.type == BaseFormElement.TYPE_USER) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The just-show-for-non-admin flag appears only for header, note and help elements.
        binding.formBuilderFlagsIsJustShowForNonAdminCB.visibility =
            if (!isCollapsed && listOf(
                    BaseFormElement.TYPE_HEADER,
                    BaseFormElement.TYPE_NOTE,
                    BaseFormElement.TYPE_HELP_PHOTO,
                    BaseFormElement.TYPE_HELP_VIDEO,
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The current-location flag appears only for location elements when expanded.
        binding.formBuilderFlagsIsCurrentCB.visibility =
            if (!isCollapsed && model.type == BaseFormElement.TYPE_LOCATION) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Gallery choice, file count, size and formats appear only for media types. The duration
        // row below is limited to video.
        binding.formBuilderFlagsCanChooseFromGalleryContainerCL.visibility =
            if (!isCollapsed && listOf(
                    BaseFormElement.TYPE_PHOTO,
                    BaseFormElement.TYPE_VIDEO
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderMaxFileCountContainerCL.visibility =
            if (!isCollapsed && listOf(
                    BaseFormElement.TYPE_PHOTO,
                    BaseFormElement.TYPE_VIDEO,
                    BaseFormElement.TYPE_FILE,
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderVideoDurationLimitContainerCL.visibility =
            if (!isCollapsed && model.type == BaseFormElement.TYPE_VIDEO) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFileSizeLimitContainerCL.visibility =
            if (!isCollapsed && listOf(
                    BaseFormElement.TYPE_PHOTO,
                    BaseFormElement.TYPE_VIDEO,
                    BaseFormElement.TYPE_FILE,
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFileTypesContainerCL.visibility =
            if (!isCollapsed && listOf(
                    BaseFormElement.TYPE_PHOTO,
                    BaseFormElement.TYPE_VIDEO,
                    BaseFormElement.TYPE_FILE,
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Price appears only for number elements and barcode entry only for barcode elements, both
        // when expanded.
        binding.formBuilderFlagsIsPriceCB.visibility =
            if (!isCollapsed && model.type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFlagsManualBarcodeCB.visibility =
            if (!isCollapsed && model.type == BaseFormElement.TYPE_BARCODE) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Display conditions are hidden inside tables, matching save, which checks the formula
        // only for main-list elements.
        binding.formBuilderDisplayConditionContainerLL.visibility =
            if (!isCollapsed && !this.insideTable) View.VISIBLE else View.GONE

        // The cascade block depends on the type alone, so its required URL, header key and levels
        // stay visible while collapsed.
        binding.formBuilderCascadeComboBoxLL.visibility =
            if (model.type == BaseFormElement.TYPE_CASCADE_COMBO_BOX) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The validation group covers number and single-line text. Inside it, mask shows only for
        // single-line and mobile only for number.
        binding.formBuilderValidationLL.visibility =
            if (!isCollapsed && listOf(
                    BaseFormElement.TYPE_EDITTEXT_NUMBER,
                    BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE
                ).contains(
                    model.type
                )) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderMaskContainerCL.visibility =
            if (!isCollapsed && model.type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderValidationMobileContainerCL.visibility =
            if (!isCollapsed && model.type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The values block shows when expanded, except for header, note, help, computation and
        // identifier elements.
        binding.formBuilderValuesLL.visibility = if (!isCollapsed &&
            !listOf(
                BaseFormElement.TYPE_HEADER,
                BaseFormElement.TYPE_NOTE,
                BaseFormElement.TYPE_HELP_PHOTO,
                BaseFormElement.TYPE_HELP_VIDEO,
                BaseFormElement.TYPE_COMPUTATION,
                BaseFormElement.TYPE_IDENTIFIER,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Validate-by-click shows when expanded for types outside this list. For example, a picker
        // or location element shows it, while a number element shows auto-complete instead.
        binding.formBuilderValidationByClickContainerCL.visibility = if (!isCollapsed &&
            !listOf(
                BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE,
                BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE,
                BaseFormElement.TYPE_EDITTEXT_NUMBER,
                BaseFormElement.TYPE_EDITTEXT_EMAIL,
                BaseFormElement.TYPE_EDITTEXT_PHONE,
                BaseFormElement.TYPE_EDITTEXT_PASSWORD,
                BaseFormElement.TYPE_HEADER,
                BaseFormElement.TYPE_NOTE,
                BaseFormElement.TYPE_HELP_PHOTO,
                BaseFormElement.TYPE_HELP_VIDEO,
                BaseFormElement.TYPE_COMPUTATION,
                BaseFormElement.TYPE_IDENTIFIER,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The default value is hidden for display, media, user, computation, table, division,
        // cascade and identifier elements.
        binding.formBuilderDefaultValueContainerCL.visibility = if (!isCollapsed &&
            !listOf(
                BaseFormElement.TYPE_HEADER,
                BaseFormElement.TYPE_NOTE,
                BaseFormElement.TYPE_FILE,
                BaseFormElement.TYPE_PHOTO,
                BaseFormElement.TYPE_VIDEO,
                BaseFormElement.TYPE_USER,
                BaseFormElement.TYPE_COMPUTATION,
                BaseFormElement.TYPE_TABLE,
                BaseFormElement.TYPE_COUNTRY_DIVISIONS,
                BaseFormElement.TYPE_CASCADE_COMBO_BOX,
                BaseFormElement.TYPE_HELP_PHOTO,
                BaseFormElement.TYPE_HELP_VIDEO,
                BaseFormElement.TYPE_IDENTIFIER,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Auto-complete shows for the same six text-input types that bind loaded it for.
        binding.formBuilderAutoCompleteContainerCL.visibility = if (!isCollapsed &&
            listOf(
                BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE,
                BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE,
                BaseFormElement.TYPE_EDITTEXT_NUMBER,
                BaseFormElement.TYPE_EDITTEXT_EMAIL,
                BaseFormElement.TYPE_EDITTEXT_PHONE,
                BaseFormElement.TYPE_EDITTEXT_PASSWORD,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.formBuilderComputationalContainerLL.visibility =
            if (model.type == BaseFormElement.TYPE_COMPUTATION) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderIdentifierContainerLL.visibility =
            if (model.type == BaseFormElement.TYPE_IDENTIFIER) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderHelpPhotoTypeCL.visibility =
            if (model.type == BaseFormElement.TYPE_HELP_PHOTO) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderHelpVideoTypeCL.visibility =
            if (model.type == BaseFormElement.TYPE_HELP_VIDEO) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Help photos and videos have no title field, and save skips the title check for them.
        binding.formBuilderTitleET.visibility = if (listOf(
                BaseFormElement.TYPE_HELP_PHOTO,
                BaseFormElement.TYPE_HELP_VIDEO
            ).contains(model.type)
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Applies the bold font to the editor's labels and inputs. bind calls it each time it runs.
     */
    private fun makeBold() {
        with(binding) {
            formBuilderTextTypeSingleRB.typeface = Fonts.bold()
            formBuilderTextTypeMultiRB.typeface = Fonts.bold()
            formBuilderChoiceTypeSingleRB.typeface = Fonts.bold()
            formBuilderChoiceTypeMultiRB.typeface = Fonts.bold()
            formBuilderTitleET.typeface = Fonts.bold()
            formBuilderOptionsET.typeface = Fonts.bold()
            formBuilderHintET.typeface = Fonts.bold()
            formBuilderCodeET.typeface = Fonts.bold()
            formBuilderCascadeLevelTitle.typeface = Fonts.bold()
            formBuilderCascadeUrlET.typeface = Fonts.bold()
            formBuilderCascadeHeaderKeyET.typeface = Fonts.bold()
            formCDCountryCB.typeface = Fonts.bold()
            formCDProvinceCB.typeface = Fonts.bold()
            formCDTownshipCB.typeface = Fonts.bold()
            formCDCityCB.typeface = Fonts.bold()
            formCDDistrictCB.typeface = Fonts.bold()
            formCDVillageCB.typeface = Fonts.bold()
            formBuilderFlagsRequiredCB.typeface = Fonts.bold()
            formBuilderFlagsShowIdTitleTV.typeface = Fonts.bold()
            formBuilderFlagsInSummaryTitle.typeface = Fonts.bold()
            formBuilderFlagsForAdminTitle.typeface = Fonts.bold()
            formBuilderFlagsHideCharTitle.typeface = Fonts.bold()
            formBuilderFlagsReadOnlyForNonAdminsTitle.typeface = Fonts.bold()
            formBuilderFlagsIsJustShowForNonAdminCB.typeface = Fonts.bold()
            formBuilderMaxUserCountTV.typeface = Fonts.bold()
            formBuilderFlagsReadOnlyTitle.typeface = Fonts.bold()
            formBuilderFlagsIsCurrentCB.typeface = Fonts.bold()
            formBuilderFlagsCanChooseFromGalleryTitle.typeface = Fonts.bold()
            formBuilderVideoDurationLimitTV.typeface = Fonts.bold()
            formBuilderMaxFileCountTV.typeface = Fonts.bold()
            formBuilderFileSizeLimitTV.typeface = Fonts.bold()
            formBuilderFlagsIsPriceCB.typeface = Fonts.bold()
            formBuilderFlagsManualBarcodeCB.typeface = Fonts.bold()
            formBuilderTableTitle.typeface = Fonts.bold()
            formBuilderComputationalTitle.typeface = Fonts.bold()
            formBuilderValidationMobileTV.typeface = Fonts.bold()
            formBuilderValidationMinTV.typeface = Fonts.bold()
            formBuilderValidationMaxTV.typeface = Fonts.bold()
            formBuilderValidationRegexTV.typeface = Fonts.bold()
            formBuilderMaskTV.typeface = Fonts.bold()
            formBuilderValidationByClickTV.typeface = Fonts.bold()
            formBuilderValidationByClickHeadersTV.typeface = Fonts.bold()
            formBuilderAutoCompleteTV.typeface = Fonts.bold()
            formBuilderDefaultValueTV.typeface = Fonts.bold()
            formBuilderDisplayConditionsTitle.typeface = Fonts.bold()
            formBuilderMoreOptionsTV.typeface = Fonts.bold()
        }
    }

    private fun bindDisplayCondition() {
        // Conditions are rendered against the main list's items, even for an element inside a
        // table.
        val displayConditions = JsonProcessor.getDisplayConditionsFromJson(model.displayConditions)
        val mainItems = module.tempItemList.items
        val conditionsSpan = DisplayConditionUtil.getConditionSpan(
            model = displayConditions,
            allElements = mainItems,
            context = requireContext()
        )

        with(binding) {
            // An empty span hides both the delete icon and the text, so the delete icon shows only
            // while there is something to delete.
            if (conditionsSpan.isEmpty())
                formBuilderDeleteDisplayConditionsIV.gone()
            else
                formBuilderDeleteDisplayConditionsIV.visible()

            if (conditionsSpan.isEmpty())
                formBuilderDisplayConditionsTV.gone()
            else {
                formBuilderDisplayConditionsTV.visible()
                formBuilderDisplayConditionsTV.text = conditionsSpan
            }
        }
    }

    private fun updateColor(newColor: Int) {
        // White, black and the night primary color clear the color to null. Any other color is
        // stored as "#" plus Integer.toHexString of the ARGB value, so 0xFFFF8800 gives
        // "#ffff8800".
        if (
            newColor != Color.WHITE &&
            newColor != Color.BLACK &&
            newColor != ContextCompat.getColor(requireContext(), R.color.material_night_primary)
        ) {
            model.color = "#" + Integer.toHexString(newColor)
        } else {
            model.color = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The edit item is always hidden. Delete shows only when isUpdate, since a new element is
        // not yet in any list.
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = isUpdate
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // next saves and delete asks to delete. Both consume the click, and every other item goes
        // to the superclass.
        if (item.itemId == R.id.next) {
            save()
            return true
        }

        if (item.itemId == R.id.delete) {
            delete()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun delete() {
        // Asks before deleting. Cancel closes the dialog only.
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setMessage(R.string.form_alert_delete_element)
            setPositiveButton(R.string.dialog_accept) { _, _ ->
                if (insideTable) {
                    // Table elements are removed with no dependency check.
                    module.tempTableItemList.removeItem(model.tag)
                } else {
                    // Finds main-list elements whose display conditions refer to this tag, keeping
                    // one entry per tag.
                    val result =
                        DisplayConditionUtil.getRelatedConditionElements(model.tag, module.tempItemList.items)
                            .distinctBy { it.tag }

                    // Elements whose display conditions depend on this one block the deletion
                    if (result.isNotEmpty()) {
                        // Lists the dependent elements and returns without removing anything, so
                        // the screen stays open.
                        FormErrorDialog.show(
                            context = requireContext(),
                            relatedConditionElements = result.map { it.toBaseFormElement(requireContext()) },
                            extra = Bundle().apply {
                                putString("title", getString(R.string.form_has_related_display_condition))
                            }
                        )
                        return@setPositiveButton
                    }
                    module.tempItemList.removeItem(model.tag)
                }

                // On success, the result carries the page tag under PARAM_4 when one is set, then
                // the screen is closed.
                if (pageTag != null) {
                    val intent = Intent()
                    intent.putExtra(PARAM_4, pageTag)
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                } else {
                    requireActivity().setResult(Activity.RESULT_OK)
                }
                finishActivity()
            }
            setNegativeButton(R.string.dialog_cancel, null)
        }
        builder.showSafe()
    }

    private fun validateHeaders(
        rawHeaders: List<Pair<String, String>>
    ): Pair<Boolean, HashMap<String, String>?> {
        //check empty values
        val headersWithValues = rawHeaders.filter {
            // A row counts only when both key and value are non-blank after trimming. For example,
            // ("Auth", "") is dropped, so the sizes differ and the empty-entry error is shown.
            it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty()
        }
        if (headersWithValues.size != rawHeaders.size) {
            toast(R.string.form_elm_validation_headers_empty_entry_error)
            return false to null
        }

        //check for duplicate values
        val headers = headersWithValues.distinctBy { it.first.trim() }
        if (headersWithValues.size != headers.size) {
            toast(R.string.form_elm_validation_headers_duplicate_entry_error)
            return false to null
        }

        // Keys and values are stored trimmed, so the result holds exactly one entry per distinct
        // key.
        val headersMap = hashMapOf<String, String>()
        headers.forEach {
            headersMap[it.first.trim()] = it.second.trim()
        }

        return true to headersMap
    }

    private fun save() {
        // Each failed check below shows a toast and returns without finishing. Fields assigned
        // before the failing check, such as validationUrl, stay set on model.
        if (!insideTable) {
            val showingConditions = JsonProcessor.getDisplayConditionsFromJson(model.displayConditions)
            showingConditions?.let {
                // The condition formula is checked against main-list items, and only for elements
                // outside a table.
                if (!DisplayConditionUtil.isFormulaValid(it, module.tempItemList.items, requireContext())) {
                    toast(R.string.form_display_conditions_warning_formula)
                    return
                }
            }
        }

        // Types 23 and 24 carry picked media and need no title
        if (model.type !in listOf(
                BaseFormElement.TYPE_HELP_PHOTO,
                BaseFormElement.TYPE_HELP_VIDEO
            ) && binding.formBuilderTitleET.text.isNullOrBlank()
        ) {
            toast(R.string.form_title_required)
            return
        }

        // A help photo needs either a local file from the camera or gallery, or an uploaded
        // photoContent.
        if (model.type == BaseFormElement.TYPE_HELP_PHOTO) {
            if (model.ext?.get("localPath") == null) {
                if (model.ext?.get("photoContent") == null) {
                    toast(R.string.form_pick_photo)
                    return
                }
            }
        }

        // Likewise, a help video needs localPath or videoContent.
        if (model.type == BaseFormElement.TYPE_HELP_VIDEO) {
            if (model.ext?.get("localPath") == null) {
                if (model.ext?.get("videoContent") == null) {
                    toast(R.string.form_pick_video)
                    return
                }
            }
        }

        var validationUrl = binding.formBuilderValidationByClickET.text.toString().trim()
        // The URL must parse as an OkHttp HttpUrl, which accepts only http and https. A bare host
        // name without a scheme gives null and is rejected, while an empty field is allowed.
        if (validationUrl.isNotEmpty() && validationUrl.toHttpUrlOrNull() == null) {
            toast(R.string.form_validation_error_invalid_url)
            return
        }
        model.validationUrl = validationUrl

        // Rows left fully blank are dropped first. Half-filled rows reach validateHeaders and make
        // it fail, and its false result returns from save. With an empty URL, the headers are
        // cleared to null.
        val validationHeaders = if (validationUrl.isNotEmpty()) {
            (binding.formBuilderValidationByClickHeaderRV.adapter as FormRequestHeadersAdapter)
                .items
                .filter { it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty() }
                .let { rawHeaders ->
                    val (validationOK, validationHeaders) = validateHeaders(rawHeaders)

                    if (!validationOK) return

                    validationHeaders
                }
        } else {
            null
        }
        model.validationHeaders = validationHeaders

        if (builder.elements.isNotEmpty()) {
            // The default is whatever value the preview element holds now.
            model.defaultValue = (builder.elements[0] as BaseFormElement).value
        }

        // Uniqueness is checked only when the code is non-blank and differs from the stored one.
        // isCodeUnique receives the old code as well, within the list matching insideTable.
        if (!binding.formBuilderCodeET.text.isNullOrBlank()) {
            if (model.code != binding.formBuilderCodeET.text.toString()) {
                if (insideTable) {
                    if (!module.tempTableItemList.isCodeUnique(binding.formBuilderCodeET.text.toString(), model.code)) {
                        toast(R.string.form_code_duplicate)
                        return
                    }
                } else {
                    if (!module.tempItemList.isCodeUnique(binding.formBuilderCodeET.text.toString(), model.code)) {
                        toast(R.string.form_code_duplicate)
                        return
                    }
                }
            }
        }

        // Options are split on newlines and deduplicated. A picker needs two distinct options:
        // "A\nA\nB" gives two and passes, while "A\nA" gives one and is rejected. Options are
        // stored for every type.
        val options = StringUtil.split(binding.formBuilderOptionsET.text.toString(), "\n").distinct().toTypedArray()
        if (model.type in listOf(BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI) && (options.size < 2)) {
            toast(R.string.form_at_least_two_options_error)
            return
        }

        model.options = options
        model.title = binding.formBuilderTitleET.text.toString()
        model.hint = binding.formBuilderHintET.text.toString()
        model.code = binding.formBuilderCodeET.text.toString()

        // Same URL rule as the validation URL. Auto-complete then cannot be combined with a
        // checked hide-char or mask.
        var autoCompleteUrl = binding.formBuilderAutoCompleteET.text.toString().trim()
        if (autoCompleteUrl.isNotEmpty() && autoCompleteUrl.toHttpUrlOrNull() == null) {
            toast(R.string.form_autocomplete_error_invalid_url)
            return
        }

        if (autoCompleteUrl.isNotEmpty() && binding.formBuilderFlagsHideCharCB.isChecked) {
            toast(R.string.form_autocomplete_error_conflict_with_hide_char)
            return
        }

        if (autoCompleteUrl.isNotEmpty() && binding.formBuilderMaskCB.isChecked) {
            toast(R.string.form_autocomplete_error_conflict_with_mask)
            return
        }

        val autoCompleteHeaders = if (autoCompleteUrl.isNotEmpty()) {
            (binding.formBuilderAutoCompleteHeaderRV.adapter as FormRequestHeadersAdapter)
                .items
                .filter { it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty() }
                .let { rawHeaders ->
                    val (validationOK, validationHeaders) = validateHeaders(rawHeaders)

                    if (!validationOK) return

                    validationHeaders
                }
        } else {
            null
        }

        // Type-specific settings: each branch reads its controls and writes them into model, often
        // by converting to a typed element and back.
        when (model.type) {
            BaseFormElement.TYPE_FILE,
            BaseFormElement.TYPE_PHOTO,
            BaseFormElement.TYPE_VIDEO -> {
                (model.toBaseFormElement(requireContext()) as BaseElementDocument).let { formElement ->
                    if (binding.formBuilderFileSizeLimitCB.isChecked) {
                        // A checked size box needs a value. The value may have at most one decimal
                        // place.
                        if (binding.formBuilderFileSizeLimitET.text.isNullOrEmpty()) {
                            toast(R.string.form_error_limit_size_is_required)
                            return
                        }
                        try {
                            // Rounds up to one decimal and compares with the typed value. "2.5"
                            // stays 2.5 and passes, while "2.55" becomes 2.6, differs from 2.55
                            // and is rejected.
                            val fk = binding.formBuilderFileSizeLimitET.text.toString().toBigDecimal().setScale(1, RoundingMode.UP)
                            if (binding.formBuilderFileSizeLimitET.text.toString().toFloat() != fk.toFloat()) {
                                toast(R.string.form_error_limit_size_decimal_place)
                                return
                            }
                            // Multiplies to bytes and keeps the integer part. For example, 2.5
                            // gives 2,621,440 and 0.1 gives 104,857. A zero result throws into the
                            // catch below, which also catches text that is not a number, and both
                            // show the invalid-size toast.
                            fk
                                .multiply(FILE_SIZE_CONVERTOR)
                                .toInt()
                                .let { limitSize ->
                                    if (limitSize == 0) {
                                        throw Exception("file size limit can not be 0")
                                    }
                                    formElement.fileSizeLimit = limitSize
                                }
                        } catch (e: Exception) {
                            toast(R.string.form_error_limit_size_is_invalid)
                            return
                        }
                    } else {
                        formElement.fileSizeLimit = null
                    }

                    // A checked count box needs a value, which is stored as an Int. An unchecked
                    // box clears the limit.
                    if (binding.formBuilderMaxFileCountCB.isChecked) {
                        if (binding.formBuilderMaxFileCountET.text.isNullOrBlank()) {
                            toast(R.string.form_error_file_count_is_required)
                            return
                        }
                        formElement.maxFileCount = (
                            binding
                                .formBuilderMaxFileCountET
                                .text
                                .toString()
                                .toInt()
                        )
                    } else {
                        formElement.maxFileCount = null
                    }

                    if (binding.formBuilderFileTypesCB.isChecked) {
                        // Type 13 takes free-text file types, the others the picked formats
                        if (model.type == BaseFormElement.TYPE_FILE) {
                            if (binding.formBuilderFileTypesET.text.isNullOrBlank()) {
                                toast(R.string.form_error_limit_type_is_invalid)
                                return
                            }
                            formElement.allowedTypes = (
                                binding.formBuilderFileTypesET.text.toString()
                            )
                        } else {
                            if (selectedFileFormat.isEmpty()) {
                                toast(R.string.form_error_limit_type_is_invalid)
                                return
                            }
                            // Spaces are removed after joining. For example, ["jpg, jpeg", "png"]
                            // becomes "jpg,jpeg,png".
                            formElement.allowedTypes = (
                                selectedFileFormat.joinToString(",").replace(" ", "")
                            )
                        }
                    } else {
                        formElement.allowedTypes = null
                    }

                    // A checked duration box needs a value other than 0. An unchecked box clears
                    // the limit.
                    if (model.type == BaseFormElement.TYPE_VIDEO) {
                        formElement as FormElementVideo
                        if (binding.formBuilderVideoDurationLimitCB.isChecked) {
                            if (binding.formBuilderVideoDurationLimitET.text.isNullOrEmpty()) {
                                toast(R.string.form_error_video_duration_is_required)
                                return
                            }

                            binding.formBuilderVideoDurationLimitET.text.toString().toInt().let { duration ->
                                if (duration == 0) {
                                    toast(R.string.form_error_video_duration_is_invalid)
                                    return
                                }
                                formElement.durationLimit = duration
                            }
                        } else {
                            formElement.durationLimit = null
                        }
                    }

                    // Converts back so the size, count, format and duration limits land in model.
                    model = formElement.toFormElement()
                }
            }

            BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE,
            BaseFormElement.TYPE_EDITTEXT_NUMBER -> {
                // The mobile flag is stored as "true" only for a number element with the box
                // checked. In every other case the key is removed.
                if (model.type == BaseFormElement.TYPE_EDITTEXT_NUMBER &&
                    binding.formBuilderValidationMobileCB.isChecked
                ) {
                    if (model.ext == null) {
                        model.ext = HashMap()
                    }
                    model.ext!!["isMobileValidation"] = "true"
                } else {
                    model.ext?.remove("isMobileValidation")
                }

                // Bounds come from the fields as Int, or null when blank or not numeric.
                // Unchecking a box clears its field, so a bound is stored only while its box is
                // checked. For example, min 10 with max 5 is rejected.
                val minBound = binding.formBuilderValidationMinET.text.toString().toIntOrNull()
                val maxBound = binding.formBuilderValidationMaxET.text.toString().toIntOrNull()

                if (binding.formBuilderValidationMinCB.isChecked && minBound == null) {
                    toast(R.string.form_error_min_is_required)
                    return
                }
                if (binding.formBuilderValidationMaxCB.isChecked && maxBound == null) {
                    toast(R.string.form_error_max_is_required)
                    return
                }
                if (maxBound != null && minBound != null && maxBound < minBound) {
                    toast(R.string.form_error_max_less_than_min)
                    return
                }
                if (minBound != null) {
                    if (model.ext == null) {
                        model.ext = HashMap()
                    }
                    model.ext!!["minValidation"] = minBound.toString()
                } else {
                    model.ext?.remove("minValidation")
                }

                if (maxBound != null) {
                    if (model.ext == null) {
                        model.ext = HashMap()
                    }
                    model.ext!!["maxValidation"] = maxBound.toString()
                } else {
                    model.ext?.remove("maxValidation")
                }

                var regexString = binding.formBuilderValidationRegexET.text.toString()
                if (binding.formBuilderValidationRegexCB.isChecked && regexString.isBlank()) {
                    toast(R.string.form_error_regex_is_required)
                    return
                }
                // A blank pattern removes regexValidation. A pattern that does not compile shows
                // the format toast and stops the save.
                if (regexString.isBlank()) {
                    model.ext?.remove("regexValidation")
                } else {
                    if (model.ext == null) {
                        model.ext = HashMap()
                    }
                    try {
                        // Only checks that the pattern compiles
                        Pattern.compile(regexString)
                        model.ext!!["regexValidation"] =
                            regexString
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.form_error_regex_format)
                        return
                    }
                }

                // Stays null when the mask is unchecked, so setMask(null) below clears a stored
                // mask.
                var mask: String? = null
                if (binding.formBuilderMaskCB.isChecked) {
                    if (binding.formBuilderMaskET.text.isNullOrBlank()) {
                        toast(R.string.form_error_mask_is_required)
                        return
                    }
                    mask = binding.formBuilderMaskET.text.toString().trim()
                }

                // The number or single-line conversion runs first. The BaseElementText conversion
                // after it starts from that updated model, so hide-char, mask and auto-complete
                // settings all survive.
                if (model.type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                    (model.toBaseFormElement(requireContext()) as FormElementTextNumber)
                        .also {
                            it.setIsHideChar(binding.formBuilderFlagsHideCharCB.isChecked)
                        }
                        .also {
                            model = it.toFormElement()
                        }
                } else if (model.type == BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE) {
                    (model.toBaseFormElement(requireContext()) as FormElementTextSingleLine)
                        .also {
                            it.setIsHideChar(binding.formBuilderFlagsHideCharCB.isChecked)
                            it.setMask(mask)
                        }
                        .also {
                            model = it.toFormElement()
                        }
                }

                (model.toBaseFormElement(requireContext()) as BaseElementText)
                    .also {
                        it.setAutoCompleteUrl(autoCompleteUrl)
                        it.setAutoCompleteHeaders(autoCompleteHeaders)
                    }
                    .also {
                        model = it.toFormElement()
                    }
            }

            // The other text types carry only the auto-complete URL and headers.
            BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE,
            BaseFormElement.TYPE_EDITTEXT_EMAIL,
            BaseFormElement.TYPE_EDITTEXT_PHONE,
            BaseFormElement.TYPE_EDITTEXT_PASSWORD -> {
                (model.toBaseFormElement(requireContext()) as BaseElementText)
                    .also {
                        it.setAutoCompleteUrl(autoCompleteUrl)
                        it.setAutoCompleteHeaders(autoCompleteHeaders)
                    }
                    .also {
                        model = it.toFormElement()
                    }
            }

            BaseFormElement.TYPE_USER -> {
                // An empty field is rejected. "0" throws and "abc" fails to parse, and the catch
                // turns both into the invalid-count toast. An unchecked box stores null.
                val maxUserCount = if (binding.formBuilderMaxUserCountCB.isChecked) {
                    if (binding.formBuilderMaxUserCountET.text?.toString().isNullOrEmpty()) {
                        toast(R.string.form_error_user_limit_size_is_required)
                        return
                    }
                    try {
                        binding.formBuilderMaxUserCountET.text?.toString()?.toInt()?.let { maxUserCount ->
                            if (maxUserCount == 0) {
                                throw Exception("max user count can not be 0")
                            }
                            maxUserCount
                        }
                    } catch (e: Exception) {
                        toast(R.string.form_error_user_limit_size_is_invalid)
                        return
                    }
                } else {
                    null
                }

                (model.toBaseFormElement(requireContext()) as FormElementUser).let {
                    it.maxUserCount = maxUserCount
                    model = it.toFormElement()
                }
            }

            BaseFormElement.TYPE_IDENTIFIER -> {
                // The seed must be non-blank and not negative, so "-5" is rejected. The step must
                // be non-blank and at least 1, so "0" is rejected.
                if (binding.formBuilderIdentifierSeedET.text.isNullOrBlank() ||
                    binding.formBuilderIdentifierSeedET.text.toString().toLongOrDefault(0) < 0L
                ) {
                    toast(R.string.form_error_seed_required)
                    return
                }
                if (binding.formBuilderIdentifierStepET.text.isNullOrBlank() ||
                    binding.formBuilderIdentifierStepET.text.toString().toLongOrDefault(1L) < 1L
                ) {
                    toast(R.string.form_error_step_required)
                    return
                }

                (model.toBaseFormElement(requireContext()) as FormElementIdentifier).let {
                    // The values are parsed again as Long when stored.
                    it.seed = binding.formBuilderIdentifierSeedET.text.toString().toLong()
                    it.step = binding.formBuilderIdentifierStepET.text.toString().toLong()
                    model = it.toFormElement()
                }
            }

            BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                // A cascade element needs a URL, a version header key and at least one level
                // before anything is written to ext.
                if (binding.formBuilderCascadeUrlET.text.isNullOrBlank()) {
                    toast(R.string.form_url_required)
                    return
                }

                if (binding.formBuilderCascadeHeaderKeyET.text.isNullOrBlank()) {
                    toast(R.string.form_cascade_version_key_required)
                    return
                }

                if (cascadeLevelAdapter?.itemCount == 0) {
                    toast(R.string.form_cascade_level_required)
                    return
                }
                if (!binding.formBuilderCascadeUrlET.text.isNullOrBlank()) {
                    if (model.ext == null) {
                        model.ext = HashMap()
                    }
                    model.ext!!["fetchURL"] = binding.formBuilderCascadeUrlET.text.toString()
                }
                if (!binding.formBuilderCascadeHeaderKeyET.text.isNullOrBlank()) {
                    if (model.ext == null) {
                        model.ext = HashMap()
                    }
                    model.ext!!["dataVersionHeaderKey"] = binding.formBuilderCascadeHeaderKeyET.text.toString()
                }
                cascadeLevelAdapter?.let { adapter ->
                    if (adapter.itemCount != 0) {
                        if (model.ext == null) {
                            model.ext = HashMap()
                        }
                        // Levels are stored as JSON in the adapter's current order, which
                        // bindCascadeLevels reads back.
                        model.ext!!["cascadeLevels"] = Gson().toJson(adapter.itemList)
                    }
                }
            }

            BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                // Country is always stored as selected. The other five levels follow their
                // checkboxes.
                model.display = JsonProcessor.getDisplayFromDivisions(
                    DivisionDisplayModel(
                        true,
                        binding.formCDProvinceCB.isChecked,
                        binding.formCDTownshipCB.isChecked,
                        binding.formCDCityCB.isChecked,
                        binding.formCDDistrictCB.isChecked,
                        binding.formCDVillageCB.isChecked
                    )
                )
            }

            else -> {
                // Types without validation or division settings drop any stored validation keys
                // and display value.
                model.ext?.remove("isMobileValidation")
                model.ext?.remove("minValidation")
                model.ext?.remove("maxValidation")
                model.ext?.remove("regexValidation")
                model.display = null
            }
        }

        // Existing elements are updated and new ones added, in the list matching insideTable.
        // Table elements get a null page tag on update and none set on add. Main-list elements
        // take the screen's page tag in both cases.
        if (isUpdate) {
            if (insideTable) {
                model.pageTag = null
                module.tempTableItemList.update(model)
            } else {
                model.pageTag = pageTag
                module.tempItemList.update(model)
            }
        } else {
            if (insideTable) {
                module.tempTableItemList.addItem(model)
            } else {
                model.pageTag = pageTag
                module.tempItemList.addItem(model)
            }
        }

        if (pageTag != null) {
            // The key "PARAM_4" equals PARAM_4, so callers read the page tag the same way as after
            // delete.
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("PARAM_4", pageTag))
        } else {
            requireActivity().setResult(Activity.RESULT_OK)
        }
        finishActivity()
    }

    private fun selectImageInputType(mimeTypes: String) {
        // A bottom sheet with camera and gallery entries. mimeTypes decides whether photo or video
        // handling runs.
        val menu = ContextMenu(binding.root.context, ActorStyle.getPrimaryColor(binding.root.context))

        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera)

        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery)

        menu.showBottomSheet { _, text, index, itemId ->
            when (itemId) {
                // Item id 0 is the camera branch. Both capture targets are created whatever the
                // media type, and if either one is null, a no-storage toast is shown instead of
                // capturing.
                0L -> {
                    externalPhoto = Files.getExternalTempFile("capture", "jpg")
                    externalVideo = Files.getExternalTempFile("capture", "mp4")
                    if (externalPhoto == null || externalVideo == null) {
                        Toast.makeText(context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                    } else {
                        // Without camera permission, the disclosure screen opens through the
                        // launcher matching the media type, and that launcher starts the capture
                        // once permission is granted. With permission, capture starts directly.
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
                    menu.closeMenu()
                }
                // Item id 1 is the gallery branch. Without read/write permission, the disclosure
                // screen is launched with mimeTypes attached to its intent. Otherwise the matching
                // picker opens directly.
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

    private fun startImageCapture() {
        // Needs externalPhoto set by selectImageInputType. The FileProvider authority is the
        // package name plus ".provider", which must match a provider the app declares. The read
        // grant flag is set on the intent.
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

    private fun startVideoCapture() {
        // Same as photo capture, writing into externalVideo. The result arrives in
        // requestVideoCapture.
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
        // Opens a content picker limited to images, and the result arrives in requestPhoto.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        requestPhoto.launch(intent)
    }

    private fun startVideoIntent() {
        // Opens a content picker limited to videos, and the result arrives in requestVideo.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        requestVideo.launch(intent)
    }
    }
