/*
 * A clickable span that draws a hashtag bold, not underlined, in a color resolved from a resource
 * id, and passes the tag to an optional listener when tapped.
 */
package im.actor.sdk.controllers.conversation.view

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import im.actor.sdk.util.Fonts

class HashTagSpan(
    private val context: Context,
    private val hashTag: String,
    private val color: Int,
    private val hashTagListener: HashTagListener? = null
) : ClickableSpan() {

    companion object {
        // '#' followed by word or non-ASCII characters
        const val HASH_TAG_PATTERN = "(#(?:[^\\x00-\\x7F]|\\w)+)"
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // color is a resource id, resolved through the context each time the span is drawn.
        ds.color = ContextCompat.getColor(context, color)
        ds.typeface = Fonts.bold()
    }

    override fun onClick(widget: View) {
        // With no listener, a tap does nothing.
        hashTagListener?.onHashTagClicked(hashTag)
    }

    interface HashTagListener {
        fun onHashTagClicked(hashTag: String)
    }
}
