/*
 * Carries a single ApiStickerCollection under Bser field 1 as an RPC response. parse reads it with
 * getObj into a fresh instance, and serialize requires it to be present.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiStickerCollection;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One sticker pack.
 */
public class ResponseLoadStickerCollection extends Response {

    public static final int HEADER = 0xf0;
    public static ResponseLoadStickerCollection fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadStickerCollection(), data);
    }

    private ApiStickerCollection collection;

    public ResponseLoadStickerCollection(ApiStickerCollection collection) {
        this.collection = collection;
    }

    public ResponseLoadStickerCollection() {

    }

    public ApiStickerCollection getCollection() {
        return this.collection;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A new ApiStickerCollection is given to getObj as the object for field 1, and the result
        // is stored.
        this.collection = values.getObj(1, new ApiStickerCollection());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null collection makes serialize throw IOException, so this response is never written
        // without field 1.
        if (this.collection == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.collection);
    }

    @Override
    public String toString() {
        String res = "tuple LoadStickerCollection{";
        res += "collection=" + this.collection;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
