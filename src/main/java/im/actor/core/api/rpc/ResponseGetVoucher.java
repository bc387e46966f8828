/*
 * Holds the reply that describes a voucher as nineteen tagged fields and converts it to and from
 * the Bser wire format. fromBytes parses into an empty instance through parse, and serialize
 * writes the same fields under the same tags. Strings at tags 1–6, 15 and 17 must be non-null for
 * writing. The boxed Longs are optional, amounts is a repeated list, and createDate,
 * payOffSumAmount and userId are primitives that are always written. HEADER and getHeaderKey hold
 * the same number, which identifies this reply type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

public class ResponseGetVoucher extends Response {

    /**
     * Type number for this reply; getHeaderKey returns the same literal.
     */
    public static final int HEADER = 215;
    /**
     * Decodes a complete reply into a fresh empty instance; parsing errors surface as IOException.
     */
    public static ResponseGetVoucher fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetVoucher(), data);
    }

    private String name;
    private String description;
    private String username;
    private String currency;
    private String accountNumber;
    private String tenant;
    /**
     * This and the other boxed Longs are optional tags: read with optLong, and left out on write
     * when null.
     */
    private Long maximumUsage;
    /**
     * Tag 8 comes between maximumUsage and the dates, so every later field sits one tag higher
     * than in the QR-code reply. fromEffectiveDate, for example, is tag 9 here but tag 8 there.
     */
    private Long consumptionCount;
    private Long fromEffectiveDate;
    private Long toEffectiveDate;
    /**
     * Repeated tag 11; serialize writes it with no null check.
     */
    private List<Long> amounts;
    private Long maxAmount;
    private Long minAmount;
    private Long sumAmountTarget;
    private String stateType;
    /**
     * Primitives such as this one are always written and hold 0 on an instance that was never
     * parsed.
     */
    private long createDate;
    private String reference;
    /**
     * Tag 18, written straight after reference with no check because a long cannot be null.
     */
    private long payOffSumAmount;
    /**
     * Tag 19, the only int field, read with getInt and written with writeInt.
     */
    private int userId;

    /**
     * Assigns every argument as given, keeping the caller's list reference. Null required strings
     * are only rejected later, in serialize.
     */
    public ResponseGetVoucher(String name, String description, String username, String currency, String accountNumber, String tenant, Long maximumUsage, Long consumptionCount, Long fromEffectiveDate, Long toEffectiveDate, List<Long> amounts, Long maxAmount, Long minAmount, Long sumAmountTarget, String stateType, long createDate, String reference, long payOffSumAmount, int userId) {
        this.name = name;
        this.description = description;
        this.username = username;
        this.currency = currency;
        this.accountNumber = accountNumber;
        this.tenant = tenant;
        this.maximumUsage = maximumUsage;
        this.consumptionCount = consumptionCount;
        this.fromEffectiveDate = fromEffectiveDate;
        this.toEffectiveDate = toEffectiveDate;
        this.amounts = amounts;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        this.sumAmountTarget = sumAmountTarget;
        this.stateType = stateType;
        this.createDate = createDate;
        this.reference = reference;
        this.payOffSumAmount = payOffSumAmount;
        this.userId = userId;
    }

    /**
     * Used by fromBytes as the empty target for parsing. Until parse runs, the reference fields
     * are null, so serialize would throw at the name check.
     */
    public ResponseGetVoucher() {

    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getUsername() {
        return this.username;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getTenant() {
        return this.tenant;
    }

    public Long getMaximumUsage() {
        return this.maximumUsage;
    }

    public Long getConsumptionCount() {
        return this.consumptionCount;
    }

    public Long getFromEffectiveDate() {
        return this.fromEffectiveDate;
    }

    public Long getToEffectiveDate() {
        return this.toEffectiveDate;
    }

    public List<Long> getAmounts() {
        return this.amounts;
    }

    public Long getMaxAmount() {
        return this.maxAmount;
    }

    public Long getMinAmount() {
        return this.minAmount;
    }

    public Long getSumAmountTarget() {
        return this.sumAmountTarget;
    }

    public String getStateType() {
        return this.stateType;
    }

    public long getCreateDate() {
        return this.createDate;
    }

    public String getReference() {
        return this.reference;
    }

    public long getPayOffSumAmount() {
        return this.payOffSumAmount;
    }

    public int getUserId() {
        return this.userId;
    }

    /**
     * Each read uses the same tag that serialize writes for that field. Required strings use
     * getString, optional numbers optLong, amounts getRepeatedLong, and the primitives getLong or
     * getInt, e.g. userId comes from tag 19.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        this.name = values.getString(1);
        this.description = values.getString(2);
        this.username = values.getString(3);
        this.currency = values.getString(4);
        this.accountNumber = values.getString(5);
        this.tenant = values.getString(6);
        this.maximumUsage = values.optLong(7);
        this.consumptionCount = values.optLong(8);
        this.fromEffectiveDate = values.optLong(9);
        this.toEffectiveDate = values.optLong(10);
        this.amounts = values.getRepeatedLong(11);
        this.maxAmount = values.optLong(12);
        this.minAmount = values.optLong(13);
        this.sumAmountTarget = values.optLong(14);
        this.stateType = values.getString(15);
        this.createDate = values.getLong(16);
        this.reference = values.getString(17);
        this.payOffSumAmount = values.getLong(18);
        this.userId = values.getInt(19);
    }

    /**
     * Writes tags 1 to 19 in order, checking each required string just before it. A null string
     * raises an IOException with no message after the earlier tags are already on the writer: a
     * null stateType fails once tags 1 to 14 have been written.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.name == null) {
            throw new IOException();
        } else {
            writer.writeString(1, this.name);
            if (this.description == null) {
                throw new IOException();
            } else {
                writer.writeString(2, this.description);
                if (this.username == null) {
                    throw new IOException();
                } else {
                    writer.writeString(3, this.username);
                    if (this.currency == null) {
                        throw new IOException();
                    } else {
                        writer.writeString(4, this.currency);
                        if (this.accountNumber == null) {
                            throw new IOException();
                        } else {
                            writer.writeString(5, this.accountNumber);
                            if (this.tenant == null) {
                                throw new IOException();
                            } else {
                                writer.writeString(6, this.tenant);
                                // A null optional value skips its tag, which optLong on the
                                // reading side treats as missing.
                                if (this.maximumUsage != null) {
                                    writer.writeLong(7, this.maximumUsage);
                                }

                                if (this.consumptionCount != null) {
                                    writer.writeLong(8, this.consumptionCount);
                                }

                                if (this.fromEffectiveDate != null) {
                                    writer.writeLong(9, this.fromEffectiveDate);
                                }

                                if (this.toEffectiveDate != null) {
                                    writer.writeLong(10, this.toEffectiveDate);
                                }

                                // Written unconditionally, between optional tags 10 and 12.
                                writer.writeRepeatedLong(11, this.amounts);
                                if (this.maxAmount != null) {
                                    writer.writeLong(12, this.maxAmount);
                                }

                                if (this.minAmount != null) {
                                    writer.writeLong(13, this.minAmount);
                                }

                                if (this.sumAmountTarget != null) {
                                    writer.writeLong(14, this.sumAmountTarget);
                                }

                                if (this.stateType == null) {
                                    throw new IOException();
                                } else {
                                    writer.writeString(15, this.stateType);
                                    writer.writeLong(16, this.createDate);
                                    if (this.reference == null) {
                                        throw new IOException();
                                    } else {
                                        writer.writeString(17, this.reference);
                                        // The two primitives are written once reference has passed
                                        // its check, and they end the message.
                                        writer.writeLong(18, this.payOffSumAmount);
                                        writer.writeInt(19, this.userId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Returns fixed text, so no voucher data appears in its string form.
        return "tuple GetVoucher{}";
    }

    @Override
    public int getHeaderKey() {
        // Must equal HEADER for this reply to be tagged with the right message type.
        return 215;
    }
}
