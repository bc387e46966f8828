/*
 * Carries one full-name string as an RPC response in Bser form. fromBytes lets Bser.parse fill a
 * blank instance by calling parse on field 1, and serialize writes that field back. getHeaderKey
 * supplies HEADER as the type tag.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ResponseUserInfoByQRCode extends Response {

    public static final int HEADER = 0x9a;
    public static ResponseUserInfoByQRCode fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseUserInfoByQRCode(), data);
    }

    private String fullName;

    public ResponseUserInfoByQRCode(@NotNull String fullName) {
        this.fullName = fullName;
    }

    public ResponseUserInfoByQRCode() {

    }

    @NotNull
    public String getFullName() {
        return this.fullName;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.fullName = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // fullName must be set before serializing. The blank instance built for parsing fails here
        // with IOException until parse has run.
        if (this.fullName == null) {
            throw new IOException();
        }
        writer.writeString(1, this.fullName);
    }

    @Override
    public String toString() {
        String res = "tuple UserInfoByQRCode{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
