/*
 * Represents a request with an empty body that expects ResponseGetWalletRelationshipBrand. parse
 * reads nothing and serialize writes nothing, so the only information the object carries is its
 * HEADER, exposed through getHeaderKey. toString always yields the same fixed text.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetWalletRelationshipBrand extends Request<ResponseGetWalletRelationshipBrand> {

    public static RequestGetWalletRelationshipBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetWalletRelationshipBrand(), data);
    }

    public static final int HEADER = 0xfb2;
    public RequestGetWalletRelationshipBrand() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc GetWalletRelationshipBrand{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
