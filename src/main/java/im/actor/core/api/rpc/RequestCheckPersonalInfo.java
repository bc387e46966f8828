/*
 * Request carrying one serial number string in field 1, with ResponseCheckPersonalInfo as its
 * reply type. The constructor or parse sets the value, and serialize writes it back under the same
 * number. toString includes the serial number.
 */
package im.actor.core.api.rpc;

import org.jetbrains.annotations.NotNull;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestCheckPersonalInfo extends Request<ResponseCheckPersonalInfo> {

    public static final int HEADER = 0x7d;
    public static RequestCheckPersonalInfo fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCheckPersonalInfo(), data);
    }

    private String serialNumber;

    public RequestCheckPersonalInfo(@NotNull String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Used by fromBytes. serialNumber stays null until parse runs.
     */
    public RequestCheckPersonalInfo() {

    }

    @NotNull
    public String getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.serialNumber = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The serial number is required. A null value throws IOException rather than producing an
        // empty body.
        if (this.serialNumber == null) {
            throw new IOException();
        }
        writer.writeString(1, this.serialNumber);
    }

    @Override
    public String toString() {
        String res = "rpc CheckPersonalInfo{";
        res += "serialNumber=" + this.serialNumber;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
