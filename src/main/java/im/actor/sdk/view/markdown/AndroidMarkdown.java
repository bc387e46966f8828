/*
 * Turns message text into a Spannable. The link pass runs first, then bold, italic and code in
 * turn. In each pass a regex match is replaced by its inner text, and that text gets a span. The
 * class also opens a url with a VIEW intent and appends a query parameter to a url.
 */
package im.actor.sdk.view.markdown;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import im.actor.sdk.R;

/**
 * The message markdown of the app: [title](url) links, **bold**, _italic_ and `code`.
 */
public class AndroidMarkdown {

    /**
     * The title is one or more characters other than ], and the url has no ) or whitespace. For
     * example, "[site](a.com)" becomes "site" with a URLSpan to a.com.
     */
    private static final Pattern LINK = Pattern.compile("\\[([^\\]]+)]\\(([^)\\s]+)\\)");
    private static final Pattern BOLD = Pattern.compile("\\*\\*(.+?)\\*\\*");
    /**
     * The lookarounds skip underscores that touch word characters, so snake_case_name stays as it
     * is while " _word_ " turns italic.
     */
    private static final Pattern ITALIC = Pattern.compile("(?<![\\w])_(.+?)_(?![\\w])");
    private static final Pattern CODE = Pattern.compile("`([^`]+)`");

    /**
     * The text with all its markup applied; null for null text.
     */
    public static Spannable processText(Context context, String text) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Links go first, so their urls are gone from the text before the style patterns run and
        // cannot be matched by them.
        replaceLinks(builder);
        replace(builder, BOLD, () -> new StyleSpan(Typeface.BOLD));
        replace(builder, ITALIC, () -> new StyleSpan(Typeface.ITALIC));
        replace(builder, CODE, () -> new TypefaceSpan("monospace"));
        return builder;
    }

    /**
     * The text with only its [title](url) links applied.
     */
    public static Spannable processOnlyLinks(Context context, String text) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        replaceLinks(builder);
        return builder;
    }

    private static void replaceLinks(SpannableStringBuilder builder) {
        Matcher m = LINK.matcher(builder);
        while (m.find()) {
            String title = m.group(1);
            String url = m.group(2);
            // The text shrinks here, so the matcher is rebuilt below and searches again from the
            // start. The replaced title has no bracket pair left to match again.
            builder.replace(m.start(), m.end(), title);
            // The span covers only the title, from the match start to start plus the title length.
            builder.setSpan(new URLSpan(url), m.start(), m.start() + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            m = LINK.matcher(builder);
        }
    }

    private interface SpanFactory {
        Object create();
    }

    private static void replace(SpannableStringBuilder builder, Pattern pattern, SpanFactory factory) {
        Matcher m = pattern.matcher(builder);
        while (m.find()) {
            String inner = m.group(1);
            int start = m.start();
            // Example: "**hi** there" becomes "hi there", with the span on 0..2. Spans already in
            // the builder shift with the replacement.
            builder.replace(start, m.end(), inner);
            builder.setSpan(factory.create(), start, start + inner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            m = pattern.matcher(builder);
        }
    }

    /**
     * Opens the link in the browser; a link without a scheme is taken as http.
     */
    public static void openChrome(Context context, String url) {
        // A null or empty url opens nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android needs NEW_TASK to start an activity from a context that is not an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.toast_unable_open, Toast.LENGTH_SHORT).show();
        }
    }

    public static String appendQueryParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
