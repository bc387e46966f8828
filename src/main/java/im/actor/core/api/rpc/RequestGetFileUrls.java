/*
 * Carries a list of file locations as a request whose response type is ResponseGetFileUrls,
 * converting it to and from Bser field 1. fromBytes builds an empty instance and lets Bser.parse
 * fill it through parse, while serialize writes the list back under the same field id.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestGetFileUrls extends Request<ResponseGetFileUrls> {

    public static RequestGetFileUrls fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetFileUrls(), data);
    }

    public static final int HEADER = 0xa0d;
    private List<ApiFileLocation> files;

    public RequestGetFileUrls(List<ApiFileLocation> files) {
        this.files = files;
    }

    public RequestGetFileUrls() {

    }

    public List<ApiFileLocation> getFiles() {
        return this.files;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiFileLocation> _files = new ArrayList<ApiFileLocation>();
        // getRepeatedObj fills objects it is handed, so the list is first seeded with one blank
        // ApiFileLocation per stored entry; for 3 entries, 3 empty objects are added and then
        // populated.
        for (int j = 0; j < values.getRepeatedCount(1); j++) {
            _files.add(new ApiFileLocation());
        }
        this.files = values.getRepeatedObj(1, _files);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.files);
    }

    @Override
    public String toString() {
        String res = "rpc GetFileUrls{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
