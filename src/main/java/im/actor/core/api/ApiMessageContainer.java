/*
 * Carries one message of a history page, mapped to bser fields 1 to 16. It holds the sender, a
 * random id, a date and the body, plus optional state, reactions, quote, parent, timestamps, ext
 * map, view count and flags. The body uses ApiMessage's container form: parse hands field 4's
 * bytes to ApiMessage.fromBytes, and serialize writes message.buildContainer(), so the concrete
 * body type survives the round trip. Boxed fields are optional, read with opt* readers and written
 * only when not null. senderUid, rid and date are always written, and message is required.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One message of a history page.
 */
public class ApiMessageContainer extends BserObject {

    public static ApiMessageContainer fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMessageContainer(), data);
    }

    private int senderUid;
    /**
     * rid and date are primitives, so they are always written, as 0 if never set.
     */
    private long rid;
    private long date;
    private ApiMessage message;
    private ApiMessageState state;
    private List<ApiMessageReaction> reactions;
    private ApiQuotedMessage quotedMessage;
    /**
     * These Longs are boxed so that a field absent on the wire stays null rather than reading as
     * 0.
     */
    private Long parentId;
    private Long modifyDate;
    private Long seenAt;
    private Long seenByMeAt;
    private ApiMapValue ext;
    private Integer views;
    private Boolean forcePublic;
    private Boolean isOneWay;
    private Integer receiverUserId;

    /**
     * All arguments are stored as given. message may be null here, but serialize will then refuse
     * the object.
     */
    public ApiMessageContainer(int senderUid, long rid, long date, ApiMessage message, ApiMessageState state, List<ApiMessageReaction> reactions, ApiQuotedMessage quotedMessage, Long parentId, Long modifyDate, Long seenAt, Long seenByMeAt, ApiMapValue ext, Integer views, Boolean forcePublic, Boolean isOneWay, Integer receiverUserId) {
        this.senderUid = senderUid;
        this.rid = rid;
        this.date = date;
        this.message = message;
        this.state = state;
        this.reactions = reactions;
        this.quotedMessage = quotedMessage;
        this.parentId = parentId;
        this.modifyDate = modifyDate;
        this.seenAt = seenAt;
        this.seenByMeAt = seenByMeAt;
        this.ext = ext;
        this.views = views;
        this.forcePublic = forcePublic;
        this.isOneWay = isOneWay;
        this.receiverUserId = receiverUserId;
    }

    public ApiMessageContainer() {

    }

    public int getSenderUid() {
        return this.senderUid;
    }

    public long getRid() {
        return this.rid;
    }

    public long getDate() {
        return this.date;
    }

    public ApiMessage getMessage() {
        return this.message;
    }

    public ApiMessageState getState() {
        return this.state;
    }

    public List<ApiMessageReaction> getReactions() {
        return this.reactions;
    }

    public ApiQuotedMessage getQuotedMessage() {
        return this.quotedMessage;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public Long getModifyDate() {
        return this.modifyDate;
    }

    public Long getSeenAt() {
        return this.seenAt;
    }

    public Long getSeenByMeAt() {
        return this.seenByMeAt;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    public Integer getViews() {
        return this.views;
    }

    public Boolean getForcePublic() {
        return this.forcePublic;
    }

    public Boolean isOneWay() {
        return this.isOneWay;
    }

    public Integer getReceiverUserId() {
        return this.receiverUserId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.senderUid = values.getInt(1);
        this.rid = values.getLong(2);
        this.date = values.getLong(3);
        // On read the body is optional: without field 4, message stays null, even though serialize
        // requires it.
        byte[] _message = values.optBytes(4);
        // ApiMessage.fromBytes throws on an unknown kind, so one unsupported body makes the whole
        // container fail to parse.
        this.message = _message != null ? ApiMessage.fromBytes(_message) : null;
        Integer _state = values.optInt(5);
        // state arrives as an int, and ApiMessageState.parse is called only when field 5 is
        // present, so absence stays null.
        this.state = _state != null ? ApiMessageState.parse(_state) : null;
        List<ApiMessageReaction> _reactions = new ArrayList<ApiMessageReaction>();
        // One empty ApiMessageReaction is created per occurrence of field 6 for getRepeatedObj to
        // fill. For example, two reactions on the wire give two fresh items.
        for (int i = 0; i < values.getRepeatedCount(6); i++) {
            _reactions.add(new ApiMessageReaction());
        }
        this.reactions = values.getRepeatedObj(6, _reactions);
        this.quotedMessage = values.optObj(7, new ApiQuotedMessage());
        this.parentId = values.optLong(8);
        this.modifyDate = values.optLong(9);
        this.seenAt = values.optLong(10);
        this.seenByMeAt = values.optLong(11);
        this.ext = values.optObj(12, new ApiMapValue());
        this.views = values.optInt(13);
        this.forcePublic = values.optBool(14);
        this.isOneWay = values.optBool(15);
        this.receiverUserId = values.optInt(16);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.senderUid);
        writer.writeLong(2, this.rid);
        writer.writeLong(3, this.date);
        // message is the one required object. A null body throws an IOException after fields 1 to
        // 3 have already been written.
        if (this.message == null) {
            throw new IOException();
        }
        // The body is nested as its container bytes (kind plus body) rather than as a plain
        // object, matching what fromBytes expects on read.
        writer.writeBytes(4, this.message.buildContainer());
        if (this.state != null) {
            // state is written as its wire number through getValue.
            writer.writeInt(5, this.state.getValue());
        }
        writer.writeRepeatedObj(6, this.reactions);
        if (this.quotedMessage != null) {
            writer.writeObject(7, this.quotedMessage);
        }
        if (this.parentId != null) {
            writer.writeLong(8, this.parentId);
        }
        if (this.modifyDate != null) {
            writer.writeLong(9, this.modifyDate);
        }
        if (this.seenAt != null) {
            writer.writeLong(10, this.seenAt);
        }
        if (this.seenByMeAt != null) {
            writer.writeLong(11, this.seenByMeAt);
        }
        if (this.ext != null) {
            writer.writeObject(12, this.ext);
        }
        if (this.views != null) {
            writer.writeInt(13, this.views);
        }
        if (this.forcePublic != null) {
            writer.writeBool(14, this.forcePublic);
        }
        if (this.isOneWay != null) {
            writer.writeBool(15, this.isOneWay);
        }
        if (this.receiverUserId != null) {
            writer.writeInt(16, this.receiverUserId);
        }
    }

    @Override
    public String toString() {
        // The message body is not part of this text; only the data around it is printed.
        String res = "struct MessageContainer{";
        res += "senderUid=" + this.senderUid;
        res += ", rid=" + this.rid;
        res += ", date=" + this.date;
        res += ", state=" + this.state;
        res += ", reactions=" + this.reactions;
        res += ", quotedMessage=" + this.quotedMessage;
        res += ", parentId=" + this.parentId;
        res += ", modifyDate=" + this.modifyDate;
        res += ", seenAt=" + this.seenAt;
        res += ", seenByMeAt=" + this.seenByMeAt;
        res += ", ext=" + this.ext;
        res += ", views=" + this.views;
        res += ", forcePublic=" + this.forcePublic;
        res += ", isOneWay=" + this.isOneWay;
        res += ", receiverUserId=" + this.receiverUserId;
        res += "}";
        return res;
    }
}
