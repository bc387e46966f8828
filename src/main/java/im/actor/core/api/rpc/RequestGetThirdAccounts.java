/*
 * Sends one long identifier, thirdId, as Bser field 1 in a request answered by
 * ResponseGetThirdAccounts. fromBytes fills a blank instance via parse, and serialize writes the
 * value back under the same field.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetThirdAccounts extends Request<ResponseGetThirdAccounts> {

    public static RequestGetThirdAccounts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetThirdAccounts(), data);
    }

    public static final int HEADER = 0xfb9;
    private long thirdId;

    public RequestGetThirdAccounts(long thirdId) {
        this.thirdId = thirdId;
    }

    public RequestGetThirdAccounts() {

    }

    public long getThirdId() {
        return this.thirdId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.thirdId = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Because thirdId is a primitive, it is always written; an instance made with the
        // no-argument constructor and never parsed sends 0.
        writer.writeLong(1, this.thirdId);
    }

    @Override
    public String toString() {
        String res = "rpc GetThirdAccounts{";
        res += "thirdId=" + this.thirdId;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
