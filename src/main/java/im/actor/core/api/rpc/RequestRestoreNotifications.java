/*
 * Describes a payload-free RPC request answered with ResponseVoid. parse and serialize are empty
 * and the only constructor takes no arguments. getHeaderKey returns HEADER, so that key alone
 * tells this request apart.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestRestoreNotifications extends Request<ResponseVoid> {

    public static final int HEADER = 2642;
    public static RequestRestoreNotifications fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestRestoreNotifications(), data);
    }



    public RequestRestoreNotifications() {

    }

    @Override
    public void parse(BserValues values) throws IOException {

    }

    @Override
    public void serialize(BserWriter writer) throws IOException {

    }

    @Override
    public String toString() {
        String res = "rpc RestoreNotifications{}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
