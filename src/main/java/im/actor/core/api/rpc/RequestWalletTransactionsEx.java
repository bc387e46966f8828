/*
 * Builds a paged transaction query and expects a ResponseWalletTransactionsEx reply. offset, limit
 * and ascending are primitives and are always written, the boxed filters are written only when
 * non-null, and the transaction type list goes out as a repeated field. Field numbers run 1 to 7
 * and 9 to 12; number 8 is not used here. Accessors for the three include flags and ascending
 * carry JsonProperty so Jackson exposes them under those names despite the missing get prefix.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

public class RequestWalletTransactionsEx extends Request<ResponseWalletTransactionsEx> {

    /**
     * Has to match the 0xad literal that getHeaderKey returns.
     */
    public static final int HEADER = 0xad;
    public static RequestWalletTransactionsEx fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletTransactionsEx(), data);
    }

    private long offset;
    private long limit;
    private String accountNumber;
    /**
     * Primitive, so it always has a value and field 3 is written on every call. The include flags
     * below are boxed, so they can also be unset.
     */
    private boolean ascending;
    /**
     * A null value means the flag is not sent at all (field 4 is left out), which is different
     * from sending false.
     */
    private Boolean includeDone;
    private Boolean includePending;
    private Boolean includeCanceled;
    private Long fromDate;
    private Long toDate;
    private String voucherReference;
    /**
     * Sent as repeated field 12 through writeRepeatedString with no null check of its own, and
     * read back with getRepeatedString.
     */
    private List<String> transactionTypes;

    public RequestWalletTransactionsEx(long offset, long limit, String accountNumber, boolean ascending,
                                       Boolean includeDone, Boolean includePending,
                                       Boolean includeCanceled, Long fromDate,
                                       Long toDate, String voucherReference,
                                       List<String> transactionTypes) {
        this.offset = offset;
        this.limit = limit;
        this.accountNumber = accountNumber;
        this.ascending = ascending;
        this.includeDone = includeDone;
        this.includePending = includePending;
        this.includeCanceled = includeCanceled;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.voucherReference = voucherReference;
        this.transactionTypes = transactionTypes;
    }

    public RequestWalletTransactionsEx() {

    }

    public long getOffset() {
        return this.offset;
    }

    public long getLimit() {
        return this.limit;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    /**
     * JsonProperty gives this accessor the JSON name "ascending", since Jackson would not detect a
     * method without a get or is prefix.
     */
    @JsonProperty("ascending")
    public boolean ascending() {
        return this.ascending;
    }

    @JsonProperty("includeDone")
    public Boolean includeDone() {
        return this.includeDone;
    }

    @JsonProperty("includePending")
    public Boolean includePending() {
        return this.includePending;
    }

    @JsonProperty("includeCanceled")
    public Boolean includeCanceled() {
        return this.includeCanceled;
    }

    public Long getFromDate() {
        return this.fromDate;
    }

    public Long getToDate() {
        return this.toDate;
    }

    public String getVoucherReference() {
        return this.voucherReference;
    }

    public List<String> getTransactionTypes() {
        return this.transactionTypes;
    }

    /**
     * Reads by field number, not by position, so reading field 5 before field 3 matches serialize.
     * Only fields 1 to 3 and 12 use get readers; the rest use opt readers because serialize may
     * leave them out.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        this.offset = values.getLong(1);
        this.limit = values.getLong(2);
        this.accountNumber = values.optString(5);
        this.ascending = values.getBool(3);
        this.includeDone = values.optBool(4);
        this.includePending = values.optBool(6);
        this.includeCanceled = values.optBool(7);
        this.fromDate = values.optLong(9);
        this.toDate = values.optLong(10);
        this.voucherReference = values.optString(11);
        this.transactionTypes = values.getRepeatedString(12);
    }

    /**
     * Has no null checks on the required values and never throws itself. For example, offset 0,
     * limit 50, ascending true, only fromDate set, and an empty type list writes fields 1, 2, 3, 9
     * and 12.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.offset);
        writer.writeLong(2, this.limit);
        if (this.accountNumber != null) {
            writer.writeString(5, this.accountNumber);
        }
        writer.writeBool(3, this.ascending);
        if (this.includeDone != null) {
            writer.writeBool(4, this.includeDone);
        }
        if (this.includePending != null) {
            writer.writeBool(6, this.includePending);
        }
        if (this.includeCanceled != null) {
            writer.writeBool(7, this.includeCanceled);
        }
        if (this.fromDate != null) {
            writer.writeLong(9, this.fromDate);
        }
        if (this.toDate != null) {
            writer.writeLong(10, this.toDate);
        }
        if (this.voucherReference != null) {
            writer.writeString(11, this.voucherReference);
        }
        writer.writeRepeatedString(12, this.transactionTypes);
    }

    @Override
    public String toString() {
        // Prints all eleven fields. Unset boxed values show as "null", and the type list uses the
        // list's own toString.
        String res = "rpc WalletTransactionsEx{";
        res += "offset=" + this.offset;
        res += ", limit=" + this.limit;
        res += ", accountNumber=" + this.accountNumber;
        res += ", ascending=" + this.ascending;
        res += ", includeDone=" + this.includeDone;
        res += ", includePending=" + this.includePending;
        res += ", includeCanceled=" + this.includeCanceled;
        res += ", fromDate=" + this.fromDate;
        res += ", toDate=" + this.toDate;
        res += ", voucherReference=" + this.voucherReference;
        res += ", transactionTypes=" + this.transactionTypes;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 0xad;
    }
}
