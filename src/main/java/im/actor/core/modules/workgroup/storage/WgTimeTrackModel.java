package im.actor.core.modules.workgroup.storage;

/**
 * A time track sent in a workgroup (TimeTrackContent): entry and exit times and the minutes of
 * miscellaneous work within them.
 */
public class WgTimeTrackModel {

    public long id;
    public int senderId;
    public long startDate;
    public long endDate;
    public int miscellaneousDuration;
    public String description;
    public long date;

    public WgTimeTrackModel(long id, int senderId, long startDate, long endDate, int miscellaneousDuration,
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
