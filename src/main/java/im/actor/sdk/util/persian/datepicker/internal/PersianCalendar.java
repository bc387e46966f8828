package im.actor.sdk.util.persian.datepicker.internal;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A GregorianCalendar that also reads its day in the Persian (solar hijri) calendar, converted
 * through Julian day numbers by PersianCalendarUtils. Months are 1-based (1 = Farvardin).
 */
public class PersianCalendar extends GregorianCalendar {

    /**
     * Days of the Gregorian months of a common year.
     */
    public static final int[] gregorianDaysInMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    // Julian day number of 1970-01-01.
    private static final long JULIAN_DAY_OF_EPOCH = 2440588;
    private static final long MILLIS_OF_A_DAY = 86400000L;

    private int persianYear;
    private int persianMonth;
    private int persianDay;

    public PersianCalendar() {
        this(System.currentTimeMillis());
    }

    public PersianCalendar(long millis) {
        setTimeInMillis(millis);
    }

    @Override
    public void setTimeInMillis(long millis) {
        super.setTimeInMillis(millis);
        // The local calendar day, as a UTC midnight, gives the day's Julian number.
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH));
        long julianDay = Math.floorDiv(utc.getTimeInMillis(), MILLIS_OF_A_DAY) + JULIAN_DAY_OF_EPOCH;
        long packed = PersianCalendarUtils.julianToPersian(julianDay);
        persianYear = (int) (packed >> 16);
        persianMonth = (int) ((packed >> 8) & 0xff) + 1;
        persianDay = (int) (packed & 0xff);
    }

    public int getPersianYear() {
        return persianYear;
    }

    public int getPersianMonth() {
        return persianMonth;
    }

    public int getPersianDay() {
        return persianDay;
    }

    public String getPersianMonthName() {
        return MONTH_NAMES[persianMonth - 1];
    }

    /**
     * As "12 فروردین 1403 14:05".
     */
    public String getPersianLongDateAndTime() {
        return persianDay + " " + getPersianMonthName() + " " + persianYear + " "
                + String.format("%02d:%02d", get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE));
    }
}
