package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementIdentifier
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormElementTextSingleLine
import im.actor.core.modules.form.builder.model.FormElementUser
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import java.math.RoundingMode
import java.util.regex.Pattern
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.internal.toLongOrDefault

class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {

    private lateinit var model: FormElement
    private var pageTag: String? = null
    private var insideTable: Boolean = false
    private var isUpdate: Boolean = false
    private var cascadeLevelAdapter: CascadeLevelAdapter? = null
    private var selectedFileFormat: ArrayList<String> = arrayListOf()
    /**
     * Multiplier of 1024 * 1024 = 1048576 that turns the entered size limit into the integer
     * stored by setFileSizeLimit, e.g. 2.5 becomes 2621440.
     */
    private val FILE_SIZE_CONVERTOR = 1024.toBigDecimal().multiply(1024.toBigDecimal())

    private fun save() {
        // Display conditions are checked only for page-level fields, against the page's item list.
        // Fields inside a table skip this check.
        if (!insideTable) {
            val showingConditions = JsonProcessor.getDisplayConditionsFromJson(model.displayConditions)
            showingConditions?.let {
                if (!DisplayConditionUtil.isFormulaValid(it, module.tempItemList.items, requireContext())) {
                    toast(R.string.form_display_conditions_warning_formula)
                    return
                }
            }
        }

        // Types 23 and 24 carry picked media and need no title
        if (model.type !in listOf(
                23,
                24
            ) && binding.formBuilderTitleET.text.isNullOrBlank()
        ) {
            toast(R.string.form_title_required)
            return
        }

        if (model.type == 23) {
            // A photo field passes if it has either a local path or existing photo content.
            if (model.ext?.get("localPath") == null) {
                if (model.ext?.get("photoContent") == null) {
                    toast(R.string.form_pick_photo)
                    return
                }
            }
        }

        if (model.type == 24) {
            // A video field passes if it has either a local path or existing video content.
            if (model.ext?.get("localPath") == null) {
                if (model.ext?.get("videoContent") == null) {
                    toast(R.string.form_pick_video)
                    return
                }
            }
        }

        var validationUrl = binding.formBuilderValidationByClickET.text.toString().trim()
        if (validationUrl.isNotEmpty() && validationUrl.toHttpUrlOrNull() == null) {
            toast(R.string.form_validation_error_invalid_url)
            return
        }
        model.validationUrl = validationUrl

        // Rows with both key and value blank are dropped. A row with only one side filled is kept
        // and goes to validateHeaders.
        val validationHeaders = if (validationUrl.isNotEmpty()) {
            (binding.formBuilderValidationByClickHeaderRV.adapter as FormRequestHeadersAdapter)
                .items
                .filter { it.first.trim().isNotEmpty() || it.second.trim().isNotEmpty() }
                .let { rawHeaders ->
                    val (validationOK, validationHeaders) = validateHeaders(rawHeaders)

                    // let is inline, so this return leaves save() entirely and nothing from this
                    // call is stored in a list.
                    if (!validationOK) return

                    validationHeaders
                }
        } else {
            null
        }
        model.validationHeaders = validationHeaders

        // The default value is read from the first builder element only.
        if (builder.elements.isNotEmpty()) {
            model.defaultValue = (builder.elements[0] as BaseFormElement).value
        }

        // Uniqueness is checked only when the code text changed, against the table list or the
        // page list depending on where the field lives. The current code is passed along with the
        // new one.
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

        // Duplicate lines are removed before counting, so "a\na" yields one option and fails the
        // two-option rule for types 9 and 10.
        val options = StringUtil.split(binding.formBuilderOptionsET.text.toString(), "\n").distinct().toTypedArray()
        if (model.type in listOf(9, 10) && (options.size < 2)) {
            toast(R.string.form_at_least_two_options_error)
            return
        }

        // These fields are written to model before the autocomplete, type-specific and
        // uniqueness-independent checks below, so a later return leaves model changed but not
        // added to any list.
        model.options = options
        model.title = binding.formBuilderTitleET.text.toString()
        model.hint = binding.formBuilderHintET.text.toString()
        model.code = binding.formBuilderCodeET.text.toString()

        var autoCompleteUrl = binding.formBuilderAutoCompleteET.text.toString().trim()
        if (autoCompleteUrl.isNotEmpty() && autoCompleteUrl.toHttpUrlOrNull() == null) {
            toast(R.string.form_autocomplete_error_invalid_url)
            return
        }

        // Autocomplete cannot be combined with hidden characters or with a mask; both conflicts
        // are rejected before any type-specific work.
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

                    // Non-local return from save(), as for the validation headers above.
                    if (!validationOK) return

                    validationHeaders
                }
        } else {
            null
        }

        when (model.type) {
            13,
            14,
            17 -> {
                (model.toBaseFormElement(requireContext()) as BaseElementDocument).let { formElement ->
                    if (binding.formBuilderFileSizeLimitCB.isChecked) {
                        if (binding.formBuilderFileSizeLimitET.text.isNullOrEmpty()) {
                            toast(R.string.form_error_limit_size_is_required)
                            return
                        }
                        try {
                            // Rounds up to one decimal place. If the result differs from the raw
                            // text, the text had more decimals: "1.25" becomes 1.3 and is
                            // rejected, while "1.2" and "1.20" pass.
                            val fk = binding.formBuilderFileSizeLimitET.text.toString().toBigDecimal().setScale(1, RoundingMode.UP)
                            if (binding.formBuilderFileSizeLimitET.text.toString().toFloat() != fk.toFloat()) {
                                toast(R.string.form_error_limit_size_decimal_place)
                                return
                            }
                            fk
                                .multiply(FILE_SIZE_CONVERTOR)
                                .toInt()
                                .let { limitSize ->
                                    if (limitSize == 0) {
                                        // Thrown inside the try so that a zero limit such as "0.0"
                                        // is reported the same way as unparsable text: both land
                                        // in the catch below and show the invalid toast.
                                        throw Exception("file size limit can not be 0")
                                    }
                                    formElement.setFileSizeLimit(limitSize)
                                }
                        } catch (e: Exception) {
                            toast(R.string.form_error_limit_size_is_invalid)
                            return
                        }
                    } else {
                        formElement.setFileSizeLimit(null)
                    }

                    if (binding.formBuilderMaxFileCountCB.isChecked) {
                        if (binding.formBuilderMaxFileCountET.text.isNullOrBlank()) {
                            toast(R.string.form_error_file_count_is_required)
                            return
                        }
                        formElement.setMaxFileCount(
                            binding
                                .formBuilderMaxFileCountET
                                .text
                                .toString()
                                .toInt()
                        )
                    } else {
                        formElement.setMaxFileCount(null)
                    }

                    if (binding.formBuilderFileTypesCB.isChecked) {
                        // Type 13 takes free-text file types, the others the picked formats
                        if (model.type == 13) {
                            if (binding.formBuilderFileTypesET.text.isNullOrBlank()) {
                                toast(R.string.form_error_limit_type_is_invalid)
                                return
                            }
                            formElement.setAllowedTypes(
                                binding.formBuilderFileTypesET.text.toString()
                            )
                        } else {
                            if (selectedFileFormat.isEmpty()) {
                                toast(R.string.form_error_limit_type_is_invalid)
                                return
                            }
                            formElement.setAllowedTypes(
                                selectedFileFormat.joinToString(",").replace(" ", "")
                            )
                        }
                    } else {
                        formElement.setAllowedTypes(null)
                    }

                    if (model.type == 17) {
                        // Cast as a statement, so formElement is smart-cast to FormElementVideo
                        // for setDurationLimit below. A type-17 element of another class would
                        // throw here.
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
                                formElement.setDurationLimit(duration)
                            }
                        } else {
                            formElement.setDurationLimit(null)
                        }
                    }

                    // model is replaced by the converted element so the size, count, type and
                    // duration limits set above are kept.
                    model = formElement.toFormElement()
                }
            }

            1,
            3 -> {
                if (model.type == 3 &&
                    binding.formBuilderValidationMobileCB.isChecked
                ) {
                    // ext is created lazily; every key write below follows the same null check.
                    if (model.ext == null) {
                        model.ext = HashMap()
                    }
                    model.ext!!["isMobileValidation"] = "true"
                } else {
                    // Any type-1 field, or a type-3 field with the box unchecked, loses a
                    // previously stored mobile-validation flag.
                    model.ext?.remove("isMobileValidation")
                }

                // Empty or non-numeric text gives null. A bound that parses is stored even when
                // its checkbox is unchecked, because storage below depends on the value, not the
                // checkbox.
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
                // Equal bounds are allowed; only max < min is rejected.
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
                // Any non-blank regex is stored whether or not its checkbox is checked. A blank
                // one removes the key.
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

                var mask: String? = null
                if (binding.formBuilderMaskCB.isChecked) {
                    if (binding.formBuilderMaskET.text.isNullOrBlank()) {
                        toast(R.string.form_error_mask_is_required)
                        return
                    }
                    mask = binding.formBuilderMaskET.text.toString().trim()
                }

                // Each conversion below reads the model produced by the previous one. The
                // hide-char and mask settings are written first, then the element is rebuilt from
                // that model to add the autocomplete settings, so reordering would drop earlier
                // changes.
                if (model.type == 3) {
                    (model.toBaseFormElement(requireContext()) as FormElementTextNumber)
                        .also {
                            it.setIsHideChar(binding.formBuilderFlagsHideCharCB.isChecked)
                        }
                        .also {
                            model = it.toFormElement()
                        }
                } else if (model.type == 1) {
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

            2,
            4,
            5,
            6 -> {
                (model.toBaseFormElement(requireContext()) as BaseElementText)
                    .also {
                        it.setAutoCompleteUrl(autoCompleteUrl)
                        it.setAutoCompleteHeaders(autoCompleteHeaders)
                    }
                    .also {
                        model = it.toFormElement()
                    }
            }

            18 -> {
                // Empty text is reported as required. Non-numeric text or zero both end in the
                // invalid toast through the catch.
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
                    it.setMaxUserCount(maxUserCount)
                    model = it.toFormElement()
                }
            }

            26 -> {
                // Seed must be non-blank and not negative, e.g. "-1" is rejected.
                if (binding.formBuilderIdentifierSeedET.text.isNullOrBlank() ||
                    binding.formBuilderIdentifierSeedET.text.toString().toLongOrDefault(0) < 0L
                ) {
                    toast(R.string.form_error_seed_required)
                    return
                }
                // Step must be non-blank and at least 1, so "0" is rejected.
                if (binding.formBuilderIdentifierStepET.text.isNullOrBlank() ||
                    binding.formBuilderIdentifierStepET.text.toString().toLongOrDefault(1L) < 1L
                ) {
                    toast(R.string.form_error_step_required)
                    return
                }

                (model.toBaseFormElement(requireContext()) as FormElementIdentifier).let {
                    it.setSeed(binding.formBuilderIdentifierSeedET.text.toString().toLong())
                    it.setStep(binding.formBuilderIdentifierStepET.text.toString().toLong())
                    model = it.toFormElement()
                }
            }

            22 -> {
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
                        // Levels are stored as a JSON string in ext, since ext holds string
                        // values.
                        model.ext!!["cascadeLevels"] = Gson().toJson(adapter.itemList)
                    }
                }
            }

            21 -> {
                // The first division flag is always true; the other five follow their checkboxes.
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
                // Types outside the text branches drop any validation keys and display left from
                // an earlier type.
                model.ext?.remove("isMobileValidation")
                model.ext?.remove("minValidation")
                model.ext?.remove("maxValidation")
                model.ext?.remove("regexValidation")
                model.display = null
            }
        }

        // Fields inside a table never carry a page tag: it is cleared on update and left unset on
        // add.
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
            // The page tag, when present, is returned to the caller under "PARAM_4".
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("PARAM_4", pageTag))
        } else {
            requireActivity().setResult(Activity.RESULT_OK)
        }
        finishActivity()
    }
}
