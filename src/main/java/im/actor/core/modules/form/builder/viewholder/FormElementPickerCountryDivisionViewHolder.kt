/*
 * Renders a form row for picking country divisions, showing a title, an optional hint, error text
 * and either an add button or the current selection. A stored value is resolved asynchronously
 * through DivisionsStorage into division titles, and the result is dropped if the row has been
 * rebound in the meantime. Taps on the title, the add button or the value all go to selectCountry,
 * which passes the current value and display text to the pick listener. Removing the value clears
 * it to an empty string through the reload listener.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.util.StringUtil
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.databinding.FormElementCountryDivisionBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible

class FormElementPickerCountryDivisionViewHolder(
    v: View,
    private val pickListener: PickListener?,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {

    val binding = FormElementCountryDivisionBinding.bind(v)

    /**
     * Element most recently passed to bind; the asynchronous lookup compares against it by
     * identity, so a recycled row never shows another element's titles.
     */
    private var boundElement: BaseFormElement<*>? = null

    init {
        binding.formElementTitle.typeface = Fonts.bold()
        binding.formElementErrorTV.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        boundElement = formElement
        binding.formElementTitle.text = formElement.title
        // With focus in touch mode off, the first tap on the title or add button fires its click
        // listener instead of only taking focus.
        binding.formElementTitle.isFocusableInTouchMode = false
        binding.formElementAdd.isFocusableInTouchMode = false

        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            binding.formElementHint.gone()
        } else {
            binding.formElementHint.visible()
            binding.formElementHint.text = formElement.hint
            binding.formElementHint.makeTextViewShowMoreBottomSheet(2)
        }

        binding.formElementErrorTV.apply {
            text = formElement.errorMsg
            visibility = if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        // A blank value means nothing is picked yet, so only the add button shows.
        if (formElement.value.isNullOrBlank()) {
            binding.formElementValue.gone()
            binding.formElementAdd.visible()
        } else {
            val requestedValue = formElement.value
            DivisionsStorage.getDatabase().getDivisions(formElement.value).then {
                // The row may have been rebound to another element or value while the lookup ran.
                if (boundElement !== formElement || formElement.value != requestedValue) return@then
                // Titles are joined through the list's toString with the brackets stripped, so
                // titles A and B become "A, B"; an empty result list gives an empty string.
                binding.formElementValue.setText(it.map { it.title }.toString().removeSurrounding("[", "]"))
            }
            // Visibility switches at once, while the text is set only when the lookup callback
            // runs.
            binding.formElementValue.visible()
            binding.formElementAdd.gone()
        }
        binding.formElementValue.setEnabled(isEnable)

        binding.formElementTitle.setOnClickListener {
            selectCountry(formElement)
        }
        binding.formElementAdd.setOnClickListener {
            selectCountry(formElement)
        }
        binding.formElementValue.setCallBack(object : ValueItem.EventCallBack {
            override fun onContentClick() {
                selectCountry(formElement)
            }

            override fun onRemoveClick() {
                // Clearing is skipped when the value is already empty, so no redundant update
                // reaches the reload listener.
                if (formElement.value != "")
                    mReloadListener?.updateValue(formElement.tag, "")

            }
        })
    }

    /**
     * Puts the current value under "record" and its display text under "display", then hands them
     * to the pick listener with the COUNTRY pick type and the element's tag; without a pick
     * listener the tap does nothing.
     */
    private fun selectCountry(formElement: BaseFormElement<*>) {
        Bundle().apply {
            putString("record", formElement.value)
            putString("display", formElement.display)
            pickListener?.pick(PickType.COUNTRY, formElement.tag, this)
        }
    }
}
