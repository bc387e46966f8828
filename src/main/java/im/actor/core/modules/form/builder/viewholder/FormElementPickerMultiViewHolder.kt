/*
 * Opens a multiple-choice dialog for a multi-picker element and stores the ticked options as one
 * string. The dialog is seeded from the element's current selection and edits only a local checked
 * array. It writes through the base setValue only on the positive button, so cancelling leaves the
 * value unchanged.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.sdk.R
import im.actor.sdk.util.showSafe

/**
 * A multiple choice (type 10); the value joins the chosen options with ", ".
 */
class FormElementPickerMultiViewHolder(v: View, reloadListener: ReloadListener?, validateListener: ValidateListener?) :
    BasePickerViewHolder(v, reloadListener, validateListener) {

    override fun pick(context: Context, formElement: BaseFormElement<*>) {
        val picker = formElement as FormElementPickerMulti
        // Called before optionsSelected is read just below to pre-tick the boxes.
        picker.updateOptionsSelected()
        val options = picker.options.toTypedArray()
        val checked = BooleanArray(options.size) { picker.optionsSelected.contains(options[it]) }
        // Example: with options A, B and C and both A and C ticked, the value is A, SEPARATOR, C
        // in option order rather than click order; with nothing ticked it is an empty string.
        MaterialAlertDialogBuilder(context)
            .setTitle(picker.pickerTitle.ifNullOrBlank(formElement.title))
            .setMultiChoiceItems(options, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(picker.positiveText.ifNullOrBlank(context.getString(R.string.dialog_accept))) { _, _ ->
                setValue(formElement, options.filterIndexed { i, _ -> checked[i] }.joinToString(FormElementPickerMulti.SEPARATOR))
            }
            .setNegativeButton(picker.negativeText.ifNullOrBlank(context.getString(R.string.dialog_cancel)), null)
            .showSafe()
    }
}
