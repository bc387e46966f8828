/*
 * Represents an RPC response that carries no fields: parse reads nothing and serialize writes
 * nothing. The only information it conveys is its type, given by HEADER through getHeaderKey.
 * fromBytes still routes through Bser.parse so decoding follows the same path as responses with
 * fields.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseVerifyEnrollOtherWalletToBrand extends Response {

    public static final int HEADER = 0xd74;
    public static ResponseVerifyEnrollOtherWalletToBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseVerifyEnrollOtherWalletToBrand(), data);
    }

    public ResponseVerifyEnrollOtherWalletToBrand() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "tuple VerifyEnrollOtherWalletToBrand{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
