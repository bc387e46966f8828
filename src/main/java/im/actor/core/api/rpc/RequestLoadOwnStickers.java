/*
 * Defines a parameterless request expecting ResponseLoadOwnStickers. Decoding through fromBytes
 * creates a blank instance that parse leaves unchanged, serialize writes nothing, and getHeaderKey
 * hands back HEADER to mark which request this is.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestLoadOwnStickers extends Request<ResponseLoadOwnStickers> {

    public static RequestLoadOwnStickers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadOwnStickers(), data);
    }

    public static final int HEADER = 0xee;
    public RequestLoadOwnStickers() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc LoadOwnStickers{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
