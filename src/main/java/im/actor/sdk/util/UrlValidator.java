package im.actor.sdk.util;

import android.text.Spannable;
import android.text.style.URLSpan;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class UrlValidator {
    /**
     * Entries must stay lowercase, because the lookup uses the lowercased host.
     */
    private static final Set<String> VALID_TLDS = new HashSet<>(Arrays.asList(
            "com", "org", "net", "edu", "gov", "mil", "int",
            "io", "co", "ir", "de", "fr", "uk", "us", "ca", "au", "jp", "cn", "ru", "br", "in",
            "it", "nl", "se", "no", "dk", "fi", "pl", "es", "pt", "ch", "at", "be",
            "me", "tv", "asia", "cat", "xxx", "biz", "info", "mobi", "name",
            "pro", "tel", "travel", "aero", "coop", "museum", "jobs", "post",
            "app", "dev", "online", "store", "blog", "cloud", "tech", "site",
            "xyz", "club", "design", "art", "love", "wiki", "news", "media",
            "today", "email", "solutions", "guru", "space", "world", "city",
            "agency", "company", "digital", "life", "live", "rocks", "social",
            "software", "studio", "website", "zone", "link", "photos", "pics",
            "video", "work", "gmbh", "berlin", "london", "nyc", "paris", "tokyo",
            "finance", "health", "science", "education", "church", "law", "vote"
    ));

    private UrlValidator() {
    }

    public static void validateUrlSpans(Spannable text) {
        if (text == null) {
            return;
        }
        // آدرس‌های نامعتبر مثل "سلام،" یا "اسلام.سایت" حق ایجاد href پیدا نمی‌کنند
        int length = text.length();
        // getSpans returns an array, so removing a span inside the loop does not disturb the
        // iteration.
        for (URLSpan span : text.getSpans(0, length, URLSpan.class)) {
            String url = span.getURL();
            if (url == null || url.isEmpty()) {
                continue;
            }

            // Locale.US keeps lowercasing the same whatever the device locale is, so the prefix
            // checks cannot be upset by locale-specific case rules.
            String lower = url.toLowerCase(Locale.US);
            if (lower.startsWith("mailto:") || lower.startsWith("tel:")) {
                continue;
            }

            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (start < 0 || end < 0 || start >= end) {
                continue;
            }

            // The visible characters decide, not the stored URL, which is only used for the
            // mailto/tel exemption.
            String visibleText = text.subSequence(start, end).toString();
            if (!isValidWebText(visibleText)) {
                text.removeSpan(span);
            }
        }
    }

    public static boolean isValidWebUrl(String value) {
        return isValidWebText(value);
    }

    private static boolean isValidWebText(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }

        String normalized = value.toLowerCase(Locale.US);
        if (normalized.contains("://")) {
            return true;
        }
        if (normalized.startsWith("www.")) {
            return true;
        }

        // The host ends at the first '/' or at an earlier '?'; for "example.com/a?b" the host is
        // "example.com" and the TLD is "com", so the result is true.
        int hostEnd = normalized.length();
        int pathStart = normalized.indexOf('/');
        if (pathStart >= 0) {
            hostEnd = pathStart;
        }
        int queryStart = normalized.indexOf('?');
        if (queryStart >= 0 && queryStart < hostEnd) {
            hostEnd = queryStart;
        }
        String host = normalized.substring(0, hostEnd);
        int lastDot = host.lastIndexOf('.');
        // This rejects a host with no dot or with a dot at either end, such as ".com" or "site.".
        if (lastDot <= 0 || lastDot >= host.length() - 1) {
            return false;
        }

        String tld = host.substring(lastDot + 1);
        return VALID_TLDS.contains(tld);
    }
}
