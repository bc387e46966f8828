/*
 * Builds one Message for each content kind, all sharing one quote, ext map, reaction, parent id
 * and edited flag. Each message is written with toByteArray and read back with fromBytes. The
 * content must come back as the same class with the same serialized bytes, and the other fields
 * must keep their values. A few checks after the loop test how particular contents were built.
 */
package im.actor.core.entity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.AlbumContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FastThumb;
import im.actor.core.entity.content.FileLocalSource;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.PollContent;
import im.actor.core.entity.content.ServiceGroupAct;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.UserContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoucherContent;
import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.entity.content.system.AdminTagContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.entity.content.system.PresentContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.runtime.json.JSONArray;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageStorageTest {

    @Test
    public void everyContentKindSurvivesTheStoredMessage() throws Exception {
        // One reference is shared by the photo, video, sticker and album contents.
        FileReference file = new FileReference(new ApiFileLocation(77, 88), "a.jpg", 1234);
        FastThumb thumb = new FastThumb(4, 3, new byte[]{1, 2, 3});
        TextContent caption = TextContent.create("caption");
        HashMap<Long, DocumentContent> albumItems = new HashMap<>();
        // The album's single item is keyed by 5.
        albumItems.put(5L, PhotoContent.createRemotePhoto(file, 40, 30, thumb, null));
        // The order matters: the checks after the loop index into this list. Index 4 is the local
        // voice document, 12 the JSON message, 14 the group_act service message and 20 the
        // transaction.
        List<AbsContent> contents = Arrays.asList(
                TextContent.create("hello"),
                DocumentContent.createRemoteDocument(new FileReference(new ApiFileLocation(1, 2), "b.pdf", 9), null, caption),
                PhotoContent.createRemotePhoto(file, 640, 480, thumb, caption),
                VideoContent.createRemoteVideo(file, 320, 240, 12, thumb, null, null),
                DocumentContent.createLocal(ApiDocumentMessage.VOICE, "v.ogg", 50, "/tmp/v.ogg", null, null, 0, 0, 3, null),
                DocumentContent.createLocal(ApiDocumentMessage.ANIMATION, "g.gif", 60, "/tmp/g.gif", null, thumb, 8, 8, 0, null),
                ContactContent.create("Ann", Collections.singletonList("+100"), Collections.singletonList("a@b.c"), null),
                LocationContent.create(35.7, 51.4, "Main st", null),
                StickerContent.create(new Sticker(3, 4, 5L, ":)", new ImageLocation(file, 128, 128), null, null)),
                LongPostContent.create("Title", "<p>body</p>", null, null, "summary", new HashMap<>()),
                ForwardedFormContent.create("Form", "[]", "[]", 9, 100L, null),
                UserContent.create(12, "Bob", null),
                AbsContent.fromMessage(new ApiJsonMessage("{\"dataType\":\"note\",\"data\":{}}")),
                AbsContent.fromMessage(new ApiServiceMessage("joined", null)),
                AbsContent.fromMessage(new ApiServiceMessage("", "{\"dataType\":\"group_act\",\"who\":3,\"where\":9,\"before\":\"1\",\"after\":\"4\"}")),
                PollContent.create("Q?", "", new ArrayList<>(Arrays.asList("a", "b")), true, false, false, true, null, null),
                AlbumContent.create(albumItems, caption),
                VoucherContent.fromJson("{\"dataType\":\"voucher\",\"data\":{\"createDate\":5}}"),
                TaskContent.create("task", null, 1, null, null, false),
                TimeTrackContent.create(1, 2, 0, "work"),
                TransactionContent.create(1, 2.5, "pay", 1, 2, 3),
                PresentContent.create(7L),
                AdminSourceContent.create("cash", 1, "", "", 1),
                AdminTagContent.create("tag", "#fff", 1),
                AdminTaskListContent.create("list", 1),
                FormContent.create(new JSONArray(), 1L));

        // A single-entry map, k to v, read back after the round trip.
        ApiMapValue ext = new ApiMapValue(Collections.singletonList(new ApiMapValueItem("k", new ApiStringValue("v"))));
        MessageQuote quote = new MessageQuote(Peer.group(5), 99, 3, "Ann", TextContent.create("quoted"));
        for (AbsContent content : contents) {
            // The loop checks these fields after the round trip: the quote with rid 99, the ext,
            // the one reaction by user 4, parent id 6 and the edited flag.
            Message m = new Message(1, 2, 3, 4, MessageState.SENT, 5L, null, content,
                    Collections.singletonList(new Reaction("👍", Collections.singletonList(4))), ext, 0, quote,
                    6L, true, null, null, true, false, 7);

            // Only the bytes carry the message across, so a field missing from the serialized form
            // fails one of the checks below.
            Message back = Message.fromBytes(m.toByteArray());

            // A class check first, since a kind decoded as another kind could still serialize to
            // similar bytes.
            assertEquals(content.getClass(), back.getContent().getClass());
            // Comparing each content's own serialization checks all its fields without a getter
            // for each type.
            assertArrayEquals(AbsContent.serialize(content), AbsContent.serialize(back.getContent()));
            assertEquals(99, back.getQuote().getRid());
            assertEquals("v", ((ApiStringValue) back.getExt().getItems().get(0).getValue()).getText());
            assertEquals(Collections.singletonList(4), back.getReactions().get(0).getUsers());
            assertEquals(Long.valueOf(6), back.getParentId());
            assertTrue(back.isEdited());
        }
        // createLocal gives a FileLocalSource; the remote ones come from FileReference.
        assertTrue(((DocumentContent) contents.get(4)).getSource() instanceof FileLocalSource);
        // fromMessage parses the service message's JSON into a ServiceGroupAct, and "where":9
        // becomes getWhere().
        assertEquals(9, ((ServiceGroupAct) contents.get(14)).getWhere());
        // An ApiJsonMessage is mapped to JsonContent.
        assertTrue(contents.get(12) instanceof JsonContent);
        // source_id reads 2 from the create arguments.
        assertEquals(2, ((TransactionContent) contents.get(20)).source_id);
    }
}
