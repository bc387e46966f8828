/*
 * Request carrying one long value, thirdId, in field 1, with ResponseCloseAccount as its reply
 * type. parse reads it with getLong, serialize writes it with writeLong, and toString prints it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestCloseAccount extends Request<ResponseCloseAccount> {

    public static final int HEADER = 0xfb7;
    public static RequestCloseAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCloseAccount(), data);
    }

    /**
     * A primitive long, so serialize has no null check. A default-constructed instance sends 0.
     */
    private long thirdId;

    public RequestCloseAccount(long thirdId) {
        this.thirdId = thirdId;
    }

    public RequestCloseAccount() {

    }

    public long getThirdId() {
        return this.thirdId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.thirdId = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.thirdId);
    }

    @Override
    public String toString() {
        String res = "rpc CloseAccount{";
        res += "thirdId=" + this.thirdId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
