/*
 * Records one member of a group: the member's and the inviter's user ids, a date, and three
 * optional role flags, mapped to bser fields 1 to 6. The ids and date are primitives and always
 * written. The role flags are boxed Booleans, read with optBool and written only when not null, so
 * each flag can be true, false or absent.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A member of a group and the roles the member holds.
 */
public class ApiMember extends BserObject {

    public static ApiMember fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMember(), data);
    }

    private int uid;
    private int inviterUid;
    private long date;
    /**
     * A null flag stands for a missing field 4, 5 or 6. The getters return it unchanged, and
     * unboxing a null Boolean throws a NullPointerException.
     */
    private Boolean isAdmin;
    private Boolean isGuest;
    private Boolean isModerator;

    public ApiMember(int uid, int inviterUid, long date, Boolean isAdmin, Boolean isGuest, Boolean isModerator) {
        this.uid = uid;
        this.inviterUid = inviterUid;
        this.date = date;
        this.isAdmin = isAdmin;
        this.isGuest = isGuest;
        this.isModerator = isModerator;
    }

    public ApiMember() {

    }

    public int getUid() {
        return this.uid;
    }

    public int getInviterUid() {
        return this.inviterUid;
    }

    public long getDate() {
        return this.date;
    }

    public Boolean isAdmin() {
        return this.isAdmin;
    }

    public Boolean isGuest() {
        return this.isGuest;
    }

    public Boolean isModerator() {
        return this.isModerator;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Values are fetched by field number, so these numbers must match serialize exactly. For
        // example, isModerator is field 6 on both sides.
        this.uid = values.getInt(1);
        this.inviterUid = values.getInt(2);
        this.date = values.getLong(3);
        this.isAdmin = values.optBool(4);
        this.isGuest = values.optBool(5);
        this.isModerator = values.optBool(6);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        writer.writeInt(2, this.inviterUid);
        writer.writeLong(3, this.date);
        // Each optional flag is skipped when null, so a member built with all three roles null
        // serializes to fields 1 to 3 only.
        if (this.isAdmin != null) {
            writer.writeBool(4, this.isAdmin);
        }
        if (this.isGuest != null) {
            writer.writeBool(5, this.isGuest);
        }
        if (this.isModerator != null) {
            writer.writeBool(6, this.isModerator);
        }
    }

    @Override
    public String toString() {
        String res = "struct Member{";
        res += "uid=" + this.uid;
        res += ", inviterUid=" + this.inviterUid;
        res += ", date=" + this.date;
        res += ", isAdmin=" + this.isAdmin;
        res += ", isGuest=" + this.isGuest;
        res += ", isModerator=" + this.isModerator;
        res += "}";
        return res;
    }
}
