/*
 * Wraps the reply that lists public groups and converts it to and from the Bser format under tag
 * 1. fromBytes parses into an empty instance. parse creates one empty ApiPublicGroup per repeated
 * entry before getRepeatedObj fills them. serialize writes the list back under the same tag, and
 * the header number identifies the reply type.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiPublicGroup;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseGetPublicGroups extends Response {

    /**
     * Type number for this reply; the literal in getHeaderKey must match it.
     */
    public static final int HEADER = 202;
    public static ResponseGetPublicGroups fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetPublicGroups(), data);
    }

    private List<ApiPublicGroup> groups;

    public ResponseGetPublicGroups(List<ApiPublicGroup> groups) {
        this.groups = groups;
    }

    public ResponseGetPublicGroups() {

    }

    public List<ApiPublicGroup> getGroups() {
        return this.groups;
    }

    /**
     * Creates as many empty groups as tag 1 has entries, e.g. two for two entries, and then fills
     * them in order with getRepeatedObj.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiPublicGroup> _groups = new ArrayList<ApiPublicGroup>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _groups.add(new ApiPublicGroup());
        }
        this.groups = values.getRepeatedObj(1, _groups);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.groups);
    }

    @Override
    public String toString() {
        // Prints only the fixed tuple name, with no group data.
        String res = "tuple GetPublicGroups{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 202;
    }
}
