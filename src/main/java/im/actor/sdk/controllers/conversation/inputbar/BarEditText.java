/*
 * Adds no behavior to AppCompatEditText; its two standard constructors let it be built from code
 * or from layout XML.
 */
package im.actor.sdk.controllers.conversation.inputbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The message text field of the input bar.
 */
public class BarEditText extends AppCompatEditText {

    public BarEditText(Context context) {
        super(context);
    }

    public BarEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
