/*
 * Wraps a single string, meetData, as an RPC response in the Bser format. fromBytes gives
 * Bser.parse a blank instance, which parse fills from field 1. serialize writes that field back,
 * and getHeaderKey supplies HEADER to identify the type.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ResponseStartMeet extends Response {

    public static final int HEADER = 0xa260;
    public static ResponseStartMeet fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseStartMeet(), data);
    }

    private String meetData;

    public ResponseStartMeet(@NotNull String meetData) {
        this.meetData = meetData;
    }

    public ResponseStartMeet() {

    }

    @NotNull
    public String getMeetData() {
        return this.meetData;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.meetData = values.getString(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // meetData is mandatory. A blank instance that was never parsed throws IOException here
        // rather than passing null to the writer.
        if (this.meetData == null) {
            throw new IOException();
        }
        writer.writeString(1, this.meetData);
    }

    @Override
    public String toString() {
        String res = "tuple StartMeet{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
