package im.actor.sdk.view;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import im.actor.sdk.view.markdown.AndroidMarkdown;

/**
 * A link in a text; a tap opens it in the browser. With hideUrlStyle it looks like plain text.
 */
public class BaseUrlSpan extends URLSpan {

    protected final boolean hideUrlStyle;

    public BaseUrlSpan(String url, boolean hideUrlStyle) {
        super(url);
        this.hideUrlStyle = hideUrlStyle;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (hideUrlStyle) {
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onClick(View widget) {
        AndroidMarkdown.openChrome(widget.getContext(), getURL());
    }
}
