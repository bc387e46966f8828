/*
 * Builds a paged, filtered request and expects a ResponseVouchers reply. offset and limit are
 * primitives and are always written, and the five filters are nullable and written only when set.
 * serialize and parse share field numbers 1 to 7, and fromBytes runs Bser.parse on an empty
 * instance to rebuild one from bytes.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestVouchers extends Request<ResponseVouchers> {

    /**
     * Has to match the 0xff literal in getHeaderKey.
     */
    public static final int HEADER = 0xff;
    public static RequestVouchers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestVouchers(), data);
    }

    /**
     * Stored as a primitive long, so it can never be null. It is read with getLong and written on
     * every call to serialize.
     */
    private long offset;
    private long limit;
    private String reference;
    private String name;
    /**
     * Boxed Long, so null stands for "no lower bound on the create date" and serialize leaves
     * field 5 out.
     */
    private Long fromCreateDate;
    private Long toCreateDate;
    private String accountNumber;

    public RequestVouchers(long offset, long limit, String reference, String name,
                           Long fromCreateDate, Long toCreateDate, String accountNumber) {
        this.offset = offset;
        this.limit = limit;
        this.reference = reference;
        this.name = name;
        this.fromCreateDate = fromCreateDate;
        this.toCreateDate = toCreateDate;
        this.accountNumber = accountNumber;
    }

    public RequestVouchers() {

    }

    public long getOffset() {
        return this.offset;
    }

    public long getLimit() {
        return this.limit;
    }

    public String getReference() {
        return this.reference;
    }

    public String getName() {
        return this.name;
    }

    public Long getFromCreateDate() {
        return this.fromCreateDate;
    }

    public Long getToCreateDate() {
        return this.toCreateDate;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    /**
     * Only fields 1 and 2 use the get readers. The string filters use optString and the two dates
     * use optLong, matching the fields that serialize may leave out.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        this.offset = values.getLong(1);
        this.limit = values.getLong(2);
        this.reference = values.optString(3);
        this.name = values.optString(4);
        this.fromCreateDate = values.optLong(5);
        this.toCreateDate = values.optLong(6);
        this.accountNumber = values.optString(7);
    }

    /**
     * Needs no null checks for offset and limit. For example, offset 0, limit 20 and name "x" with
     * every other filter null writes fields 1, 2 and 4 only, and never throws.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.offset);
        writer.writeLong(2, this.limit);
        if (this.reference != null) {
            writer.writeString(3, this.reference);
        }
        if (this.name != null) {
            writer.writeString(4, this.name);
        }
        if (this.fromCreateDate != null) {
            writer.writeLong(5, this.fromCreateDate);
        }
        if (this.toCreateDate != null) {
            writer.writeLong(6, this.toCreateDate);
        }
        if (this.accountNumber != null) {
            writer.writeString(7, this.accountNumber);
        }
    }

    @Override
    public String toString() {
        // Shows every field. Unset filters appear as "null" because Java string concatenation
        // turns null into that text.
        String res = "rpc Vouchers{";
        res += "offset=" + this.offset;
        res += ", limit=" + this.limit;
        res += ", reference=" + this.reference;
        res += ", name=" + this.name;
        res += ", fromCreateDate=" + this.fromCreateDate;
        res += ", toCreateDate=" + this.toCreateDate;
        res += ", accountNumber=" + this.accountNumber;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 0xff;
    }
}
