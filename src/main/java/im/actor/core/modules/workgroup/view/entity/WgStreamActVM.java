/*
 * Holds one stream entry as mutable public fields and moves it between storage forms. create
 * copies the fields from a WgStreamActModel, serialize writes each field under a fixed Bser tag
 * from 1 to 7, and parse reads them back by the same tags. For the list engine, id is the key,
 * when is the sort value and what is the search text. The private constructor serves CREATOR,
 * whose blank instance parse then fills.
 */
package im.actor.core.modules.workgroup.view.entity;

import im.actor.core.modules.workgroup.storage.WgStreamActModel;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * One workgroup stream entry in a list engine, keyed by id and sorted by when.
 */
public class WgStreamActVM extends BserObject implements ListEngineItem {

    /**
     * Storage gets blank instances through this reference to the private constructor, and parse
     * fills them afterwards.
     */
    public static final BserCreator<WgStreamActVM> CREATOR = WgStreamActVM::new;

    public long id;
    public int who;
    public String what;
    public String before;
    public String after;
    public long where;
    public long when;

    private WgStreamActVM() {
    }

    public WgStreamActVM(long id, int who, String what, String before, String after, long where, long when) {
        this.id = id;
        this.who = who;
        this.what = what;
        this.before = before;
        this.after = after;
        this.where = where;
        this.when = when;
    }

    /**
     * A field-for-field copy of the model; the strings are shared, not copied.
     */
    public static WgStreamActVM create(WgStreamActModel model) {
        return new WgStreamActVM(model.id, model.who, model.what, model.before, model.after, model.where, model.when);
    }

    @Override
    public long getEngineId() {
        return id;
    }

    @Override
    public long getEngineSort() {
        return when;
    }

    @Override
    public String getEngineSearch() {
        // Only what is searched, not before or after. An entry whose what is null offers null to
        // the search.
        return what;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Each tag and value type here must match serialize. Changing one side alone would misread
        // entries that are already stored.
        id = values.getLong(1);
        who = values.getInt(2);
        what = values.getString(3);
        before = values.getString(4);
        after = values.getString(5);
        where = values.getLong(6);
        when = values.getLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, id);
        writer.writeInt(2, who);
        writer.writeString(3, what);
        writer.writeString(4, before);
        writer.writeString(5, after);
        writer.writeLong(6, where);
        writer.writeLong(7, when);
    }

    @Override
    public String getJsonType() {
        // A stream entry carries no JSON type, quote, parent or public flag, so these four
        // overrides each return null.
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    @Override
    public Long getParentId() {
        return null;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }
}
