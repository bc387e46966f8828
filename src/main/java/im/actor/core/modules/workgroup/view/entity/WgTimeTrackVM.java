package im.actor.core.modules.workgroup.view.entity;

/**
 * A workgroup time track as the report reads it: entry and exit times and the minutes of
 * miscellaneous work within them.
 */
public class WgTimeTrackVM {

    public final long id;
    public final int senderId;
    public final long startDate;
    public final long endDate;
    public final int miscellaneousDuration;
    public final String description;
    public final long date;

    public WgTimeTrackVM(long id, int senderId, long startDate, long endDate, int miscellaneousDuration,
                         String description, long date) {
        this.id = id;
        this.senderId = senderId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.miscellaneousDuration = miscellaneousDuration;
        this.description = description;
        this.date = date;
    }
}
