package im.actor.sdk.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours every occurrence of the search query in a text (ignoring case).
 */
public class SearchHighlight {

    public static Spannable highlightQuery(String text, String query, int color) {
        SpannableString res = new SpannableString(text == null ? "" : text);
        if (text == null || query == null || query.isEmpty()) {
            return res;
        }
        String lower = text.toLowerCase(Locale.getDefault());
        String q = query.toLowerCase(Locale.getDefault());
        for (int i = lower.indexOf(q); i >= 0; i = lower.indexOf(q, i + q.length())) {
            res.setSpan(new ForegroundColorSpan(color), i, i + q.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return res;
    }

    /**
     * The part of a long text around the first match (from a few words before it), highlighted;
     * e.g. "...the quick brown fox" for "fox".
     */
    public static Spannable summarizeIncludedHighlightQuery(String text, String query, int color) {
        if (text == null || query == null || query.isEmpty()) {
            return highlightQuery(text, query, color);
        }
        int i = text.toLowerCase(Locale.getDefault()).indexOf(query.toLowerCase(Locale.getDefault()));
        if (i <= 30) {
            return highlightQuery(text, query, color);
        }
        int start = text.lastIndexOf(' ', i - 20);
        return highlightQuery("..." + text.substring(start < 0 ? i - 20 : start + 1), query, color);
    }
}
