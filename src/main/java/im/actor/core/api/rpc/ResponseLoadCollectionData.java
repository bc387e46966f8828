/*
 * Carries a list of ApiCollectionData under Bser field 1 and an optional byte array under field 2
 * as an RPC response. parse fills the list through placeholder objects and reads field 2 with
 * optBytes. serialize always writes the list, and writes the bytes only when they are present.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of collection items; zip, when set, holds this whole response compressed.
 */
public class ResponseLoadCollectionData extends Response {

    public static final int HEADER = 0xbb3;
    public static ResponseLoadCollectionData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadCollectionData(), data);
    }

    private List<ApiCollectionData> data;
    /**
     * Optional: serialize skips this field when it is null.
     */
    private byte[] zip;

    public ResponseLoadCollectionData(List<ApiCollectionData> data, byte[] zip) {
        this.data = data;
        this.zip = zip;
    }

    public ResponseLoadCollectionData() {

    }

    public List<ApiCollectionData> getData() {
        return this.data;
    }

    public byte[] getZip() {
        return this.zip;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One empty ApiCollectionData is created for each counted entry, giving getRepeatedObj a
        // target of the right type for each item.
        List<ApiCollectionData> _data = new ArrayList<ApiCollectionData>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _data.add(new ApiCollectionData());
        }
        this.data = values.getRepeatedObj(1, _data);
        this.zip = values.optBytes(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.data);
        // Skipping a null zip keeps field 2 absent instead of writing an empty value.
        if (this.zip != null) {
            writer.writeBytes(2, this.zip);
        }
    }

    @Override
    public String toString() {
        // Only data is printed; zip is left out of the text.
        String res = "tuple LoadCollectionData{";
        res += "data=" + this.data;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
