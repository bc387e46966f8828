/*
 * Carries an update with two required ints, categoryId and id in Bser fields 1 and 2, plus an
 * optional string value and optional int parentId and type in fields 3 to 5. parse reads each by
 * field number, serialize always writes the required ones and the optional ones only when
 * non-null, and fromBytes decodes raw bytes through parse.
 */
package im.actor.core.api.updates;

import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;

public class UpdateCollectionDataAdded extends Update{

    public static final int HEADER = 0xbb0;
    public static UpdateCollectionDataAdded fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateCollectionDataAdded(), data);
    }

    private int categoryId;
    private int id;
    private String value;
    /**
     * Boxed Integer rather than int so that an absent field can be held as null, unlike categoryId
     * and id.
     */
    private Integer parentId;
    private Integer type;

    public UpdateCollectionDataAdded(int categoryId, int id, @Nullable String value, @Nullable Integer parentId, @Nullable Integer type) {
        this.categoryId = categoryId;
        this.id = id;
        this.value = value;
        this.parentId = parentId;
        this.type = type;
    }

    public UpdateCollectionDataAdded() {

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
        // Fields 3 to 5 use the optional accessors, so each may come back null when absent from
        // the input.
        this.value = values.optString(3);
        this.parentId = values.optInt(4);
        this.type = values.optInt(5);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.categoryId);
        writer.writeInt(2, this.id);
        // Null optional fields are skipped, not rejected; for example an update with only
        // categoryId 7 and id 12 encodes just fields 1 and 2.
        if (this.value != null) {
            writer.writeString(3, this.value);
        }
        if (this.parentId != null) {
            // Unboxes parentId for writeInt; the null check above keeps the unboxing from throwing
            // NullPointerException.
            writer.writeInt(4, this.parentId);
        }
        if (this.type != null) {
            writer.writeInt(5, this.type);
        }
    }

    @Override
    public String toString() {
        String res = "update CollectionDataAdded{";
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
