/*
 * Shows a heading element as a bold title line. It passes no validate listener because a heading
 * holds no value, and the base bind still handles the required marker.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.databinding.FormElementHeaderBinding
import im.actor.sdk.util.Fonts

/**
 * A heading row (type 0).
 */
class FormElementHeaderViewHolder(v: View) : BaseViewHolder(v, null) {

    /**
     * Bound once from the row view, so each bind only sets the font and the text.
     */
    private val binding = FormElementHeaderBinding.bind(v)

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        binding.formElementTitle.typeface = Fonts.bold()
        binding.formElementTitle.text = formElement.title
    }
}
