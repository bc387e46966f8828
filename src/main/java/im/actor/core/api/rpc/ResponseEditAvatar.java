/*
 * Returns an ApiAvatar in Bser field 1 together with an int seq in field 2. It is built by the
 * constructor or by fromBytes, which parses into an empty instance. serialize writes field 1 then
 * field 2, and getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiAvatar;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * The new avatar.
 */
public class ResponseEditAvatar extends Response {

    public static final int HEADER = 0x3103;
    public static ResponseEditAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseEditAvatar(), data);
    }

    private ApiAvatar avatar;
    /**
     * Read from field 2 with getInt. An instance built by the empty constructor keeps the default
     * 0 until parse runs.
     */
    private int seq;

    public ResponseEditAvatar(ApiAvatar avatar, int seq) {
        this.avatar = avatar;
        this.seq = seq;
    }

    public ResponseEditAvatar() {

    }

    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    public int getSeq() {
        return this.seq;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.avatar = values.getObj(1, new ApiAvatar());
        this.seq = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null avatar throws before either field is written; seq is a primitive and needs no
        // check.
        if (this.avatar == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.avatar);
        writer.writeInt(2, this.seq);
    }

    @Override
    public String toString() {
        String res = "tuple EditAvatar{";
        res += "avatar=" + this.avatar;
        res += ", seq=" + this.seq;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
