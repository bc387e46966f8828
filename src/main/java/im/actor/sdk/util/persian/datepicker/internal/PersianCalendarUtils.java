package im.actor.sdk.util.persian.datepicker.internal;

public class PersianCalendarUtils {

    /**
     * Calculate Julian day from Persian calendar.
     *
     * @param persianYear        calendar year
     * @param persianMonthOfYear zero-based month of year
     * @param persianDayOfMonth  day of month
     * @return Julian day
     */
    public static long persianToJulian(long persianYear, int persianMonthOfYear, int persianDayOfMonth) {
        // Years are counted from 474 and folded into one 2820-year span; whole spans are added
        // back at 1029983 days each.
        double yearOffset = persianYear - 474;
        long cycleYear = ceil(yearOffset, 2820) + 474;
        return (cycleYear - 1) * 365
                + (long) Math.floor((cycleYear * 682 - 110) / 2816.0)
                + 1948320
                + (long) Math.floor(yearOffset / 2820) * 1029983
                + (persianMonthOfYear < 7 ? persianMonthOfYear * 31
                        : persianMonthOfYear * 30 + 6)
                + persianDayOfMonth;
    }

    /**
     * Calendar is in a leap year?
     *
     * @param persianYear Calendar year
     * @return Leap year?
     */
    public static boolean isPersianLeapYear(int persianYear) {

        return ceil((ceil(persianYear - 474, 2820) + 474 + 38) * 682, 2816) < 682;

    }

    /**
     * Converts Julian day to Persian calendar.
     *
     * @param julianDay Julian day
     * @return packed date: year in the bits from 16 up, zero-based month in bits 8-15,
     * day of month in the lowest bits
     */
    public static long julianToPersian(long julianDay) {

        long persian_year;
        int persian_month;
        int persian_day;

        // Offset from the start of year 475; earlier dates give a negative value, which the
        // floored modulo below handles.
        double juliandouble = julianDay - persianToJulian(475, 0, 1);

        long intdate1 = ceil(juliandouble, 1029983);
        long intdate2;

        // The final day of the span is mapped to its last year directly instead of through the
        // formula.
        if (intdate1 != 1029982) {
            intdate2 = (long) Math.floor((intdate1 * 2816.0 + 1031337) / 1028522);
        } else {
            intdate2 = 2820;
        }

        persian_year = (long) Math.floor(juliandouble / 1029983) * 2820 + 474 + intdate2;

        long diff = julianDay + 1 - persianToJulian(persian_year, 0, 1);
        double intdate4;
        double month_divisor;
        // A day-of-year above 186 lies past the six 31-day months; e.g. diff 187 gives
        // ceil(181/30) - 1 = month 6.
        if (diff > 186) {
            intdate4 = diff - 6;
            month_divisor = 30;
        } else {
            intdate4 = diff;
            month_divisor = 31;
        }
        persian_month = (int) (Math.ceil(intdate4 / month_divisor) - 1);

        persian_day = (int) (julianDay - (persianToJulian(persian_year, persian_month, 1) - 1));

        // e.g. year 1400, month 2, day 5 packs to (1400 << 16) | (2 << 8) | 5.
        return persian_day | (persian_year << 16 | persian_month << 8);
    }

    // Floored modulo: a - b * floor(a / b)
    public static long ceil(double a, double b) {
        // For positive b the result stays in [0, b) even when a is negative, e.g. ceil(-1, 2820) =
        // 2819.
        return (long) (a - b * Math.floor(a / b));
    }

}
