/*
 * Request with ResponseChangeVoucherStatus as its reply type that sends a voucher reference and a
 * status type, both required strings in fields 1 and 2. Values come from the constructor, or from
 * parse when fromBytes goes through Bser.parse. serialize writes them back under the same numbers,
 * and toString shows both.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestChangeVoucherStatus extends Request<ResponseChangeVoucherStatus> {

    public static final int HEADER = 0x5e2;
    public static RequestChangeVoucherStatus fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangeVoucherStatus(), data);
    }

    private String reference;
    private String statusType;

    public RequestChangeVoucherStatus(@NotNull String reference, @NotNull String statusType) {
        this.reference = reference;
        this.statusType = statusType;
    }

    /**
     * Leaves both strings null until parse fills them, so serialize on a fresh instance throws.
     */
    public RequestChangeVoucherStatus() {

    }

    @NotNull
    public String getReference() {
        return this.reference;
    }

    @NotNull
    public String getStatusType() {
        return this.statusType;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.reference = values.getString(1);
        this.statusType = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each string is checked right before its write. With a reference but no statusType, field
        // 1 is written and then IOException is thrown.
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
        if (this.statusType == null) {
            throw new IOException();
        }
        writer.writeString(2, this.statusType);
    }

    @Override
    public String toString() {
        String res = "rpc ChangeVoucherStatus{";
        res += "reference=" + this.reference;
        res += ", statusType=" + this.statusType;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
