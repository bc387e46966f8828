/*
 * Sends a long project id and a string token as a request answered with ResponseVoid. serialize
 * writes projectId as field 1 and token as field 2, and parse reads them from the same numbers.
 * The token is required while the project id, a primitive, is always written.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Registers the device's push token.
 */
public class RequestRegisterGooglePush extends Request<ResponseVoid> {

    public static final int HEADER = 0x3032;
    public static RequestRegisterGooglePush fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRegisterGooglePush(), data);
    }

    /**
     * Plain long with no default besides 0 from the no-argument constructor.
     */
    private long projectId;
    private String token;

    public RequestRegisterGooglePush(long projectId, String token) {
        this.projectId = projectId;
        this.token = token;
    }

    public RequestRegisterGooglePush() {

    }

    public long getProjectId() {
        return this.projectId;
    }

    public String getToken() {
        return this.token;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.projectId = values.getLong(1);
        this.token = values.getString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.projectId);
        // A null token throws IOException, but only after projectId was already written as field
        // 1.
        if (this.token == null) {
            throw new IOException();
        }
        writer.writeString(2, this.token);
    }

    @Override
    public String toString() {
        String res = "rpc RegisterGooglePush{";
        res += "projectId=" + this.projectId;
        res += ", token=" + this.token;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
