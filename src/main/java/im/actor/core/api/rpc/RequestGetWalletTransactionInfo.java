/*
 * Sends the long id of a transaction as Bser field 1 in a request answered by
 * ResponseGetWalletTransactionInfo. parse reads field 1 into id, and serialize writes id under the
 * same field.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetWalletTransactionInfo extends Request<ResponseGetWalletTransactionInfo> {

    public static RequestGetWalletTransactionInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetWalletTransactionInfo(), data);
    }

    public static final int HEADER = 0xae;
    private long id;

    public RequestGetWalletTransactionInfo(long id) {
        this.id = id;
    }

    public RequestGetWalletTransactionInfo() {

    }

    public long getId() {
        return this.id;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // No null check is needed for a primitive: id is written every time, as 0 when it was
        // never set.
        writer.writeLong(1, this.id);
    }

    @Override
    public String toString() {
        String res = "rpc GetWalletTransactionInfo{";
        res += "id=" + this.id;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
