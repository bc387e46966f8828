package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {

    private lateinit var model: FormElement
    private var insideTable = false

    companion object {
        private const val PARAM_4: String = "PARAM_4"
    }

    private var pageTag: String? = null
    private var isUpdate = false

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
        // Conditions are described against the main item list only, not table items.
        val displayConditions = JsonProcessor.getDisplayConditionsFromJson(model.displayConditions)
        val mainItems = module.tempItemList.items
        val conditionsSpan = DisplayConditionUtil.getConditionSpan(
            displayConditions = displayConditions,
            elements = mainItems,
            context = requireContext()
        )

        with(binding) {
            // An empty span means no conditions, so the delete icon and the text are hidden
            // together.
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

    /**
     * White, black and the night-theme primary count as "no color" and store null, so only a
     * custom pick is kept.
     */
    private fun updateColor(newColor: Int) {
        if (
            newColor != Color.WHITE &&
            newColor != Color.BLACK &&
            newColor != ContextCompat.getColor(requireContext(), R.color.material_night_primary)
        ) {
            // Integer.toHexString keeps the alpha byte, so opaque blue 0xFF2196F3 is stored as
            // "#ff2196f3".
            model.color = "#" + Integer.toHexString(newColor)
        } else {
            model.color = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Editing is already open here, so the edit action is hidden.
        menu.findItem(R.id.edit).isVisible = false
        // Delete is offered only when editing an existing element, not when adding a new one.
        menu.findItem(R.id.delete).isVisible = isUpdate
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The next action saves the field.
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
        val builder = MaterialAlertDialogBuilder(requireContext()).apply {
            setMessage(R.string.form_alert_delete_element)
            setPositiveButton(R.string.dialog_accept) { _, _ ->
                if (insideTable) {
                    module.tempTableItemList.removeItem(model.tag)
                } else {
                    // One element can hold several conditions on this tag, so each dependent
                    // element is listed only once.
                    val result =
                        DisplayConditionUtil.getRelatedConditionElements(model.tag, module.tempItemList.items)
                            .distinctBy { it.tag }

                    // Elements whose display conditions depend on this one block the deletion
                    if (result.isNotEmpty()) {
                        FormErrorDialog.show(
                            context = requireContext(),
                            list = result.map { it.toBaseFormElement(requireContext()) },
                            args = Bundle().apply {
                                putString("title", getString(R.string.form_has_related_display_condition))
                            }
                        )
                        // Leaves the element in place and the screen open; the error dialog lists
                        // the elements to change first.
                        return@setPositiveButton
                    }
                    module.tempItemList.removeItem(model.tag)
                }

                // The caller gets the page tag back under PARAM_4 when this fragment was opened
                // for a page.
                if (pageTag != null) {
                    val intent = Intent()
                    intent.putExtra(PARAM_4, pageTag)
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                } else {
                    requireActivity().setResult(Activity.RESULT_OK)
                }
                // Reached only after the element has been removed from its list.
                finishActivity()
            }
            setNegativeButton(R.string.dialog_cancel, null)
        }
        builder.showSafe()
    }

    /**
     * Returns (true, map) only when every pair has a non-blank key and value and no key repeats;
     * an empty list passes with an empty map.
     */
    private fun validateHeaders(
        rawHeaders: List<Pair<String, String>>
    ): Pair<Boolean, HashMap<String, String>?> {
        //check empty values
        val headersWithValues = rawHeaders.filter {
            it.first.trim().isNotEmpty() && it.second.trim().isNotEmpty()
        }
        // A single blank key or value rejects the whole list rather than being skipped.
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

        val headersMap = hashMapOf<String, String>()
        headers.forEach {
            // Keys and values are stored trimmed, e.g. (" Token ", " abc ") becomes "Token" ->
            // "abc".
            headersMap[it.first.trim()] = it.second.trim()
        }

        return true to headersMap
    }
}
