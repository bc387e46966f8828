package im.actor.runtime.intl;

/**
 * Converts digits between Latin and Persian / Arabic-Indic forms.
 */
public class NumberFormatting {

    private static final char PERSIAN_ZERO = '\u06F0';
    private static final char ARABIC_ZERO = '\u0660';

    /**
     * Persian and Arabic-Indic digits become Latin ones; other characters stay.
     */
    public static String toEn(String value) {
        StringBuilder res = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c >= PERSIAN_ZERO && c <= PERSIAN_ZERO + 9) {
                c = (char) ('0' + (c - PERSIAN_ZERO));
            } else if (c >= ARABIC_ZERO && c <= ARABIC_ZERO + 9) {
                c = (char) ('0' + (c - ARABIC_ZERO));
            }
            res.append(c);
        }
        return res.toString();
    }

    /**
     * Latin digits become Persian ones for "fa" and Arabic-Indic ones for "ar"; other locales
     * keep them.
     */
    public static String toLocale(String value, String locale) {
        char zero;
        if ("fa".equals(locale)) {
            zero = PERSIAN_ZERO;
        } else if ("ar".equals(locale)) {
            zero = ARABIC_ZERO;
        } else {
            return value;
        }
        StringBuilder res = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            res.append(c >= '0' && c <= '9' ? (char) (zero + (c - '0')) : c);
        }
        return res.toString();
    }
}
