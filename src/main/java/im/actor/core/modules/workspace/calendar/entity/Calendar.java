/*
 * A mutable day cell of the calendar view. Its identity (equals, hashCode, compareTo and toString)
 * uses only year, month and day. So a Persian day and a Gregorian day with the same numbers count
 * as equal, and cells must be in one system before they are compared. setUpGregorian loads
 * Gregorian numbers, convertToPersian rewrites them in place once, and getTimeInMillis converts
 * back whenever the numbers are Persian. Marks are a list of schemes kept to one per type, plus
 * one occasion; mergeScheme copies both from another cell, and clearScheme drops the marks but
 * keeps the occasion.
 */
package im.actor.core.modules.workspace.calendar.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;
import im.actor.sdk.util.persian.calendar.helpers.DateConverter;

/**
 * One day of the calendar view: year, 1-based month and day in the view's calendar system
 * (Persian after convertToPersian, else Gregorian), its marks (schemes) and its occasion.
 */
public class Calendar implements Serializable, Comparable<Calendar> {

    private int year;
    private int month;
    private int day;
    /**
     * This tells which system year, month and day are in; getTimeInMillis and convertToPersian
     * branch on it.
     */
    private boolean persian;
    private boolean isCurrentMonth;
    private boolean isCurrentDay;
    private boolean isWeekend;
    /**
     * A colour for the whole cell, separate from each scheme's own colour; clearScheme resets it
     * to 0.
     */
    private int schemeColor;
    private List<Scheme> schemes;
    private Occasion occasion;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isPersian() {
        return persian;
    }

    public void setPersian(boolean persian) {
        this.persian = persian;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        isCurrentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return isCurrentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        isCurrentDay = currentDay;
    }

    public boolean isWeekend() {
        return isWeekend;
    }

    public void setWeekend(boolean weekend) {
        isWeekend = weekend;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    public Occasion getOccasion() {
        return occasion;
    }

    public void setOccasion(Occasion occasion) {
        this.occasion = occasion;
    }

    /**
     * The new Occasion's constructor turns null descriptions into empty strings.
     */
    public void setOccasion(boolean isHoliday, int calendarType, String persianDescription, String englishDescription) {
        occasion = new Occasion(isHoliday, calendarType, persianDescription, englishDescription);
    }

    public boolean hasScheme() {
        return schemes != null && !schemes.isEmpty();
    }

    /**
     * Keeps one scheme per type: a second one of the same type replaces its colour.
     */
    public void addScheme(int type, int color) {
        // The list is created lazily, so hasScheme stays false until the first addScheme.
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        // A linear scan that changes a matching type's colour in place and returns. Example:
        // addScheme(1, a) then addScheme(1, b) leaves one scheme of type 1 with colour b.
        for (Scheme s : schemes) {
            if (s.getType() == type) {
                s.setSchemeColor(color);
                return;
            }
        }
        schemes.add(new Scheme(type, color));
    }

    public void setUpGregorian(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // Clearing persian means a cell set up again after a conversion is read as Gregorian.
        this.persian = false;
    }

    /**
     * Turns the Gregorian year/month/day held here into the Persian ones.
     */
    public void convertToPersian() {
        // This guard makes repeated calls harmless. Without it, Persian numbers would be converted
        // again as if they were Gregorian.
        if (persian) {
            return;
        }
        PersianDate p = DateConverter.civilToPersian(new CivilDate(year, month, day));
        year = p.getYear();
        month = p.getMonth();
        day = p.getDayOfMonth();
        persian = true;
    }

    /**
     * Local midnight of this day.
     */
    public long getTimeInMillis() {
        if (persian) {
            // Persian numbers are turned back into a civil date first, and that date's millis are
            // returned.
            return DateConverter.persianToCivil(new PersianDate(year, month, day)).getTimeInMillis();
        }
        // GregorianCalendar counts months from 0, hence month - 1. The time is 00:00 in the
        // default time zone.
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    public boolean isSameMonth(Calendar calendar) {
        // Compares the numbers only; the persian flag is not checked.
        return year == calendar.year && month == calendar.month;
    }

    /**
     * Copies the marks and occasion of another calendar of the same day.
     */
    public void mergeScheme(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        schemeColor = calendar.schemeColor;
        // The list is shared, not copied, so a later addScheme on either cell changes both. The
        // occasion is kept when the other cell has none.
        schemes = calendar.schemes;
        if (calendar.occasion != null) {
            occasion = calendar.occasion;
        }
    }

    public void clearScheme() {
        // The occasion is left as it is.
        schemeColor = 0;
        schemes = null;
    }

    @Override
    public int compareTo(Calendar o) {
        // Packs each date into one yyyyMMdd-style integer, which orders correctly because month
        // and day stay below 100. Example: year 1, month 12, day 31 gives 11231, which is less
        // than year 2, month 1, day 1, giving 20101.
        return Integer.compare(year * 10000 + month * 100 + day, o.year * 10000 + o.month * 100 + o.day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        // Uses the same packing as compareTo, so days that are equal get equal hashes.
        return year * 10000 + month * 100 + day;
    }

    /**
     * yyyyMMdd, the key of the scheme and occasion maps.
     */
    @Override
    public String toString() {
        // Month and day are padded to two digits but the year is not. Example: year 1, month 2,
        // day 3 gives "10203".
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }

    /**
     * One mark on a day: a type number and the colour it is drawn in.
     */
    public static class Scheme implements Serializable {
        private int type;
        private int schemeColor;

        public Scheme(int type, int schemeColor) {
            this.type = type;
            this.schemeColor = schemeColor;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSchemeColor() {
            return schemeColor;
        }

        public void setSchemeColor(int schemeColor) {
            this.schemeColor = schemeColor;
        }
    }

    /**
     * A day's occasion: a holiday flag, a calendar type number and a description in each language.
     */
    public static class Occasion implements Serializable {
        private boolean isHoliday;
        private int calendarType;
        private String persianDescription;
        private String englishDescription;

        public Occasion(boolean isHoliday, int calendarType, String persianDescription, String englishDescription) {
            this.isHoliday = isHoliday;
            this.calendarType = calendarType;
            // Only the constructor replaces null with an empty string; the setters store what they
            // are given.
            this.persianDescription = persianDescription == null ? "" : persianDescription;
            this.englishDescription = englishDescription == null ? "" : englishDescription;
        }

        public boolean isHoliday() {
            return isHoliday;
        }

        public void setHoliday(boolean holiday) {
            isHoliday = holiday;
        }

        public int getCalendarType() {
            return calendarType;
        }

        public String getPersianDescription() {
            return persianDescription;
        }

        public void setPersianDescription(String persianDescription) {
            this.persianDescription = persianDescription;
        }

        public String getEnglishDescription() {
            return englishDescription;
        }

        public void setEnglishDescription(String englishDescription) {
            this.englishDescription = englishDescription;
        }
    }
}
