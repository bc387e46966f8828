/*
 * Sends one message to a peer, answered with ResponseSeqDate. Three values are required: the peer
 * (field 1), the long rid (field 2) and the message (field 3). The other six fields are optional
 * and written only when not null. The message is not written as a nested object but as raw bytes
 * from buildContainer, and parse turns those bytes back with ApiMessage.fromBytes. Fields 1 to 9
 * must keep the same numbers in parse and serialize.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.api.ApiQuotedMessage;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Sends a message; rid is the client's random id of it.
 */
public class RequestSendMessage extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x300f;
    public static RequestSendMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestSendMessage(), data);
    }

    /**
     * Peer and message are required by serialize; the boxed fields below are optional and null
     * means the field is omitted.
     */
    private ApiOutPeer peer;
    private long rid;
    private ApiMessage message;
    private ApiQuotedMessage quote;
    private Long parentId;
    private ApiMapValue ext;
    /**
     * Boxed Boolean and Integer fields so that null can stand for "absent", unlike a primitive
     * that would always be written.
     */
    private Boolean forcePublic;
    private Boolean isOneWay;
    private Integer receiverUserId;

    public RequestSendMessage(ApiOutPeer peer, long rid, ApiMessage message, ApiQuotedMessage quote, Long parentId, ApiMapValue ext, Boolean forcePublic, Boolean isOneWay, Integer receiverUserId) {
        this.peer = peer;
        this.rid = rid;
        this.message = message;
        this.quote = quote;
        this.parentId = parentId;
        this.ext = ext;
        this.forcePublic = forcePublic;
        this.isOneWay = isOneWay;
        this.receiverUserId = receiverUserId;
    }

    public RequestSendMessage() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public long getRid() {
        return this.rid;
    }

    public ApiMessage getMessage() {
        return this.message;
    }

    public ApiQuotedMessage getQuote() {
        return this.quote;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public ApiMapValue getExt() {
        return this.ext;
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
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rid = values.getLong(2);
        // The message comes as raw bytes in field 3, so it is read with optBytes and decoded
        // separately.
        byte[] _message = values.optBytes(3);
        // Absent bytes give a null message instead of a decode call.
        this.message = _message != null ? ApiMessage.fromBytes(_message) : null;
        // Optional objects are filled into fresh empty instances, matching serialize, which may
        // leave fields 4 and 6 out.
        this.quote = values.optObj(4, new ApiQuotedMessage());
        this.parentId = values.optLong(5);
        this.ext = values.optObj(6, new ApiMapValue());
        this.forcePublic = values.optBool(7);
        this.isOneWay = values.optBool(8);
        this.receiverUserId = values.optInt(9);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeLong(2, this.rid);
        // A null message throws after peer and rid were already written as fields 1 and 2.
        if (this.message == null) {
            throw new IOException();
        }
        // buildContainer produces the bytes that parse later passes to ApiMessage.fromBytes, so
        // the two must agree on the format.
        writer.writeBytes(3, this.message.buildContainer());
        // Example: quote null, parentId 7, ext null and the three flags null writes fields 1, 2, 3
        // and 5 only.
        if (this.quote != null) {
            writer.writeObject(4, this.quote);
        }
        if (this.parentId != null) {
            writer.writeLong(5, this.parentId);
        }
        if (this.ext != null) {
            writer.writeObject(6, this.ext);
        }
        if (this.forcePublic != null) {
            writer.writeBool(7, this.forcePublic);
        }
        if (this.isOneWay != null) {
            writer.writeBool(8, this.isOneWay);
        }
        // The Integer unboxes when written; it is reached only when it is not null.
        if (this.receiverUserId != null) {
            writer.writeInt(9, this.receiverUserId);
        }
    }

    @Override
    public String toString() {
        String res = "rpc SendMessage{";
        res += "peer=" + this.peer;
        res += ", rid=" + this.rid;
        res += ", message=" + this.message;
        res += ", quote=" + this.quote;
        res += ", parentId=" + this.parentId;
        res += ", ext=" + this.ext;
        res += ", forcePublic=" + this.forcePublic;
        res += ", isOneWay=" + this.isOneWay;
        res += ", receiverUserId=" + this.receiverUserId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
