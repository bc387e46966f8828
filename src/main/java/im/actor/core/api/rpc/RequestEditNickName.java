/*
 * Carries the current user's new nickname in optional string field 1, answered by ResponseSeq.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Changes my nick.
 */
public class RequestEditNickName extends Request<ResponseSeq> {

    public static final int HEADER = 0x300c;
    public static RequestEditNickName fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestEditNickName(), data);
    }

    /**
     * May be null. A null nickname produces a request with no fields at all.
     */
    private String nickname;

    public RequestEditNickName(String nickname) {
        this.nickname = nickname;
    }

    public RequestEditNickName() {

    }

    public String getNickname() {
        return this.nickname;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.nickname = values.optString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // There is no IOException here. Omitting field 1 is how a null nickname is encoded, and
        // parse reads it back through optString, so both constructors yield a sendable request.
        if (this.nickname != null) {
            writer.writeString(1, this.nickname);
        }
    }

    @Override
    public String toString() {
        String res = "rpc EditNickName{";
        res += "nickname=" + this.nickname;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
