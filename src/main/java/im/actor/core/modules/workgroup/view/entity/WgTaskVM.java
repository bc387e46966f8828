/*
 * Holds one task as mutable public fields and round-trips them through Bser tags 1 to 8. serialize
 * and parse pair each tag with the same field and the same int, long or string type. The list
 * engine keys on id, sorts on date and searches on title. Description, status, listId and memberId
 * only travel with the record. The private constructor serves CREATOR, whose blank instance parse
 * fills.
 */
package im.actor.core.modules.workgroup.view.entity;

import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * A workgroup task in a list engine, keyed by its message's random id, newest first.
 */
public class WgTaskVM extends BserObject implements ListEngineItem {

    public static final BserCreator<WgTaskVM> CREATOR = WgTaskVM::new;

    public long id;
    public int senderId;
    public String title;
    public String description;
    /**
     * The task adapter treats only TaskStatus.DONE's value as done; any other number shows as not
     * done.
     */
    public int status;
    public long listId;
    public long memberId;
    public long date;

    private WgTaskVM() {
    }

    public WgTaskVM(long id, int senderId, String title, String description, int status, long listId,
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

    @Override
    public long getEngineId() {
        return id;
    }

    @Override
    public long getEngineSort() {
        return date;
    }

    @Override
    public String getEngineSearch() {
        return title;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The tag numbers and getInt/getLong/getString kinds must match serialize one to one.
        // Reading tag 7 as an int, for example, would not give back the long that was written.
        id = values.getLong(1);
        senderId = values.getInt(2);
        title = values.getString(3);
        description = values.getString(4);
        status = values.getInt(5);
        listId = values.getLong(6);
        memberId = values.getLong(7);
        date = values.getLong(8);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, id);
        writer.writeInt(2, senderId);
        writer.writeString(3, title);
        writer.writeString(4, description);
        writer.writeInt(5, status);
        writer.writeLong(6, listId);
        writer.writeLong(7, memberId);
        writer.writeLong(8, date);
    }

    @Override
    public String getJsonType() {
        // A task carries no JSON type, quote, parent or public flag, so each of these returns
        // null.
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    @Override
    public Long getParentId() {
        return null;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }
}
