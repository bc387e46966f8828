/*
 * Holds an RPC response made of a sequence number, an opaque state byte array and an optional
 * ApiMapValue, carried in the Bser binary format. fromBytes fills a blank instance through parse,
 * which reads fields 1 to 3. serialize writes them back in the same order. Unlike seq and state,
 * ext is optional in both directions.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMapValue;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResponseUserExtResponse extends Response {

    public static final int HEADER = 0xa9;
    public static ResponseUserExtResponse fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseUserExtResponse(), data);
    }

    private int seq;
    private byte[] state;
    private ApiMapValue ext;

    public ResponseUserExtResponse(int seq, @NotNull byte[] state, @Nullable ApiMapValue ext) {
        this.seq = seq;
        this.state = state;
        this.ext = ext;
    }

    public ResponseUserExtResponse() {

    }

    public int getSeq() {
        return this.seq;
    }

    @NotNull
    public byte[] getState() {
        return this.state;
    }

    @Nullable
    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.seq = values.getInt(1);
        this.state = values.getBytes(2);
        // optObj is given a fresh ApiMapValue as the target that field 3 is decoded into.
        this.ext = values.optObj(3, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.seq);
        if (this.state == null) {
            throw new IOException();
        }
        writer.writeBytes(2, this.state);
        // Field 3 is skipped entirely when ext is null, so a response without it encodes only seq
        // and state.
        if (this.ext != null) {
            writer.writeObject(3, this.ext);
        }
    }

    @Override
    public String toString() {
        String res = "response UserExtResponse{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
