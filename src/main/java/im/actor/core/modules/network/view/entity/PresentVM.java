/*
 * Represents a member's present as a display-list item, keyed by its message random id and sorted
 * by start. It is built from PresentModel and can measure its own duration. It writes end_date as
 * an optional Bser field, so a running present round-trips as null.
 */
package im.actor.core.modules.network.view.entity;

import java.io.IOException;

import im.actor.core.modules.network.storage.PresentModel;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.intl.DateFormatting;
import im.actor.runtime.storage.ListEngineItem;

/**
 * One present (check-in .. check-out) of a member, in display lists keyed by its message id.
 */
public class PresentVM extends BserObject implements ListEngineItem {

    public static final BserCreator<PresentVM> CREATOR = PresentVM::new;

    public long random_id;
    public int sender_user_id;
    public long date;
    public Long end_date;

    private PresentVM() {
    }

    public PresentVM(long random_id, int sender_user_id, long date, Long end_date) {
        this.random_id = random_id;
        this.sender_user_id = sender_user_id;
        this.date = date;
        this.end_date = end_date;
    }

    /**
     * A null model gives null.
     */
    public static PresentVM create(PresentModel model) {
        return model == null ? null : new PresentVM(model.random_id, model.sender_user_id, model.date, model.end_date);
    }

    /**
     * How long it lasted; a running present counts until now.
     */
    public long getTime() {
        // Example: start 1000 and end 4600 give 3600. Without an end, the start is measured
        // against now. A negative difference, from an end before the start or a start ahead of the
        // clock, gives 0.
        return Math.max(0, (end_date != null ? end_date : DateFormatting.now()) - date);
    }

    @Override
    public long getEngineId() {
        return random_id;
    }

    @Override
    public long getEngineSort() {
        return date;
    }

    @Override
    public String getEngineSearch() {
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        random_id = values.getLong(1);
        sender_user_id = values.getInt(2);
        date = values.getLong(3);
        // Field 4 is absent when end_date was null, and the default 0 maps back to null. As in
        // PresentModel.create, a stored end of 0 also reads as running.
        long end = values.getLong(4, 0);
        end_date = end == 0 ? null : end;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, random_id);
        writer.writeInt(2, sender_user_id);
        writer.writeLong(3, date);
        // Skipped when null, which is how parse tells a running present from an ended one.
        if (end_date != null) {
            writer.writeLong(4, end_date);
        }
    }

    @Override
    public String getJsonType() {
        return null;
    }

    @Override
    public Long getParentId() {
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }
}
