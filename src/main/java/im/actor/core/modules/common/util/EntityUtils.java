package im.actor.core.modules.common.util;

/**
 * Small calculations shared by the subsystems.
 */
public final class EntityUtils {

    private EntityUtils() {
    }

    /**
     * Share of value in total, in percent; 0 when total is 0.
     */
    public static double percent(int total, int value) {
        if (total == 0) {
            return 0;
        }
        return value * 100.0 / total;
    }

    /**
     * Share of value in total, in percent, rounded to the given number of decimals.
     */
    public static double percentWithDecimalPoint(double total, double value, int decimals) {
        if (total == 0) {
            return 0;
        }
        double scale = Math.pow(10, Math.max(decimals, 0));
        return Math.round(value * 100.0 / total * scale) / scale;
    }
}
