/*
 * Static string helpers for null-tolerant checks, ellipsis truncation, delimiter joining and
 * trimmed splitting.
 */
package im.actor.core.util;

import java.util.List;

public class StringUtil {

    /**
     * The regex must match the whole string, so a string of only spaces or tabs counts as blank.
     */
    public static boolean isEmptyBlankOrNull(String src) {
        return src == null || src.isEmpty() || src.matches("\\s*");
    }

    public static boolean isNullOrEmpty(String src) {
        return src == null || src.isEmpty();
    }

    /**
     * Keeps length - 1 characters plus three dots, so ellipsize("abcdef", 4) gives "abc...", six
     * characters; a null src throws.
     */
    public static String ellipsize(String src, int length) {
        if (src.length() > length) {
            return src.substring(0, length - 1) + "...";
        } else {
            return src;

        }
    }

    /**
     * Appends the delimiter after every element, then strips the one trailing copy: [1, 2] with
     * "," builds "1,2," then "1,2"; an empty list gives "".
     */
    public static String joinLong(String delimiter, List<Long> elements) {
        StringBuilder sb = new StringBuilder();

        for (Long e : elements) {
            sb.append(e.toString()).append(delimiter);
        }

        sb = sb.toString().endsWith(delimiter) ? new StringBuilder(sb.substring(0, sb.length() - delimiter.length())) : sb;

        return sb.toString();
    }

    /**
     * Same join as joinLong; a null element is appended as the text "null".
     */
    public static String joinString(String delimiter, List<String> elements) {
        StringBuilder sb = new StringBuilder();

        for (String e : elements) {
            sb.append(e).append(delimiter);
        }

        sb = sb.toString().endsWith(delimiter) ? new StringBuilder(sb.substring(0, sb.length() - delimiter.length())) : sb;

        return sb.toString();
    }

    /**
     * The delimiter is a regex, applied after trimming; null or empty input yields an empty array.
     */
    public static String[] split(String src, String delimiter) {
        if (!isNullOrEmpty(src)) {
            return src.trim().split(delimiter);
        }

        return new String[0];
    }
}
