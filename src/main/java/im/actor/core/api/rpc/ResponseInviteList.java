/*
 * Carries a list of int user ids as repeated Bser field 1. parse reads the list with
 * getRepeatedInt, serialize writes it with writeRepeatedInt, and fromBytes builds an instance from
 * bytes through the empty constructor. getHeaderKey returns HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Users the current user has invited.
 */
public class ResponseInviteList extends Response {

    public static final int HEADER = 0xa04;
    public static ResponseInviteList fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseInviteList(), data);
    }

    /**
     * Holds boxed Integer values, because the repeated int reader and writer work with
     * List<Integer>.
     */
    private List<Integer> uids;

    public ResponseInviteList(List<Integer> uids) {
        this.uids = uids;
    }

    public ResponseInviteList() {

    }

    public List<Integer> getUids() {
        return this.uids;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uids = values.getRepeatedInt(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Written without a null check, unlike the required single fields in the other messages
        // here.
        writer.writeRepeatedInt(1, this.uids);
    }

    @Override
    public String toString() {
        String res = "tuple InviteList{";
        res += "uids=" + this.uids;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
