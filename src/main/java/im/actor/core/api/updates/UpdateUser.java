/*
 * Carries an update with the changed data of one user as a single object in field 1. fromBytes
 * parses into a blank instance, and serialize writes the user back.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user's data changed.
 */
public class UpdateUser extends Update {

    public static final int HEADER = 0x320c;
    public static UpdateUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateUser(), data);
    }

    private ApiUser user;

    public UpdateUser(ApiUser user) {
        this.user = user;
    }

    public UpdateUser() {

    }

    public ApiUser getUser() {
        return this.user;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The user field is read with the required getter into a fresh ApiUser.
        this.user = values.getObj(1, new ApiUser());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A missing user makes serialize throw an IOException with nothing written.
        if (this.user == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.user);
    }

    @Override
    public String toString() {
        String res = "update User{";
        res += "user=" + this.user;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
