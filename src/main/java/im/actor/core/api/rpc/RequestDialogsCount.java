/*
 * Request with no fields whose reply type is ResponseInt. Its parse and serialize are empty, so
 * getHeaderKey's value is all that identifies it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestDialogsCount extends Request<ResponseInt> {

    public static final int HEADER = 0x81;
    public static RequestDialogsCount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDialogsCount(), data);
    }

    public RequestDialogsCount() {}

    /**
     * No tags are read, so any input values are ignored.
     */
    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public String toString() {
        String res = "rpc DialogsCount{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
