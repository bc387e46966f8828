/*
 * Turns timestamps, durations, byte counts, user ids and message contents into display strings.
 * Dates go through toCalendar, which reads the Gregorian year, month and day in the device's
 * default time zone. Unless the Gregorian calendar is chosen, it converts them through a Julian
 * day number to the Persian or Hijri date, and month names come from the array of the same
 * calendar. The chosen calendar is read from the shared preferences on every call, so a change
 * shows on the next one.
 */
package im.actor.core.i18n;

import im.actor.core.entity.ContentDescription;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.User;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.ServiceGroupAct;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.notifications.entity.PendingNotification;

import java.util.Calendar;
import java.util.Locale;

/**
 * Words and dates as the screens show them: dates in the user's calendar (Persian by default,
 * Gregorian or Hijri), times, durations, sizes, names, and the one-line text of a message.
 */
public class I18nEngine {

    /**
     * Calendar type codes stored under KEY_CALENDAR; toCalendar and monthName treat any code other
     * than 2 or 3 as Persian, and calendarType falls back to Persian when nothing is stored.
     */
    public static final int CALENDAR_PERSIAN = 1;
    public static final int CALENDAR_GREGORIAN = 2;
    public static final int CALENDAR_HIJRI = 3;

    private static final String KEY_CALENDAR = "calendar_type";
    /**
     * The month arrays are indexed by month minus one, so each needs twelve names in calendar
     * order.
     */
    private static final String[] PERSIAN_MONTHS = {"Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad",
            "Shahrivar", "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand"};
    private static final String[] GREGORIAN_MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};
    private static final String[] HIJRI_MONTHS = {"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani",
            "Jumada al-Awwal", "Jumada al-Thani", "Rajab", "Shaban", "Ramadan", "Shawwal", "Dhu al-Qadah",
            "Dhu al-Hijjah"};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, which runs from Sunday (1) to Saturday (7).
     */
    private static final String[] WEEK_DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday"};

    private final ModuleContext context;

    public I18nEngine(ModuleContext context) {
        this.context = context;
    }

    public void setCalendarType(int type) {
        context.getPreferences().putInt(KEY_CALENDAR, type);
    }

    private int calendarType() {
        return context.getPreferences().getInt(KEY_CALENDAR, CALENDAR_PERSIAN);
    }

    // Calendars

    /**
     * {year, month (1-12), day} of date in the calendar type.
     */
    private static int[] toCalendar(long date, int type) {
        // Calendar.getInstance uses the default time zone, so the day a timestamp falls on depends
        // on the device's zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        int gy = c.get(Calendar.YEAR);
        int gm = c.get(Calendar.MONTH) + 1;
        int gd = c.get(Calendar.DAY_OF_MONTH);
        if (type == CALENDAR_GREGORIAN) {
            return new int[]{gy, gm, gd};
        }
        long jdn = julianDay(gy, gm, gd);
        return type == CALENDAR_HIJRI ? hijri(jdn) : persian(jdn);
    }

    private static long julianDay(int y, int m, int d) {
        // Counts years from March, so that February ends the year; a is 1 for January and February
        // and 0 otherwise. Example: 1 January 2000 gives a = 1, yy = 6799, mm = 10, and 307 +
        // 2481635 + 1699 - 67 + 16 - 32045 = 2451545.
        long a = (14 - m) / 12;
        long yy = y + 4800 - a;
        long mm = m + 12 * a - 3;
        return d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
    }

    /**
     * The Persian (Solar Hijri) date of a Julian day, by the 33-year arithmetic cycle.
     */
    private static int[] persian(long jdn) {
        long depoch = jdn - persianJdn(475, 1, 1);
        // floorDiv and floorMod keep the cycle number and the day within it correct for days
        // before the epoch, where plain division would round toward zero.
        long cycle = Math.floorDiv(depoch, 1029983);
        long cyear = Math.floorMod(depoch, 1029983);
        long ycycle;
        // The largest remainder, the last day of a cycle, gets its own branch and sets the year
        // within the cycle to 2820.
        if (cyear == 1029982) {
            ycycle = 2820;
        } else {
            long aux1 = cyear / 366;
            long aux2 = cyear % 366;
            ycycle = (2134 * aux1 + 2816 * aux2 + 2815) / 1028522 + aux1 + 1;
        }
        long year = ycycle + 2820 * cycle + 474;
        // No year zero is produced: a computed year of 0 or below is moved one down.
        if (year <= 0) {
            year--;
        }
        long yday = jdn - persianJdn((int) year, 1, 1) + 1;
        // The first six months have 31 days each (6 × 31 = 186) and the rest 30. Example: day of
        // year 31 gives month 1, 32 gives month 2, and 187 gives ceil(181 / 30) = 7.
        int month = (int) (yday <= 186 ? Math.ceil(yday / 31.0) : Math.ceil((yday - 6) / 30.0));
        int day = (int) (jdn - persianJdn((int) year, month, 1) + 1);
        return new int[]{(int) year, month, day};
    }

    private static long persianJdn(int year, int month, int day) {
        long epbase = year - (year >= 0 ? 474 : 473);
        long epyear = 474 + Math.floorMod(epbase, 2820);
        // The month offset matches persian(): months 1 to 7 start (month - 1) × 31 days in, so
        // month 7 starts at day 186, and later months start (month - 1) × 30 + 6 days in.
        return day + (month <= 7 ? (month - 1) * 31 : (month - 1) * 30 + 6)
                + (epyear * 682 - 110) / 2816 + (epyear - 1) * 365 + Math.floorDiv(epbase, 2820) * 1029983
                + 1948320;
    }

    /**
     * The (arithmetic) Hijri date of a Julian day.
     */
    private static int[] hijri(long jdn) {
        long l = jdn - 1948440 + 10632;
        long n = (l - 1) / 10631;
        l = l - 10631 * n + 354;
        long j = ((10985 - l) / 5316) * ((50 * l) / 17719) + (l / 5670) * ((43 * l) / 15238);
        l = l - ((30 - j) / 15) * ((17719 * j) / 50) - (j / 16) * ((15238 * j) / 43) + 29;
        int month = (int) ((24 * l) / 709);
        int day = (int) (l - (709L * month) / 24);
        int year = (int) (30 * n + j - 30);
        return new int[]{year, month, day};
    }

    /**
     * Expects a month from 1 to 12; any other value throws ArrayIndexOutOfBoundsException.
     */
    private String monthName(int type, int month) {
        return (type == CALENDAR_GREGORIAN ? GREGORIAN_MONTHS : type == CALENDAR_HIJRI ? HIJRI_MONTHS
                : PERSIAN_MONTHS)[month - 1];
    }

    // Dates and times

    public boolean areSameDays(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        // Compares the calendar year and day of year in the default time zone, so two instants
        // minutes apart across local midnight count as different days.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "Today", "Yesterday", or the day and month (and year when not this year).
     */
    public String formatDate(long date) {
        long now = System.currentTimeMillis();
        if (areSameDays(date, now)) {
            return "Today";
        } else if (areSameDays(date, now - 24 * 60 * 60 * 1000L)) {
            return "Yesterday";
        }
        int type = calendarType();
        int[] d = toCalendar(date, type);
        int[] n = toCalendar(now, type);
        // The year is added only when it differs from the current year in the same calendar, so a
        // date from last Persian year prints as "17 Mordad 1401".
        return d[2] + " " + monthName(type, d[1]) + (d[0] != n[0] ? " " + d[0] : "");
    }

    /**
     * The date as numbers: "1402/05/17".
     */
    public String formatDateGeneric(long date) {
        return generic(toCalendar(date, calendarType()));
    }

    public String formatDateGenericPersian(long date) {
        return generic(toCalendar(date, CALENDAR_PERSIAN));
    }

    private static String generic(int[] d) {
        // Locale.ROOT keeps ASCII digits and zero padding whatever the device locale, so year
        // 1402, month 5, day 17 prints as "1402/05/17".
        return String.format(Locale.ROOT, "%04d/%02d/%02d", d[0], d[1], d[2]);
    }

    /**
     * "17 Mordad 1402".
     */
    public String formatDateOnlyFull(long date) {
        int type = calendarType();
        int[] d = toCalendar(date, type);
        return d[2] + " " + monthName(type, d[1]) + " " + d[0];
    }

    /**
     * "Tuesday, 17 Mordad 1402".
     */
    public String formatDateFull(long date) {
        return formatDayOfWeek(date) + ", " + formatDateOnlyFull(date);
    }

    public String formatDateAndTimeFull(long date) {
        return formatDateOnlyFull(date) + " " + formatTime(date);
    }

    public String formatGenericDateAndTime(long date) {
        return formatDateGeneric(date) + " " + formatTime(date);
    }

    public String formatDayOfWeek(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public String formatTime(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        return formatTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    public String formatTime(int hour, int minute) {
        return String.format(Locale.ROOT, "%02d:%02d", hour, minute);
    }

    /**
     * The current date and time (for reports): "1402/05/17 14:05".
     */
    public String now(boolean withTime) {
        long now = System.currentTimeMillis();
        return withTime ? formatGenericDateAndTime(now) : formatDateGeneric(now);
    }

    /**
     * seconds as "m:ss", or "h:mm:ss" from an hour up.
     */
    public String formatDuration(int seconds) {
        // Example: 3725 seconds gives "1:02:05" and 125 seconds gives "2:05"; below an hour the
        // minutes are not padded.
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    public String formatFileSize(int bytes) {
        return formatFileSize((long) bytes);
    }

    public String formatFileSize(long bytes) {
        // The thresholds are powers of 1024 and larger sizes get one decimal: 1023 gives "1023 B"
        // and 1536 gives "1.5 KB".
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1f KB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1f MB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.ROOT, "%.1f GB", bytes / (1024.0 * 1024 * 1024));
    }

    // Names

    /**
     * "You" for the user, else the sender's name.
     */
    public String formatPerformerName(int uid) {
        if (uid == context.getAuthModule().myUid()) {
            return "You";
        }
        User u = context.getUsersModule().getUsers().getValue(uid);
        // An id missing from the users store gives an empty name rather than null.
        return u != null ? u.getName() : "";
    }

    public String formatGroupMembers(int count) {
        return count == 1 ? "1 member" : count + " members";
    }

    /**
     * The first letter of a name, for a placeholder avatar.
     */
    public String formatFastName(String name) {
        // Null, empty or blank names give an empty string; otherwise leading spaces are trimmed
        // first, so " ab" gives "A".
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        return name.trim().substring(0, 1).toUpperCase();
    }

    /**
     * "Name: text" for a message of sender.
     */
    public String appendedSenderName(int senderId, String text) {
        return formatPerformerName(senderId) + ": " + text;
    }

    // Message texts

    /**
     * The one-line text of a message of type (text is its text, or a title, when it has one).
     */
    public String formatContentText(int senderId, ContentType type, String text, int relatedUid,
                                    GroupType groupType) {
        // TEXT, JSON and both service types return the text itself, with null turned into an empty
        // string; media types return a fixed label.
        switch (type) {
            case TEXT:
            case JSON:
            case SERVICE:
            case SERVICE_ACT:
                return text != null ? text : "";
            case PHOTO:
                return "Photo";
            case VIDEO:
                return "Video";
            case VOICE:
                return "Voice message";
            case MUSIC:
                return "Music";
            case ANIMATION:
                return "GIF";
            case STICKER:
                return "Sticker";
            case LOCATION:
                return "Location";
            case ALBUM:
                return "Album";
            case POLL:
                // A poll shows its text only when there is some: "Poll: Lunch?" or just "Poll".
                return "Poll" + (text != null && !text.isEmpty() ? ": " + text : "");
            default:
                // Other types use their enum name with the first letter kept, the rest lowercased
                // and underscores turned into spaces, so a name like "AB_CD" becomes "Ab cd";
                // blank text is left off.
                String name = type.name().charAt(0) + type.name().substring(1).toLowerCase().replace('_', ' ');
                return text != null && !text.trim().isEmpty() ? name + ": " + text : name;
        }
    }

    public String formatNotificationText(PendingNotification n, GroupType groupType) {
        ContentDescription d = n.getContent();
        return formatContentText(n.getSenderId(), d.getContentType(), d.getText(), 0, groupType);
    }

    /**
     * The text of a service message: for a change in the group, who changed what.
     */
    public String formatFullServiceMessage(int senderId, ServiceContent content, GroupType groupType) {
        if (content instanceof ServiceGroupAct) {
            ServiceGroupAct act = (ServiceGroupAct) content;
            // When who is 0, the sender of the message is named instead.
            String who = formatPerformerName(act.getWho() != 0 ? act.getWho() : senderId);
            // Both values present reads as a change, only after as an addition and only before as
            // a removal; a group act with neither falls through to the compat text.
            if (act.getBefore() != null && act.getAfter() != null) {
                return who + " changed \"" + act.getBefore() + "\" to \"" + act.getAfter() + "\"";
            } else if (act.getAfter() != null) {
                return who + " added \"" + act.getAfter() + "\"";
            } else if (act.getBefore() != null) {
                return who + " removed \"" + act.getBefore() + "\"";
            }
        }
        // Any other service content shows its compat text, or an empty string when that is null.
        return content.getCompatText() != null ? content.getCompatText() : "";
    }

    /**
     * Messages as text to copy: "[date time] Sender: text", one a line.
     */
    public String formatMessagesExport(Message[] messages) {
        StringBuilder res = new StringBuilder();
        for (Message m : messages) {
            ContentDescription d = ContentDescription.fromContent(m.getContent());
            // The newline goes before every entry but the first, so there is no trailing newline
            // and an empty array gives "".
            if (res.length() > 0) {
                res.append('\n');
            }
            // Each line uses the user's calendar, as in "[1402/05/17 14:05] You: Photo", and
            // GroupType.OTHER for every message.
            res.append('[').append(formatGenericDateAndTime(m.getDate())).append("] ")
                    .append(formatPerformerName(m.getSenderId())).append(": ")
                    .append(formatContentText(m.getSenderId(), d.getContentType(), d.getText(), 0, GroupType.OTHER));
        }
        return res.toString();
    }
}
