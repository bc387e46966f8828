/*
 * Holds a request to join a group by a string token, the only field, stored under tag 1 by
 * serialize and read back from tag 1 by parse.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Joins a group by its invite token or short name.
 */
public class RequestJoinGroup extends Request<ResponseJoinGroup> {

    public static final int HEADER = 0x3025;
    public static RequestJoinGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestJoinGroup(), data);
    }

    private String token;

    public RequestJoinGroup(String token) {
        this.token = token;
    }

    public RequestJoinGroup() {

    }

    public String getToken() {
        return this.token;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.token = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Unlike the optional strings elsewhere in this package, token is required: a null token
        // makes serialize throw an IOException instead of leaving the tag out. An empty string is
        // not rejected here.
        if (this.token == null) {
            throw new IOException();
        }
        writer.writeString(1, this.token);
    }

    @Override
    public String toString() {
        String res = "rpc JoinGroup{";
        res += "token=" + this.token;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
