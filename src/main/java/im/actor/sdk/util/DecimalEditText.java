/*
 * An input field for decimal numbers: getValue parses the visible text into a BigDecimal, and
 * setValue writes one back in plain notation.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;

/**
 * A field for an amount: the value is the number typed, in any script's digits, with grouping
 * characters ignored (zero while empty).
 */
public class DecimalEditText extends TextInputEditText {

    public DecimalEditText(Context context) {
        this(context, null);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public BigDecimal getValue() {
        StringBuilder number = new StringBuilder();
        CharSequence text = getText() != null ? getText() : "";
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each digit in any script is appended as its value from 0 to 9, and the two separator
            // characters both become '.'; every other character is dropped.
            if (Character.isDigit(c)) {
                number.append(Character.getNumericValue(c));
            } else if (c == '.' || c == '\u066B') {
                number.append('.');
            }
        }
        try {
            // Text with no digits or separators reads as zero, and so does text with two
            // separators, such as "1.2.3", because the constructor throws for it.
            return number.length() == 0 ? BigDecimal.ZERO : new BigDecimal(number.toString());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public void setValue(BigDecimal value) {
        // Null clears the field; toPlainString avoids exponent form, so 1E+3 shows as "1000".
        setText(value != null ? value.toPlainString() : "");
    }
}
