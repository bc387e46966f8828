/*
 * Shows a cascade combo box field as a list row whose stored value is a bracketed list of item
 * ids. On bind it parses those ids and asks the shared CascadeViewModel to resolve their names,
 * then observes the result to fill the value view. Tapping the title, add button or value sends a
 * cascade pick to the PickListener, and remove clears the value through the ReloadListener.
 * fragment must be set before binding a non-empty value, because the view model is created lazily
 * from it.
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
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.core.util.StringUtil
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FormElementCascadeComboBoxBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FormElementPickerCascadeComboBoxViewHolder(
    private val v: View,
    private val pickListener: PickListener?,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) :
    BaseViewHolder(v, validateListener) {

    private val binding: FormElementCascadeComboBoxBinding =
        FormElementCascadeComboBoxBinding.bind(v)

    /**
     * Scoped to the fragment's ViewModelStore, so holders under the same fragment share one
     * instance. The first access throws if fragment is null or is not a ViewModelStoreOwner.
     */
    val cascadeViewModel: CascadeViewModel by lazy {
        val viewModelStoreOwner = fragment!! as ViewModelStoreOwner
        ViewModelProvider(viewModelStoreOwner)[CascadeViewModel::class.java]
    }

    init {
        binding.formElementTitle.typeface = Fonts.bold()
        binding.formElementErrorTV.typeface = Fonts.bold()
    }

    var fragment: BaseFragment? = null

    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>,
        context: Context,
        isEnable: Boolean,
    ) {
        super.bind(position, formElement, context, isEnable)

        // START init selected cascade item
        val value = formElement.value
        // Parses values such as "[12, -, 7]": it strips the brackets, splits on commas, removes
        // spaces and drops "-" entries, giving ids [12, 7]. Any other non-numeric entry makes
        // toLong throw.
        if (!value.removeSurrounding("[", "]").isBlank()) {
            val listItemIdString = value.removeSurrounding("[", "]").split(",")
            val listItemId = listItemIdString.filter { it.replace(" ", "") != "-" }.map { it.replace(" ", "").toLong() }

            // ext must hold "fetchURL" as a String, or the cast throws.
            val fetchURL = formElement.ext["fetchURL"] as String
            cascadeViewModel.getSelectedCascade(formElement.tag, fetchURL, listItemId)
        }
        // END init selected cascade item

        binding.formElementTitle.text = formElement.title
        binding.formElementTitle.isFocusableInTouchMode = false
        binding.formElementAdd.isFocusableInTouchMode = false

        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            binding.formElementHint.gone()
        } else {
            binding.formElementHint.visible()
            binding.formElementHint.text = formElement.hint
            binding.formElementHint.makeTextViewShowMoreBottomSheet(2)
        }

        // A non-blank value appears only after the view model publishes names. The observer
        // follows the fragment's view lifecycle and shows an empty name when no entry exists for
        // this tag. Without a fragment, nothing is observed.
        if (formElement.value.isBlank()) {
            binding.formElementValue.gone()
            binding.formElementAdd.visible()
        } else {
            fragment?.viewLifecycleOwner?.let { owner ->
                cascadeViewModel.selectedCascadeData.observe(owner) { it ->
                    val name = it?.get(formElement.tag) ?: ""
                    binding.formElementValue.setText(name)

                    binding.formElementValue.visible()
                    binding.formElementAdd.gone()
                }
            }
        }
        binding.formElementValue.isEnabled = isEnable

        binding.formElementTitle.setOnClickListener {
            selectCascade(formElement)
        }

        binding.formElementAdd.setOnClickListener {
            selectCascade(formElement)
        }

        binding.formElementValue.setCallBack(object : ValueItem.EventCallBack {
            override fun onContentClick() {
                selectCascade(formElement)
            }

            override fun onRemoveClick() {
                val data = formElement.value
                // A clear is reported only when there is a value to clear.
                if (data != "") mReloadListener?.updateValue(formElement.tag, "")
            }
        })

        binding.formElementErrorTV.text = formElement.errorMsg
        binding.formElementErrorTV.visibility = if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * The request carries the raw value as "record" plus the tag; without a PickListener nothing
     * happens.
     */
    private fun selectCascade(formElement: BaseFormElement<*>) {
        val data = Bundle()
        data.putString("record", formElement.value)
        data.putString("tag", formElement.tag)
        pickListener?.pick(PickType.CASCADE, formElement.tag, data)
    }

}
