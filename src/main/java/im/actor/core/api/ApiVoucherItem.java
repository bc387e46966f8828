/*
 * Describes one wallet voucher and converts it to and from Bser under tags 1 to 9: four required
 * strings, two required longs and three optional counts. parse fills tags 1 to 6 with get readers
 * and tags 7 to 9 with opt readers. serialize mirrors that split: it refuses null required strings
 * and skips null optional counts.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A voucher as listed in the wallet.
 */
public class ApiVoucherItem extends BserObject {

    /**
     * Returns a fresh item filled by Bser.parse from the bytes.
     */
    public static ApiVoucherItem fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiVoucherItem(), data);
    }

    private String name;
    private String description;
    private String reference;
    private String statusType;
    private long createDate;
    private long payOffSumAmount;
    /**
     * The last three fields are boxed Long so that null can mean the tag is absent; unboxing a
     * null one in arithmetic throws a NullPointerException.
     */
    private Long consumptionCount;
    private Long maximumUsage;
    private Long sumAmountTarget;

    public ApiVoucherItem(String name, String description, String reference, String statusType, long createDate, long payOffSumAmount, Long consumptionCount, Long maximumUsage, Long sumAmountTarget) {
        this.name = name;
        this.description = description;
        this.reference = reference;
        this.statusType = statusType;
        this.createDate = createDate;
        this.payOffSumAmount = payOffSumAmount;
        this.consumptionCount = consumptionCount;
        this.maximumUsage = maximumUsage;
        this.sumAmountTarget = sumAmountTarget;
    }

    public ApiVoucherItem() {

    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getReference() {
        return this.reference;
    }

    public String getStatusType() {
        return this.statusType;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    public long getPayOffSumAmount() {
        return this.payOffSumAmount;
    }

    public Long getConsumptionCount() {
        return this.consumptionCount;
    }

    public Long getMaximumUsage() {
        return this.maximumUsage;
    }

    public Long getSumAmountTarget() {
        return this.sumAmountTarget;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.name = values.getString(1);
        this.description = values.getString(2);
        this.reference = values.getString(3);
        this.statusType = values.getString(4);
        this.createDate = values.getLong(5);
        this.payOffSumAmount = values.getLong(6);
        this.consumptionCount = values.optLong(7);
        this.maximumUsage = values.optLong(8);
        this.sumAmountTarget = values.optLong(9);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each required string is checked just before its own write. For example, a null reference
        // throws after tags 1 and 2 have been written and before tag 3.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(1, this.name);
        if (this.description == null) {
            throw new IOException();
        }
        writer.writeString(2, this.description);
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(3, this.reference);
        if (this.statusType == null) {
            throw new IOException();
        }
        writer.writeString(4, this.statusType);
        // createDate and payOffSumAmount are primitive longs with no null state, so they are
        // written every time, as 0 on a default-constructed item.
        writer.writeLong(5, this.createDate);
        writer.writeLong(6, this.payOffSumAmount);
        // Optional counts are written only when set, which pairs with the optLong reads in parse.
        if (this.consumptionCount != null) {
            writer.writeLong(7, this.consumptionCount);
        }
        if (this.maximumUsage != null) {
            writer.writeLong(8, this.maximumUsage);
        }
        if (this.sumAmountTarget != null) {
            writer.writeLong(9, this.sumAmountTarget);
        }
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        String res = "struct VoucherItem{";
        res += "name=" + this.name;
        res += ", description=" + this.description;
        res += ", reference=" + this.reference;
        res += ", statusType=" + this.statusType;
        res += ", createDate=" + this.createDate;
        res += ", payOffSumAmount=" + this.payOffSumAmount;
        res += ", consumptionCount=" + this.consumptionCount;
        res += ", maximumUsage=" + this.maximumUsage;
        res += ", sumAmountTarget=" + this.sumAmountTarget;
        res += "}";
        return res;
    }
}
