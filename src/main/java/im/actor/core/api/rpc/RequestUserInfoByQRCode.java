/*
 * Wraps one QR code string as Bser field 1 of a request answered with ResponseUserInfoByQRCode.
 * fromBytes fills an empty instance from bytes, while serialize writes the string back after
 * checking that it is set. getHeaderKey gives HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Name of the owner of a wallet QR code.
 */
public class RequestUserInfoByQRCode extends Request<ResponseUserInfoByQRCode> {

    public static final int HEADER = 0x99;
    public static RequestUserInfoByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestUserInfoByQRCode(), data);
    }

    private String qrCode;

    public RequestUserInfoByQRCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public RequestUserInfoByQRCode() {

    }

    public String getQrCode() {
        return this.qrCode;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.qrCode = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null code fails with IOException. The string's content, empty or not, is not checked.
        if (this.qrCode == null) {
            throw new IOException();
        }
        writer.writeString(1, this.qrCode);
    }

    @Override
    public String toString() {
        String res = "rpc UserInfoByQRCode{";
        res += "qrCode=" + this.qrCode;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
