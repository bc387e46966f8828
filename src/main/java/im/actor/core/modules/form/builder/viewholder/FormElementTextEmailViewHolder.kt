package im.actor.core.modules.form.builder.viewholder

import android.text.InputType
import android.view.View
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener
import im.actor.core.modules.form.builder.listener.ValidateListener

/**
 * An e-mail row (type 4).
 */
class FormElementTextEmailViewHolder(v: View, listener: FormItemEditTextListener?, validateListener: ValidateListener?, autoComplete: Boolean) :
    FormElementTextMultiLineViewHolder(v, listener, validateListener, autoComplete,
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
