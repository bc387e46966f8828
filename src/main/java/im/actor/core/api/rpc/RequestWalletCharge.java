/*
 * Builds a request with four string fields and expects a ResponseWalletCharge reply. Every field
 * is required: parse reads all of them with getString, and serialize throws an IOException on the
 * first null it meets. fromBytes fills an empty instance through parse, and getHeaderKey returns
 * the same 0x85 stored in HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletCharge extends Request<ResponseWalletCharge> {

    /**
     * Has to stay equal to the literal returned by getHeaderKey.
     */
    public static final int HEADER = 0x85;
    public static RequestWalletCharge fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletCharge(), data);
    }

    private String tenantCode;
    private String username;
    /**
     * Kept as a String, not a number, both in memory and as field 3 on the wire.
     */
    private String amount;
    private String callbackUrl;

    public RequestWalletCharge(String tenantCode, String username, String amount,
                               String callbackUrl) {
        this.tenantCode = tenantCode;
        this.username = username;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }

    public RequestWalletCharge() {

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

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    /**
     * Fields 1 to 4 are all read with getString, because serialize never leaves any of them out.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        this.tenantCode = values.getString(1);
        this.username = values.getString(2);
        this.amount = values.getString(3);
        this.callbackUrl = values.getString(4);
    }

    /**
     * Checks and writes alternate in field order. For example, with username null, field 1 has
     * already been written when the IOException is thrown, and fields 2 to 4 are never written.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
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
        if (this.callbackUrl == null) {
            throw new IOException();
        }
        writer.writeString(4, this.callbackUrl);
    }

    @Override
    public String toString() {
        // Lists all four fields. A null field prints as "null".
        String res = "rpc WalletCharge{";
        res += "tenantCode=" + this.tenantCode;
        res += ", username=" + this.username;
        res += ", amount=" + this.amount;
        res += ", callbackUrl=" + this.callbackUrl;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 0x85;
    }
}
