/*
 * Carries the detailed view of one wallet transaction and converts it to and from the Bser tagged
 * format, with 35 fields under tags 1 to 35. parse pulls each field from BserValues by tag and
 * serialize writes them back under the identical tags, so any change to one method's numbering
 * must be mirrored in the other. All String fields are required when writing, and postDate is the
 * only optional value. Values under tags the class does not read are stored during parse and
 * replayed by serialize, so they survive a read followed by a write.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

public class ApiWalletTransactionInfo extends BserObject {

    private long id;
    private String accountNumber;
    private String currencyCode;
    private long date;
    private String desc;
    /**
     * amount and balance are carried as strings, so no rounding or numeric formatting happens
     * anywhere in this class.
     */
    private String amount;
    private String balance;
    private String typeCode;
    private String stateCode;
    private long entryDate;
    /**
     * The one nullable field: serialize skips tag 11 when it is null, and parse reads it with
     * optLong instead of getLong.
     */
    private Long postDate;
    private String currency;
    private String state;
    private String typeTitle;
    private String person;
    /**
     * mediaId and mediaTypeId are primitive longs, so they default to 0 before parse and are
     * written without a null check, unlike the media strings around them.
     */
    private long mediaId;
    private String mediaSerialNumber;
    private long mediaTypeId;
    private String mediaTypeCode;
    private String mediaTypeDesc;
    private String voucherReference;
    private String voucherName;
    private String iban;
    private String ibanOwnerName;
    /**
     * The from-account and to-account groups use adjacent tags, 25 to 27 and 28 to 30, in the same
     * number, owner id, owner name order in the constructor, parse and serialize.
     */
    private String fromAccountNumber;
    private String fromAccountOwnerId;
    private String fromAccountOwnerName;
    private String toAccountNumber;
    private String toAccountOwnerId;
    private String toAccountOwnerName;
    private String operation;
    private String operationDesc;
    private String fromCardNumber;
    private String toCardNumber;
    private String traceNumber;

    public ApiWalletTransactionInfo(long id, @NotNull String accountNumber, @NotNull String currencyCode,
                                    long date, @NotNull String desc, @NotNull String amount,
                                    @NotNull String balance, @NotNull String typeCode,
                                    @NotNull String stateCode, long entryDate,
                                    @Nullable Long postDate, @NotNull String currency,
                                    @NotNull String state, @NotNull String typeTitle,
                                    @NotNull String person, long mediaId,
                                    @NotNull String mediaSerialNumber, long mediaTypeId,
                                    @NotNull String mediaTypeCode, @NotNull String mediaTypeDesc,
                                    @NotNull String voucherReference, @NotNull String voucherName,
                                    @NotNull String iban, @NotNull String ibanOwnerName,
                                    @NotNull String fromAccountNumber,
                                    @NotNull String fromAccountOwnerId,
                                    @NotNull String fromAccountOwnerName,
                                    @NotNull String toAccountNumber,
                                    @NotNull String toAccountOwnerId,
                                    @NotNull String toAccountOwnerName,
                                    @NotNull String operation, @NotNull String operationDesc,
                                    @NotNull String fromCardNumber, @NotNull String toCardNumber,
                                    @NotNull String traceNumber
    ) {
        this.id = id;
        this.accountNumber = accountNumber;
        this.currencyCode = currencyCode;
        this.date = date;
        this.desc = desc;
        this.amount = amount;
        this.balance = balance;
        this.typeCode = typeCode;
        this.stateCode = stateCode;
        this.entryDate = entryDate;
        this.postDate = postDate;
        this.currency = currency;
        this.state = state;
        this.typeTitle = typeTitle;
        this.person = person;
        this.mediaId = mediaId;
        this.mediaSerialNumber = mediaSerialNumber;
        this.mediaTypeId = mediaTypeId;
        this.mediaTypeCode = mediaTypeCode;
        this.mediaTypeDesc = mediaTypeDesc;
        this.voucherReference = voucherReference;
        this.voucherName = voucherName;
        this.iban = iban;
        this.ibanOwnerName = ibanOwnerName;
        this.fromAccountNumber = fromAccountNumber;
        this.fromAccountOwnerId = fromAccountOwnerId;
        this.fromAccountOwnerName = fromAccountOwnerName;
        this.toAccountNumber = toAccountNumber;
        this.toAccountOwnerId = toAccountOwnerId;
        this.toAccountOwnerName = toAccountOwnerName;
        this.operation = operation;
        this.operationDesc = operationDesc;
        this.fromCardNumber = fromCardNumber;
        this.toCardNumber = toCardNumber;
        this.traceNumber = traceNumber;
    }

    /**
     * Empty instance for parse to fill; fields stay null or 0 until then, so serializing it first
     * throws IOException on accountNumber after tag 1 is written.
     */
    public ApiWalletTransactionInfo() {

    }

    public long getId() {
        return this.id;
    }

    @NotNull
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @NotNull
    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public long getDate() {
        return this.date;
    }

    @NotNull
    public String getDesc() {
        return this.desc;
    }

    @NotNull
    public String getAmount() {
        return this.amount;
    }

    @NotNull
    public String getBalance() {
        return this.balance;
    }

    @NotNull
    public String getTypeCode() {
        return this.typeCode;
    }

    @NotNull
    public String getStateCode() {
        return this.stateCode;
    }

    public long getEntryDate() {
        return this.entryDate;
    }

    /**
     * May return null, as the only nullable field, so callers must check before unboxing it to a
     * primitive long.
     */
    @Nullable
    public Long getPostDate() {
        return this.postDate;
    }

    @NotNull
    public String getCurrency() {
        return this.currency;
    }

    @NotNull
    public String getState() {
        return this.state;
    }

    @NotNull
    public String getTypeTitle() {
        return this.typeTitle;
    }

    @NotNull
    public String getPerson() {
        return this.person;
    }

    public long getMediaId() {
        return this.mediaId;
    }

    @NotNull
    public String getMediaSerialNumber() {
        return this.mediaSerialNumber;
    }

    public long getMediaTypeId() {
        return this.mediaTypeId;
    }

    @NotNull
    public String getMediaTypeCode() {
        return this.mediaTypeCode;
    }

    @NotNull
    public String getMediaTypeDesc() {
        return this.mediaTypeDesc;
    }

    @NotNull
    public String getVoucherReference() {
        return this.voucherReference;
    }

    @NotNull
    public String getVoucherName() {
        return this.voucherName;
    }

    @NotNull
    public String getIban() {
        return this.iban;
    }

    @NotNull
    public String getIbanOwnerName() {
        return this.ibanOwnerName;
    }

    @NotNull
    public String getFromAccountNumber() {
        return this.fromAccountNumber;
    }

    @NotNull
    public String getFromAccountOwnerId() {
        return this.fromAccountOwnerId;
    }

    @NotNull
    public String getFromAccountOwnerName() {
        return this.fromAccountOwnerName;
    }

    @NotNull
    public String getToAccountNumber() {
        return this.toAccountNumber;
    }

    @NotNull
    public String getToAccountOwnerId() {
        return this.toAccountOwnerId;
    }

    @NotNull
    public String getToAccountOwnerName() {
        return this.toAccountOwnerName;
    }

    @NotNull
    public String getOperation() {
        return this.operation;
    }

    @NotNull
    public String getOperationDesc() {
        return this.operationDesc;
    }

    @NotNull
    public String getFromCardNumber() {
        return this.fromCardNumber;
    }

    @NotNull
    public String getToCardNumber() {
        return this.toCardNumber;
    }

    @NotNull
    public String getTraceNumber() {
        return this.traceNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tag numbers are specific to this class: typeCode is tag 8 here but tag 9 in
        // ApiWalletTransaction, which puts reference at 8, so data written by one class does not
        // map field for field onto the other.
        this.id = values.getLong(1);
        this.accountNumber = values.getString(2);
        this.currencyCode = values.getString(3);
        this.date = values.getLong(4);
        this.desc = values.getString(5);
        this.amount = values.getString(6);
        this.balance = values.getString(7);
        this.typeCode = values.getString(8);
        this.stateCode = values.getString(9);
        this.entryDate = values.getLong(10);
        // optLong instead of getLong because tag 11 is absent whenever postDate was null at
        // serialize time.
        this.postDate = values.optLong(11);
        this.currency = values.getString(12);
        this.state = values.getString(13);
        this.typeTitle = values.getString(14);
        this.person = values.getString(15);
        // Tags 16 and 18 are read as longs and 17, 19 and 20 as strings; the field and getter
        // types depend on this alternation matching serialize.
        this.mediaId = values.getLong(16);
        this.mediaSerialNumber = values.getString(17);
        this.mediaTypeId = values.getLong(18);
        this.mediaTypeCode = values.getString(19);
        this.mediaTypeDesc = values.getString(20);
        this.voucherReference = values.getString(21);
        this.voucherName = values.getString(22);
        this.iban = values.getString(23);
        this.ibanOwnerName = values.getString(24);
        this.fromAccountNumber = values.getString(25);
        this.fromAccountOwnerId = values.getString(26);
        this.fromAccountOwnerName = values.getString(27);
        this.toAccountNumber = values.getString(28);
        this.toAccountOwnerId = values.getString(29);
        this.toAccountOwnerName = values.getString(30);
        this.operation = values.getString(31);
        this.operationDesc = values.getString(32);
        this.fromCardNumber = values.getString(33);
        this.toCardNumber = values.getString(34);
        // Tag 35 is the highest tag read here, so a field added later needs a tag not already
        // used, in both parse and serialize.
        this.traceNumber = values.getString(35);
        // Any tag not consumed above, such as one beyond 35, is kept as an unmapped object for
        // serialize to replay; when nothing is left over, the existing unmapped set is not
        // replaced.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Writing and null checking are interleaved, so a missing required string throws midway. A
        // null iban (tag 23), for example, fails after tags 1 to 22 are already written, or tags 1
        // to 22 without 11 when postDate is null.
        writer.writeLong(1, this.id);
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(2, this.accountNumber);
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(3, this.currencyCode);
        // Primitive fields such as date need no null check; a default 0 is written as is.
        writer.writeLong(4, this.date);
        if (this.desc == null) {
            throw new IOException();
        }
        writer.writeString(5, this.desc);
        if (this.amount == null) {
            throw new IOException();
        }
        writer.writeString(6, this.amount);
        if (this.balance == null) {
            throw new IOException();
        }
        writer.writeString(7, this.balance);
        if (this.typeCode == null) {
            throw new IOException();
        }
        writer.writeString(8, this.typeCode);
        if (this.stateCode == null) {
            throw new IOException();
        }
        writer.writeString(9, this.stateCode);
        writer.writeLong(10, this.entryDate);
        // Tag 11 is left out, not written as a placeholder, when postDate is null, which is why
        // parse reads it with optLong.
        if (this.postDate != null) {
            writer.writeLong(11, this.postDate);
        }
        if (this.currency == null) {
            throw new IOException();
        }
        writer.writeString(12, this.currency);
        if (this.state == null) {
            throw new IOException();
        }
        writer.writeString(13, this.state);
        if (this.typeTitle == null) {
            throw new IOException();
        }
        writer.writeString(14, this.typeTitle);
        if (this.person == null) {
            throw new IOException();
        }
        writer.writeString(15, this.person);
        writer.writeLong(16, this.mediaId);
        if (this.mediaSerialNumber == null) {
            throw new IOException();
        }
        writer.writeString(17, this.mediaSerialNumber);
        writer.writeLong(18, this.mediaTypeId);
        if (this.mediaTypeCode == null) {
            throw new IOException();
        }
        writer.writeString(19, this.mediaTypeCode);
        if (this.mediaTypeDesc == null) {
            throw new IOException();
        }
        writer.writeString(20, this.mediaTypeDesc);
        if (this.voucherReference == null) {
            throw new IOException();
        }
        writer.writeString(21, this.voucherReference);
        if (this.voucherName == null) {
            throw new IOException();
        }
        writer.writeString(22, this.voucherName);
        if (this.iban == null) {
            throw new IOException();
        }
        writer.writeString(23, this.iban);
        if (this.ibanOwnerName == null) {
            throw new IOException();
        }
        writer.writeString(24, this.ibanOwnerName);
        // The from-account and to-account blocks are checked and written in the same order parse
        // reads them, tags 25 to 30; reordering one side alone misassigns owner names and ids.
        if (this.fromAccountNumber == null) {
            throw new IOException();
        }
        writer.writeString(25, this.fromAccountNumber);
        if (this.fromAccountOwnerId == null) {
            throw new IOException();
        }
        writer.writeString(26, this.fromAccountOwnerId);
        if (this.fromAccountOwnerName == null) {
            throw new IOException();
        }
        writer.writeString(27, this.fromAccountOwnerName);
        if (this.toAccountNumber == null) {
            throw new IOException();
        }
        writer.writeString(28, this.toAccountNumber);
        if (this.toAccountOwnerId == null) {
            throw new IOException();
        }
        writer.writeString(29, this.toAccountOwnerId);
        if (this.toAccountOwnerName == null) {
            throw new IOException();
        }
        writer.writeString(30, this.toAccountOwnerName);
        if (this.operation == null) {
            throw new IOException();
        }
        writer.writeString(31, this.operation);
        if (this.operationDesc == null) {
            throw new IOException();
        }
        writer.writeString(32, this.operationDesc);
        if (this.fromCardNumber == null) {
            throw new IOException();
        }
        writer.writeString(33, this.fromCardNumber);
        if (this.toCardNumber == null) {
            throw new IOException();
        }
        writer.writeString(34, this.toCardNumber);
        // traceNumber is the last known tag; the unmapped replay that follows always comes after
        // it.
        if (this.traceNumber == null) {
            throw new IOException();
        }
        writer.writeString(35, this.traceNumber);
        // Replays the unmapped values captured by parse under their original keys, so a read,
        // modify and write cycle keeps values this class does not model.
        if (this.getUnmappedObjects() != null) {
            SparseArray<Object> unmapped = this.getUnmappedObjects();
            for (int i = 0; i < unmapped.size(); i++) {
                int key = unmapped.keyAt(i);
                writer.writeUnmapped(key, unmapped.get(key));
            }
        }
    }

    @Override
    public String toString() {
        // Lists all 35 fields in tag order; null strings and a null postDate print as the word
        // null rather than failing.
        String res = "struct WalletTransactionInfo{";
        res += "id=" + this.id;
        res += ", accountNumber=" + this.accountNumber;
        res += ", currencyCode=" + this.currencyCode;
        res += ", date=" + this.date;
        res += ", desc=" + this.desc;
        res += ", amount=" + this.amount;
        res += ", balance=" + this.balance;
        res += ", typeCode=" + this.typeCode;
        res += ", stateCode=" + this.stateCode;
        res += ", entryDate=" + this.entryDate;
        res += ", postDate=" + this.postDate;
        res += ", currency=" + this.currency;
        res += ", state=" + this.state;
        res += ", typeTitle=" + this.typeTitle;
        res += ", person=" + this.person;
        res += ", mediaId=" + this.mediaId;
        res += ", mediaSerialNumber=" + this.mediaSerialNumber;
        res += ", mediaTypeId=" + this.mediaTypeId;
        res += ", mediaTypeCode=" + this.mediaTypeCode;
        res += ", mediaTypeDesc=" + this.mediaTypeDesc;
        res += ", voucherReference=" + this.voucherReference;
        res += ", voucherName=" + this.voucherName;
        res += ", iban=" + this.iban;
        res += ", ibanOwnerName=" + this.ibanOwnerName;
        res += ", fromAccountNumber=" + this.fromAccountNumber;
        res += ", fromAccountOwnerId=" + this.fromAccountOwnerId;
        res += ", fromAccountOwnerName=" + this.fromAccountOwnerName;
        res += ", toAccountNumber=" + this.toAccountNumber;
        res += ", toAccountOwnerId=" + this.toAccountOwnerId;
        res += ", toAccountOwnerName=" + this.toAccountOwnerName;
        res += ", operation=" + this.operation;
        res += ", operationDesc=" + this.operationDesc;
        res += ", fromCardNumber=" + this.fromCardNumber;
        res += ", toCardNumber=" + this.toCardNumber;
        res += ", traceNumber=" + this.traceNumber;
        res += "}";
        return res;
    }
}
