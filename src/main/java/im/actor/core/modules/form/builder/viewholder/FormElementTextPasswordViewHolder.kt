package im.actor.core.modules.form.builder.viewholder

import android.text.InputType
import android.view.View
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener
import im.actor.core.modules.form.builder.listener.ValidateListener

/**
 * A password row (type 6).
 */
class FormElementTextPasswordViewHolder(v: View, listener: FormItemEditTextListener?, validateListener: ValidateListener?, autoComplete: Boolean) :
    FormElementTextMultiLineViewHolder(v, listener, validateListener, autoComplete,
        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
