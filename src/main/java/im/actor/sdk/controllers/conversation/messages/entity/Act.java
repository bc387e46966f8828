package im.actor.sdk.controllers.conversation.messages.entity;

/**
 * One changed field of a record in a service message: its type ("status", "due_date", ...), a
 * title, and the values before and after.
 */
public class Act {

    public final String type;
    public final String title;
    public final String before;
    public final String after;

    public Act(String type, String title, String before, String after) {
        this.type = type;
        this.title = title;
        this.before = before;
        this.after = after;
    }
}
