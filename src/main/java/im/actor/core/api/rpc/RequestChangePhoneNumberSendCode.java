/*
 * Request carrying a new phone number as a long in field 1, with ResponseChangePhoneNumberSendCode
 * as its reply type. parse reads it with getLong and serialize writes it with writeLong.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestChangePhoneNumberSendCode extends Request<ResponseChangePhoneNumberSendCode> {

    public static final int HEADER = 0x5ee;
    public static RequestChangePhoneNumberSendCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestChangePhoneNumberSendCode(), data);
    }

    /**
     * A primitive, so it has no null state. An instance from the no-argument constructor holds 0,
     * and serialize writes 0 instead of throwing.
     */
    private long newPhoneNumber;

    public RequestChangePhoneNumberSendCode(long newPhoneNumber) {
        this.newPhoneNumber = newPhoneNumber;
    }

    public RequestChangePhoneNumberSendCode() {

    }

    public long getNewPhoneNumber() {
        return this.newPhoneNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.newPhoneNumber = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.newPhoneNumber);
    }

    @Override
    public String toString() {
        // The number is not printed.
        String res = "rpc ChangePhoneNumberSendCode{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
