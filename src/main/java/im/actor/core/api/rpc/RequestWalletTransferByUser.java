/*
 * Converts a request for a wallet transfer to another user between Java fields and the Bser wire
 * form. The recipient is an ApiUserOutPeer nested at tag 4, and currencyCode sits at tag 6.
 * fromBytes hands a blank instance to Bser.parse, which calls parse to fill tags 1 to 7. serialize
 * writes the same tags back, so the numbering in both methods must stay paired. The request is
 * typed to ResponseWalletTransferByUser, and HEADER, returned by getHeaderKey, tags it.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletTransferByUser extends Request<ResponseWalletTransferByUser> {

    public static RequestWalletTransferByUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletTransferByUser(), data);
    }

    public static final int HEADER = 0x9b;
    private String tenantCode;
    private String username;
    private String amount;
    private ApiUserOutPeer toUserPeer;
    private String desc;
    private String currencyCode;
    private long rid;

    public RequestWalletTransferByUser(String tenantCode, String username, String amount, ApiUserOutPeer toUserPeer, String desc, String currencyCode, long rid) {
        this.tenantCode = tenantCode;
        this.username = username;
        this.amount = amount;
        this.toUserPeer = toUserPeer;
        this.desc = desc;
        this.currencyCode = currencyCode;
        this.rid = rid;
    }

    /**
     * Leaves all fields null or zero, so that fromBytes and parse can populate them.
     */
    public RequestWalletTransferByUser() {

    }

    public String getTenantCode() {
        return this.tenantCode;
    }

    public String getUsername() {
        return this.username;
    }

    public String getAmount() {
        return this.amount;
    }

    public ApiUserOutPeer getToUserPeer() {
        return this.toUserPeer;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.tenantCode = values.getString(1);
        this.username = values.getString(2);
        this.amount = values.getString(3);
        // getObj is given a fresh ApiUserOutPeer to decode the nested tag-4 value into, and its
        // result becomes toUserPeer.
        this.toUserPeer = values.getObj(4, new ApiUserOutPeer());
        this.desc = values.getString(5);
        this.currencyCode = values.getString(6);
        this.rid = values.getLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Every object field, the peer included, must be non-null. The first null one throws an
        // IOException after the earlier fields have already been written.
        if (this.tenantCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.tenantCode);
        if (this.username == null) {
            throw new IOException();
        }
        writer.writeString(2, this.username);
        if (this.amount == null) {
            throw new IOException();
        }
        writer.writeString(3, this.amount);
        if (this.toUserPeer == null) {
            throw new IOException();
        }
        // The peer is written as a nested object under tag 4, matching the getObj read in parse.
        writer.writeObject(4, this.toUserPeer);
        if (this.desc == null) {
            throw new IOException();
        }
        writer.writeString(5, this.desc);
        if (this.currencyCode == null) {
            throw new IOException();
        }
        writer.writeString(6, this.currencyCode);
        // rid is primitive, so it is always written without a check.
        writer.writeLong(7, this.rid);
    }

    @Override
    public String toString() {
        String res = "rpc WalletTransferByUser{";
        res += "tenantCode=" + this.tenantCode;
        res += ", username=" + this.username;
        res += ", amount=" + this.amount;
        res += ", toUserPeer=" + this.toUserPeer;
        res += ", desc=" + this.desc;
        res += ", currencyCode=" + this.currencyCode;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
