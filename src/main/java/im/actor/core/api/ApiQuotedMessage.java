/*
 * Describes the message a reply quotes: its id, peer, sender id, sender name and content, as bser
 * fields 1 to 5. Only the sender id is always written; every other field can be null and is left
 * off the wire when it is. The content is stored as the byte container that ApiMessage builds, and
 * parse turns it back into a message through ApiMessage.fromBytes.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The message a reply quotes.
 */
public class ApiQuotedMessage extends BserObject {

    public static ApiQuotedMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiQuotedMessage(), data);
    }

    private Long messageId;
    private ApiPeer peer;
    private int senderUserId;
    private String senderName;
    private ApiMessage quotedMessageContent;

    public ApiQuotedMessage(Long messageId, ApiPeer peer, int senderUserId, String senderName, ApiMessage quotedMessageContent) {
        this.messageId = messageId;
        this.peer = peer;
        this.senderUserId = senderUserId;
        this.senderName = senderName;
        this.quotedMessageContent = quotedMessageContent;
    }

    public ApiQuotedMessage() {

    }

    public Long getMessageId() {
        return this.messageId;
    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public int getSenderUserId() {
        return this.senderUserId;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public ApiMessage getQuotedMessageContent() {
        return this.quotedMessageContent;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.messageId = values.optLong(1);
        this.peer = values.optObj(2, new ApiPeer());
        this.senderUserId = values.getInt(3);
        this.senderName = values.optString(4);
        // Field 5 is raw bytes rather than a nested object, so the content is decoded by
        // ApiMessage.fromBytes in a second step. When the field is absent, the content stays null
        // instead of raising an error.
        byte[] _quotedMessageContent = values.optBytes(5);
        this.quotedMessageContent = _quotedMessageContent != null ? ApiMessage.fromBytes(_quotedMessageContent) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.messageId != null) {
            writer.writeLong(1, this.messageId);
        }
        if (this.peer != null) {
            writer.writeObject(2, this.peer);
        }
        writer.writeInt(3, this.senderUserId);
        if (this.senderName != null) {
            writer.writeString(4, this.senderName);
        }
        if (this.quotedMessageContent != null) {
            writer.writeBytes(5, this.quotedMessageContent.buildContainer());
        }
    }

    @Override
    public String toString() {
        String res = "struct QuotedMessage{";
        res += "messageId=" + this.messageId;
        res += ", peer=" + this.peer;
        res += ", senderUserId=" + this.senderUserId;
        res += ", senderName=" + this.senderName;
        // The quoted content is left out, so the string shows who was quoted and where, but not
        // the message itself.
        res += "}";
        return res;
    }
}
