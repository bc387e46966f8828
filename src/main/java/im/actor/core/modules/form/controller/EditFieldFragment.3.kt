package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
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
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.utils.ImageHelper
import im.actor.runtime.http.HTTPError
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.searchablespinner.SpinnerDialog
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {
    /**
     * 1048576 is 1024 × 1024. The stored file size limit is divided by it for display, e.g.
     * 1572864 becomes 1.5.
     */
    private val FILE_SIZE_CONVERTOR = BigDecimal(1048576)

    private var isCollapsed = true
    private var insideTable = false

    private lateinit var conditionsEditLauncher: ActivityResultLauncher<Intent>
    private var cascadeLevelAdapter: CascadeLevelAdapter? = null
    private lateinit var editTableFieldActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var editComputationFormulaActivityLauncher: ActivityResultLauncher<Intent>

    private var selectedFileFormat = ArrayList<String>()

    // Fills the edit form from the given element and wires the form's controls to it.
    private fun bind(model: FormElement) {
        // The background color comes first, so a blank model color at 87 selects the first swatch.
        val colors = mutableListOf(ActorStyle.getBackgroundColor(requireContext()))
        colors.addAll(resources.getIntArray(R.array.note_colors).toTypedArray().toList())
        binding.formBuilderColorCP.setColors(colors.toIntArray())
        makeBold()
        binding.formBuilderFieldHintTV.text =
            Formatter.getElementHintByType(requireContext(), model.type)

        binding.formBuilderMoreOptionsTV.setOnClickListener {
            isCollapsed = !isCollapsed
            bindCollapsedItems(model)
        }
        // Multi-line title with a color picker
        if (model.type == 15) {
            binding.formBuilderTitleET.apply {
                isSingleLine = false
                maxLines = Int.MAX_VALUE
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                imeOptions = EditorInfo.IME_FLAG_NO_ENTER_ACTION
            }
            binding.formBuilderColorCP.setOnColorSelectedListener { newColor ->
                updateColor(newColor)
            }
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
            binding.formBuilderTitleET.apply {
                isSingleLine = true
                maxLines = 1
                inputType = InputType.TYPE_CLASS_TEXT
                imeOptions = EditorInfo.IME_ACTION_DONE
            }
        }

        // Text Type Editor
        binding.formBuilderTextTypeRG.apply {
            if (model.type == 1 || model.type == 2) {
                visible()
                // check() runs before the listener is attached, so the initial selection does not
                // rewrite model.type.
                check(
                    if (model.type == 1) R.id.formBuilderTextTypeSingleRB
                    else R.id.formBuilderTextTypeMultiRB
                )
                setOnCheckedChangeListener { _, checkId ->
                    model.type = if (checkId == R.id.formBuilderTextTypeSingleRB) {
                        1
                    } else {
                        2
                    }
                    // The type decides which extra options apply, so the collapsed section is
                    // rebuilt before the default value.
                    bindCollapsedItems(model)
                    updateDefaultValue()
                }
            } else {
                // For other types the listener is removed, so a hidden group cannot change
                // model.type.
                setOnCheckedChangeListener(null)
                gone()
            }
        }

        // Choice Type Editor
        binding.formBuilderChoiceTypeRG.apply {
            if (model.type == 9 || model.type == 10) {
                visible()
                check(
                    if (model.type == 9) R.id.formBuilderChoiceTypeSingleRB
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
            if (model.type == 20) {
                visible()
            } else {
                gone()
            }
        }
        binding.formBuilderEditTableIV.setOnClickListener {
            editTableFieldActivityLauncher.launch(
                FormIntents.openTableEditor(activity as Activity, model.tag, model.schema)
            )
        }

        binding.formBuilderEditComputationalIV.setOnClickListener {
            // insideTable is passed so the formula editor knows the field's context.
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
            // Text is set before the watcher is attached, so the initial fill does not write back.
            // A cleared field stores an empty string, not null.
            setText(model.title)
            doAfterTextChanged {
                model.title = it?.toString()
            }
        }

        // Hint Editor
        binding.formBuilderHintET.apply {
            setText(model.hint)
            doAfterTextChanged {
                model.hint = it?.toString()
            }
        }

        binding.formBuilderCodeET.setText(model.code)

        // Options
        if (model.options != null) {
            // Duplicate options are dropped only in the displayed text. model.options keeps them
            // until the field is edited.
            binding.formBuilderOptionsET.setText(model.options.distinct().joinToString("\n"))
        }
        // Attached after setText, so the initial fill does not rewrite options or the default
        // value. An empty field yields an array holding one empty string, not null.
        binding.formBuilderOptionsET.doAfterTextChanged {
            model.options = it?.toString()?.split("\n")?.toTypedArray()
            updateDefaultValue()
        }

        binding.formBuilderFlagsIsJustShowForNonAdminCB.apply {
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

        // A tap anywhere on the row toggles the checkbox.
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
            // The show/hide choices are enabled only while the field is admin-only.
            binding.formBuilderForAdminShowToUserRB.isEnabled = isChecked
            binding.formBuilderForAdminHideForUserRB.isEnabled = isChecked
            setOnCheckedChangeListener { _, forAdmin ->
                model.forAdmin = forAdmin
                binding.formBuilderForAdminShowToUserRB.isEnabled = forAdmin
                binding.formBuilderForAdminHideForUserRB.isEnabled = forAdmin
            }
        }

        // This group writes the same field as the checkbox at 278. Changing one does not update
        // the other's view.
        binding.formBuilderForAdminRG.apply {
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
            // Only types 1 and 3 carry a hide-char flag. The casts rely on those types converting
            // to these classes, or they throw ClassCastException.
            isChecked = when (model.type) {
                1 -> (model.toBaseFormElement(requireContext()) as FormElementTextSingleLine).isHideChar
                3 -> (model.toBaseFormElement(requireContext()) as FormElementTextNumber).isHideChar
                else -> false
            }
            // Hide-char and mask exclude each other. This listener only changes the mask box, not
            // the model.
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

        // Only type 3 loads this flag. A null or missing value reads as false, and only "true" in
        // any case reads as true.
        if (model.type == 3) binding.formBuilderValidationMobileCB.isChecked =
            model.ext?.get("isMobileValidation").toBoolean()

        // Mobile validation excludes min, max, regex and mask.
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
        binding.formBuilderValidationMinCB.isChecked = !model.ext?.get("minValidation").isNullOrBlank()
        if (binding.formBuilderValidationMinCB.isChecked) binding.formBuilderValidationMinET.visible()

        // Unchecking clears the text, so a hidden bound is not kept in the field.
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
        binding.formBuilderValidationMaxCB.isChecked = !model.ext?.get("maxValidation").isNullOrBlank()
        if (binding.formBuilderValidationMaxCB.isChecked) binding.formBuilderValidationMaxET.visible()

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
        binding.formBuilderValidationRegexCB.isChecked = !model.ext?.get("regexValidation").isNullOrBlank()
        if (binding.formBuilderValidationRegexCB.isChecked) binding.formBuilderValidationRegexET.visible()

        // Regex excludes price, mobile, min, max and mask. Min and max do not exclude each other.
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

        binding.helpPhotoCV.setOnClickListener { selectImageInputType("image/*") }
        binding.formBuilderHelpVideoTypeCL.setOnClickListener { selectImageInputType("video/*") }

        // Mask
        val mask =
            if (model.type == 1) {
                (model.toBaseFormElement(requireContext()) as FormElementTextSingleLine).mask
            } else {
                null
            }

        binding.formBuilderMaskET.setText(mask)
        // Mask excludes hide-char, price, mobile, min, max and regex. Each of those unchecks the
        // mask in turn when checked.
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
        // The state is set after the listener, so the listener runs now. A saved mask shows the
        // mask field and unchecks the conflicting boxes. Because the min, max and regex listeners
        // are already attached, this also hides and clears their text fields.
        binding.formBuilderMaskCB.isChecked = !mask.isNullOrEmpty()

        binding.formBuilderFlagsReadOnlyCB.apply {
            isChecked = model.readOnly
            setOnCheckedChangeListener { _, readOnly ->
                model.readOnly = readOnly
            }
        }

        // The watcher is added before setText at 455, so the saved URL decides whether the headers
        // block is visible.
        binding.formBuilderValidationByClickET.apply {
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
        binding.formBuilderValidationByClickHeaderAddIV.setOnClickListener {
            (binding.formBuilderValidationByClickHeaderRV.adapter as FormRequestHeadersAdapter).addItem()
        }
        binding.formBuilderValidationByClickHeaderRV.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FormRequestHeadersAdapter(model.validationHeaders)
        }

        // Types 1 to 6 are converted to BaseElementText to read the autocomplete URL and headers.
        if (model.type in listOf(4, 2, 3, 6, 5, 1)) {
            val (autoCompleteUrl, headers) = model.let {
                val baseModel = it.toBaseFormElement(requireContext()) as BaseElementText
                return@let Pair(baseModel.autoCompleteUrl, baseModel.autoCompleteHeaders)
            }

            binding.formBuilderAutoCompleteET.apply {
                // The watcher is attached before setText, so the initial URL also shows or hides
                // the headers block.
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
                // The cast needs the headers to be a HashMap or null. Any other Map type throws.
                adapter = FormRequestHeadersAdapter(headers as HashMap<String, String>?)
            }
        }
        bindDefaultValue()

        //Usercount
        if (model.type == 18) {
            val userModel = model.toBaseFormElement(requireContext()) as FormElementUser
            // The listener is attached before isChecked, so the stored count also sets the field's
            // visibility. A null count means no limit and leaves the box unchecked.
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
        val (maxFileCount, fileSizeLimit, allowedTypesList) = if (model.type == 13 || model.type == 14 || model.type == 17) {
            val baseModel = model.toBaseFormElement(requireContext())
            val documentModel = baseModel as BaseElementDocument
            Triple(
                documentModel.maxFileCount,
                documentModel.fileSizeLimit,
                documentModel.allowedTypesList
            )
        } else Triple(null, null, null)

        //VideoLimit
        if (model.type == 17) {
            val videoModel = model.toBaseFormElement(requireContext())
            videoModel as FormElementVideo
            binding.formBuilderVideoDurationLimitCB.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) binding.formBuilderVideoDurationLimitET.visible()
                else binding.formBuilderVideoDurationLimitET.gone()
            }
            binding.formBuilderVideoDurationLimitCB.isChecked = videoModel.durationLimit != null
            binding.formBuilderVideoDurationLimitET.setText(videoModel.durationLimit?.toString() ?: "")
        }
        // The listener comes first so the initial state also shows or hides the size field.
        binding.formBuilderFileSizeLimitCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding.formBuilderFileSizeLimitET.visible()
            else binding.formBuilderFileSizeLimitET.gone()
        }
        binding.formBuilderFileSizeLimitCB.isChecked = fileSizeLimit != null
        // Dividing by 1048576 (1024 × 1024) always gives a finite decimal, so divide() without a
        // MathContext cannot throw here. Rounding UP to one place never shows less than the stored
        // limit: 1100000 gives 1.049… and shows as 1.1, and 0 shows as 0.0.
        binding.formBuilderFileSizeLimitET.setText(fileSizeLimit?.let { BigDecimal.valueOf(it.toLong()).divide(FILE_SIZE_CONVERTOR).setScale(1, RoundingMode.UP).toString() } ?: "")

        binding.formBuilderMaxFileCountCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding.formBuilderMaxFileCountET.visible()
            else binding.formBuilderMaxFileCountET.gone()
        }
        binding.formBuilderMaxFileCountCB.isChecked = maxFileCount != null
        binding.formBuilderMaxFileCountET.setText(maxFileCount?.toString() ?: "")

        // Type 13 takes free-text types. The other document types pick from a fixed list.
        binding.formBuilderFileTypesCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (model.type == 13) binding.formBuilderFileTypesET.visible()
                else binding.formBuilderFileTypesSelectedTV.visible()
            } else {
                if (model.type == 13) binding.formBuilderFileTypesET.gone()
                else binding.formBuilderFileTypesSelectedTV.gone()
            }
        }
        // The cast needs the list to be an ArrayList or null. Null becomes an empty list, which
        // leaves the box unchecked.
        selectedFileFormat = (allowedTypesList as ArrayList<String>?) ?: ArrayList()
        binding.formBuilderFileTypesCB.isChecked = selectedFileFormat.isNotEmpty()
        binding.formBuilderFileTypesSelectedTV.text = selectedFileFormat.joinToString(", ")
        // The editable text is joined with "," and the label with ", ".
        binding.formBuilderFileTypesET.setText(selectedFileFormat.joinToString(","))

        // "jpg, jpeg" is one entry, so it is selected and stored as a single string.
        val imageSupportWrappers = arrayListOf("tif", "tiff", "bmp", "jpg, jpeg", "gif", "png", "eps", "webp", "heif", "svg", "raw")
        val videoSupportWrappers = arrayListOf("mp4", "mov", "wmv", "avi", "mkv", "webm", "flv", "mts", "mpeg", "mpg")
        binding.formBuilderFileTypesSelectedTV.setOnClickListener {
            SpinnerDialog(
                requireContext(),
                if (model.type == 17) videoSupportWrappers else imageSupportWrappers,
                getString(R.string.form_elm_file_type_empty),
                true,
                true,
                selectedFileFormat,
                false,
                true,
                null
            ) {
                // Only entries from the list offered for this type are kept, so a saved type
                // outside that list is dropped on the next pick.
                selectedFileFormat = ArrayList(it.filter { i ->
                    return@filter if (model.type == 17) videoSupportWrappers.contains(i)
                    else imageSupportWrappers.contains(i)
                })
                binding.formBuilderFileTypesSelectedTV.text = selectedFileFormat.joinToString(", ")
            }.showSpinnerDialog()
        }

        binding.formBuilderFlagsIsPriceCB.apply {
            isChecked = model.isPrice
            setOnCheckedChangeListener { _, isChecked ->
                model.isPrice = isChecked
                // Price only unchecks the mask. It leaves regex as it is, although checking regex
                // unchecks price.
                if (isChecked) binding.formBuilderMaskCB.isChecked = false
            }
        }

        binding.formBuilderFlagsIsCurrentCB.apply {
            // Flags are stored as the strings "true" and "false". A missing ext or any other value
            // shows unchecked.
            isChecked = model.ext?.get("current") == "true"
            setOnCheckedChangeListener { _, isChecked ->
                model.ext = model.ext ?: hashMapOf()
                model.ext!!["current"] = if (isChecked) "true" else "false"

                updateDefaultValue()
            }
        }

        binding.formBuilderFlagsShowIdCB.apply {
            isChecked = model.ext?.get("displayOnSend") == "true"
            setOnCheckedChangeListener { _, isChecked ->
                model.ext = model.ext ?: hashMapOf()
                model.ext!!["displayOnSend"] = if (isChecked) "true" else "false"

                updateDefaultValue()
            }
        }

        binding.formBuilderFlagsManualBarcodeCB.apply {
            isChecked = model.ext?.get("manualBarcode") == "true"
            setOnCheckedChangeListener { _, isChecked ->
                model.ext = model.ext ?: hashMapOf()
                model.ext!!["manualBarcode"] = if (isChecked) "true" else "false"

                updateDefaultValue()
            }
        }

        // The stored divisions are applied before the chain listeners are attached, so a saved
        // combination is shown as it is and not adjusted.
        if (model.display != null){
            JsonProcessor.getDivisionsFromDisplay(model.display!!).let {
                binding.formCDProvinceCB.isChecked = it.province
                binding.formCDTownshipCB.isChecked = it.township
                binding.formCDCityCB.isChecked = it.city
                binding.formCDDistrictCB.isChecked = it.district
                binding.formCDVillageCB.isChecked = it.village
            }
        }

        // The division boxes form a chain: township needs province, city and district need
        // township, and village needs district. Checking a lower box checks the ones above it.
        // Unchecking a higher box unchecks those below it, e.g. unchecking province clears
        // township, then city and district, then village.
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
            conditionsEditLauncher.launch(
                FormIntents.openEditCondition(
                    requireActivity() as Activity,
                    JsonProcessor.getDisplayConditionsFromJson(model.displayConditions),
                    model.tag
                )
            )
        }

        binding.formBuilderDeleteDisplayConditionsIV.setOnClickListener {
            // Clearing the conditions needs a rebind to refresh their display.
            model.displayConditions = null
            bindDisplayCondition()
        }

        if (model.ext?.get("fetchURL").isNullOrBlank().not()) {
            // The !! cannot fail here: a null ext makes isNullOrBlank() true, so this branch is
            // skipped.
            binding.formBuilderCascadeUrlET.setText(model.ext!!["fetchURL"])
        }

        if (model.ext?.get("dataVersionHeaderKey").isNullOrBlank().not()) {
            binding.formBuilderCascadeHeaderKeyET.setText(model.ext!!["dataVersionHeaderKey"])
        }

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

        binding.formBuilderCascadeLevelDLV.apply {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setCanDragHorizontally(false)
            // The !! holds because the adapter was assigned just above.
            setAdapter(cascadeLevelAdapter!!, true)
            setDragEnabled(true)
        }

        bindCascadeLevels()


        binding.formBuilderCascadeLevelAddIV.setOnClickListener {
            showEditLevelDialog()
        }

        binding.formBuilderCascadeFetchUrlBT.setOnClickListener {
            // The URL and header key are read from the text fields at tap time, not from
            // model.ext.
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
                // Errors are told apart by exception type and by message text. If those messages
                // change, the error falls through to the generic toast.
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
        if (model.type == 23) {
            // Type 23 prefers a local file over uploaded photoContent. If the path is set but the
            // file is gone, the view is made visible with no image bound.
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
        if (model.type == 24) {
            // Type 24 prefers a local file over uploaded videoContent.
            val localPath = model.ext?.get("localPath")
            if (localPath != null) {
                binding.helpVideoIV.visibility = View.VISIBLE
                Uri.parse(localPath)
                MediaMetadataRetriever().apply {
                    setDataSource(localPath)

                    val time = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    // Requires the file to report a duration and to yield a frame at 0. Otherwise
                    // these !! throw. Dividing by 1000 truncates, e.g. 2999 ms shows as 2 s.
                    val timeInMilliSeconds = time!!.toLong()
                    val duration = timeInMilliSeconds / 1000
                    val frameAtTime = getFrameAtTime(0L)!!
                    binding.helpVideoIV.bindImage(frameAtTime, duration.toInt())
                }

            } else {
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

        if (model.type == 26) {
            val srcModel = model.toBaseFormElement(requireContext())
            srcModel as FormElementIdentifier

            // Seed and step are only shown here. No listener writes them back.
            binding.formBuilderIdentifierSeedET.setText(srcModel.seed.toString())
            binding.formBuilderIdentifierStepET.setText(srcModel.step.toString())
        }

        // Runs last, after every control is filled, so the conditions and collapsed state reflect
        // the loaded model.
        bindDisplayCondition()
        bindCollapsedItems(model)
    }
}
