/*
 * Renders a form row holding a date stored as epoch milliseconds in text form. The date is shown
 * through the messenger's date formatter, or as an add button when the value is empty or cannot be
 * parsed. Taps on the title, the add button or the value open a date-only picker seeded from the
 * stored value, or from the current time when there is none. When the app uses the Persian
 * calendar, the picker's year bounds are computed in that calendar. The chosen time is written
 * back through the reload listener, and removal clears it to an empty string.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.visible
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import java.util.Date

class FormElementPickerDateViewHolder(
    v: View,
    private val pickListener: PickListener?,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {

    /**
     * Views are looked up by id once, when the holder is built, and reused for every bind of this
     * row.
     */
    private val mTextViewTitle: TextView = v.findViewById(R.id.formElementTitle) as TextView
    private val valueDate: ValueItem = v.findViewById(R.id.formElementValue) as ValueItem
    private val hint: TextView = v.findViewById(R.id.formElementHint) as TextView
    private val formElementErrorTV: TextView = v.findViewById(R.id.formElementErrorTV) as TextView
    private val addBtn: ImageView = v.findViewById(R.id.formElementAdd) as ImageView

    init {
        // The calendar icon is set once per holder, not on each bind.
        addBtn.setImageDrawable(AppCompatResources.getDrawable(v.context, R.drawable.ic_calendar))
        mTextViewTitle.typeface = Fonts.bold()
        formElementErrorTV.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        mTextViewTitle.text = formElement.title
        if (formElement.hint.isEmpty()) {
            hint.gone()
        } else {
            hint.visible()
            hint.text = formElement.hint
            hint.makeTextViewShowMoreBottomSheet(2)
        }
        formElementErrorTV.apply {
            text = formElement.errorMsg
            visibility = if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        // The value is expected to be epoch milliseconds as text, such as "1700000000000"; blank
        // means no date has been chosen.
        if (formElement.value.isNullOrBlank()) {
            valueDate.gone()
            addBtn.visible()
        } else {
            // A value that is not a whole number makes toLong throw, and the catch falls back to
            // the add button, so a malformed value looks the same as no value.
            try {
                valueDate.setText(ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(formElement.value.toLong()))
                valueDate.visible()
                addBtn.gone()
            } catch (e: Exception) {
                valueDate.gone()
                addBtn.visible()
            }
        }
        valueDate.setEnabled(isEnable)
        // Turning off focus in touch mode lets a single tap reach the click listeners below.
        mTextViewTitle.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false

        mTextViewTitle.setOnClickListener {
            openDatePicker(formElement)
        }
        addBtn.setOnClickListener {
            openDatePicker(formElement)
        }
        valueDate.setCallBack(object : ValueItem.EventCallBack {
            override fun onContentClick() {
                openDatePicker(formElement)
            }

            override fun onRemoveClick() {
                // Only a non-empty value is cleared, so tapping remove on an empty value sends no
                // update.
                if (formElement.value != "")
                    mReloadListener?.updateValue(formElement.tag, "")

            }
        })
    }

    private fun openDatePicker(formElement: BaseFormElement<*>) {
        // The stored milliseconds seed this date, or the current time when the value is blank or
        // unparsable; its year, month and day then build the Gregorian calendar below.
        val date = CivilDate()
        try {
            date.setTimeInMillis(
                if (formElement.value.isBlank()) Date().time
                else formElement.value.toLong()
            )
        } catch (e: Exception) {
            date.setTimeInMillis(Date().time)
        }
        val calendar = Calendar()
        calendar.setUpGregorian(
            date.year,
            date.month,
            date.dayOfMonth
        )
        // After conversion, calendar.year holds the Persian year, so the bounds that follow are in
        // whichever calendar the app uses.
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN)
            calendar.convertToPersian()
        val picker = DatePicker(itemView.context)
        picker.setTimeEnable(false)
        // The picker allows a century either side of the seed year; for example, a seed year of
        // 1400 gives a range of 1300 to 1500.
        picker.setMinYear(calendar.year - 100)
        picker.setMaxYear(calendar.year + 100)
        picker.show(date.timeInMillis) {
            // The string form of picker.time is stored as the new value, and bind later parses it
            // back with toLong, so it has to stay a plain whole number.
            mReloadListener?.updateValue(formElement.tag, picker.time.toString())
        }
    }

}
