/*
 * Sets up a request with no payload whose response type is ResponseLoadWalletAccounts. fromBytes
 * hands a blank instance to Bser.parse, parse and serialize both do nothing, and getHeaderKey
 * returns the HEADER constant by which the request is recognized.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestLoadWalletAccounts extends Request<ResponseLoadWalletAccounts> {

    public static RequestLoadWalletAccounts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadWalletAccounts(), data);
    }

    public static final int HEADER = 0x83;
    public RequestLoadWalletAccounts() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc LoadWalletAccounts{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
