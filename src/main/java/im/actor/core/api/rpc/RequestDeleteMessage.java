/*
 * Encodes a message-deletion request: the conversation peer in field 1, the list of message rids
 * in field 2 and the forAll flag in field 3, answered by ResponseSeq. fromBytes hands an empty
 * instance to Bser.parse, which fills it through parse, and serialize writes the three fields in
 * the same numbered order.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes messages, for everyone when forAll.
 */
public class RequestDeleteMessage extends Request<ResponseSeq> {

    public static final int HEADER = 0x3011;
    public static RequestDeleteMessage fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDeleteMessage(), data);
    }

    private ApiOutPeer peer;
    /**
     * Random ids of the messages to delete, written as a repeated long field so that one request
     * can cover several messages.
     */
    private List<Long> rids;
    private boolean forAll;

    public RequestDeleteMessage(ApiOutPeer peer, List<Long> rids, boolean forAll) {
        this.peer = peer;
        this.rids = rids;
        this.forAll = forAll;
    }

    public RequestDeleteMessage() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public List<Long> getRids() {
        return this.rids;
    }

    public boolean getForAll() {
        return this.forAll;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        this.rids = values.getRepeatedLong(2);
        this.forAll = values.getBool(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the peer is checked here. rids is passed to writeRepeatedLong as it stands, and
        // forAll is a primitive, so it is always written, false included.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeRepeatedLong(2, this.rids);
        writer.writeBool(3, this.forAll);
    }

    @Override
    public String toString() {
        String res = "rpc DeleteMessage{";
        res += "peer=" + this.peer;
        res += ", rids=" + this.rids;
        res += ", forAll=" + this.forAll;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
