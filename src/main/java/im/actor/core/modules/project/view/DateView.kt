/*
 * Shows a date, optionally with its time, in a horizontal pill with a cross button beside it, and
 * passes taps on either to an EventCallBack. The enabled state decides whether the cross is
 * visible and how wide the text margins are. Both init and setEnabled build these layout params,
 * so the two stay in step. Setting date or isTimeEnable reformats the text through the messenger's
 * formatter, while setText shows free text instead.
 */
package im.actor.core.modules.project.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class DateView : LinearLayout {

    private val dateDisplay: AppCompatTextView

    private val removeButton: AppCompatImageView

    init {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)
        val dateTextViewLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        dateTextViewLayoutParams.gravity = Gravity.CENTER_VERTICAL
        // The margin is 12dp on the outer edge and 8dp on the edge next to the cross, and RTL
        // mirrors it because setMargins takes left before right. Without the cross, both sides get
        // 12dp.
        if (isEnabled) {
            if (LayoutUtil.isRTL()) {
                dateTextViewLayoutParams.setMargins(Screen.dp(8f), 0, Screen.dp(12f), 0)
            } else {
                dateTextViewLayoutParams.setMargins(Screen.dp(12f), 0, Screen.dp(8f), 0)
            }
        } else {
            dateTextViewLayoutParams.setMargins(Screen.dp(12f), 0, Screen.dp(12f), 0)
        }
        dateDisplay = AppCompatTextView(context)
        with(dateDisplay) {
            gravity = Gravity.CENTER_VERTICAL
            typeface = Fonts.bold()
            setTextColor(ContextCompat.getColor(context, R.color.material_primary))
            setOnClickListener {
                // Inside with(dateDisplay), a bare isEnabled would read the text view, so the
                // label names the DateView explicitly.
                if (this@DateView.isEnabled) {
                    callBack?.onDateClick()
                }
            }
        }
        addView(dateDisplay, dateTextViewLayoutParams)

        removeButton = AppCompatImageView(context)
        with(removeButton) {
            setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
            setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_cross))
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_border))
            )
            // This resolves the theme's borderless ripple to a resource id. If the attribute is
            // missing, the fallback 0 makes setBackgroundResource clear the background, and the
            // typed array is recycled once read.
            val typedValue = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackgroundBorderless))
            val background = typedValue.getResourceId(0, 0)
            typedValue.recycle()
            setBackgroundResource(background)
            if (isEnabled) {
                visible(this)
            } else {
                gone(this)
            }
            setOnClickListener {
                if (isEnabled) {
                    callBack?.onRemoveClick()
                }
            }
        }

        val removeButtonLayoutParams = LayoutParams(
            Screen.dp(32f),
            Screen.dp(32f)
        )
        removeButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL
        addView(removeButton, removeButtonLayoutParams)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Stays null until setCallBack is called, so taps before that are dropped silently.
     */
    private var callBack: EventCallBack? = null

    fun setCallBack(callBack: EventCallBack) {
        this.callBack = callBack
    }

    /**
     * With time enabled, the text is the formatted date, two spaces, then the formatted time.
     * Otherwise it is the date alone.
     */
    var date: Long = 0L
        set(value) {
            field = value
            dateDisplay.text =
                if (isTimeEnable) "${messenger().formatter.formatDate(field)}  ${messenger().formatter.formatTime(field)}" else messenger().formatter.formatDate(
                    field
                )
        }

    var isTimeEnable: Boolean = true
        set(value) {
            field = value
            // Reassigning date to itself reruns its setter, so the text is rebuilt with the new
            // flag.
            date = date
        }

    fun setText(text: String) {
        // The reset must come before the text assignment, because the date setter overwrites
        // dateDisplay.text. If isTimeEnable is changed later, the custom text is replaced by the
        // formatted value of 0.
        date = 0L
        dateDisplay.text = text
    }

    /**
     * Keeps the cross visibility and text margins in step with the new state, using the same rules
     * as init.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            visible(removeButton)
        } else {
            gone(removeButton)
        }

        val dateTextViewLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        dateTextViewLayoutParams.gravity = Gravity.CENTER_VERTICAL
        if (enabled) {
            if (LayoutUtil.isRTL()) {
                dateTextViewLayoutParams.setMargins(Screen.dp(8f), 0, Screen.dp(12f), 0)
            } else {
                dateTextViewLayoutParams.setMargins(Screen.dp(12f), 0, Screen.dp(8f), 0)
            }
        } else {
            dateTextViewLayoutParams.setMargins(Screen.dp(12f), 0, Screen.dp(12f), 0)
        }
        // A fresh params object is assigned, so the text view takes the new margins on the next
        // layout pass.
        dateDisplay.layoutParams = dateTextViewLayoutParams
    }


    /**
     * Implemented by the owner to receive taps, which are only forwarded while the view is
     * enabled.
     */
    interface EventCallBack {
        fun onDateClick()
        fun onRemoveClick()
    }
}
