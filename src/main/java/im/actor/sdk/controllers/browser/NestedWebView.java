package im.actor.sdk.controllers.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The in-app browser's WebView: scrolls nested inside the fragment's coordinator (collapsing toolbar). */
public class NestedWebView extends WebView {

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
