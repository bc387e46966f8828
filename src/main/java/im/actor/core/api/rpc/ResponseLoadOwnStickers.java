/*
 * Carries a list of ApiStickerCollection objects under Bser field 1 as an RPC response. fromBytes
 * passes a fresh instance and the bytes to Bser.parse. parse sizes a placeholder list by the
 * field's repeated count and passes it to getRepeatedObj. serialize writes the list back under
 * field 1.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiStickerCollection;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker packs the user owns.
 */
public class ResponseLoadOwnStickers extends Response {

    public static final int HEADER = 0xef;
    public static ResponseLoadOwnStickers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadOwnStickers(), data);
    }

    private List<ApiStickerCollection> ownStickers;

    public ResponseLoadOwnStickers(List<ApiStickerCollection> ownStickers) {
        this.ownStickers = ownStickers;
    }

    public ResponseLoadOwnStickers() {

    }

    public List<ApiStickerCollection> getOwnStickers() {
        return this.ownStickers;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiStickerCollection> _ownStickers = new ArrayList<ApiStickerCollection>();
        // Two packs encoded under field 1 give two fresh ApiStickerCollection objects here; a
        // count of zero gives an empty list.
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _ownStickers.add(new ApiStickerCollection());
        }
        this.ownStickers = values.getRepeatedObj(1, _ownStickers);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // ownStickers is written without a null check.
        writer.writeRepeatedObj(1, this.ownStickers);
    }

    @Override
    public String toString() {
        String res = "tuple LoadOwnStickers{";
        res += "ownStickers=" + this.ownStickers;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
