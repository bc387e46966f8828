/*
 * Carries an update identifying one entry by two required ints, categoryId in Bser field 1 and id
 * in field 2. parse and serialize read and write them with the same field numbers, and fromBytes
 * decodes raw bytes into a new instance through parse.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

public class UpdateCollectionDataDeleted extends Update{

    public static final int HEADER = 0xbb2;
    public static UpdateCollectionDataDeleted fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateCollectionDataDeleted(), data);
    }

    private int categoryId;
    private int id;

    /**
     * Both values are primitives, so there is no null case; an instance from the no-arg
     * constructor holds 0 and 0 until parsed.
     */
    public UpdateCollectionDataDeleted(int categoryId, int id) {
        this.categoryId = categoryId;
        this.id = id;
    }

    public UpdateCollectionDataDeleted() {

    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.categoryId = values.getInt(1);
        this.id = values.getInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Field order and numbers here must match parse, or the two ids would swap on a round
        // trip.
        writer.writeInt(1, this.categoryId);
        writer.writeInt(2, this.id);
    }

    @Override
    public String toString() {
        String res = "update CollectionDataDeleted{";
        res += "categoryId=" + this.categoryId;
        res += ", id=" + this.id;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
