package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Ids of the sticker packs the user owns.
 */
public class ResponseLoadOwnStickers extends Response {

    public static final int HEADER = 0xef;
    public static ResponseLoadOwnStickers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadOwnStickers(), data);
    }

    private List<Integer> packIds;

    public ResponseLoadOwnStickers(List<Integer> packIds) {
        this.packIds = packIds;
    }

    public ResponseLoadOwnStickers() {

    }

    public List<Integer> getPackIds() {
        return this.packIds;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.packIds = values.getRepeatedInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedInt(1, this.packIds);
    }

    @Override
    public String toString() {
        String res = "tuple LoadOwnStickers{";
        res += "packIds=" + this.packIds;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
