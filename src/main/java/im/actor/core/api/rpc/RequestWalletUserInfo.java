/*
 * Represents a wallet user info request that carries no fields. parse reads nothing and serialize
 * writes nothing, so the encoded body is empty. Only HEADER, returned by getHeaderKey, tells it
 * apart, and its reply is typed as ResponseWalletUserInfo.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletUserInfo extends Request<ResponseWalletUserInfo> {

    public static RequestWalletUserInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletUserInfo(), data);
    }

    public static final int HEADER = 0x8c;
    public RequestWalletUserInfo() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        // With no fields, the text is just the label and empty braces.
        String res = "rpc WalletUserInfo{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
