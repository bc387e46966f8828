package im.actor.core.modules.form.builder.viewholder

import android.text.InputType
import android.view.View
import im.actor.core.modules.form.builder.listener.FormItemEditTextListener
import im.actor.core.modules.form.builder.listener.ValidateListener

/**
 * A number row (type 3): signed decimal input.
 */
class FormElementTextNumberViewHolder(v: View, listener: FormItemEditTextListener?, validateListener: ValidateListener?, autoComplete: Boolean) :
    FormElementTextMultiLineViewHolder(v, listener, validateListener, autoComplete,
        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
