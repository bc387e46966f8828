/*
 * Carries an update with the same layout as the added-entry update under its own header key:
 * required ints categoryId and id in Bser fields 1 and 2, and optional value, parentId and type in
 * fields 3 to 5. Required fields are always written, optional ones only when non-null, and
 * fromBytes fills a new instance through parse.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

public class UpdateCollectionDataUpdated extends Update{

    public static final int HEADER = 0xbb1;
    public static UpdateCollectionDataUpdated fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateCollectionDataUpdated(), data);
    }

    private int categoryId;
    private int id;
    private String value;
    /**
     * Kept as a nullable Integer so a missing field 4 can be told apart from an explicit 0.
     */
    private Integer parentId;
    private Integer type;

    public UpdateCollectionDataUpdated(int categoryId, int id, @Nullable String value, @Nullable Integer parentId, @Nullable Integer type) {
        this.categoryId = categoryId;
        this.id = id;
        this.value = value;
        this.parentId = parentId;
        this.type = type;
    }

    public UpdateCollectionDataUpdated() {

    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public int getId() {
        return this.id;
    }

    @Nullable
    public String getValue() {
        return this.value;
    }

    @Nullable
    public Integer getParentId() {
        return this.parentId;
    }

    @Nullable
    public Integer getType() {
        return this.type;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.categoryId = values.getInt(1);
        this.id = values.getInt(2);
        // The optional reads let fields 3, 4 and 5 be missing without error, leaving the matching
        // members null.
        this.value = values.optString(3);
        this.parentId = values.optInt(4);
        this.type = values.optInt(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.categoryId);
        writer.writeInt(2, this.id);
        // Each optional field is written only if set; an update with value "x" but no parentId or
        // type encodes fields 1, 2 and 3 and nothing more.
        if (this.value != null) {
            writer.writeString(3, this.value);
        }
        if (this.parentId != null) {
            writer.writeInt(4, this.parentId);
        }
        if (this.type != null) {
            // type is unboxed to int here, which the surrounding null check makes possible without
            // a NullPointerException.
            writer.writeInt(5, this.type);
        }
    }

    @Override
    public String toString() {
        String res = "update CollectionDataUpdated{";
        res += "categoryId=" + this.categoryId;
        res += ", id=" + this.id;
        res += ", value=" + this.value;
        res += ", parentId=" + this.parentId;
        res += ", type=" + this.type;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
