package im.actor.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A round check box that can show a number (the item's place in a multi-selection).
 */
public class CircleAnimatedCheckBox extends AppCompatCheckBox {

    public CircleAnimatedCheckBox(Context context) {
        super(context);
    }

    public CircleAnimatedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(String number) {
        setText(number);
    }
}
