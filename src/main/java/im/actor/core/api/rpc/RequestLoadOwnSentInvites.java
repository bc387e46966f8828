/*
 * Declares a request with no arguments whose answer is ResponseInviteList. parse and serialize are
 * empty, so the body carries no fields, and getHeaderKey returns the HEADER constant; toString
 * prints only the fixed text for this call.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestLoadOwnSentInvites extends Request<ResponseInviteList> {

    public static RequestLoadOwnSentInvites fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadOwnSentInvites(), data);
    }

    public static final int HEADER = 0xa03;
    public RequestLoadOwnSentInvites() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc LoadOwnSentInvites{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
