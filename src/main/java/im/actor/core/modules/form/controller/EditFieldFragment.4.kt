package im.actor.core.modules.form.controller

import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.core.modules.form.view.adapter.CascadeLevelAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.FormBuilderEditFieldFragBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

/**
 * Editor screen for a single form field. The rows shown depend on the field's type code, the
 * insideTable flag and whether the extra settings are collapsed.
 */
class EditFieldFragment : BaseEntryEditorFragment<FormBuilderEditFieldFragBinding>() {

    private lateinit var model: FormElement
    private var insideTable: Boolean = false
    private var isCollapsed = true

    /**
     * Rebuilds the default-value editor from a fresh element derived from the model. Given
     * getValueFromModel, the value is seeded from model.defaultValue. Otherwise the value already
     * in the builder's first element carries over. With an empty builder and no flag, the value
     * stays as toBaseFormElement produced it.
     */
    private fun updateDefaultValue(getValueFromModel: Boolean = false) {
        val formElement = model
            .getPureElement().toBaseFormElement(requireContext())
        when {
            getValueFromModel -> {
                formElement.value = model.defaultValue
            }
            // This reads the old first element before addFormElements runs, so the edited value
            // survives the rebuild.
            !builder.elements.isNullOrEmpty() -> {
                formElement.value = builder.elements[0].value
            }
        }
        builder.addFormElements(listOf(formElement))
        // Guards an empty builder. The first element is forced editable so a default can be
        // entered even when the field's own read-only setting says otherwise.
        if (builder.elements.isNotEmpty()) {
            builder.elements[0].isReadOnly = false
        }
    }

    private var cascadeLevelAdapter: CascadeLevelAdapter? = null

    /**
     * A null level adds a new entry with the typed name. Otherwise the existing level is renamed
     * in place, and the whole adapter is refreshed since no position is known.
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
                // Posting defers hiding the keyboard until the dismiss has finished, so focus
                // returning to the fragment does not reopen it.
                dialogBinding.root.post {
                    KeyboardHelper.setImeVisibility(
                        view,
                        false
                    )
                }
            }
            .showSafe()

        // Opens the keyboard on the title field right after the dialog is shown.
        KeyboardHelper.setImeVisibility(
            dialogBinding.dialogTitle,
            true
        )
    }

    private fun bindDefaultValue() {
        collection = binding.formBuilderDefaultValueElementRV
        builder = FormBuilder.buildForDefaultValue(context, collection)
        builder.apply {
            peer = this@EditFieldFragment.peer
            fragment = this@EditFieldFragment
            pickListener = this@EditFieldFragment
        }
        // Must run after builder is assigned and wired, because updateDefaultValue reads and fills
        // builder.
        updateDefaultValue(true)
    }

    private fun bindCascadeLevels() {
        // A missing or blank cascadeLevels entry leaves the adapter's levels untouched. Nothing is
        // bound while cascadeLevelAdapter is null.
        if (model.ext != null && !model.ext!!["cascadeLevels"]
                .isNullOrBlank()
        ) {
            // Expects a JSON array of level objects, and entries may be null. Gson throws
            // JsonSyntaxException on malformed text.
            cascadeLevelAdapter?.levels = Gson().fromJson(
                model.ext!!["cascadeLevels"]!!,
                object : TypeToken<ArrayList<CascadeLevel?>?>() {}.type
            )
        }
    }

    // Which settings are shown depends on the element's numeric type code.
    private fun bindCollapsedItems(model: FormElement) {
        // Every element inside a table counts as an action or info element, which keeps the
        // in-summary flag hidden there.
        val isActionOrInfoElement =
            when {
                insideTable -> true
                model.type == 12 -> true
                model.type == 13 -> true
                model.type == 14 -> true
                model.type == 17 -> true
                model.type == 20 -> true
                model.type == 0 -> true
                model.type == 15 -> true
                model.type == 23 -> true
                model.type == 24 -> true
                else -> false
            }

        // The hint needs the panel expanded and a type outside this list.
        binding.formBuilderHintTIL.visibility = if (!isCollapsed
            && !listOf(
                0, 15, 23,
                24, 26
            ).contains(model.type)
        ) View.VISIBLE else View.GONE
        binding.formBuilderCodeTIL.visibility = if (isCollapsed) View.GONE else View.VISIBLE

        // Like the country-division, color, cascade, computational and identifier rows, this row
        // depends only on the type code, not on isCollapsed.
        binding.formBuilderOptionsContainerCL.visibility = if (listOf(
                9, 10
            ).contains(model.type)
        ) View.VISIBLE else View.GONE

        binding.formBuilderCountryDivisionsListLL.visibility =
            if (model.type == 21) View.VISIBLE else View.GONE
        binding.formBuilderColorLL.visibility =
            if (model.type == 15) View.VISIBLE else View.GONE

        // The more-options link only appears while the extra settings are collapsed.
        binding.formBuilderMoreOptionsTV.isVisible = isCollapsed

        binding.formBuilderFlagsRequiredCB.visibility =
            if (listOf(
                    0,
                    15,
                    19,
                    23,
                    24,
                    26
                ).contains(model.type)
            ) View.GONE else View.VISIBLE

        // Visible only when the type is 26 and the panel is expanded. The second clause alone is
        // true for every other case, so the first clause never changes the result.
        binding.formBuilderFlagsShowIdContainerCL.visibility =
            if ((model.type == 26 && this.isCollapsed) ||
                (model.type != 26 || this.isCollapsed)) {
                View.GONE
            } else {
                View.VISIBLE
            }

        binding.formBuilderFlagsInSummaryContainerCL.visibility =
            if (!isCollapsed && !isActionOrInfoElement) View.VISIBLE else View.GONE

        binding.formBuilderFlagsForAdminContainerCL.visibility =
            if (!isCollapsed && !this.insideTable) View.VISIBLE else View.GONE

        binding.formBuilderFlagsHideCharContainerCL.visibility =
            if (!isCollapsed && !this.insideTable && listOf(
                    1,
                    3
                ).contains(model.type)
            ) View.VISIBLE else View.GONE

        binding.formBuilderFlagsReadOnlyContainerCL.visibility = if (!isCollapsed &&
            !listOf(
                0,
                15,
                23,
                24,
                19,
                26,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.formBuilderMaxUserCountContainerCL.visibility =
            if (!isCollapsed && model.type == 18) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFlagsIsJustShowForNonAdminCB.visibility =
            if (!isCollapsed && listOf(
                    0,
                    15,
                    23,
                    24,
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFlagsIsCurrentCB.visibility =
            if (!isCollapsed && model.type == 12) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFlagsCanChooseFromGalleryContainerCL.visibility =
            if (!isCollapsed && listOf(
                    14,
                    17
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderMaxFileCountContainerCL.visibility =
            if (!isCollapsed && listOf(
                    14,
                    17,
                    13,
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderVideoDurationLimitContainerCL.visibility =
            if (!isCollapsed && model.type == 17) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFileSizeLimitContainerCL.visibility =
            if (!isCollapsed && listOf(
                    14,
                    17,
                    13,
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFileTypesContainerCL.visibility =
            if (!isCollapsed && listOf(
                    14,
                    17,
                    13,
                ).contains(model.type)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFlagsIsPriceCB.visibility =
            if (!isCollapsed && model.type == 3) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderFlagsManualBarcodeCB.visibility =
            if (!isCollapsed && model.type == 16) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderDisplayConditionContainerLL.visibility =
            if (!isCollapsed && !this.insideTable) View.VISIBLE else View.GONE

        binding.formBuilderCascadeComboBoxLL.visibility =
            if (model.type == 22) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderValidationLL.visibility =
            if (!isCollapsed && listOf(
                    3,
                    1
                ).contains(
                    model.type
                )) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderMaskContainerCL.visibility =
            if (!isCollapsed && model.type == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderValidationMobileContainerCL.visibility =
            if (!isCollapsed && model.type == 3) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderValuesLL.visibility = if (!isCollapsed &&
            !listOf(
                0,
                15,
                23,
                24,
                19,
                26,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Besides the shared exclusion list, codes 1 to 6 are also excluded. These same codes are
        // the only ones that get the autocomplete row.
        binding.formBuilderValidationByClickContainerCL.visibility = if (!isCollapsed &&
            !listOf(
                1,
                2,
                3,
                4,
                5,
                6,
                0,
                15,
                23,
                24,
                19,
                26,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The default-value editor is hidden for a wider list than the values row, including the
        // file-related codes 13, 14 and 17.
        binding.formBuilderDefaultValueContainerCL.visibility = if (!isCollapsed &&
            !listOf(
                0,
                15,
                13,
                14,
                17,
                18,
                19,
                20,
                21,
                22,
                23,
                24,
                26,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.formBuilderAutoCompleteContainerCL.visibility = if (!isCollapsed &&
            listOf(
                1,
                2,
                3,
                4,
                5,
                6,
            ).contains(model.type)
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.formBuilderComputationalContainerLL.visibility =
            if (model.type == 19) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderIdentifierContainerLL.visibility =
            if (model.type == 26) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderHelpPhotoTypeCL.visibility =
            if (model.type == 23) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.formBuilderHelpVideoTypeCL.visibility =
            if (model.type == 24) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The title field is hidden for codes 23 and 24 even while collapsed.
        binding.formBuilderTitleET.visibility = if (listOf(
                23,
                24
            ).contains(model.type)
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

}
