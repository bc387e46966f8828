/*
 * A link movement method that catches failures in the default link handling and shows an error
 * toast instead. It then decides for itself, from what lies under the touch point, whether the
 * touch was consumed.
 */
package im.actor.sdk.util

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import android.widget.Toast
import im.actor.sdk.R

class CustomLinkMovementMethod: LinkMovementMethod() {
    override fun onTouchEvent(
        textView: TextView,
        spannable: Spannable?,
        event: MotionEvent
    ): Boolean {
        // Any exception from the base handling is caught and shown as a short error toast, and the
        // hit test below still runs afterwards.
        try {
            super.onTouchEvent(textView, spannable, event)
        }
        catch (e: Exception) {
            Toast.makeText(textView.context, R.string.error, Toast.LENGTH_SHORT).show()
        }
        // Maps the touch y to a line and the x to a character offset on that line. getSpans at
        // that single offset finds the spans that cover the touched character.
        val layout = textView.layout
        val line = layout?.getLineForVertical(event.y.toInt())
        val offsetForHorizontal = line?.let { layout.getOffsetForHorizontal(it, event.x) }
        // Spans are only looked up when the text has been laid out
        val links: Array<ClickableSpan>? = offsetForHorizontal?.let { spannable?.getSpans(it, it, ClickableSpan::class.java) }
        // The event is consumed whenever a clickable span lies under the touch, whatever the
        // action. Otherwise it is left to the view, no matter what the base call returned.
        if (links != null && links.isNotEmpty()) {
            if (event.action == MotionEvent.ACTION_DOWN) {
            } else if (event.action == MotionEvent.ACTION_UP) {
            }
            return true
        }
        return false
    }
}
