package im.actor.core.modules.form.builder.viewholder

import android.text.InputType
import android.view.View
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener
import im.actor.core.modules.form.builder.listener.ValidateListener

/**
 * A phone row (type 5).
 */
class FormElementTextPhoneViewHolder(v: View, listener: FormItemEditTextListener?, validateListener: ValidateListener?, autoComplete: Boolean) :
    FormElementTextMultiLineViewHolder(v, listener, validateListener, autoComplete, InputType.TYPE_CLASS_PHONE)
