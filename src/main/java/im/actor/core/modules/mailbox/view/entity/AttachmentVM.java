package im.actor.core.modules.mailbox.view.entity;

import android.net.Uri;

import im.actor.core.entity.Message;

/**
 * An attachment of a letter: a local file to upload (uri) or a sent document (message).
 */
public class AttachmentVM {

    public final Uri uri;
    public final long rid;
    public final Message message;

    public AttachmentVM(Uri uri, long rid) {
        this(uri, rid, null);
    }

    public AttachmentVM(Uri uri, long rid, Message message) {
        this.uri = uri;
        this.rid = rid;
        this.message = message;
    }
}
