/*
 * Checks the day arithmetic under the workspace calendar in two independent tests. The first
 * converts between Persian and civil dates both ways and checks leap years and a weekday. The
 * second sets up a day in the civil system and switches it to the Persian one. After the switch
 * the instant stays the same, while the day's key, marks and equality follow the Persian numbers.
 */
package im.actor.core.modules.workspace;

import org.junit.Test;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;
import im.actor.sdk.util.persian.calendar.helpers.DateConverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The day arithmetic the workspace calendar's month grid, marks and occasions rest on.
 */
public class CalendarDateTest {

    @Test
    public void persianAndCivilDaysConvertBothWays() {
        CivilDate nowruz = DateConverter.persianToCivil(new PersianDate(1403, 1, 1));
        // The parts are joined without zero padding, so Persian 1403-01-01 is expected to read as
        // "2024-3-20".
        assertEquals("2024-3-20", nowruz.getYear() + "-" + nowruz.getMonth() + "-" + nowruz.getDayOfMonth());
        // The civil day before Nowruz should land on the last day of the Persian year before,
        // 1402-12-29.
        PersianDate back = DateConverter.civilToPersian(new CivilDate(2024, 3, 19));
        assertEquals("1402-12-29", back.getYear() + "-" + back.getMonth() + "-" + back.getDayOfMonth());
        assertTrue(new PersianDate(1399, 1, 1).isLeapYear());
        assertFalse(new PersianDate(1400, 1, 1).isLeapYear());
        // a Friday: the weekend of the calendar
        assertEquals(java.util.Calendar.FRIDAY, new CivilDate(2024, 3, 22).getDayOfWeek());
    }

    @Test
    public void dayKeysMarksAndMillisFollowTheCalendarSystem() {
        Calendar day = new Calendar();
        day.setUpGregorian(2024, 3, 20);
        long civil = day.getTimeInMillis();
        day.convertToPersian();
        // After convertToPersian, toString gives the Persian year, month and day as eight digits,
        // while getTimeInMillis still gives the civil day's instant.
        assertEquals("14030101", day.toString());
        assertEquals(civil, day.getTimeInMillis());

        day.addScheme(1, 11);
        day.addScheme(2, 22);
        // A second mark with scheme key 1 is expected to replace the first mark's colour in place,
        // at index 0, rather than add a third entry: two marks, the first now coloured 33.
        day.addScheme(1, 33);
        assertEquals(2, day.getSchemes().size());
        assertEquals(33, day.getSchemes().get(0).getSchemeColor());

        Calendar same = new Calendar();
        same.setUpGregorian(1403, 1, 1);
        // A day set up from the bare numbers 1403, 1, 1 is expected to equal the converted day, so
        // equality here rests on the year, month and day fields.
        assertEquals(same, day);
    }
}
