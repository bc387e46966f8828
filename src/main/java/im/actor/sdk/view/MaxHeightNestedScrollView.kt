/*
 * A NestedScrollView whose height can be capped, either by the customMaxHeight layout attribute or
 * by setting maxHeight in code. A maxHeight of zero or less means no cap, and the cap is applied
 * only while measuring.
 */
package im.actor.sdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import im.actor.sdk.R

class MaxHeightNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    var maxHeight: Int = -1
        set(value) {
            field = value
            invalidate()
        }

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Views built in code without attributes keep the -1 default, meaning no cap, until
        // maxHeight is set.
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView)

        maxHeight = try {
            typedArray.getDimensionPixelSize(R.styleable.MaxHeightNestedScrollView_customMaxHeight, -1)
        } finally {
            // Recycling in finally releases the typed array even if reading the dimension throws.
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a positive cap the parent's spec is replaced entirely, so maxHeight 300 under an
        // EXACTLY 800 spec measures at most 300, and a tighter parent limit of 200 would still
        // allow up to 300.
        super.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec.takeIf { maxHeight <= 0 } ?: MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        )
    }
}
