/*
 * Handles taps on a TextView's links. On ACTION_UP it maps the touch point to a character offset
 * and checks whether the tap falls on the glyph at that offset or on a neighbour. It then picks a
 * ClickableSpan, either straight from the text or through a binary search over the span ranges
 * given to the constructor. A chosen span gets onClick and the event is consumed; all other events
 * go to ArrowKeyMovementMethod.
 */
package im.actor.sdk.controllers.activity.longpost

import android.graphics.Rect
import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Each pair is a span's start and end offset; getSpan's binary search needs them in ascending
 * start order.
 */
class EnhancedMovementMethod(val spans: List<Pair<Int, Int>>) : ArrowKeyMovementMethod() {

    override fun onTouchEvent(widget: TextView, text: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Moves from view coordinates to layout coordinates: padding is removed and scroll
            // added, so a scrolled view still maps to the right line.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            // A touch left of the text area is consumed without clicking anything and never
            // reaches super.
            if (x < 0) return true
            val layout = widget.layout
            val line = layout.getLineForVertical(y)

            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val boundCurrent = layout.getPrimaryHorizontal(off)
            // At either end of the text the current position is reused, so off - 1 and off + 1
            // never leave the text.
            val boundPrev = if (off > 0) layout.getPrimaryHorizontal(off - 1) else boundCurrent
            val boundPost = if (off < text.length) layout.getPrimaryHorizontal(off + 1) else boundCurrent
            val lineBounds = Rect()
            layout.getLineBounds(line, lineBounds)
            // touchedAnyLink needs the y inside the line's bounds and the x between the edges of
            // neighbouring characters.
            val verticalTouch = y >= lineBounds.top && y <= lineBounds.bottom
            val betweenBounds1 = x >= boundPrev && x <= boundCurrent
            val betweenBounds2 = x >= boundCurrent && x <= boundPost
            val touchedAnyLink = verticalTouch && (betweenBounds1 || betweenBounds2)
            // soloLink means exactly one ClickableSpan covers off and at least one also covers off
            // + 1.
            val soloLink = text.getSpans(off, off, ClickableSpan::class.java).size == 1 && text.getSpans(off + 1, off + 1, ClickableSpan::class.java).isNotEmpty()
            val multipleSpans = text.getSpans(off, off, ClickableSpan::class.java).size > 1
            val isOnWord = (multipleSpans || soloLink) && !betweenBounds1 && !betweenBounds2

            val span: ClickableSpan? = when {
                touchedAnyLink -> {
                    when {
                        !multipleSpans -> text.getSpan(off)
                        // When two or more spans cover off, a tap before the current edge takes
                        // the first element of getSpans and a tap after it takes the second.
                        betweenBounds1 -> text.getSpans(off, off, ClickableSpan::class.java)[0]
                        betweenBounds2 -> text.getSpans(off, off, ClickableSpan::class.java)[1]
                        else -> null
                    }
                }
                isOnWord -> text.getSpan(off)
                else -> null
            }
            if (span != null) {
                span.onClick(widget)
                return true
            }
        }
        return super.onTouchEvent(widget, text, event)
    }


    // Binary search over the span ranges, which are sorted by start offset
    fun Spannable.getSpan(index: Int): ClickableSpan? {
        // Ranges are treated as inclusive at both ends. Example: with ranges (0,5) and (10,20) and
        // index 12, mid 0 gives 12 > 5 so start = 1; then mid 1 matches and spans over 10..20 are
        // fetched.
        var start = 0
        var end = spans.size - 1
        while (start <= end) {
            val mid = (start + end) ushr 1
            val linkStart = spans[mid].first
            val linkEnd = spans[mid].second
            if (index < linkStart) {
                end = mid - 1
            } else if (index > linkEnd) {
                start = mid + 1
            } else {
                // Returns null if no ClickableSpan overlaps the matched range.
                return getSpans(linkStart, linkEnd, ClickableSpan::class.java).firstOrNull()
            }
        }
        return null
    }
}
