/*
 * Wraps a letter together with its mailbox so it can sit in a list engine. Rows are identified by
 * the letter's random_id, sorted by its date and searched by its subject. Bser field 1 holds the
 * peer's unique id and field 2 holds the letter's encoded bytes; parse must read the same numbers
 * serialize writes.
 */
package im.actor.core.modules.organ.view.entity;

import java.io.IOException;

import im.actor.core.entity.Peer;
import im.actor.core.modules.mailbox.view.entity.MailVM;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

/**
 * A letter of one of an organ's mailboxes, with the mailbox it is in.
 */
public class MailWrapper extends BserObject implements ListEngineItem {

    /**
     * The list engine builds an empty instance through the private constructor and then fills it
     * with parse.
     */
    public static final BserCreator<MailWrapper> CREATOR = MailWrapper::new;

    public Peer peer;
    public MailVM mail;

    private MailWrapper() {
    }

    public MailWrapper(Peer peer, MailVM mail) {
        this.peer = peer;
        this.mail = mail;
    }

    public Peer getPeer() {
        return peer;
    }

    public MailVM getMail() {
        return mail;
    }

    @Override
    public long getEngineId() {
        // With the id taken from the letter alone, two mailboxes holding letters with the same
        // random_id share one row.
        return mail.random_id;
    }

    @Override
    public long getEngineSort() {
        return mail.date;
    }

    @Override
    public String getEngineSearch() {
        return mail.subject;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Field numbers must match serialize below: 1 is the peer unique id and 2 is the MailVM
        // bytes.
        peer = Peer.fromUniqueId(values.getLong(1));
        mail = Bser.parse(MailVM.CREATOR.createInstance(), values.getBytes(2));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, peer.getUniqueId());
        writer.writeBytes(2, mail.toByteArray());
    }

    @Override
    public String getJsonType() {
        // The remaining ListEngineItem values are all null: no JSON type, parent, quote or public
        // flag.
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
