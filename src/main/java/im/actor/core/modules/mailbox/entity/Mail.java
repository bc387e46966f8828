package im.actor.core.modules.mailbox.entity;

import im.actor.core.modules.mailbox.view.entity.MailVM;

/**
 * The JSON data of a letter ("mail") in a mailbox group. Its sender and date are the message's.
 * to_uids are peer unique ids (users and groups); history is the chain it answers or forwards.
 */
public class Mail {

    public static final String DATA_TYPE = "mail";

    /**
     * How a letter came to be: written anew, a reply or a forward.
     */
    public enum Type {
        NEW(0), REPLY(1), FORWARD(2);

        public final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Type parse(int value) {
            for (Type t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return NEW;
        }
    }

    public String subject;
    public String body;
    public String paraph;
    public boolean draft;
    public boolean archive;
    public long[] to_uids;
    public int type;
    public MailHistory[] history;

    public static Mail create(MailVM vm) {
        Mail m = new Mail();
        m.subject = vm.subject;
        m.body = vm.body;
        m.paraph = vm.paraph;
        m.draft = vm.draft;
        m.archive = vm.archive;
        m.to_uids = vm.to_uids;
        m.type = vm.type != null ? vm.type.value : 0;
        m.history = vm.history;
        return m;
    }
}
