/*
 * Carries a list of ApiUser objects as repeated Bser field 1. parse first builds one empty ApiUser
 * per repeated entry and hands that list to getRepeatedObj. serialize writes the list with
 * writeRepeatedObj.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's contacts.
 */
public class ResponseGetContacts extends Response {

    public static final int HEADER = 0x3101;
    public static ResponseGetContacts fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGetContacts(), data);
    }

    private List<ApiUser> users;

    public ResponseGetContacts(List<ApiUser> users) {
        this.users = users;
    }

    public ResponseGetContacts() {

    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // getRepeatedObj receives one blank ApiUser per entry. With 3 encoded users the loop adds
        // 3, and with none the list stays empty.
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(1, _users);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // users is handed to the writer without a null check.
        writer.writeRepeatedObj(1, this.users);
    }

    @Override
    public String toString() {
        String res = "tuple GetContacts{";
        res += "users=" + this.users;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
