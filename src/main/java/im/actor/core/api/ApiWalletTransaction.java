/*
 * Holds one wallet transaction record and converts it to and from the Bser tagged format. parse
 * reads each field from BserValues by a fixed numeric tag, 1 through 19. serialize writes the same
 * fields under the same tags, so the two methods must be changed together. Every String field must
 * be non-null when written, and postDate is the only optional value. Values under tags this class
 * does not read are kept by parse and written back by serialize, so they survive a read followed
 * by a write.
 */
package im.actor.core.api;

import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.SparseArray;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

public class ApiWalletTransaction extends BserObject {

    private long id;
    private String accountNumber;
    private String currencyCode;
    private long date;
    private String desc;
    /**
     * amount and balance are kept as text; nothing in this class parses them as numbers or rounds
     * them.
     */
    private String amount;
    private String balance;
    private String reference;
    private String typeCode;
    private String stateCode;
    private long entryDate;
    /**
     * Only field allowed to be null: a null here makes serialize skip tag 12 instead of failing,
     * and parse reads it back with optLong.
     */
    private Long postDate;
    private String username;
    private String currency;
    private String state;
    private String typeTitle;
    private String person;
    private int userId;
    private int personId;

    public ApiWalletTransaction(long id, @NotNull String accountNumber, @NotNull String currencyCode,
                                long date, @NotNull String desc, @NotNull String amount,
                                @NotNull String balance, @NotNull String reference,
                                @NotNull String typeCode, @NotNull String stateCode,
                                long entryDate, @Nullable Long postDate, @NotNull String username,
                                @NotNull String currency, @NotNull String state,
                                @NotNull String typeTitle, @NotNull String person, int userId,
                                int personId) {
        this.id = id;
        this.accountNumber = accountNumber;
        this.currencyCode = currencyCode;
        this.date = date;
        this.desc = desc;
        this.amount = amount;
        this.balance = balance;
        this.reference = reference;
        this.typeCode = typeCode;
        this.stateCode = stateCode;
        this.entryDate = entryDate;
        this.postDate = postDate;
        this.username = username;
        this.currency = currency;
        this.state = state;
        this.typeTitle = typeTitle;
        this.person = person;
        this.userId = userId;
        this.personId = personId;
    }

    /**
     * Leaves fields at Java defaults (null strings, zero numbers) for parse to fill. Serializing
     * such an instance first throws IOException at accountNumber, after tag 1 has already been
     * written.
     */
    public ApiWalletTransaction() {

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
    public String getReference() {
        return this.reference;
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
     * May return null, unlike every other getter here, so callers must check before unboxing to a
     * primitive long.
     */
    @Nullable
    public Long getPostDate() {
        return this.postDate;
    }

    @NotNull
    public String getUsername() {
        return this.username;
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

    public int getUserId() {
        return this.userId;
    }

    public int getPersonId() {
        return this.personId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tags must match those used in serialize: accountNumber is read from tag 2 because
        // serialize writes it to tag 2, and renumbering only one side breaks the round trip.
        this.id = values.getLong(1);
        this.accountNumber = values.getString(2);
        this.currencyCode = values.getString(3);
        this.date = values.getLong(4);
        this.desc = values.getString(5);
        this.amount = values.getString(6);
        this.balance = values.getString(7);
        this.reference = values.getString(8);
        this.typeCode = values.getString(9);
        this.stateCode = values.getString(10);
        this.entryDate = values.getLong(11);
        // Read with optLong, unlike the other fields, because serialize omits tag 12 entirely when
        // postDate is null.
        this.postDate = values.optLong(12);
        this.username = values.getString(13);
        this.currency = values.getString(14);
        this.state = values.getString(15);
        this.typeTitle = values.getString(16);
        this.person = values.getString(17);
        this.userId = values.getInt(18);
        this.personId = values.getInt(19);
        // Values whose tags were not read above are saved as unmapped objects so serialize can
        // emit them again; when nothing is left over, the existing unmapped set is not replaced.
        if (values.hasRemaining()) {
            setUnmappedObjects(values.buildRemaining());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each required string is checked just before it is written, so a null desc (tag 5) throws
        // after tags 1 to 4 are already in the writer.
        writer.writeLong(1, this.id);
        if (this.accountNumber == null) {
            throw new IOException();
        }
        writer.writeString(2, this.accountNumber);
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(3, this.currencyCode);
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
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(8, this.reference);
        if (this.typeCode == null) {
            throw new IOException();
        }
        writer.writeString(9, this.typeCode);
        if (this.stateCode == null) {
            throw new IOException();
        }
        writer.writeString(10, this.stateCode);
        writer.writeLong(11, this.entryDate);
        // Optional: when postDate is null no tag 12 is written at all, rather than a placeholder
        // value.
        if (this.postDate != null) {
            writer.writeLong(12, this.postDate);
        }
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(13, this.username);
        if (this.currency == null) {
            throw new IOException();
        }
        writer.writeString(14, this.currency);
        if (this.state == null) {
            throw new IOException();
        }
        writer.writeString(15, this.state);
        if (this.typeTitle == null) {
            throw new IOException();
        }
        writer.writeString(16, this.typeTitle);
        if (this.person == null) {
            throw new IOException();
        }
        writer.writeString(17, this.person);
        writer.writeInt(18, this.userId);
        writer.writeInt(19, this.personId);
        // Writes back the tags captured by parse that this class has no field for, under their
        // original tag numbers, after all known tags.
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
        // Builds a readable summary by string concatenation; a null field prints as the word null
        // rather than throwing.
        String res = "struct WalletTransaction{";
        res += "id=" + this.id;
        res += ", accountNumber=" + this.accountNumber;
        res += ", currencyCode=" + this.currencyCode;
        res += ", date=" + this.date;
        res += ", desc=" + this.desc;
        res += ", amount=" + this.amount;
        res += ", balance=" + this.balance;
        res += ", reference=" + this.reference;
        res += ", typeCode=" + this.typeCode;
        res += ", stateCode=" + this.stateCode;
        res += ", entryDate=" + this.entryDate;
        res += ", postDate=" + this.postDate;
        res += ", username=" + this.username;
        res += ", currency=" + this.currency;
        res += ", state=" + this.state;
        res += ", typeTitle=" + this.typeTitle;
        res += ", person=" + this.person;
        res += "}";
        return res;
    }
}
