/*
 * Holds one transaction as mutable public fields and round-trips them through Bser tags 1 to 9,
 * with the same tag and value kind on both sides. The amount is a double, written with writeDouble
 * and read with getDouble. The list engine keys on id, sorts on ddate and searches on title.
 * catId, sourceId and date only travel with the record. The private constructor serves CREATOR,
 * whose blank instance parse fills.
 */
package im.actor.core.modules.workgroup.view.entity;

import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * A workgroup transaction in a list engine (type 0 in, 1 out), sorted by its own date.
 */
public class WgTransVM extends BserObject implements ListEngineItem {

    public static final BserCreator<WgTransVM> CREATOR = WgTransVM::new;

    public long id;
    public int senderId;
    /**
     * The transaction adapter draws the up arrow only for 0. It passes the raw value to
     * Formatter.getTransactionColor for the colour.
     */
    public int type;
    public double amount;
    public String title;
    public int catId;
    public int sourceId;
    /**
     * getEngineSort reads ddate, so date plays no part in the engine's ordering.
     */
    public long ddate;
    public long date;

    private WgTransVM() {
    }

    public WgTransVM(long id, int senderId, int type, double amount, String title, int catId, int sourceId,
                     long ddate, long date) {
        this.id = id;
        this.senderId = senderId;
        this.type = type;
        this.amount = amount;
        this.title = title;
        this.catId = catId;
        this.sourceId = sourceId;
        this.ddate = ddate;
        this.date = date;
    }

    @Override
    public long getEngineId() {
        return id;
    }

    @Override
    public long getEngineSort() {
        return ddate;
    }

    @Override
    public String getEngineSearch() {
        return title;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        id = values.getLong(1);
        senderId = values.getInt(2);
        type = values.getInt(3);
        // Tag 4 is a double on both sides; reading it as an int or long would not give back the
        // stored amount.
        amount = values.getDouble(4);
        title = values.getString(5);
        catId = values.getInt(6);
        sourceId = values.getInt(7);
        ddate = values.getLong(8);
        date = values.getLong(9);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, id);
        writer.writeInt(2, senderId);
        writer.writeInt(3, type);
        writer.writeDouble(4, amount);
        writer.writeString(5, title);
        writer.writeInt(6, catId);
        writer.writeInt(7, sourceId);
        writer.writeLong(8, ddate);
        writer.writeLong(9, date);
    }

    @Override
    public String getJsonType() {
        // A transaction carries no JSON type, quote, parent or public flag, so these each return
        // null.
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
