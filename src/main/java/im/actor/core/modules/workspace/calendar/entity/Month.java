package im.actor.core.modules.workspace.calendar.entity;

import java.io.Serializable;

/**
 * One month of the year view: its 1-based month, year, day count and leading empty cells (diff).
 */
public class Month implements Serializable {

    private int diff;
    private int count;
    private int month;
    private int year;

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
