/*
 * Holds one string for an RPC response and converts it to and from Bser form. fromBytes passes a
 * fresh empty instance and the bytes to Bser.parse and returns the result. parse reads field 1
 * into url, and serialize writes url back under the same field number.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * An invite link.
 */
public class ResponseInviteUrl extends Response {

    public static final int HEADER = 0x3108;
    /**
     * The no-argument constructor is used because parse, not the constructor, sets url.
     */
    public static ResponseInviteUrl fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseInviteUrl(), data);
    }

    private String url;

    public ResponseInviteUrl(String url) {
        this.url = url;
    }

    public ResponseInviteUrl() {

    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.url = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null url aborts serialization with an IOException rather than writing nothing, so
        // field 1 is never left out of the output.
        if (this.url == null) {
            throw new IOException();
        }
        writer.writeString(1, this.url);
    }

    @Override
    public String toString() {
        String res = "tuple InviteUrl{";
        res += "url=" + this.url;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
