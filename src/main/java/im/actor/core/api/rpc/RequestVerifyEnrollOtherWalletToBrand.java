/*
 * Builds a request with a reference, an otp and two optional password strings, and expects a
 * ResponseVerifyEnrollOtherWalletToBrand reply. Fields 1 and 2 are required on both the read and
 * write side, and fields 3 and 4 are written only when they are non-null. fromBytes fills an empty
 * instance through parse, and getHeaderKey gives 0xfb4.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestVerifyEnrollOtherWalletToBrand extends Request<ResponseVerifyEnrollOtherWalletToBrand> {

    /**
     * Is a separate copy of the literal in getHeaderKey, so keep the two equal.
     */
    public static final int HEADER = 0xfb4;
    public static RequestVerifyEnrollOtherWalletToBrand fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestVerifyEnrollOtherWalletToBrand(), data);
    }

    private String reference;
    private String otp;
    private String password;
    private String confirmPassword;

    public RequestVerifyEnrollOtherWalletToBrand(String reference, String otp, String password,
                                                 String confirmPassword) {
        this.reference = reference;
        this.otp = otp;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    public RequestVerifyEnrollOtherWalletToBrand() {

    }

    public String getReference() {
        return this.reference;
    }

    public String getOtp() {
        return this.otp;
    }

    public String getPassword() {
        return this.password;
    }

    public String getConfirmPassword() {
        return this.confirmPassword;
    }

    /**
     * Uses getString for fields 1 and 2 and optString for 3 and 4, in line with the null checks in
     * serialize.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        this.reference = values.getString(1);
        this.otp = values.getString(2);
        this.password = values.optString(3);
        this.confirmPassword = values.optString(4);
    }

    /**
     * Writes in field order. A null reference throws before anything is written, while a null otp
     * throws after field 1 has been written. For example, password "a" with confirmPassword null
     * writes fields 1, 2 and 3 only.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.reference == null) {
            throw new IOException();
        }
        writer.writeString(1, this.reference);
        if (this.otp == null) {
            throw new IOException();
        }
        writer.writeString(2, this.otp);
        if (this.password != null) {
            writer.writeString(3, this.password);
        }
        if (this.confirmPassword != null) {
            writer.writeString(4, this.confirmPassword);
        }
    }

    @Override
    public String toString() {
        // Unlike the other requests here, this prints every field, including the otp and both
        // password values. Null fields come out as the text "null" through string concatenation.
        String res = "rpc VerifyEnrollOtherWalletToBrand{";
        res += "reference=" + this.reference;
        res += ", otp=" + this.otp;
        res += ", password=" + this.password;
        res += ", confirmPassword=" + this.confirmPassword;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 0xfb4;
    }
}
