// Stand-in for the Aztec editor (a fork, not served here): a row of format buttons (B, I, U, S) and an image button.
package org.wordpress.aztec.toolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.AztecTextFormat;

public class AztecToolbar extends LinearLayout {
    private AztecText editor;
    private IAztecToolbarClickListener listener;

    public AztecToolbar(Context context) { this(context, null); }

    public AztecToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addButton("B", AztecTextFormat.FORMAT_BOLD);
        addButton("I", AztecTextFormat.FORMAT_ITALIC);
        addButton("U", AztecTextFormat.FORMAT_UNDERLINE);
        addButton("S", AztecTextFormat.FORMAT_STRIKETHROUGH);
        addButton("\uD83D\uDDBC", null);  // image
    }

    /** Connects the buttons to the editor they format and to the owner's listener. */
    public void setEditor(AztecText editor, IAztecToolbarClickListener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    private void addButton(String label, AztecTextFormat format) {
        TextView b = new TextView(getContext());
        b.setText(label);
        b.setGravity(Gravity.CENTER);
        b.setTypeface(Typeface.DEFAULT_BOLD);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        b.setOnClickListener(v -> {
            if (format == null) {
                if (listener != null) listener.onToolbarMediaButtonClicked();
                return;
            }
            if (editor != null) editor.toggleFormatting(format);
            if (listener != null) listener.onToolbarFormatButtonClicked(format, false);
        });
        addView(b);
    }
}
