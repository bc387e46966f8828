/*
 * Sends an int timeout as Bser field 1 in a request answered by ResponseVoid. parse reads field 1
 * into timeout and serialize writes it back, while toString shows only the call name, without the
 * timeout.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestPauseNotifications extends Request<ResponseVoid> {

    public static RequestPauseNotifications fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestPauseNotifications(), data);
    }

    public static final int HEADER = 0xa51;
    private int timeout;

    public RequestPauseNotifications(int timeout) {
        this.timeout = timeout;
    }

    public RequestPauseNotifications() {

    }

    public int getTimeout() {
        return this.timeout;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.timeout = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // As a primitive, timeout is written on every call with no presence check; an instance
        // never given a value sends 0.
        writer.writeInt(1, this.timeout);
    }

    @Override
    public String toString() {
        String res = "rpc PauseNotifications{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
