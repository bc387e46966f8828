/*
 * Pairs an ApiPeer with a meet data string in a response. fromBytes fills an empty instance
 * through parse, serialize writes the two fields after one combined check, and getHeaderKey
 * returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The call's peer as the asking user sees it (field 1) and its meet data, JSON (field 2).
 */
public class ResponseGetCall extends Response {

    public static final int HEADER = 0xa264;
    public static ResponseGetCall fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetCall(), data);
    }

    private ApiPeer peer;
    /**
     * Kept as the string it arrived as; no JSON parsing happens in this class.
     */
    private String meetData;

    public ResponseGetCall(ApiPeer peer, String meetData) {
        this.peer = peer;
        this.meetData = meetData;
    }

    public ResponseGetCall() {

    }

    public ApiPeer getPeer() {
        return this.peer;
    }

    public String getMeetData() {
        return this.meetData;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiPeer());
        this.meetData = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both fields are required and checked together, so nothing is written if either one is
        // null.
        if (this.peer == null || this.meetData == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeString(2, this.meetData);
    }

    @Override
    public String toString() {
        // meetData is left out of the text; only the peer is printed.
        String res = "tuple GetCall{";
        res += "peer=" + this.peer;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
