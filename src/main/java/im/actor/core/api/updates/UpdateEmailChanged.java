/*
 * Carries an update with a single optional new email string in Bser field 1; parse reads it with
 * the optional accessor and serialize writes it only when non-null. fromBytes decodes raw bytes
 * into a new instance through parse.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

public class UpdateEmailChanged extends Update{

    public static final int HEADER = 0x5e4;
    public static UpdateEmailChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateEmailChanged(), data);
    }

    private String newEmail;

    public UpdateEmailChanged(@Nullable String newEmail) {
        this.newEmail = newEmail;
    }

    public UpdateEmailChanged() {

    }

    @Nullable
    public String getNewEmail() {
        return this.newEmail;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.newEmail = values.optString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null email is encoded as an update with no fields at all, so a decoded copy also reads
        // null.
        if (this.newEmail != null) {
            writer.writeString(1, this.newEmail);
        }
    }

    @Override
    public String toString() {
        String res = "update EmailChanged{";
        // Prints "null" when no email is set.
        res += "newEmail=" + this.newEmail;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
