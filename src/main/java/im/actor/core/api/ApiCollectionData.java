/*
 * Carries one collection item: a required int id and three optional fields, a text value, a parent
 * id and a type. parse reads tags 1 to 4 and takes the optional ones as nullable values. serialize
 * writes tag 1 every time and each optional tag only when its field is not null.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One item of a server collection (country divisions, occasions, ads...).
 */
public class ApiCollectionData extends BserObject {

    public static ApiCollectionData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiCollectionData(), data);
    }

    private int id;
    private String value;
    /**
     * Boxed Integer so that null can mean the tag was absent, which stays distinct from an
     * explicit 0.
     */
    private Integer parentId;
    private Integer type;

    public ApiCollectionData(int id, String value, Integer parentId, Integer type) {
        this.id = id;
        this.value = value;
        this.parentId = parentId;
        this.type = type;
    }

    public ApiCollectionData() {

    }

    public int getId() {
        return this.id;
    }

    public String getValue() {
        return this.value;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public Integer getType() {
        return this.type;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.value = values.optString(2);
        this.parentId = values.optInt(3);
        this.type = values.optInt(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        // For id 7, value "x", parentId null and type 2, tags 1, 2 and 4 are written and tag 3 is
        // skipped, so parsing the result gives parentId null again.
        if (this.value != null) {
            writer.writeString(2, this.value);
        }
        if (this.parentId != null) {
            writer.writeInt(3, this.parentId);
        }
        if (this.type != null) {
            writer.writeInt(4, this.type);
        }
    }

    @Override
    public String toString() {
        String res = "struct CollectionData{";
        res += "id=" + this.id;
        res += ", value=" + this.value;
        res += ", parentId=" + this.parentId;
        res += ", type=" + this.type;
        res += "}";
        return res;
    }
}
