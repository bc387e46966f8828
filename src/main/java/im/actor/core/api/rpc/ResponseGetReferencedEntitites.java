/*
 * Wraps the reply that carries users, groups and an optional byte payload, using tags 1, 2 and 3
 * in the Bser format. fromBytes parses into an empty instance. parse builds a separate placeholder
 * list for each repeated tag, sized by that tag's entry count, before filling it. serialize writes
 * both lists every time and the bytes only when they are present.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResponseGetReferencedEntitites extends Response {

    /**
     * Type number for this reply; getHeaderKey returns the same literal.
     */
    public static final int HEADER = 2629;
    public static ResponseGetReferencedEntitites fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetReferencedEntitites(), data);
    }

    private List<ApiUser> users;
    private List<ApiGroup> groups;
    /**
     * Optional tag 3: read with optBytes, and not written at all when null.
     */
    private byte[] zip;

    public ResponseGetReferencedEntitites(List<ApiUser> users, List<ApiGroup> groups, byte[] zip) {
        this.users = users;
        this.groups = groups;
        this.zip = zip;
    }

    public ResponseGetReferencedEntitites() {

    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    public List<ApiGroup> getGroups() {
        return this.groups;
    }

    public byte[] getZip() {
        return this.zip;
    }

    /**
     * Users and groups get separate placeholder lists because each list is sized by the count of
     * its own tag: two users at tag 1 and five groups at tag 2 give two ApiUser and five ApiGroup
     * placeholders. The bytes are read last.
     */
    @Override
    public void parse(BserValues values) throws IOException {
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(1, _users);
        List<ApiGroup> _groups = new ArrayList<ApiGroup>();
        for (int i = 0; i < values.getRepeatedCount(2); i ++) {
            _groups.add(new ApiGroup());
        }
        this.groups = values.getRepeatedObj(2, _groups);
        this.zip = values.optBytes(3);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.users);
        writer.writeRepeatedObj(2, this.groups);
        // Leaving tag 3 out when null means optBytes on the reading side finds the tag absent.
        if (this.zip != null) {
            writer.writeBytes(3, this.zip);
        }
    }

    @Override
    public String toString() {
        // Prints only the fixed tuple name, not the lists or bytes.
        String res = "tuple GetReferencedEntitites{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return 2629;
    }
}
