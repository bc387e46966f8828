/*
 * Request that sets a flag on a group, named isNotificationTextHidden, with ResponseSeq as its
 * reply type. The group peer is carried as a nested Bser object at tag 1 and is required by
 * serialize. The flag is an optional Boolean at tag 2.
 */
package im.actor.core.api.rpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestEditGroupIsNotificationTextHidden extends Request<ResponseSeq> {

    public static final int HEADER = 0xae10;
    public static RequestEditGroupIsNotificationTextHidden fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditGroupIsNotificationTextHidden(), data);
    }

    private ApiGroupOutPeer groupPeer;
    /**
     * A Boolean wrapper rather than boolean, so the flag can be absent as well as true or false.
     */
    private Boolean isNotificationTextHidden;

    public RequestEditGroupIsNotificationTextHidden(ApiGroupOutPeer groupPeer, Boolean isNotificationTextHidden) {
        this.groupPeer = groupPeer;
        this.isNotificationTextHidden = isNotificationTextHidden;
    }

    public RequestEditGroupIsNotificationTextHidden() {

    }

    public ApiGroupOutPeer getGroupPeer() {
        return this.groupPeer;
    }

    /**
     * Jackson treats is-prefixed methods as getters by default only when they return primitive
     * boolean. The annotation exposes this Boolean getter under the full name
     * isNotificationTextHidden.
     */
    @JsonProperty("isNotificationTextHidden")
    public Boolean isNotificationTextHidden() {
        return this.isNotificationTextHidden;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getObj is given a fresh ApiGroupOutPeer as the target for the nested value at tag 1. The
        // flag uses optBool because it may be missing.
        this.groupPeer = values.getObj(1, new ApiGroupOutPeer());
        this.isNotificationTextHidden = values.optBool(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.groupPeer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.groupPeer);
        // A null flag leaves tag 2 out, so three states can be sent: true, false or absent.
        if (this.isNotificationTextHidden != null) {
            writer.writeBool(2, this.isNotificationTextHidden);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditGroupIsNotificationTextHidden{";
        res += "groupPeer=" + this.groupPeer;
        res += ", isNotificationTextHidden=" + this.isNotificationTextHidden;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
