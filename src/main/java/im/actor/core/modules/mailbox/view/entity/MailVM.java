/*
 * A letter as kept in a list engine: random_id is its engine id, date its sort key and subject its
 * search text. serialize writes the whole object as one Gson JSON string in field 1. parse reads
 * that string into a temporary MailVM and copies each field back by hand. A new field is therefore
 * written automatically but stays unread until parse copies it. CREATOR builds an empty instance
 * through the private constructor for parse to fill.
 */
package im.actor.core.modules.mailbox.view.entity;

import com.google.gson.Gson;

import java.io.IOException;

import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.entity.MailHistory;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

/**
 * A letter as the user sees it: from_uid is the sender's peer unique id on a received letter and
 * null on one the user sent; in_id / out_id are its incoming and outgoing numbers.
 */
public class MailVM extends BserObject implements ListEngineItem {

    public static final BserCreator<MailVM> CREATOR = MailVM::new;

    public long random_id;
    public int sender_user_id;
    public long date;
    public String subject;
    public String body;
    public String paraph;
    public boolean draft;
    public boolean archive;
    public Long from_uid;
    public String in_id;
    public String out_id;
    public String from_position;
    /**
     * Receivers as peer unique ids, which the viewer decodes with Peer.fromUniqueId.
     */
    public long[] to_uids;
    public Mail.Type type;
    /**
     * Earlier letters of the chain, stored inside the same JSON string.
     */
    public MailHistory[] history;

    /**
     * Used only through CREATOR; parse fills the fields afterwards.
     */
    private MailVM() {
    }

    public MailVM(long random_id, int sender_user_id, long date, String subject, String body, String paraph,
                  boolean draft, boolean archive, Long from_uid, String in_id, String out_id, String from_position,
                  long[] to_uids, Mail.Type type, MailHistory[] history) {
        this.random_id = random_id;
        this.sender_user_id = sender_user_id;
        this.date = date;
        this.subject = subject;
        this.body = body;
        this.paraph = paraph;
        this.draft = draft;
        this.archive = archive;
        this.from_uid = from_uid;
        this.in_id = in_id;
        this.out_id = out_id;
        this.from_position = from_position;
        this.to_uids = to_uids;
        this.type = type;
        this.history = history;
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
        return subject;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Gson fills a fresh object from the JSON, and a key that is missing leaves that field at
        // its Java default of 0, false or null.
        MailVM m = new Gson().fromJson(values.getString(1), MailVM.class);
        random_id = m.random_id;
        sender_user_id = m.sender_user_id;
        date = m.date;
        subject = m.subject;
        body = m.body;
        paraph = m.paraph;
        draft = m.draft;
        archive = m.archive;
        from_uid = m.from_uid;
        in_id = m.in_id;
        out_id = m.out_id;
        from_position = m.from_position;
        to_uids = m.to_uids;
        type = m.type;
        history = m.history;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Gson writes every instance field, history and to_uids included; the static CREATOR is
        // not written.
        writer.writeString(1, new Gson().toJson(this));
    }

    /**
     * Letters carry no JSON type, parent, quote or forced-public flag, so these four accessors
     * return null.
     */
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
