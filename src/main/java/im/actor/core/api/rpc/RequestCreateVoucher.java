/*
 * Request message describing a voucher to create: name, description, optional usage limit,
 * effective date range and target sum, a list of amounts, currency, optional amount bounds and an
 * account number. Fields map to Bser tags 1 to 11 in declaration order, and serialize and parse
 * must keep the same tag for each field. serialize throws IOException when a required string is
 * null, and leaves an optional Long field out of the output when it is null.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

public class RequestCreateVoucher extends Request<ResponseCreateVoucher> {

    public static final int HEADER = 0x5e1;
    public static RequestCreateVoucher fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCreateVoucher(), data);
    }

    private String name;
    private String description;
    /**
     * The Long wrappers mark the optional fields. A null here means serialize does not write that
     * tag at all.
     */
    private Long maximumUsage;
    private Long fromEffectiveDate;
    private Long toEffectiveDate;
    private Long sumAmountTarget;
    /**
     * Held by reference: the constructor stores the given list and getAmounts returns that same
     * object. Changes a caller makes to it after construction therefore change what serialize
     * writes.
     */
    private List<Long> amounts;
    private String currencyCode;
    private Long maxAmount;
    private Long minAmount;
    private String accountNumber;

    public RequestCreateVoucher(String name, String description, Long maximumUsage, Long fromEffectiveDate, Long toEffectiveDate, Long sumAmountTarget, List<Long> amounts, String currencyCode, Long maxAmount, Long minAmount, String accountNumber) {
        this.name = name;
        this.description = description;
        this.maximumUsage = maximumUsage;
        this.fromEffectiveDate = fromEffectiveDate;
        this.toEffectiveDate = toEffectiveDate;
        this.sumAmountTarget = sumAmountTarget;
        this.amounts = amounts;
        this.currencyCode = currencyCode;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        this.accountNumber = accountNumber;
    }

    public RequestCreateVoucher() {

    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getMaximumUsage() {
        return this.maximumUsage;
    }

    public Long getFromEffectiveDate() {
        return this.fromEffectiveDate;
    }

    public Long getToEffectiveDate() {
        return this.toEffectiveDate;
    }

    public Long getSumAmountTarget() {
        return this.sumAmountTarget;
    }

    public List<Long> getAmounts() {
        return this.amounts;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public Long getMaxAmount() {
        return this.maxAmount;
    }

    public Long getMinAmount() {
        return this.minAmount;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tags 1, 2, 8 and 11 are read with getString and the Long fields with optLong, mirroring
        // which fields serialize treats as required.
        this.name = values.getString(1);
        this.description = values.getString(2);
        this.maximumUsage = values.optLong(3);
        this.fromEffectiveDate = values.optLong(4);
        this.toEffectiveDate = values.optLong(5);
        this.sumAmountTarget = values.optLong(6);
        // Tag 7 holds all the amounts as one repeated long field.
        this.amounts = values.getRepeatedLong(7);
        this.currencyCode = values.getString(8);
        this.maxAmount = values.optLong(9);
        this.minAmount = values.optLong(10);
        this.accountNumber = values.getString(11);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(1, this.name);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(2, this.description);
        // Example: with maximumUsage null and fromEffectiveDate set, the output skips tag 3 and
        // goes straight to tag 4.
        if (this.maximumUsage != null) {
            writer.writeLong(3, this.maximumUsage);
        }
        if (this.fromEffectiveDate != null) {
            writer.writeLong(4, this.fromEffectiveDate);
        }
        if (this.toEffectiveDate != null) {
            writer.writeLong(5, this.toEffectiveDate);
        }
        if (this.sumAmountTarget != null) {
            writer.writeLong(6, this.sumAmountTarget);
        }
        // Written unconditionally, between the optional date and sum fields and the required
        // currency code.
        writer.writeRepeatedLong(7, this.amounts);
        // Required checks run in field order, so a null currencyCode throws only after tags 1 to 7
        // have been written.
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(8, this.currencyCode);
        if (this.maxAmount != null) {
            writer.writeLong(9, this.maxAmount);
        }
        if (this.minAmount != null) {
            writer.writeLong(10, this.minAmount);
        }
        // The last required field. A null here throws after all other tags, including the optional
        // bounds at 9 and 10, are already in the writer.
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(11, this.accountNumber);
    }

    @Override
    public String toString() {
        // Lists every field. Null optional values appear as the text null, because Java string
        // concatenation renders a null reference that way.
        String res = "rpc CreateVoucher{";
        res += "name=" + this.name;
        res += ", description=" + this.description;
        res += ", maximumUsage=" + this.maximumUsage;
        res += ", fromEffectiveDate=" + this.fromEffectiveDate;
        res += ", toEffectiveDate=" + this.toEffectiveDate;
        res += ", sumAmountTarget=" + this.sumAmountTarget;
        res += ", amounts=" + this.amounts;
        res += ", currencyCode=" + this.currencyCode;
        res += ", maxAmount=" + this.maxAmount;
        res += ", minAmount=" + this.minAmount;
        res += ", accountNumber=" + this.accountNumber;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
