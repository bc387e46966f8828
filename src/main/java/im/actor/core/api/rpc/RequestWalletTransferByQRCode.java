/*
 * Converts a request for a wallet transfer addressed by a QR code string between Java fields and
 * the Bser wire form. fromBytes hands an empty instance to Bser.parse, which fills it through
 * parse. serialize writes the same fields back under the same tags, 1 to 6. The two methods must
 * keep matching tag numbers, or a round trip loses or swaps fields. The request is typed to
 * ResponseWalletTransferByQRCode, and getHeaderKey returns HEADER to identify it.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestWalletTransferByQRCode extends Request<ResponseWalletTransferByQRCode> {

    public static RequestWalletTransferByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestWalletTransferByQRCode(), data);
    }

    /**
     * Identifies this request kind, and getHeaderKey returns it.
     */
    public static final int HEADER = 0x97;
    private String tenantCode;
    private String username;
    private String amount;
    private String toQRCode;
    private String desc;
    private long rid;

    public RequestWalletTransferByQRCode(String tenantCode, String username, String amount, String toQRCode, String desc, long rid) {
        this.tenantCode = tenantCode;
        this.username = username;
        this.amount = amount;
        this.toQRCode = toQRCode;
        this.desc = desc;
        this.rid = rid;
    }

    /**
     * Leaves every string null and rid zero. fromBytes relies on this constructor so that parse
     * can fill the fields afterwards.
     */
    public RequestWalletTransferByQRCode() {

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

    public String getToQRCode() {
        return this.toQRCode;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getRid() {
        return this.rid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Tags 1 to 6 are read in field order, and each tag matches the one serialize writes for
        // the same field.
        this.tenantCode = values.getString(1);
        this.username = values.getString(2);
        this.amount = values.getString(3);
        this.toQRCode = values.getString(4);
        this.desc = values.getString(5);
        this.rid = values.getLong(6);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Each string field is required. The first null one aborts with an IOException, but fields
        // checked before it have already gone to the writer.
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
        if (this.toQRCode == null) {
            throw new IOException();
        }
        writer.writeString(4, this.toQRCode);
        if (this.desc == null) {
            throw new IOException();
        }
        writer.writeString(5, this.desc);
        // rid is a primitive, so it has no null check and is always written, zero included.
        writer.writeLong(6, this.rid);
    }

    @Override
    public String toString() {
        String res = "rpc WalletTransferByQRCode{";
        res += "tenantCode=" + this.tenantCode;
        res += ", username=" + this.username;
        res += ", amount=" + this.amount;
        res += ", toQRCode=" + this.toQRCode;
        res += ", desc=" + this.desc;
        res += ", rid=" + this.rid;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
