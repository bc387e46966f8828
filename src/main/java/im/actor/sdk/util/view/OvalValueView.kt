/*
 * Draws a pill-shaped horizontal row holding a bold label and a 32dp cross button. The label shows
 * either a formatted date, with or without the time, or free text set through text. Because date,
 * isTimeEnable and text all write to the same label, the last one assigned wins. Taps on the label
 * or the cross reach the registered EventCallBack only while the view is enabled, and setEnabled
 * hides the cross and changes the label's margins when disabled. The three constructors build
 * identical children, so a change to the layout has to be made in all three.
 */
package im.actor.sdk.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class OvalValueView : LinearLayout {

    /**
     * Receives taps from the cross (onRemoveClick) and from the label (onContentClick); neither
     * fires while the view is disabled.
     */
    interface EventCallBack {
        fun onRemoveClick()
        fun onContentClick()
    }

    /**
     * The value rendered into the label. The initializer writes the field directly without calling
     * the setter, which matters because the label does not exist yet at that point. With time on,
     * the label reads the formatted date, two spaces, then the formatted time.
     */
    var date = 0L
        set(value) {
            field = value
            dateDisplay.text = if (isTimeEnable)
                "${messenger().formatter.formatDate(date)}  ${
                    messenger().formatter.formatTime(
                        date
                    )
                }"
            else messenger().formatter.formatDate(date)
        }

    /**
     * Reassigning date to itself reruns the date setter, so toggling this flag redraws the label
     * at once; it also replaces any free text shown.
     */
    var isTimeEnable = true
        set(value) {
            field = value
            date = date
        }

    /**
     * When enabled, the cross is shown and 12dp and 8dp side margins are passed to
     * LayoutUtil.setMargin. When disabled, the cross is hidden and the label gets 12dp on both
     * sides. A fresh 32dp-high LayoutParams replaces the label's params on each call.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) visible(removeButton) else gone(removeButton)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        if (enabled) LayoutUtil.setMargin(
            params,
            Screen.dp(12f),
            0,
            Screen.dp(8f),
            0
        ) else params.setMargins(
            Screen.dp(12f),
            0, Screen.dp(12f), 0
        )
        dateDisplay.layoutParams = params
    }

    /**
     * Both are created in each constructor, and every setter that renders relies on them.
     */
    private lateinit var dateDisplay : AppCompatTextView
    private lateinit var removeButton: AppCompatImageView

    /**
     * Order matters here: clearing isTimeEnable and date each redraw the label as a date, so the
     * text must be written last. For example, setting text to a name first renders the old date,
     * then the formatted zero date, then the name.
     */
    var text : String = ""
        set(value) {
            field = value
            isTimeEnable = false
            date = 0L
            dateDisplay.text = text
        }



    /**
     * Stays null until setCallBack is called; taps before then do nothing.
     */
    private  var callBack: EventCallBack? = null

    fun setCallBack(callBack: EventCallBack) {
        this.callBack = callBack
    }

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)
        // Side margins depend on layout direction. In right-to-left the 12dp gap sits on the right
        // and the 8dp gap on the left, facing the cross; left-to-right mirrors this. A disabled
        // view gets 12dp on both sides.
        var params = LayoutParams(LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        if (isEnabled) {
            if (LayoutUtil.isRTL()) params.setMargins(
                Screen.dp(8f),
                0,
                Screen.dp(12f),
                0
            ) else params.setMargins(
                Screen.dp(12f),
                0,
                Screen.dp(8f),
                0
            )
        } else params.setMargins(Screen.dp(12f), 0, Screen.dp(12f), 0)
        dateDisplay = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            typeface = Fonts.bold()
            setTextColor(ActorStyle.getPrimaryColor(context))
            // Checks isEnabled at tap time rather than at construction, so later setEnabled calls
            // take effect.
            setOnClickListener {
                if (this@OvalValueView.isEnabled) {
                    callBack?.onContentClick()
                }
            }
        }
        addView(
            dateDisplay,
            params
        )
        removeButton = AppCompatImageView(context).apply {
            setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
            setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_cross
                )
            )
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(ActorStyle.getDarkGreyColor(context))
            )
            // Reads the theme's borderless selectable background so the cross gets touch feedback.
            // The TypedArray is recycled straight after the read, and a missing attribute gives 0,
            // which clears the background.
            val outValue = context.obtainStyledAttributes(
                intArrayOf(
                    androidx.appcompat.R.attr.selectableItemBackgroundBorderless
                )
            )
            val backgroundResId = outValue.getResourceId(0, 0)
            outValue.recycle()
            setBackgroundResource(backgroundResId)
            // Initial visibility follows isEnabled at construction; setEnabled changes it later.
            if (this@OvalValueView.isEnabled) visible(this) else gone(this)
            setOnClickListener {
                if (this@OvalValueView.isEnabled) {
                    callBack?.onRemoveClick()
                }
            }
        }
        // The params variable is reused here: a fixed 32dp square for the cross, centered
        // vertically like the label.
        params = LayoutParams(Screen.dp(32f), Screen.dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        addView(removeButton, params)
    }

    /**
     * Same build as the single-argument constructor, used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)
        var params = LayoutParams(LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        if (isEnabled) {
            if (LayoutUtil.isRTL()) params.setMargins(
                Screen.dp(8f),
                0,
                Screen.dp(12f),
                0
            ) else params.setMargins(
                Screen.dp(12f),
                0,
                Screen.dp(8f),
                0
            )
        } else params.setMargins(Screen.dp(12f), 0, Screen.dp(12f), 0)
        dateDisplay = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            typeface = Fonts.bold()
            setTextColor(ActorStyle.getPrimaryColor(context))
            setOnClickListener {
                if (this@OvalValueView.isEnabled) {
                    callBack?.onContentClick()
                }
            }
        }
        addView(
            dateDisplay,
            params
        )
        removeButton = AppCompatImageView(context).apply {
            setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
            setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_cross
                )
            )
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(ActorStyle.getDarkGreyColor(context))
            )
            val outValue = context.obtainStyledAttributes(
                intArrayOf(
                    androidx.appcompat.R.attr.selectableItemBackgroundBorderless
                )
            )
            val backgroundResId = outValue.getResourceId(0, 0)
            outValue.recycle()
            setBackgroundResource(backgroundResId)
            if (this@OvalValueView.isEnabled) visible(this) else gone(this)
            setOnClickListener {
                if (this@OvalValueView.isEnabled) {
                    callBack?.onRemoveClick()
                }
            }
        }
        params = LayoutParams(Screen.dp(32f), Screen.dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        addView(removeButton, params)
    }

    /**
     * Same build again, with a default style attribute passed to the superclass.
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int,
    ) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)
        var params = LayoutParams(LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        if (isEnabled) {
            if (LayoutUtil.isRTL()) params.setMargins(
                Screen.dp(8f),
                0,
                Screen.dp(12f),
                0
            ) else params.setMargins(
                Screen.dp(12f),
                0,
                Screen.dp(8f),
                0
            )
        } else params.setMargins(Screen.dp(12f), 0, Screen.dp(12f), 0)
        dateDisplay = AppCompatTextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            typeface = Fonts.bold()
            setTextColor(ActorStyle.getPrimaryColor(context))
            setOnClickListener {
                if (this@OvalValueView.isEnabled) {
                    callBack?.onContentClick()
                }
            }
        }
        addView(
            dateDisplay,
            params
        )
        removeButton = AppCompatImageView(context).apply {
            setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
            setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_cross
                )
            )
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(ActorStyle.getDarkGreyColor(context))
            )
            val outValue = context.obtainStyledAttributes(
                intArrayOf(
                    androidx.appcompat.R.attr.selectableItemBackgroundBorderless
                )
            )
            val backgroundResId = outValue.getResourceId(0, 0)
            outValue.recycle()
            setBackgroundResource(backgroundResId)
            if (this@OvalValueView.isEnabled) visible(this) else gone(this)
            setOnClickListener {
                if (this@OvalValueView.isEnabled) {
                    callBack?.onRemoveClick()
                }
            }
        }
        params = LayoutParams(Screen.dp(32f), Screen.dp(32f))
        params.gravity = Gravity.CENTER_VERTICAL
        addView(removeButton, params)
    }
}
