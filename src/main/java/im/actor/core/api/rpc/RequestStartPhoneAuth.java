/*
 * Carries a long phone number and an optional device title, answered with ResponseStartPhoneAuth.
 * The phone number is a primitive and always written as field 1. The title is written as field 2
 * only when not null, and parse reads it with optString to match.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Starts a sign-in with a phone number; the code then goes to RequestValidateCode.
 */
public class RequestStartPhoneAuth extends Request<ResponseStartPhoneAuth> {

    public static final int HEADER = 0x3000;
    public static RequestStartPhoneAuth fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestStartPhoneAuth(), data);
    }

    /**
     * Stored as a long, so the number is sent as digits only and cannot hold a leading plus or
     * zeros.
     */
    private long phoneNumber;
    private String deviceTitle;

    public RequestStartPhoneAuth(long phoneNumber, String deviceTitle) {
        this.phoneNumber = phoneNumber;
        this.deviceTitle = deviceTitle;
    }

    public RequestStartPhoneAuth() {

    }

    public long getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getDeviceTitle() {
        return this.deviceTitle;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.phoneNumber = values.getLong(1);
        // optString matches serialize, which may omit field 2 for a null title.
        this.deviceTitle = values.optString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.phoneNumber);
        // A null title is simply left out rather than rejected, unlike the required strings of the
        // other requests.
        if (this.deviceTitle != null) {
            writer.writeString(2, this.deviceTitle);
        }
    }

    @Override
    public String toString() {
        String res = "rpc StartPhoneAuth{";
        res += "phoneNumber=" + this.phoneNumber;
        res += ", deviceTitle=" + this.deviceTitle;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
