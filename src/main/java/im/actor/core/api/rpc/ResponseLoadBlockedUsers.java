/*
 * Carries a list of ApiUserOutPeer entries under Bser field 1 as an RPC response. parse builds a
 * list of empty placeholders sized by the repeated count of field 1 and passes it to
 * getRepeatedObj. serialize writes the list back under the same number.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The blocked users.
 */
public class ResponseLoadBlockedUsers extends Response {

    public static final int HEADER = 0xa4f;
    public static ResponseLoadBlockedUsers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadBlockedUsers(), data);
    }

    private List<ApiUserOutPeer> userPeers;

    public ResponseLoadBlockedUsers(List<ApiUserOutPeer> userPeers) {
        this.userPeers = userPeers;
    }

    public ResponseLoadBlockedUsers() {

    }

    public List<ApiUserOutPeer> getUserPeers() {
        return this.userPeers;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiUserOutPeer> _userPeers = new ArrayList<ApiUserOutPeer>();
        // For a count of 3 the loop adds three new ApiUserOutPeer objects, one for each encoded
        // entry; a count of 0 leaves the list empty.
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _userPeers.add(new ApiUserOutPeer());
        }
        this.userPeers = values.getRepeatedObj(1, _userPeers);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // userPeers is passed to writeRepeatedObj as it is, without a null check.
        writer.writeRepeatedObj(1, this.userPeers);
    }

    @Override
    public String toString() {
        String res = "tuple LoadBlockedUsers{";
        res += "userPeers=" + this.userPeers;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
