/*
 * Carries one reaction as a bser struct, with field 1 the code string and field 2 the repeated
 * user ids. fromBytes fills an empty instance through parse, and serialize writes the same field
 * numbers back, so the two methods must change together.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One reaction code and the users who gave it.
 */
public class ApiMessageReaction extends BserObject {

    public static ApiMessageReaction fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMessageReaction(), data);
    }

    private String code;
    private List<Integer> users;

    public ApiMessageReaction(String code, List<Integer> users) {
        this.code = code;
        this.users = users;
    }

    public ApiMessageReaction() {

    }

    public String getCode() {
        return this.code;
    }

    public List<Integer> getUsers() {
        return this.users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.code = values.getString(1);
        this.users = values.getRepeatedInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null code makes serialize throw IOException before anything is written, so a reaction
        // built by the no-arg constructor cannot be serialized until parse or the other
        // constructor sets it.
        if (this.code == null) {
            throw new IOException();
        }
        writer.writeString(1, this.code);
        writer.writeRepeatedInt(2, this.users);
    }

    @Override
    public String toString() {
        String res = "struct MessageReaction{";
        res += "code=" + this.code;
        res += ", users=" + this.users;
        res += "}";
        return res;
    }
}
