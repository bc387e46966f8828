/*
 * Snapshot of a letter's view-model fields, stored in a later letter's history chain, with a flag
 * telling whether it was forwarded rather than answered.
 */
package im.actor.core.modules.mailbox.entity;

import im.actor.core.modules.mailbox.view.entity.MailVM;

/**
 * An earlier letter of a chain, as it was when answered or forwarded.
 */
public class MailHistory {

    public long random_id;
    public int sender_user_id;
    public long date;
    public String subject;
    public String body;
    public String paraph;
    public long[] to_uids;
    public String in_id;
    public String out_id;
    public boolean forwarded;

    /**
     * Copies each field at construction, so later changes to vm's scalar fields do not reach it;
     * to_uids keeps the same array.
     */
    public MailHistory(MailVM vm, boolean forwarded) {
        random_id = vm.random_id;
        sender_user_id = vm.sender_user_id;
        date = vm.date;
        subject = vm.subject;
        body = vm.body;
        paraph = vm.paraph;
        to_uids = vm.to_uids;
        in_id = vm.in_id;
        out_id = vm.out_id;
        this.forwarded = forwarded;
    }
}
