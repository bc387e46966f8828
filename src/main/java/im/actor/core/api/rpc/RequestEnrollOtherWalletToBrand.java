/*
 * Request carrying two required strings, a brand code at tag 1 and a login type at tag 2, with
 * ResponseEnrollOtherWalletToBrand as its reply type. serialize checks each string just before
 * writing it and throws IOException on a null, and parse reads the same two tags back.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestEnrollOtherWalletToBrand extends Request<ResponseEnrollOtherWalletToBrand> {

    public static final int HEADER = 0xfb3;
    public static RequestEnrollOtherWalletToBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEnrollOtherWalletToBrand(), data);
    }

    private String brandCode;
    private String loginType;

    public RequestEnrollOtherWalletToBrand(String brandCode, String loginType) {
        this.brandCode = brandCode;
        this.loginType = loginType;
    }

    public RequestEnrollOtherWalletToBrand() {

    }

    public String getBrandCode() {
        return this.brandCode;
    }

    public String getLoginType() {
        return this.loginType;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.brandCode = values.getString(1);
        this.loginType = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null brandCode throws before anything is written. A null loginType throws only after
        // tag 1 is already in the writer.
        if (this.brandCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.brandCode);
        if (this.loginType == null) {
            throw new IOException();
        }
        writer.writeString(2, this.loginType);
    }

    @Override
    public String toString() {
        // Both values go into the text as they are, so a missing one shows as null.
        String res = "rpc EnrollOtherWalletToBrand{";
        res += "brandCode=" + this.brandCode;
        res += ", loginType=" + this.loginType;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
