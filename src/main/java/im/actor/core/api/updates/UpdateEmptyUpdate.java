/*
 * Defines an update with no fields, told apart only by its header key; parse and serialize do
 * nothing, so its encoded body is empty. fromBytes still yields an instance through Bser.parse.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class UpdateEmptyUpdate extends Update{

    public static final int HEADER = 0x55;
    public static UpdateEmptyUpdate fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateEmptyUpdate(), data);
    }


    public UpdateEmptyUpdate() {

    }

    @Override
    public void parse(BserValues values) throws IOException {
    }

    /**
     * Writes nothing, since the update carries no data.
     */
    @Override
    public void serialize(BserWriter writer) throws IOException {
    }

    @Override
    public String toString() {
        String res = "update EmptyUpdate{";
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
