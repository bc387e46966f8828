/*
 * Request with no fields whose reply type is ResponseVoid. parse and serialize do nothing, so the
 * encoded body is empty and the request is told apart only by its header key.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestForgetPasswordSendCode extends Request<ResponseVoid> {

    public static final int HEADER = 0x5e5;
    public static RequestForgetPasswordSendCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestForgetPasswordSendCode(), data);
    }

    public RequestForgetPasswordSendCode() {}

    /**
     * Reads no tags, so whatever the input holds is ignored.
     */
    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public String toString() {
        String res = "rpc ForgetPasswordSendCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
