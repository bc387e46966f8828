/*
 * Holds the reply that describes a QR code as seventeen tagged fields and converts it to and from
 * the Bser wire format. fromBytes creates an empty instance and passes it with the raw bytes to
 * Bser.parse, and the fields are read back through parse. serialize writes the same fields under
 * the same tag numbers, so the two methods must stay in step. Strings at tags 1–6, 14, 16 and 17
 * must be non-null for writing. The boxed Long fields are optional, amounts is a repeated list,
 * and createDate is a primitive that is always written. HEADER and getHeaderKey carry the same
 * number, which identifies this reply type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

public class ResponseGetInfoByQrCode extends Response {

    /**
     * Type number for this reply; getHeaderKey returns the same literal, so changing one without
     * the other makes them disagree.
     */
    public static final int HEADER = 3441;
    /**
     * Decodes a complete reply from raw bytes into a fresh empty instance. Any IOException raised
     * while parsing propagates to the caller.
     */
    public static ResponseGetInfoByQrCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetInfoByQrCode(), data);
    }

    private String name;
    private String description;
    private String username;
    private String currency;
    private String accountNumber;
    private String tenant;
    /**
     * This and the other boxed Longs are optional tags: parse reads them with optLong, and
     * serialize leaves a tag out entirely when its value is null.
     */
    private Long maximumUsage;
    private Long fromEffectiveDate;
    private Long toEffectiveDate;
    /**
     * Repeated tag 10, read with getRepeatedLong; unlike the boxed Longs, serialize writes it with
     * no null check.
     */
    private List<Long> amounts;
    private Long maxAmount;
    private Long minAmount;
    private Long sumAmountTarget;
    private String stateType;
    /**
     * Primitive, so it cannot be null and is always written under tag 15; an instance that was
     * never parsed holds 0 here.
     */
    private long createDate;
    private String reference;
    private String voucherType;

    /**
     * Assigns every argument as given, keeping the caller's list reference. Null required strings
     * are not rejected here; the IOException only comes later, in serialize.
     */
    public ResponseGetInfoByQrCode(String name, String description, String username, String currency, String accountNumber, String tenant, Long maximumUsage, Long fromEffectiveDate, Long toEffectiveDate, List<Long> amounts, Long maxAmount, Long minAmount, Long sumAmountTarget, String stateType, long createDate, String reference, String voucherType) {
        this.name = name;
        this.description = description;
        this.username = username;
        this.currency = currency;
        this.accountNumber = accountNumber;
        this.tenant = tenant;
        this.maximumUsage = maximumUsage;
        this.fromEffectiveDate = fromEffectiveDate;
        this.toEffectiveDate = toEffectiveDate;
        this.amounts = amounts;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        this.sumAmountTarget = sumAmountTarget;
        this.stateType = stateType;
        this.createDate = createDate;
        this.reference = reference;
        this.voucherType = voucherType;
    }

    /**
     * Used by fromBytes as the target for parsing. All reference fields stay null until parse
     * runs, so serializing an unparsed instance throws at the name check.
     */
    public ResponseGetInfoByQrCode() {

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

    public String getVoucherType() {
        return this.voucherType;
    }

    /**
     * Reads each field by the same tag that serialize uses for it; for example, fromEffectiveDate
     * is read from tag 8 and written to tag 8. Required strings use getString, optional numbers
     * use optLong, amounts uses getRepeatedLong and createDate uses getLong.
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
        this.fromEffectiveDate = values.optLong(8);
        this.toEffectiveDate = values.optLong(9);
        this.amounts = values.getRepeatedLong(10);
        this.maxAmount = values.optLong(11);
        this.minAmount = values.optLong(12);
        this.sumAmountTarget = values.optLong(13);
        this.stateType = values.getString(14);
        this.createDate = values.getLong(15);
        this.reference = values.getString(16);
        this.voucherType = values.getString(17);
    }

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
                                // A null optional value skips its tag, so the reader's optLong
                                // finds that tag absent.
                                if (this.maximumUsage != null) {
                                    writer.writeLong(7, this.maximumUsage);
                                }

                                if (this.fromEffectiveDate != null) {
                                    writer.writeLong(8, this.fromEffectiveDate);
                                }

                                if (this.toEffectiveDate != null) {
                                    writer.writeLong(9, this.toEffectiveDate);
                                }

                                // Written with no null check, between optional tags 9 and 11.
                                writer.writeRepeatedLong(10, this.amounts);
                                if (this.maxAmount != null) {
                                    writer.writeLong(11, this.maxAmount);
                                }

                                if (this.minAmount != null) {
                                    writer.writeLong(12, this.minAmount);
                                }

                                if (this.sumAmountTarget != null) {
                                    writer.writeLong(13, this.sumAmountTarget);
                                }

                                if (this.stateType == null) {
                                    throw new IOException();
                                } else {
                                    writer.writeString(14, this.stateType);
                                    // Needs no check because a primitive long cannot be null.
                                    writer.writeLong(15, this.createDate);
                                    if (this.reference == null) {
                                        throw new IOException();
                                    } else {
                                        writer.writeString(16, this.reference);
                                        if (this.voucherType == null) {
                                            throw new IOException();
                                        } else {
                                            writer.writeString(17, this.voucherType);
                                        }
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
        // Returns fixed text with no field values, so this reply's contents never appear in its
        // string form.
        return "tuple GetInfoByQrCode{}";
    }

    @Override
    public int getHeaderKey() {
        // Must equal HEADER; it tags this reply with its message type.
        return 3441;
    }
}
