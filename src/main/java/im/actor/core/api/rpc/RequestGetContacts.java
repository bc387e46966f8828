/*
 * Holds a request for the user's contacts that has no fields: parse reads nothing and serialize
 * writes nothing, so the encoded body is empty and only HEADER, given by getHeaderKey, marks which
 * request it is.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The user's contacts.
 */
public class RequestGetContacts extends Request<ResponseGetContacts> {

    public static final int HEADER = 0x3003;
    public static RequestGetContacts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetContacts(), data);
    }

    public RequestGetContacts() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        // The text is just the name in braces, since there are no fields to list.
        String res = "rpc GetContacts{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
