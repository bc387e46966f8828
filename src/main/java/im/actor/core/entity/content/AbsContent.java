/*
 * Turns a server message or a local upload into the matching content class, and writes and reads
 * that content as bytes. serialize writes kind 1 with the api message's container bytes, or kind 2
 * with the LocalDocument. parse reads both through the private Stored holder, sending kind 2 to
 * fromLocal and any other kind to fromMessage, so serialized content parses back to the same class
 * choice. fromMessage chooses by the message's class and, for service and JSON messages, by the
 * "dataType" that dataType pulls out of the raw JSON. Every subclass keeps the container it was
 * built from, which serialize reads.
 */
package im.actor.core.entity.content;

import java.io.IOException;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.content.internal.ContentContainer;
import im.actor.core.entity.content.internal.ContentLocalContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.entity.content.internal.LocalDocument;
import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.entity.content.system.AdminTagContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.entity.content.system.PresentContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.bser.DataOutput;
import im.actor.runtime.json.JSONObject;

/**
 * The body of a message, made from its api message (fromMessage) or a local document.
 * Stored form (serialize / parse): field 1 = 1 remote (field 2 the api message container) or
 * 2 local (field 2 a LocalDocument).
 */
public abstract class AbsContent {

    public static byte[] serialize(AbsContent content) throws IOException {
        DataOutput out = new DataOutput();
        BserWriter writer = new BserWriter(out);
        ContentContainer c = content.getContentContainer();
        // Any container that is not local is treated as remote and cast. Its message is written as
        // the bytes buildContainer produces, which ApiMessage.fromBytes reads back in parse.
        if (c instanceof ContentLocalContainer) {
            writer.writeInt(1, 2);
            writer.writeObject(2, ((ContentLocalContainer) c).getContent());
        } else {
            writer.writeInt(1, 1);
            writer.writeBytes(2, ((ContentRemoteContainer) c).getMessage().buildContainer());
        }
        return out.toByteArray();
    }

    public static AbsContent parse(byte[] data) throws IOException {
        Stored s = Bser.parse(new Stored(), data);
        // Only kind 2 is local; kind 1 or any other value is parsed as an api message.
        if (s.kind == 2) {
            return fromLocal(LocalDocument.fromBytes(s.body));
        }
        return fromMessage(ApiMessage.fromBytes(s.body));
    }

    /**
     * A local body is always a document, and create picks its subclass from the stored message's
     * doc type.
     */
    static AbsContent fromLocal(LocalDocument doc) {
        return DocumentContent.create(new ContentLocalContainer(doc), doc.getDocument());
    }

    /**
     * Picks the content class by the message kind and, for JSON, by its dataType. A JSON body that
     * its class can't read becomes a plain JsonContent.
     */
    public static AbsContent fromMessage(ApiMessage message) {
        ContentRemoteContainer c = new ContentRemoteContainer(message);
        if (message instanceof ApiTextMessage) {
            return new TextContent(c);
        } else if (message instanceof ApiDocumentMessage) {
            return DocumentContent.create(c, (ApiDocumentMessage) message);
        } else if (message instanceof ApiServiceMessage) {
            // Service messages default to ServiceContent; only the group-act data type and
            // "call_started" get their own classes. Calling equals on the constant keeps a null
            // type from throwing.
            String type = dataType(((ApiServiceMessage) message).getRawJson());
            if (ServiceGroupAct.DATA_TYPE.equals(type)) {
                return new ServiceGroupAct(c);
            } else if ("call_started".equals(type)) {
                return new ServiceCallStarted(c);
            }
            return new ServiceContent(c);
        } else if (message instanceof ApiJsonMessage) {
            try {
                // String.valueOf turns a missing data type into "null", so the switch does not
                // throw on a null string. With no matching case, the code falls through to
                // JsonContent.
                switch (String.valueOf(dataType(((ApiJsonMessage) message).getRawJson()))) {
                    case PollContent.DATA_TYPE:
                        return new PollContent(c);
                    case AlbumContent.DATA_TYPE:
                        return new AlbumContent(c);
                    case VoucherContent.DATA_TYPE:
                        return new VoucherContent(c);
                    case ContactContent.DATA_TYPE:
                        return new ContactContent(c);
                    case LocationContent.DATA_TYPE:
                        return new LocationContent(c);
                    case StickerContent.DATA_TYPE:
                        return new StickerContent(c);
                    case LongPostContent.DATA_TYPE:
                        return new LongPostContent(c);
                    case ForwardedFormContent.DATA_TYPE:
                        return new ForwardedFormContent(c);
                    case UserContent.DATA_TYPE:
                        return new UserContent(c);
                    case TaskContent.DATA_TYPE:
                        return new TaskContent(c);
                    case TimeTrackContent.DATA_TYPE:
                        return new TimeTrackContent(c);
                    case TransactionContent.DATA_TYPE:
                        return new TransactionContent(c);
                    case FormContent.DATA_TYPE:
                        return new FormContent(c);
                    case PresentContent.DATA_TYPE:
                        return new PresentContent(c);
                    case AdminSourceContent.DATA_TYPE:
                        return new AdminSourceContent(c);
                    case AdminTagContent.DATA_TYPE:
                        return new AdminTagContent(c);
                    case AdminTaskListContent.DATA_TYPE:
                        return new AdminTaskListContent(c);
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new JsonContent(c);
        }
        // An empty (deleted) or unknown body shows as an empty service message.
        return new ServiceContent(c);
    }

    static String dataType(String rawJson) {
        if (rawJson == null) {
            return null;
        }
        try {
            // Null input, JSON that fails to parse and JSON without "dataType" all give null. For
            // example, {"dataType":"contact","data":{}} gives "contact".
            return new JSONObject(rawJson).optString("dataType", null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Set once and never replaced; serialize depends on it to tell local content from remote.
     */
    private final ContentContainer contentContainer;

    public AbsContent(ContentContainer contentContainer) {
        this.contentContainer = contentContainer;
    }

    public ContentContainer getContentContainer() {
        return contentContainer;
    }

    /**
     * The "dataType" of a JSON body; null for other kinds.
     */
    public String getDataType() {
        // Local documents and non-JSON remote messages have no data type, so both give null. The
        // JSON is parsed again on each call.
        if (contentContainer instanceof ContentRemoteContainer
                && ((ContentRemoteContainer) contentContainer).getMessage() instanceof ApiJsonMessage) {
            return dataType(((ApiJsonMessage) ((ContentRemoteContainer) contentContainer).getMessage()).getRawJson());
        }
        return null;
    }

    /**
     * Mirrors the layout serialize writes by hand: kind in field 1 and the body bytes in field 2.
     * The body is read as raw bytes so parse can decide how to decode it.
     */
    private static class Stored extends BserObject {
        private int kind;
        private byte[] body;

        @Override
        public void parse(BserValues values) throws IOException {
            kind = values.getInt(1);
            body = values.getBytes(2);
        }

        @Override
        public void serialize(BserWriter writer) throws IOException {
            writer.writeInt(1, kind);
            writer.writeBytes(2, body);
        }
    }
}
