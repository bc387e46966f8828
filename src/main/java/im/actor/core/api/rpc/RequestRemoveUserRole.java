/*
 * Names a group member by group peer and user peer and carries three optional role flags, answered
 * with ResponseSeqDate. Both peers are required and always written as object fields 1 and 2. Each
 * flag is a nullable Boolean: serialize writes it as fields 3, 4 or 5 only when it is not null,
 * and parse reads them with the opt accessors. A null flag is left off the wire, which is distinct
 * from sending false.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Takes role flags away from a member (the set flags are removed).
 */
public class RequestRemoveUserRole extends Request<ResponseSeqDate> {

    public static final int HEADER = 0x3028;
    public static RequestRemoveUserRole fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRemoveUserRole(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private ApiUserOutPeer userPeer;
    /**
     * Boxed rather than primitive, so null can mean "not sent", apart from false.
     */
    private Boolean isAdmin;
    private Boolean isGuest;
    private Boolean isModerator;

    public RequestRemoveUserRole(ApiGroupOutPeer groupPeer, ApiUserOutPeer userPeer, Boolean isAdmin, Boolean isGuest, Boolean isModerator) {
        this.groupPeer = groupPeer;
        this.userPeer = userPeer;
        this.isAdmin = isAdmin;
        this.isGuest = isGuest;
        this.isModerator = isModerator;
    }

    public RequestRemoveUserRole() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    public ApiUserOutPeer getUserPeer() {
        return this.userPeer;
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
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.userPeer = values.getObj(2, new ApiUserOutPeer());
        // Read with optBool to match serialize, which may leave fields 3 to 5 out.
        this.isAdmin = values.optBool(3);
        this.isGuest = values.optBool(4);
        this.isModerator = values.optBool(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null group peer throws before anything is written; a null user peer throws only after
        // field 1 was written.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        if (this.userPeer == null) {
            throw new IOException();
        }
        writer.writeObject(2, this.userPeer);
        // Example: isAdmin TRUE, isGuest null, isModerator FALSE writes field 3 as true and field
        // 5 as false, and leaves field 4 out entirely.
        if (this.isAdmin != null) {
            writer.writeBool(3, this.isAdmin);
        }
        if (this.isGuest != null) {
            writer.writeBool(4, this.isGuest);
        }
        if (this.isModerator != null) {
            writer.writeBool(5, this.isModerator);
        }
    }

    @Override
    public String toString() {
        String res = "rpc RemoveUserRole{";
        res += "groupPeer=" + this.groupPeer;
        res += ", userPeer=" + this.userPeer;
        res += ", isAdmin=" + this.isAdmin;
        res += ", isGuest=" + this.isGuest;
        res += ", isModerator=" + this.isModerator;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
