/*
 * Carries an update naming a group id and an optional account number, read from and written to
 * Bser fields 1 and 2. The group id is always present, while the account number may be null and is
 * then left out of the encoded form. fromBytes decodes raw bytes into a new instance through
 * parse.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

public class UpdateAccountNumberChanged extends Update{

    public static final int HEADER = 0xd80;
    public static UpdateAccountNumberChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateAccountNumberChanged(), data);
    }

    private int groupId;
    private String accountNumber;

    public UpdateAccountNumberChanged(int groupId, @Nullable String accountNumber) {
        this.groupId = groupId;
        this.accountNumber = accountNumber;
    }

    public UpdateAccountNumberChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    @Nullable
    public String getAccountNumber() {
        return this.accountNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // Read with the optional accessor, so a missing field 2 leaves accountNumber null.
        this.accountNumber = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // Writes field 2 only when set, so a null account number round-trips as an absent field
        // instead of failing the way required strings do.
        if (this.accountNumber != null) {
            writer.writeString(2, this.accountNumber);
        }
    }

    @Override
    public String toString() {
        String res = "update AccountNumberChanged{";
        res += "groupId=" + this.groupId;
        // A null account number prints as "null" through string concatenation.
        res += ", accountNumber=" + this.accountNumber;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
