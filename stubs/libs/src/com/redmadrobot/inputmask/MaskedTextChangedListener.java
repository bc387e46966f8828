// Stand-in for input-mask (not served here): a TextWatcher that formats a field by a mask as the user types.
// Mask: "[...]" holds input slots (0 digit, 9 optional digit, A letter, a optional letter, _ letter or digit,
// - optional letter or digit, … repeats the previous slot), "{...}" fixed characters that are part of the value,
// other characters are fixed and only shown; "\" escapes the next character.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub implements only TextWatcher; the input-mask listener also handles focus changes,
 * filling in leading fixed characters when an autocompleting field gains focus, and it supports
 * affine masks and custom notations.
 */
public class MaskedTextChangedListener implements TextWatcher {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue, String formattedValue);
    }

    /** One position of the mask: an input slot (kind 0/9/A/a/_/-) or a fixed character. */
    private static final class Slot {
        final char kind, fixed;
        final boolean inValue, repeats;

        Slot(char kind, char fixed, boolean inValue, boolean repeats) {
            this.kind = kind; this.fixed = fixed; this.inValue = inValue; this.repeats = repeats;
        }

        boolean isInput() { return kind != 0; }
        boolean optional() { return kind == '9' || kind == 'a' || kind == '-'; }
        boolean accepts(char c) {
            switch (kind) {
                case '0': case '9': return Character.isDigit(c);
                case 'A': case 'a': return Character.isLetter(c);
                default: return Character.isLetterOrDigit(c);
            }
        }
    }

    private final List<Slot> slots = new ArrayList<>();
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean formatting, deleting;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field, TextWatcher listener, ValueListener valueListener) {
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
        parse(format);
    }

    private void parse(String format) {
        char mode = ' ';  // ' ' outside, '[' in slots, '{' in fixed value characters
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            if (c == '\\' && i + 1 < format.length()) {
                slots.add(new Slot((char) 0, format.charAt(++i), mode == '{', false));
            } else if (mode == ' ' && (c == '[' || c == '{')) {
                mode = c;
            } else if ((mode == '[' && c == ']') || (mode == '{' && c == '}')) {
                mode = ' ';
            } else if (mode == '[' && c == '…' && !slots.isEmpty()) {
                Slot last = slots.remove(slots.size() - 1);
                slots.add(new Slot(last.kind, last.fixed, last.inValue, true));
            } else if (mode == '[' && "09Aa_-".indexOf(c) >= 0) {
                slots.add(new Slot(c, (char) 0, true, false));
            } else {
                slots.add(new Slot((char) 0, c, mode == '{', false));
            }
        }
    }

    /** Formats text by the mask: {formatted, extracted value, "1" when every mandatory slot is filled}. */
    private String[] apply(String text, boolean complete) {
        StringBuilder out = new StringBuilder(), value = new StringBuilder();
        int i = 0, k = 0;
        boolean filled = true;
        while (k < slots.size()) {
            Slot s = slots.get(k);
            if (!s.isInput()) {
                if (i >= text.length() && !complete) break;
                out.append(s.fixed);
                if (s.inValue) value.append(s.fixed);
                if (i < text.length() && text.charAt(i) == s.fixed) i++;
                k++;
                continue;
            }
            while (i < text.length() && !s.accepts(text.charAt(i))) i++;
            if (i >= text.length()) {
                if (!s.optional() && !s.repeats) filled = false;
                for (int j = k + 1; j < slots.size(); j++) if (slots.get(j).isInput() && !slots.get(j).optional()) filled = false;
                break;
            }
            out.append(text.charAt(i));
            value.append(text.charAt(i++));
            if (!s.repeats) k++;
        }
        return new String[]{out.toString(), value.toString(), filled ? "1" : ""};
    }

    /** Puts text into the field, formatted. */
    public void setText(String text, boolean autocomplete) {
        String[] r = apply(text == null ? "" : text, autocomplete);
        formatting = true;
        field.setText(r[0]);
        field.setSelection(r[0].length());
        formatting = false;
        notifyValue(r);
    }

    private void notifyValue(String[] r) {
        if (valueListener != null) valueListener.onTextChanged(!r[2].isEmpty(), r[1], r[0]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null && !formatting) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (formatting) return;
        deleting = count == 0 && before > 0;
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        boolean atEnd = field.getSelectionEnd() >= s.length();
        int caret = field.getSelectionEnd();
        String[] r = apply(s.toString(), autocomplete && !deleting);
        formatting = true;
        if (!r[0].contentEquals(s)) s.replace(0, s.length(), r[0]);
        // A caret that is not at the end keeps its raw index, so it is not moved past inserted
        // fixed characters; the library works out the caret position from the mask.
        field.setSelection(atEnd ? s.length() : Math.max(0, Math.min(caret, s.length())));
        formatting = false;
        if (listener != null) listener.afterTextChanged(s);
        notifyValue(r);
    }
}
