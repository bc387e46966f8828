/*
 * Carries a group id and a three-state verified flag between Bser bytes and fields 1 and 2. The
 * flag is a Boolean read with optBool, so besides true and false it can be null, which serialize
 * encodes by leaving field 2 out.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A group's verified mark changed.
 */
public class UpdateGroupVerifiedInfoChanged extends Update {

    public static final int HEADER = 0x3224;
    public static UpdateGroupVerifiedInfoChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupVerifiedInfoChanged(), data);
    }

    private int groupId;
    private Boolean isVerified;

    public UpdateGroupVerifiedInfoChanged(int groupId, Boolean isVerified) {
        this.groupId = groupId;
        this.isVerified = isVerified;
    }

    public UpdateGroupVerifiedInfoChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    /**
     * Returns the boxed value, so a caller that tests it directly in a condition without a null
     * check will throw when it is null.
     */
    public Boolean isVerified() {
        return this.isVerified;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.isVerified = values.optBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        // The check keeps writeBool from unboxing a null Boolean, which would throw
        // NullPointerException; false is still written.
        if (this.isVerified != null) {
            writer.writeBool(2, this.isVerified);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupVerifiedInfoChanged{";
        res += "groupId=" + this.groupId;
        res += ", isVerified=" + this.isVerified;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
