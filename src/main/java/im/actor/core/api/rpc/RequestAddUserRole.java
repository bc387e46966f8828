/*
 * Carries one group role change as a request whose reply type is ResponseSeqDate: a group peer, a
 * user peer and three optional flags. Values come from the full constructor or from fromBytes,
 * which passes a blank instance and the bytes to Bser.parse. parse reads the peers from fields 1
 * and 2 and the flags from fields 3 to 5, and serialize writes the same numbers, so the two
 * methods must change together. getHeaderKey returns HEADER for every instance.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestAddUserRole extends Request<ResponseSeqDate> {

    public static final int HEADER = 0xae0;
    public static RequestAddUserRole fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestAddUserRole(), data);
    }

    private ApiGroupOutPeer groupPeer;
    private ApiUserOutPeer userPeer;
    /**
     * These are boxed Booleans so that null can mean "not set". serialize writes a flag only when
     * it is non-null, so false and null give different output.
     */
    private Boolean isAdmin;
    private Boolean isGuest;
    private Boolean isModerator;

    public RequestAddUserRole(@NotNull ApiGroupOutPeer groupPeer, @NotNull ApiUserOutPeer userPeer, @Nullable Boolean isAdmin, @Nullable Boolean isGuest, @Nullable Boolean isModerator) {
        this.groupPeer = groupPeer;
        this.userPeer = userPeer;
        this.isAdmin = isAdmin;
        this.isGuest = isGuest;
        this.isModerator = isModerator;
    }

    /**
     * Left empty for fromBytes, where parse fills the fields afterwards. Until then both peers are
     * null, and serialize would throw.
     */
    public RequestAddUserRole() {

    }

    @NotNull
    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    @NotNull
    public ApiUserOutPeer getUserPeer() {
        return this.userPeer;
    }

    @Nullable
    @JsonProperty("isAdmin")
    public Boolean isAdmin() {
        return this.isAdmin;
    }

    @Nullable
    @JsonProperty("isGuest")
    public Boolean isGuest() {
        return this.isGuest;
    }

    @Nullable
    @JsonProperty("isModerator")
    public Boolean isModerator() {
        return this.isModerator;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.userPeer = values.getObj(2, new ApiUserOutPeer());
        this.isAdmin = values.optBool(3);
        this.isGuest = values.optBool(4);
        this.isModerator = values.optBool(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Both peers are required. A null peer stops the write with an IOException instead of
        // producing a request without it.
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        if (this.userPeer == null) {
            throw new IOException();
        }
        writer.writeObject(2, this.userPeer);
        // Example: isAdmin=true, isGuest=null and isModerator=false write fields 3 and 5 only, and
        // field 4 is left out.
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
        String res = "rpc AddUserRole{";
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
