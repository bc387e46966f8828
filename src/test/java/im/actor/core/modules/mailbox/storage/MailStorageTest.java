/*
 * Builds a first letter and a reply that embeds it as history, stores both as JSON rows in an
 * in-memory SQLite mailbox, and reads them back. The rows are added newest first, so the order
 * getAll returns comes from the storage, not from insertion. The stored reply is then parsed to
 * check its type and the fields kept in its history.
 */
package im.actor.core.modules.mailbox.storage;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.entity.MailHistory;
import im.actor.core.modules.mailbox.util.JsonProcessor;
import im.actor.core.modules.mailbox.view.entity.MailVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A letter as its message carries it: receivers, type and the chain it answers survive the JSON
 * and the mailbox's storage, which lists letters oldest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MailStorageTest {

    @Test
    public void replyKeepsItsChain() {
        // 4294967297 is 2^32 + 1, beyond the int range, so this receiver id shows whether uids
        // keep all 64 bits through JSON.
        MailVM first = new MailVM(1, 5, 100, "Hi", "<b>x</b>", null, false, false, null, null, "O-1", null,
                new long[]{4294967297L}, Mail.Type.NEW, null);
        // The reply carries the first letter, unchanged, in its history array.
        MailVM reply = new MailVM(2, 6, 200, "Re: Hi", "ok", "signed", false, false, null, null, null, null,
                new long[]{5}, Mail.Type.REPLY, new MailHistory[]{new MailHistory(first, false)});

        // SQLiteDatabase.create(null) gives an in-memory database that is dropped with the test; 3
        // is passed through to the mailbox.
        SQLiteMailbox storage = new SQLiteMailbox(SQLiteDatabase.create(null), 3);
        // The reply is added before the first letter.
        storage.addOrUpdate(new SQLiteMailbox.Row(2, 6, 200, JsonProcessor.INSTANCE.toJson(Mail.create(reply))));
        storage.addOrUpdate(new SQLiteMailbox.Row(1, 5, 100, JsonProcessor.INSTANCE.toJson(Mail.create(first))));

        // Letter 1 (date 100) comes first although it was added second.
        assertEquals(1L, storage.getAll().get(0).rid);
        Mail stored = JsonProcessor.INSTANCE.parse(storage.getAll().get(1).json);
        assertEquals(Mail.Type.REPLY, Mail.Type.parse(stored.type));
        // The first letter's "O-1" out id survives inside the reply's history.
        assertEquals("O-1", stored.history[0].out_id);
        assertEquals(4294967297L, stored.history[0].to_uids[0]);
        assertNull(JsonProcessor.INSTANCE.parse("{\"dataType\":\"note\",\"data\":{}}"));
    }
}
