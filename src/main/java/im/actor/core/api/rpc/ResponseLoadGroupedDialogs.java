/*
 * Carries a list of ApiPeer entries under Bser field 1 as an RPC response. parse sizes a
 * placeholder list by the field's repeated count and passes it to getRepeatedObj. serialize writes
 * the list back under the same number.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPeer;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog groups: peers in display order.
 */
public class ResponseLoadGroupedDialogs extends Response {

    public static final int HEADER = 0xe2;
    public static ResponseLoadGroupedDialogs fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadGroupedDialogs(), data);
    }

    private List<ApiPeer> peers;

    public ResponseLoadGroupedDialogs(List<ApiPeer> peers) {
        this.peers = peers;
    }

    public ResponseLoadGroupedDialogs() {

    }

    public List<ApiPeer> getPeers() {
        return this.peers;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiPeer> _peers = new ArrayList<ApiPeer>();
        // With a count of 0 the list stays empty; with a count of 4 it holds four fresh ApiPeer
        // objects, one for each encoded peer.
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _peers.add(new ApiPeer());
        }
        this.peers = values.getRepeatedObj(1, _peers);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The peers list is passed on without a null check.
        writer.writeRepeatedObj(1, this.peers);
    }

    @Override
    public String toString() {
        String res = "tuple LoadGroupedDialogs{";
        res += "peers=" + this.peers;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
