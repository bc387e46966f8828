package im.actor.sdk.util;

/**
 * Text helpers.
 */
public class Strings {

    /**
     * The text with its first letter in upper case ("samsung" gives "Samsung"); null and "" stay as they are.
     */
    public static String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
