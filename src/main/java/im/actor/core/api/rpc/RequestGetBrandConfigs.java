/*
 * Request carrying a single int app id at Bser tag 1, with ResponseGetBrandConfigs as its reply
 * type. It is written by serialize and read back by parse from the same tag.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetBrandConfigs extends Request<ResponseGetBrandConfigs> {

    public static final int HEADER = 0xd89;
    public static RequestGetBrandConfigs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetBrandConfigs(), data);
    }

    /**
     * A primitive, so the no-argument constructor leaves it at 0 and serialize writes it with no
     * null check. An instance whose appId was never set sends 0.
     */
    private int appId;

    public RequestGetBrandConfigs(int appId) {
        this.appId = appId;
    }

    public RequestGetBrandConfigs() {

    }

    public int getAppId() {
        return this.appId;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.appId = values.getInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.appId);
    }

    @Override
    public String toString() {
        // The text omits appId, so the log line does not show which app was asked for.
        String res = "rpc GetBrandConfigs{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
