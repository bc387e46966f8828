/*
 * Plain holder for one task row. SQLiteWorkgroup fills it from the tasks table and writes it back
 * field by field in addOrUpdateTask; id is the RANDOM_ID primary key, and listId is the value
 * getTasks filters on.
 */
package im.actor.core.modules.workgroup.storage;

/**
 * A task sent in a workgroup (TaskContent), keyed by its message's random id.
 */
public class WgTaskModel {

    public long id;
    public int senderId;
    public String title;
    public String description;
    public int status;
    public long listId;
    public long memberId;
    public long date;

    public WgTaskModel(long id, int senderId, String title, String description, int status, long listId,
                       long memberId, long date) {
        this.id = id;
        this.senderId = senderId;
        this.title = title;
        this.description = description;
        this.status = status;
        this.listId = listId;
        this.memberId = memberId;
        this.date = date;
    }
}
