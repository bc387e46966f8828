/*
 * Shows a text element in a material text field with a fixed input type. The e-mail, number,
 * password and phone rows are built on it and pass only their own input types. The constructor
 * sets the field up once: it registers the form's text watcher, hides the password toggle and caps
 * the field at one line when the input type lacks the multi-line flag. bind fills the label, text
 * and hint and hides the autocomplete field.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.text.InputType
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper

/**
 * A text row (form_element) of the given input type; multi-line by default. Autocomplete and the
 * password toggle belong to the single-line row.
 */
open class FormElementTextMultiLineViewHolder @JvmOverloads constructor(
    v: View,
    private val textListener: FormItemEditTextListener?,
    validateListener: ValidateListener?,
    needExecuteAutoCompleteRequest: Boolean,
    private val inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
) : BaseTextViewHolder(v, validateListener, needExecuteAutoCompleteRequest) {

    private val textInputLayout: TextInputLayout = v.findViewById(R.id.formElementTitle)
    protected val editText: TextInputEditText = v.findViewById(R.id.formElementValue)

    init {
        textInputLayout.typeface = Fonts.bold()
        // These two fields belong to BaseTextViewHolder and are filled from this layout here.
        mAutoCompleteText = v.findViewById(R.id.formElementValueAutoACT)
        mAutoCompleteInputLayout = v.findViewById(R.id.formElementAutoTitle)
        v.findViewById<View>(R.id.formElementPasswordToggle).visibility = View.GONE
        editText.inputType = inputType
        // Example: the e-mail type has no multi-line bit, so its field is capped at one line,
        // while the default type keeps several lines.
        if (inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE == 0) editText.maxLines = 1
        // The watcher is added once here rather than in bind, so recycling does not stack
        // listeners; getListener returns the same watcher.
        if (textListener != null) editText.addTextChangedListener(textListener)
    }

    override fun getListener(): FormItemEditTextListener? = textListener

    override fun bind(position: Int, formElement: BaseFormElement<*>?, context: Context?, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        mAutoCompleteInputLayout?.visibility = View.GONE
        textInputLayout.visibility = View.VISIBLE
        // Throws if bind is given a null element, although the signature allows one.
        textInputLayout.hint = formElement!!.title
        // setText also fires the watcher added in init.
        editText.setText(formElement.value)
        itemView.setOnClickListener { KeyboardHelper.setImeVisibility(editText, true) }
        // Checked with isEmpty rather than isBlank, so a hint made only of spaces is still shown.
        if (formElement.hint.isEmpty()) {
            hint.visibility = View.GONE
        } else {
            hint.visibility = View.VISIBLE
            hint.text = formElement.hint
        }
    }
}
