/*
 * Combines an ApiOutPeer in Bser field 1 with a repeated list of ApiMessageViewsModel in field 2
 * for a request answered by ResponseLoadViews. parse decodes both fields into fresh objects, and
 * serialize writes the peer first and the list after it, under the same field ids.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMessageViewsModel;
import im.actor.core.api.ApiOutPeer;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RequestLoadViews extends Request<ResponseLoadViews> {

    public static RequestLoadViews fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestLoadViews(), data);
    }

    public static final int HEADER = 0xbb;
    private ApiOutPeer peer;
    private List<ApiMessageViewsModel> viewsQuery;

    public RequestLoadViews(ApiOutPeer peer, List<ApiMessageViewsModel> viewsQuery) {
        this.peer = peer;
        this.viewsQuery = viewsQuery;
    }

    public RequestLoadViews() {

    }

    public ApiOutPeer getPeer() {
        return this.peer;
    }

    public List<ApiMessageViewsModel> getViewsQuery() {
        return this.viewsQuery;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.peer = values.getObj(1, new ApiOutPeer());
        List<ApiMessageViewsModel> _viewsQuery = new ArrayList<ApiMessageViewsModel>();
        // getRepeatedObj fills objects it is given, so the list is seeded with one empty
        // ApiMessageViewsModel per stored entry; with 4 entries in field 2, 4 blanks are created
        // and then populated.
        for (int j = 0; j < values.getRepeatedCount(2); j++) {
            _viewsQuery.add(new ApiMessageViewsModel());
        }
        this.viewsQuery = values.getRepeatedObj(2, _viewsQuery);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Only the peer is checked for null. It is required, and an absent peer aborts with an
        // IOException before either field is written.
        if (this.peer == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.peer);
        writer.writeRepeatedObj(2, this.viewsQuery);
    }

    @Override
    public String toString() {
        String res = "rpc LoadViews{";
        res += "peer=" + this.peer;
        res += ", viewsQuery=" + this.viewsQuery;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
