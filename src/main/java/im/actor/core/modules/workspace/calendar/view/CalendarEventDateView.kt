/*
 * Shows a small icon beside a bold, clickable label in a horizontal row, for an event's date or
 * time. showDate and showTime both write into the same label, so whichever runs last decides the
 * visible text. The date and time properties each keep the last value they were given. Taps on the
 * label reach the registered EventCallBack only while the label is enabled.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class CalendarEventDateView : LinearLayout {


    private val dateIcon: AppCompatImageView
    private val dateDisplay: AppCompatTextView

    /**
     * Last value passed to showDate. setText resets it to 0L, and it can only be written from
     * inside this view.
     */
    var date: Long = 0L
        private set
    /**
     * Last value passed to showTime. 0L means no time was chosen and shows the add-reminder-time
     * prompt.
     */
    var time: Long = 0L
        private set

    /**
     * Stays null until setCallBack is called, so taps before that do nothing.
     */
    private var callBack: EventCallBack? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    init {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(getContext(), R.drawable.date_view_bg)

        val iconParams = LayoutParams(LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        iconParams.gravity = Gravity.CENTER_VERTICAL
        // Left and right margins swap when LayoutUtil.isRTL() is true: 8dp left and 4dp right in
        // left-to-right becomes 4dp left and 8dp right.
        if (LayoutUtil.isRTL()) {
            iconParams.setMargins(Screen.dp(4f), 0, Screen.dp(8f), 0)
        } else {
            iconParams.setMargins(Screen.dp(8f), 0, Screen.dp(4f), 0)
        }

        dateIcon = AppCompatImageView(getContext()).also { imageView ->
            imageView.setImageDrawable(
                AppCompatResources.getDrawable(imageView.context, R.drawable.ic_calendar_micro)
            )

            ImageViewCompat.setImageTintList(
                imageView, ColorStateList.valueOf(
                    ActorStyle.getDarkGreyColor(imageView.context)
                )
            )
        }
        addView(dateIcon, iconParams)

        val displayParams = LayoutParams(LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        displayParams.gravity = Gravity.CENTER_VERTICAL
        // Mirrors the label margins the same way as the icon's: 4dp/16dp in left-to-right becomes
        // 16dp/4dp.
        if (LayoutUtil.isRTL()) {
            displayParams.setMargins(Screen.dp(16f), 0, Screen.dp(4f), 0)
        } else {
            displayParams.setMargins(Screen.dp(4f), 0, Screen.dp(16f), 0)
        }

        dateDisplay = AppCompatTextView(getContext()).also { textView ->
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.typeface = Fonts.bold()
            textView.setTextColor(
                ActorStyle.getPrimaryColor(textView.context)
            )
            // The listener sits on the label only, not the whole row. The isEnabled check lets a
            // disabled label ignore taps without removing the listener.
            textView.setOnClickListener {
                if (textView.isEnabled) {
                    callBack?.onDateClick()
                }
            }
        }
        addView(dateDisplay, displayParams)

    }

    fun showDate(date: Long) {
        applyDate(date)
    }

    fun showTime(time: Long) {
        applyTime(time)
    }

    /**
     * Stores the value before formatting, so date matches the last date shown. The formatter's
     * output is then passed through LayoutUtil.formatNumber.
     */
    private fun applyDate(value: Long) {
        date = value
        dateDisplay.text = LayoutUtil.formatNumber(
            ActorSDKMessenger.messenger().getFormatter().formatDateOnlyFull(
                date
            )
        )
    }

    /**
     * Unlike applyDate, the time text does not go through LayoutUtil.formatNumber. A value of 0L
     * counts as unset and shows calendar_add_reminder_time instead of a formatted time.
     */
    private fun applyTime(value: Long) {
        time = value
        dateDisplay.text = if (time == 0L) context.resources.getString(R.string.calendar_add_reminder_time) else ActorSDKMessenger.messenger().getFormatter().formatTime(time)
    }

    fun setCallBack(callBack: EventCallBack) {
        this.callBack = callBack
    }

    /**
     * Clears date to 0L first, so date reads 0L while custom text is shown. time is left
     * unchanged, and the text applyDate writes is replaced at once.
     */
    fun setText(text: String) {
        applyDate(0L)
        dateDisplay.text = text
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        dateIcon.setImageDrawable(AppCompatResources.getDrawable(getContext(), iconRes))
    }


    /**
     * Implemented by the host to react when the label is tapped.
     */
    interface EventCallBack {
        fun onDateClick()
    }

}
