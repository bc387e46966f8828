package im.actor.sdk.view.emoji.smiles;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;

/**
 * Emoji in texts. The system font draws emoji itself, so the text is given back as a spannable
 * copy with its spans; the size arguments are those callers lay the text out with.
 */
public class Smiles {

    public static CharSequence replaceSmile(CharSequence text) {
        return text == null ? "" : new SpannableStringBuilder(text);
    }

    public static CharSequence replaceSmile(CharSequence text, Paint.FontMetricsInt fontMetrics) {
        return replaceSmile(text);
    }

    public static CharSequence replaceSmile(CharSequence text, int size) {
        return replaceSmile(text);
    }
}
