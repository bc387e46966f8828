/*
 * Shows a read-only computed form value in a row. bind copies the element's title, hint, error
 * message and value into four text views that are looked up once at construction. Each optional
 * view is hidden when its text is blank, so a row for an empty element shows only its title.
 * Nothing here listens for user input.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible

class FormElementComputationViewHolder(v: View) : BaseViewHolder(v, null) {
    private var formElementTitle: AppCompatTextView = v.findViewById(R.id.formElementTitle)
    private var formElementComputationValue: AppCompatTextView = v.findViewById(R.id.formElementComputationValue)
    private val formElementHint: AppCompatTextView = v.findViewById(R.id.formElementHint)
    private val formElementErrorTV: AppCompatTextView = v.findViewById(R.id.formElementErrorTV)

    init {
        formElementTitle.typeface = Fonts.bold()
        formElementErrorTV.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        formElementTitle.text = formElement.title
        formElementHint.text = formElement.hint

        // A blank hint (empty or whitespace only) is collapsed with gone so it takes no layout
        // space. Otherwise the text is assigned again before the show-more helper runs on it.
        if (formElement.hint.isBlank()) {
            formElementHint.gone()
        } else {
            formElementHint.visible()
            formElementHint.text = formElement.hint
            formElementHint.makeTextViewShowMoreBottomSheet(2)
        }

        formElementErrorTV.text = formElement.errorMsg
        // errorMsg may be null. isNullOrBlank hides the view for null, empty or whitespace text,
        // and the text is assigned first so a message from an earlier bind is overwritten.
        formElementErrorTV.visibility = if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE

        // When the value is blank, the view is hidden and its text is left unchanged. The text is
        // only written when the value is shown.
        if (formElement.value.isBlank()) {
            formElementComputationValue.gone()
        } else {
            formElementComputationValue.visible()
            formElementComputationValue.text = formElement.value
        }
    }
}
