/*
 * Holds the shared picker row and the single-choice picker built on it. BasePickerViewHolder binds
 * the title, hint, error and value, and it routes taps to the subclass's pick, which shows a
 * dialog. Every chosen value goes through setValue, which writes it through the reload listener
 * and writes the old one back if validation fails. FormElementPickerSingleViewHolder lists the
 * element's options and applies the tapped one at once, and ifNullOrBlank supplies the fallback
 * titles and button texts.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.sdk.R
import im.actor.sdk.databinding.FormElementPickerBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.showSafe

/**
 * A picker row (form_element_picker): shows title, hint, error and value; a tap opens the
 * element's choice dialog.
 */
abstract class BasePickerViewHolder(v: View, protected val reloadListener: ReloadListener?, validateListener: ValidateListener?) :
    BaseViewHolder(v, validateListener) {

    protected val binding = FormElementPickerBinding.bind(v)
    /**
     * Replaced on each bind, so it holds the element last bound to this recycled row.
     */
    protected var element: BaseFormElement<*>? = null

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        element = formElement
        binding.formElementTitle.typeface = Fonts.bold()
        binding.formElementTitle.text = formElement.title
        binding.formElementHint.text = formElement.hint
        binding.formElementHint.visibility = if (formElement.hint.isBlank()) View.GONE else View.VISIBLE
        binding.formElementErrorTV.text = formElement.errorMsg
        binding.formElementErrorTV.visibility = if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE
        // A blank value shows the none text instead, so the row never looks empty.
        binding.formElementValue.text = formElement.value.ifBlank { context.getString(R.string.form_switch_none) }
        // The captured isEnable is checked at tap time, so a read-only row keeps its listeners but
        // does nothing; both the row and the value text open the picker.
        itemView.setOnClickListener { if (isEnable) pick(context, formElement) }
        binding.formElementValue.setOnClickListener { if (isEnable) pick(context, formElement) }
    }

    protected abstract fun pick(context: Context, formElement: BaseFormElement<*>)

    /**
     * Writes the new value and puts the old one back when validation rejects it.
     */
    protected fun setValue(formElement: BaseFormElement<*>, value: String) {
        val old = formElement.value
        // Picking the current value again does nothing, so no update and no validation run.
        if (old == value) return
        // The new value is written first; with no reload listener neither this write nor the
        // rollback happens, but validation still runs.
        reloadListener?.updateValue(formElement.tag, value)
        // Only failure is handled, by writing the old value back through the same listener; on
        // success the new value stays.
        onValidate(formElement).failure { reloadListener?.updateValue(formElement.tag, old) }
    }
}

/**
 * A single choice (type 9).
 */
class FormElementPickerSingleViewHolder(v: View, reloadListener: ReloadListener?, validateListener: ValidateListener?) :
    BasePickerViewHolder(v, reloadListener, validateListener) {

    override fun pick(context: Context, formElement: BaseFormElement<*>) {
        val picker = formElement as FormElementPickerSingle
        val options = picker.options.toTypedArray()
        // The current value's index pre-selects its option; a value that is not among the options
        // gives -1, which selects none.
        MaterialAlertDialogBuilder(context)
            .setTitle(picker.pickerTitle.ifNullOrBlank(formElement.title))
            .setSingleChoiceItems(options, options.indexOf(formElement.value)) { dialog, which ->
                setValue(formElement, options[which])
                // Closes on the first tap, because the dialog has no confirm button.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.dialog_cancel, null)
            .showSafe()
    }
}

/**
 * Example: null or "  " with other "Title" gives "Title", and "Pick" gives "Pick"; other may
 * itself be null, so the result stays nullable.
 */
internal fun String?.ifNullOrBlank(other: String?): String? = if (this.isNullOrBlank()) other else this
