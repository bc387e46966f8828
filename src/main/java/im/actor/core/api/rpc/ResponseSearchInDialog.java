/*
 * Carries one RPC response in Bser form: a page of ApiSearchItem hits (field 1), the ApiUser
 * (field 2) and ApiGroup (field 3) records they refer to, and an int total (field 4). parse
 * decodes the three lists the same way: count the field's entries, create that many empty objects
 * of its class, and pass them to getRepeatedObj. It then reads the int. serialize writes the four
 * fields with the same numbers and in the same order.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiSearchItem;
import im.actor.core.api.ApiUser;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of search hits with the users and groups they mention.
 */
public class ResponseSearchInDialog extends Response {

    public static final int HEADER = 0xd83;
    public static ResponseSearchInDialog fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseSearchInDialog(), data);
    }

    private List<ApiSearchItem> items;
    private List<ApiUser> users;
    private List<ApiGroup> groups;
    /**
     * An int read from field 4. It is not computed from the lists, and it is 0 until it is set.
     */
    private int totalCount;

    public ResponseSearchInDialog(List<ApiSearchItem> items, List<ApiUser> users, List<ApiGroup> groups, int totalCount) {
        this.items = items;
        this.users = users;
        this.groups = groups;
        this.totalCount = totalCount;
    }

    public ResponseSearchInDialog() {

    }

    public List<ApiSearchItem> getItems() {
        return this.items;
    }

    public List<ApiUser> getUsers() {
        return this.users;
    }

    public List<ApiGroup> getGroups() {
        return this.groups;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // For a count of 10 under field 1, the list gets ten empty ApiSearchItem objects before
        // getRepeatedObj is called.
        List<ApiSearchItem> _items = new ArrayList<ApiSearchItem>();
        for (int i = 0; i < values.getRepeatedCount(1); i++) {
            _items.add(new ApiSearchItem());
        }
        this.items = values.getRepeatedObj(1, _items);
        List<ApiUser> _users = new ArrayList<ApiUser>();
        for (int i = 0; i < values.getRepeatedCount(2); i++) {
            _users.add(new ApiUser());
        }
        this.users = values.getRepeatedObj(2, _users);
        List<ApiGroup> _groups = new ArrayList<ApiGroup>();
        for (int i = 0; i < values.getRepeatedCount(3); i++) {
            _groups.add(new ApiGroup());
        }
        this.groups = values.getRepeatedObj(3, _groups);
        this.totalCount = values.getInt(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The lists go out without null checks, and totalCount is always written, including when
        // it is 0.
        writer.writeRepeatedObj(1, this.items);
        writer.writeRepeatedObj(2, this.users);
        writer.writeRepeatedObj(3, this.groups);
        writer.writeInt(4, this.totalCount);
    }

    @Override
    public String toString() {
        String res = "tuple SearchInDialog{";
        res += "items=" + this.items;
        res += ", users=" + this.users;
        res += ", groups=" + this.groups;
        res += ", totalCount=" + this.totalCount;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
