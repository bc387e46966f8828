/*
 * Shows a note element's title, painted with the element's colour when one is set. No validate
 * listener is passed because a note holds no value.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.databinding.FormElementNoteBinding
import im.actor.sdk.util.LayoutUtil

/**
 * A note row (type 15): its text on its colour.
 */
class FormElementNoteViewHolder(v: View) : BaseViewHolder(v, null) {

    private val binding = FormElementNoteBinding.bind(v)

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.text = formElement.title
        // A blank colour clears the background, so a recycled row does not keep the colour of a
        // note it showed earlier.
        if (formElement.color.isNotBlank()) {
            binding.formElementTitle.setBackgroundColor(LayoutUtil.parseColor(formElement.color))
        } else {
            binding.formElementTitle.background = null
        }
    }
}
