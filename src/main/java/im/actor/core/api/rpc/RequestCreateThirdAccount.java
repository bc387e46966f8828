/*
 * Request message that carries a third party's id, name, currency and description in the Bser
 * tagged format, with ResponseCreateThirdAccount as its reply type. Callers either build it with
 * the four-argument constructor and serialize it, or rebuild it from bytes through fromBytes,
 * which starts from an empty instance. parse and serialize use the same tags, 1, 3, 4 and 5, and
 * neither of them uses tag 2.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestCreateThirdAccount extends Request<ResponseCreateThirdAccount> {

    /**
     * Key that getHeaderKey returns for this request type.
     */
    public static final int HEADER = 0xfb6;
    public static RequestCreateThirdAccount fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCreateThirdAccount(), data);
    }

    private long thirdId;
    private String thirdName;
    private String currency;
    private String description;

    public RequestCreateThirdAccount(long thirdId, String thirdName, String currency, String description) {
        this.thirdId = thirdId;
        this.thirdName = thirdName;
        this.currency = currency;
        this.description = description;
    }

    /**
     * Leaves every field at its default (0 and nulls) until parse assigns them.
     */
    public RequestCreateThirdAccount() {

    }

    public long getThirdId() {
        return this.thirdId;
    }

    public String getThirdName() {
        return this.thirdName;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The tags read here must match the ones serialize writes: thirdId is a long at tag 1, and
        // the three strings sit at tags 3 to 5.
        this.thirdId = values.getLong(1);
        this.thirdName = values.getString(3);
        this.currency = values.getString(4);
        this.description = values.getString(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // thirdId is a primitive, so it is always written. Each string is required, and a null one
        // aborts with an IOException after the fields before it have already gone to the writer.
        writer.writeLong(1, this.thirdId);
        if (this.thirdName == null) {
            throw new IOException();
        }
        writer.writeString(3, this.thirdName);
        if (this.currency == null) {
            throw new IOException();
        }
        writer.writeString(4, this.currency);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(5, this.description);
    }

    @Override
    public String toString() {
        String res = "rpc CreateThirdAccount{";
        res += "thirdId=" + this.thirdId;
        res += ", thirdName=" + this.thirdName;
        res += ", currency=" + this.currency;
        res += ", description=" + this.description;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
