/*
 * Request with no fields, paired with ResponseDeleteAccountSendCode as its reply type. parse reads
 * nothing and serialize writes nothing, so only its header key sets it apart from other requests.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestDeleteAccountSendCode extends Request<ResponseDeleteAccountSendCode> {

    public static final int HEADER = 0x5e;
    public static RequestDeleteAccountSendCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestDeleteAccountSendCode(), data);
    }

    public RequestDeleteAccountSendCode() {}

    /**
     * Reads no tags, so any values present in the input are ignored.
     */
    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public String toString() {
        String res = "rpc DeleteAccountSendCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
