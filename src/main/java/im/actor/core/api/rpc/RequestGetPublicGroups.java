/*
 * Describes an argument-free request answered by ResponseGetPublicGroups. Both parse and serialize
 * are empty, so fromBytes yields the same blank instance whatever bytes Bser.parse accepts, and
 * getHeaderKey supplies the HEADER constant that identifies the call.
 */
package im.actor.core.api.rpc;

import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class RequestGetPublicGroups extends Request<ResponseGetPublicGroups> {

    public static RequestGetPublicGroups fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestGetPublicGroups(), data);
    }

    public static final int HEADER = 0xc9;
    public RequestGetPublicGroups() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "rpc GetPublicGroups{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
