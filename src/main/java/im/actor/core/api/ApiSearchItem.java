/*
 * Carries one search hit as a bser struct of seven fields: four required numbers (random id,
 * sender, date and message type) and three optional ones (content type, content and parent id).
 * parse reads the required fields with get and the optional ones with opt. serialize writes the
 * optional fields only when they are set, so a null simply drops its number from the wire.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One search hit in a dialog. messageType: 1 text, 3 document (contentType names the kind), 4 JSON (contentType is its dataType).
 */
public class ApiSearchItem extends BserObject {

    public static ApiSearchItem fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiSearchItem(), data);
    }

    private long randomId;
    private int senderId;
    private long date;
    private int messageType;
    private String contentType;
    private String content;
    private Long parentId;

    public ApiSearchItem(long randomId, int senderId, long date, int messageType, String contentType, String content, Long parentId) {
        this.randomId = randomId;
        this.senderId = senderId;
        this.date = date;
        this.messageType = messageType;
        this.contentType = contentType;
        this.content = content;
        this.parentId = parentId;
    }

    public ApiSearchItem() {

    }

    public long getRandomId() {
        return this.randomId;
    }

    public int getSenderId() {
        return this.senderId;
    }

    public long getDate() {
        return this.date;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getContent() {
        return this.content;
    }

    public Long getParentId() {
        return this.parentId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.randomId = values.getLong(1);
        this.senderId = values.getInt(2);
        this.date = values.getLong(3);
        // messageType is kept as a raw int and not mapped to an enum, so an unexpected kind still
        // parses and the caller has to decide what to do with it.
        this.messageType = values.getInt(4);
        this.contentType = values.optString(5);
        this.content = values.optString(6);
        // parentId is a boxed Long so that absence stays distinct from 0. Unboxing it without a
        // null check throws NullPointerException.
        this.parentId = values.optLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The four primitive fields are written unconditionally, so a default-constructed item
        // serializes zeros for them rather than failing.
        writer.writeLong(1, this.randomId);
        writer.writeInt(2, this.senderId);
        writer.writeLong(3, this.date);
        writer.writeInt(4, this.messageType);
        if (this.contentType != null) {
            writer.writeString(5, this.contentType);
        }
        if (this.content != null) {
            writer.writeString(6, this.content);
        }
        if (this.parentId != null) {
            writer.writeLong(7, this.parentId);
        }
    }

    @Override
    public String toString() {
        String res = "struct SearchItem{";
        res += "randomId=" + this.randomId;
        res += ", senderId=" + this.senderId;
        res += ", date=" + this.date;
        res += ", messageType=" + this.messageType;
        res += ", contentType=" + this.contentType;
        res += ", content=" + this.content;
        res += ", parentId=" + this.parentId;
        res += "}";
        return res;
    }
}
