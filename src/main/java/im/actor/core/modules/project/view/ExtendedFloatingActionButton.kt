/*
 * Text view styled as an extended floating action button, with a rounded background in the primary
 * colour, white text and icon tint, a medium font, 48dp height and elevation. Every constructor
 * funnels into init, which takes the attribute set, or null when none is given, and sizes
 * everything through dp.
 */
package im.actor.core.modules.project.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewOutlineProvider

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import im.actor.sdk.R
import im.actor.sdk.util.Fonts

class ExtendedFloatingActionButton : AppCompatTextView {
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_primary)))
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(Color.WHITE))
        includeFontPadding = false
        compoundDrawablePadding = dp(12f)
        // The height is fixed at 48dp regardless of text size.
        height = dp(48f)

        // The raw app-namespace attributes are checked for a declared start or end compound
        // drawable. If either is present, the start padding widens to 20dp; the end padding is
        // 12dp either way.
        if (attrs?.getAttributeValue("http://schemas.android.com/apk/res-auto", "drawableEndCompat") != null ||
                attrs?.getAttributeValue("http://schemas.android.com/apk/res-auto", "drawableStartCompat") != null) {
            setPaddingRelative(dp(20f), 0, dp(12f), 0)
        } else {
            setPaddingRelative(dp(12f), 0, dp(12f), 0)
        }

        textSize = 16f
        // The font is skipped in the layout editor preview.
        if (!isInEditMode) {
            setTypeface(Fonts.medium())
        }

        // Elevation and the outline provider are applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = dp(8f).toFloat()
            outlineProvider = ViewOutlineProvider.PADDED_BOUNDS
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest integer with the added 0.5. For example, 12dp
     * at density 2.625 gives 31.5 + 0.5 = 32px.
     */
    fun dp(dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
