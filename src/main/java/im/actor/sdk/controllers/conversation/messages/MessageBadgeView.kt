/*
 * Shows a short single-line pill label for a message, tinted from color resources and optionally
 * clickable. Each of the three constructors applies the same styling: a rounded background,
 * horizontal and bottom padding, end ellipsizing and centered text. After construction, callers
 * use bind to set the text, colors and click handler in one call, and can call it again on the
 * same view.
 */
package im.actor.sdk.controllers.conversation.messages

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import im.actor.core.entity.Message
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat

class MessageBadgeView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        setPadding(Screen.dp(8f), 0, Screen.dp(8f), Screen.dp(4f))
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        typeface = Fonts.regular()
        maxLines = 1
        isSingleLine = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        setPadding(Screen.dp(8f), 0, Screen.dp(8f), Screen.dp(4f))
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        typeface = Fonts.regular()
        maxLines = 1
        isSingleLine = true

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        setPadding(Screen.dp(8f), 0, Screen.dp(8f), Screen.dp(4f))
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        typeface = Fonts.regular()
        maxLines = 1
        isSingleLine = true

    }

    /**
     * The int is read as a color resource id, not a color value. It is applied as a tint, so the
     * rounded drawable keeps its shape and only its color changes.
     */
    override fun setBackgroundColor(color: Int) {
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(getColorCompat(context, color)))
    }

    /**
     * A color resource of 0 keeps the current color. So bind("New") changes only the text and
     * click handling, and leaves the colors from earlier calls in place.
     */
    fun bind(
        title: String,
        @ColorRes backgroundColorRes: Int = 0,
        @ColorRes textColorRes: Int = 0,
        message: Message? = null,
        onClick: ((message: Message?) -> Unit)? = null
    ) {
        text = title

        if (backgroundColorRes != 0) {
            setBackgroundColor(backgroundColorRes)
        }

        if (textColorRes != 0) {
            setTextColor(getColorCompat(context, textColorRes))
        }

        // The listener is always replaced or cleared. A view bound again without onClick then
        // stops calling the previous handler. The handler receives the message given here, which
        // may be null.
        if (onClick != null) {
            setOnClickListener {
                onClick(message)
            }
        } else {
            setOnClickListener(null)
        }
    }
}
