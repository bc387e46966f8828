/*
 * Row model for the calendar list: either a day with its weekday name and tasks, or, with isEmpty
 * set, a title covering a run of days without events.
 */
package im.actor.core.modules.workspace.controller.calendar;

import java.util.List;

public class CalendarListItem {
    List<CalendarTaskItem> tasks;
    int day;
    String dayWeekName;

    boolean isEmpty = false;
    String emptyText;

    public CalendarListItem(List<CalendarTaskItem> tasks, int day, String dayWeekName) {
        this.tasks = tasks;
        this.day = day;
        this.dayWeekName = dayWeekName;
    }

    public CalendarListItem(String emptyText) {
        isEmpty = true;
        this.emptyText = emptyText;
    }
}
