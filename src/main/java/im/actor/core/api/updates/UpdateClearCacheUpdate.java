/*
 * Defines an update with no fields, recognised only by its header key; parse reads nothing and
 * serialize writes nothing, so its encoded body is empty. fromBytes still runs through Bser.parse
 * to yield an instance.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class UpdateClearCacheUpdate extends Update{

    public static final int HEADER = 0x5f;
    public static UpdateClearCacheUpdate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateClearCacheUpdate(), data);
    }


    public UpdateClearCacheUpdate() {

    }

    /**
     * Left empty because the update has no fields; anything present in the input is not read here.
     */
    @Override
    public void parse(BserValues values) throws IOException {
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "update ClearCacheUpdate{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
