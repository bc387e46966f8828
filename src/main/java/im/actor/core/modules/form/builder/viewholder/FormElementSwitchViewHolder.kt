/*
 * Turns the picker row into a two-option yes/no choice. The options are the element's positive and
 * negative texts, which fall back to the app's yes/no strings when blank. The chosen text itself
 * becomes the value through the base setValue, with its rollback on failed validation.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementSwitch
import im.actor.sdk.R
import im.actor.sdk.util.showSafe

/**
 * Yes / no (type 11); the value is the chosen text.
 */
class FormElementSwitchViewHolder(v: View, reloadListener: ReloadListener?, validateListener: ValidateListener?) :
    BasePickerViewHolder(v, reloadListener, validateListener) {

    override fun pick(context: Context, formElement: BaseFormElement<*>) {
        val switch = formElement as FormElementSwitch
        // The !! holds because the getString fallbacks are never null.
        val options = arrayOf(
            switch.positiveText.ifNullOrBlank(context.getString(R.string.dialog_yes))!!,
            switch.negativeText.ifNullOrBlank(context.getString(R.string.dialog_no))!!
        )
        // No cancel button: a choice closes the dialog and stores the value, and a value that
        // matches neither text pre-selects nothing.
        MaterialAlertDialogBuilder(context)
            .setTitle(formElement.title)
            .setSingleChoiceItems(options, options.indexOf(formElement.value)) { dialog, which ->
                setValue(formElement, options[which])
                dialog.dismiss()
            }
            .showSafe()
    }
}
