/*
 * Displays a form element's identifier as read-only text, with the same title, hint and error
 * handling as the other read-only rows. bind copies the element's fields into four text views
 * looked up once at construction. Only the hint and error views are ever hidden.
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

class FormElementIdentifierViewHolder(val v: View) : BaseViewHolder(v, null) {
    private var formElementTitle: AppCompatTextView = v.findViewById(R.id.formElementTitle)
    private var formElementIdTV: AppCompatTextView = v.findViewById(R.id.formElementIdTV)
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

        // Blank hints are collapsed. Non-blank ones get their text, and the show-more helper is
        // applied after it.
        if (formElement.hint.isBlank()) {
            formElementHint.gone()
        } else {
            formElementHint.visible()
            formElementHint.text = formElement.hint
            formElementHint.makeTextViewShowMoreBottomSheet(2)
        }

        formElementErrorTV.text = formElement.errorMsg
        // Null, empty or whitespace error messages hide the view. The text is reassigned on each
        // bind, so a previous element's error does not remain.
        formElementErrorTV.visibility = if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE
        // This view's visibility is never changed here, so a blank identifier shows as empty text
        // rather than collapsing.
        formElementIdTV.text = formElement.value
    }
}
