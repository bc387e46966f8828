/*
 * Decodes the reply to a voucher status change, which has no fields. parse and serialize are
 * empty, so the wire body is empty and only HEADER, through getHeaderKey, identifies the reply.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class ResponseChangeVoucherStatus extends Response {

    public static ResponseChangeVoucherStatus fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseChangeVoucherStatus(), data);
    }

    public static final int HEADER = 0xda2;
    public ResponseChangeVoucherStatus() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        // Only the label and empty braces, since there are no fields to print.
        String res = "tuple ChangeVoucherStatus{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
