package im.actor.sdk.view.emoji.keyboard.emoji.smiles;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches a field that emoji are typed into. The platform draws emoji itself at the field's font
 * size, so nothing is replaced; the changes go on to the next watcher, if any.
 */
public class SmilesTextWatcher implements TextWatcher {

    private final Paint.FontMetricsInt fontMetrics;
    private final TextWatcher next;

    public SmilesTextWatcher(Paint.FontMetricsInt fontMetrics, TextWatcher next) {
        this.fontMetrics = fontMetrics;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (next != null) {
            next.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (next != null) {
            next.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (next != null) {
            next.afterTextChanged(s);
        }
    }
}
