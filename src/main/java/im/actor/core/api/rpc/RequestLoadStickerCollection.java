/*
 * Wraps the int id and long access hash of a sticker collection as a request answered with
 * ResponseLoadStickerCollection. serialize writes id as Bser field 1 and accessHash as field 2,
 * and parse reads the same numbers back, so the two methods must change together.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Loads a sticker pack by id.
 */
public class RequestLoadStickerCollection extends Request<ResponseLoadStickerCollection> {

    public static final int HEADER = 0xf1;
    /**
     * The bytes are decoded into an instance from the no-argument constructor, so any field the
     * data does not set keeps its Java default of 0.
     */
    public static RequestLoadStickerCollection fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadStickerCollection(), data);
    }

    private int id;
    private long accessHash;

    public RequestLoadStickerCollection(int id, long accessHash) {
        this.id = id;
        this.accessHash = accessHash;
    }

    public RequestLoadStickerCollection() {

    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
    }

    /**
     * Both fields are primitives, so there is no null check and serialize never throws on its own;
     * an unset instance writes id 0 and accessHash 0.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
    }

    @Override
    public String toString() {
        String res = "rpc LoadStickerCollection{";
        res += "id=" + this.id;
        res += ", accessHash=" + this.accessHash;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
