/*
 * Carries a list of ApiMessageViewsModel entries under Bser field 1 as an RPC response. parse
 * builds one empty ApiMessageViewsModel for each entry the field's repeated count reports and
 * passes the list to getRepeatedObj. serialize writes the list back under the same field number.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMessageViewsModel;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * View counts of the asked messages.
 */
public class ResponseLoadViews extends Response {

    public static final int HEADER = 0xbc;
    public static ResponseLoadViews fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadViews(), data);
    }

    private List<ApiMessageViewsModel> views;

    public ResponseLoadViews(List<ApiMessageViewsModel> views) {
        this.views = views;
    }

    public ResponseLoadViews() {

    }

    public List<ApiMessageViewsModel> getViews() {
        return this.views;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiMessageViewsModel> _views = new ArrayList<ApiMessageViewsModel>();
        // A count of 0 leaves the list empty, not null, when getRepeatedObj is called.
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _views.add(new ApiMessageViewsModel());
        }
        this.views = values.getRepeatedObj(1, _views);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // views is written with no null check.
        writer.writeRepeatedObj(1, this.views);
    }

    @Override
    public String toString() {
        String res = "tuple LoadViews{";
        res += "views=" + this.views;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
