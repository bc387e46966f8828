/*
 * Carries one RPC response in Bser form: a page of ApiMember entries (field 1), an optional byte
 * cursor (field 2) and ApiUser records (field 3). parse decodes the two lists through placeholder
 * objects sized by each field's repeated count, and reads the cursor with optBytes. serialize
 * writes both lists unconditionally and the cursor only when it is set.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiMember;
import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of members and the cursor of the next one (absent after the last).
 */
public class ResponseLoadMembers extends Response {

    public static final int HEADER = 0x3109;
    public static ResponseLoadMembers fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseLoadMembers(), data);
    }

    private List<ApiMember> members;
    /**
     * Opaque cursor bytes. serialize omits field 2 when this is null, and toString does not print
     * it.
     */
    private byte[] next;
    private List<ApiUser> users;

    public ResponseLoadMembers(List<ApiMember> members, byte[] next, List<ApiUser> users) {
        this.members = members;
        this.next = next;
        this.users = users;
    }

    public ResponseLoadMembers() {

    }

    public List<ApiMember> getMembers() {
        return this.members;
    }

    public byte[] getNext() {
        return this.next;
    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One empty ApiMember is created for each entry counted under field 1, giving
        // getRepeatedObj a typed target for each.
        List<ApiMember> _members = new ArrayList<ApiMember>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _members.add(new ApiMember());
        }
        this.members = values.getRepeatedObj(1, _members);
        this.next = values.optBytes(2);
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(3); i++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(3, _users);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.members);
        // A null next leaves field 2 out of the output, while members and users are written
        // regardless.
        if (this.next != null) {
            writer.writeBytes(2, this.next);
        }
        writer.writeRepeatedObj(3, this.users);
    }

    @Override
    public String toString() {
        String res = "tuple LoadMembers{";
        res += "members=" + this.members;
        res += ", users=" + this.users;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
