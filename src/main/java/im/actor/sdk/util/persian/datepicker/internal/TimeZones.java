/*
 * Names the Asia/Tehran zone; getTimeZone looks the ID up again on each call.
 */
package im.actor.sdk.util.persian.datepicker.internal;

import java.util.TimeZone;

/**
 * Time zones the calendars treat specially.
 */
public enum TimeZones {
    ASIA_TEHRAN("Asia/Tehran");

    private final String id;

    TimeZones(String id) {
        this.id = id;
    }

    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(id);
    }
}
