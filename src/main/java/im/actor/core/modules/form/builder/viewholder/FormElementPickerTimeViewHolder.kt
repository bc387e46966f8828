/*
 * Shows a form field whose value is a time of day stored as a string of minutes since midnight,
 * and lets the user change it through a 24-hour Material time picker. bind fills in the title,
 * hint and error text, shows either the formatted time or the add button, and routes every click
 * to selectDate. selectDate opens the picker at the stored time, or at the current time if there
 * is none. On confirm it writes the new minute count through mReloadListener, then validates and
 * writes the previous value back if validation fails. The picker only appears once the owner has
 * set fragment.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat

import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible

import java.util.Calendar

class FormElementPickerTimeViewHolder(
    v: View,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) :
    BaseViewHolder(v, validateListener) {
    /**
     * Set on each bind and read later by the click handlers and the picker callback, so they act
     * on the element last bound to this holder.
     */
    private var mFormElement: BaseFormElement<*>? = null
    private val mTextViewTitle: TextView = v.findViewById(R.id.formElementTitle)
    private val valueTime: ValueItem = v.findViewById(R.id.formElementValue)
    private val hint: TextView = v.findViewById(R.id.formElementHint)
    private val formElementErrorTV: TextView = v.findViewById(R.id.formElementErrorTV)
    private val addBtn: ImageView = v.findViewById(R.id.formElementAdd)
    /**
     * Supplies the child fragment manager for the picker; while it is null, clicks open nothing.
     */
    var fragment: BaseFragment? = null

    init {
        addBtn.setImageDrawable(
            AppCompatResources.getDrawable(
                v.context,
                R.drawable.ic_clock
            )
        )
        mTextViewTitle.setTypeface(Fonts.bold())
        formElementErrorTV.setTypeface(Fonts.bold())
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        mFormElement = formElement
        mTextViewTitle.text = formElement.title

        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            hint.gone()
        } else {
            hint.visible()
            hint.setText(formElement.hint)
            hint.makeTextViewShowMoreBottomSheet(2)
        }

        formElementErrorTV.text = formElement.errorMsg
        formElementErrorTV.visibility = if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE

        // A blank value shows the add button in place of the time.
        if (mFormElement?.value!!.isBlank()) {
            valueTime.gone()
            addBtn.visible()
        } else {
            // The value holds minutes since midnight
            try {
                val value = formElement.value.toInt()
                // For example "615" gives hour 10 and minute 15.
                val hour = value / 60
                val minute = value % 60
                valueTime.text = ActorSDKMessenger.messenger().formatter.formatTime(hour, minute)
                valueTime.visible()
                addBtn.gone()
            } catch (e: Exception) {
                valueTime.gone()
                addBtn.visible()
            }
        }
        valueTime.isEnabled = isEnable
        mTextViewTitle.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false

        // Listeners are reassigned on every bind, replacing those set for any element bound
        // before.
        mTextViewTitle.setOnClickListener { v -> selectDate() }
        addBtn.setOnClickListener { v -> selectDate() }

        valueTime.setCallBack(object : ValueItem.EventCallBack {
            override fun onContentClick() {
                selectDate()
            }

            override fun onRemoveClick() {
                // Clearing writes an empty string, and only when the value is not already empty.
                if (mFormElement!!.value != "") {
                    mReloadListener?.updateValue(formElement.tag, "")
                }
            }

        })
    }

    private fun selectDate() {
        // A value that cannot be parsed, such as an empty one, opens the picker at the current
        // hour and minute instead.
        val (hour, minute) = try {
            val value = mFormElement!!.value.toInt()
            Pair(value / 60, value % 60)
        } catch (e: Exception) {
            val calendar = Calendar.getInstance()
            Pair(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        }

        val fragTimePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK)
            .setHour(hour)
            .setMinute(minute)
            .build()
        fragTimePicker.addOnPositiveButtonClickListener {
            val previousVal = mFormElement!!.value
            // Converts back to minutes since midnight: 10:15 becomes "615".
            val newVal = (fragTimePicker.hour * 60 + fragTimePicker.minute).toString()

            // The listener is only called when the time actually changed.
            if (previousVal != newVal) {
                mReloadListener?.updateValue(mFormElement!!.tag, newVal)
            }

            // Restore the previous value when validation fails
            onValidate(mFormElement)
                .failure {
                    // previousVal was captured before the update, so this undoes it.
                    mReloadListener?.updateValue(mFormElement!!.tag, previousVal)
                }
        }
        fragment?.let { fragTimePicker.show(it.childFragmentManager, "formElementFragTimePicker") }
    }

}
