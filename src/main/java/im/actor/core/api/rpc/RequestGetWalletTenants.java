/*
 * Models a field-less request whose reply is ResponseGetWalletTenants. Encoding and decoding are
 * no-ops: serialize emits no fields and parse ignores whatever values it receives, leaving
 * getHeaderKey's HEADER as the sole data distinguishing this request.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetWalletTenants extends Request<ResponseGetWalletTenants> {

    public static RequestGetWalletTenants fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetWalletTenants(), data);
    }

    public static final int HEADER = 0x89;
    public RequestGetWalletTenants() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc GetWalletTenants{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
