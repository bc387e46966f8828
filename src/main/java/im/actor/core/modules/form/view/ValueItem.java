/*
 * A horizontal row with a text that fills the width and a 24dp grey clear icon at its end. Both
 * clicks are passed to an optional callback that can be set at any time. Disabling the view
 * disables the text and hides the icon.
 */
package im.actor.core.modules.form.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import im.actor.sdk.R;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;

/**
 * A picked value (date, time, barcode, division...) shown as text with a remove button.
 */
public class ValueItem extends LinearLayout {

    /**
     * Receives taps on the value text and on the clear icon.
     */
    public interface EventCallBack {
        void onContentClick();

        void onRemoveClick();
    }

    private final AppCompatTextView textView;
    private final AppCompatImageView removeView;
    private EventCallBack callBack;

    public ValueItem(Context context) {
        this(context, null);
    }

    public ValueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new AppCompatTextView(context);
        textView.setTypeface(Fonts.regular());
        // Width 0 with weight 1 lets the text take all the room the icon leaves.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        removeView = new AppCompatImageView(context);
        removeView.setImageResource(R.drawable.ic_clear_white_24dp);
        removeView.setColorFilter(Color.GRAY);
        addView(removeView, new LayoutParams(Screen.dp(24), Screen.dp(24)));
        // The callback is read at click time, so it may be set after construction; while it is
        // null, clicks do nothing.
        textView.setOnClickListener(v -> {
            if (callBack != null) callBack.onContentClick();
        });
        removeView.setOnClickListener(v -> {
            if (callBack != null) callBack.onRemoveClick();
        });
    }

    public void setCallBack(EventCallBack callBack) {
        this.callBack = callBack;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Hiding the clear icon keeps a read-only value from being removed, and a disabled text view
     * ignores clicks.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        removeView.setVisibility(enabled ? VISIBLE : GONE);
    }
}
