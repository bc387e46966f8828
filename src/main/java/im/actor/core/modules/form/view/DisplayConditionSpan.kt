package im.actor.core.modules.form.view

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.sdk.ActorStyle

/**
 * Marks a condition id inside a display-condition formula; red when the formula names a missing
 * field.
 */
class DisplayConditionSpan(val condition: Condition, private val isBroken: Boolean, context: Context) : ClickableSpan() {

    private val color = if (isBroken) Color.RED else ActorStyle.getPrimaryColor(context)

    override fun onClick(widget: View) {}

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = isBroken
        ds.isFakeBoldText = true
    }
}
