package im.actor.runtime.intl;

public class DateFormatting {

    /**
     * The current time in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
