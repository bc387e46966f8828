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
}
