/*
 * Holds a request for one wallet transaction picked by a long id; the id is the only field,
 * written by serialize and read by parse under tag 1.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One wallet transaction by id.
 */
public class RequestGetWalletTransaction extends Request<ResponseGetWalletTransaction> {

    /**
     * Returned by getHeaderKey to mark the encoded body as this request kind.
     */
    public static final int HEADER = 0xb0;
    public static RequestGetWalletTransaction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetWalletTransaction(), data);
    }

    private long id;

    public RequestGetWalletTransaction(long id) {
        this.id = id;
    }

    public RequestGetWalletTransaction() {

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
        // The id is a primitive, so there is no null case and it is always written, 0 included.
        writer.writeLong(1, this.id);
    }

    @Override
    public String toString() {
        String res = "rpc GetWalletTransaction{";
        res += "id=" + this.id;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
