/*
 * Holds the view count of one message, keyed by its rid, as a bser struct with field 1 the rid and
 * field 2 the count. parse and serialize share these numbers, and views is boxed so that it can be
 * absent.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * View count of one message.
 */
public class ApiMessageViewsModel extends BserObject {

    public static ApiMessageViewsModel fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMessageViewsModel(), data);
    }

    private long rid;
    private Integer views;

    public ApiMessageViewsModel(long rid, Integer views) {
        this.rid = rid;
        this.views = views;
    }

    public ApiMessageViewsModel() {

    }

    public long getRid() {
        return this.rid;
    }

    public Integer getViews() {
        return this.views;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.rid = values.getLong(1);
        this.views = values.optInt(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.rid);
        // views is written only when non-null, so a model with no count serializes to the rid
        // alone. The primitive rid is always written, as 0 on a default-constructed model.
        if (this.views != null) {
            writer.writeInt(2, this.views);
        }
    }

    @Override
    public String toString() {
        String res = "struct MessageViewsModel{";
        res += "rid=" + this.rid;
        res += ", views=" + this.views;
        res += "}";
        return res;
    }
}
