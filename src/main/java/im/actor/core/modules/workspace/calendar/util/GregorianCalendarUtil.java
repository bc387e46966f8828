package im.actor.core.modules.workspace.calendar.util;

/**
 * The calendar view's date arithmetic in the Gregorian calendar (all of it is in the base).
 */
public class GregorianCalendarUtil extends BaseCalendarUtil {
}
