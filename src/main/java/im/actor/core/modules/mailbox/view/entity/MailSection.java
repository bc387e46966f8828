package im.actor.core.modules.mailbox.view.entity;

/**
 * One letter of a chain as the viewer shows it: index 0 is the letter itself, 1.. its history.
 */
public class MailSection {

    public final MailVM mail;
    public final int index;

    public MailSection(MailVM mail, int index) {
        this.mail = mail;
        this.index = index;
    }
}
