/*
 * Turns a message body into a kind and a short line of text by testing its class in a fixed order,
 * with the first match winning. Subclasses must be tested before the classes they extend, so the
 * order of the branches decides the result. Kinds without readable text get an empty string, and a
 * body matching no branch becomes UNKNOWN_CONTENT.
 */
package im.actor.core.entity;

import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.AlbumContent;
import im.actor.core.entity.content.AnimationContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.PollContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.ServiceGroupAct;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.UserContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.VoucherContent;
import im.actor.core.entity.content.system.EntityContent;

/**
 * The type and short text of a message body, for lists and notifications.
 */
public class ContentDescription {

    public static ContentDescription fromContent(AbsContent content) {
        if (content instanceof TextContent) {
            return new ContentDescription(ContentType.TEXT, ((TextContent) content).getText());
        } else if (content instanceof DocumentContent) {
            DocumentContent d = (DocumentContent) content;
            // A document shows its caption text when it has one, else its file name, and this text
            // is shared by every kind in this branch.
            String text = d.getCaption() != null ? d.getCaption().getText() : d.getName();
            // Photo, video, voice and animation bodies are picked out only inside the document
            // branch, and after them an audio/ mime type marks music. For example, an uncaptioned
            // file song.mp3 with type audio/mpeg gives MUSIC with text song.mp3, and one with type
            // application/pdf gives DOCUMENT.
            if (content instanceof PhotoContent) {
                return new ContentDescription(ContentType.PHOTO, text);
            } else if (content instanceof VideoContent) {
                return new ContentDescription(ContentType.VIDEO, text);
            } else if (content instanceof VoiceContent) {
                return new ContentDescription(ContentType.VOICE, text);
            } else if (content instanceof AnimationContent) {
                return new ContentDescription(ContentType.ANIMATION, text);
            } else if (d.getMimeType() != null && d.getMimeType().startsWith("audio/")) {
                return new ContentDescription(ContentType.MUSIC, text);
            }
            return new ContentDescription(ContentType.DOCUMENT, text);
        } else if (content instanceof ServiceGroupAct) {
            return new ContentDescription(ContentType.SERVICE_ACT, ((ServiceContent) content).getCompatText());
        } else if (content instanceof ServiceContent) {
            return new ContentDescription(ContentType.SERVICE, ((ServiceContent) content).getCompatText());
        } else if (content instanceof PollContent) {
            return new ContentDescription(ContentType.POLL, ((PollContent) content).getQuestion());
        } else if (content instanceof AlbumContent) {
            TextContent c = ((AlbumContent) content).getCaption();
            // An album without a caption gets an empty text rather than null.
            return new ContentDescription(ContentType.ALBUM, c != null ? c.getText() : "");
        } else if (content instanceof ContactContent) {
            return new ContentDescription(ContentType.CONTACT, ((ContactContent) content).getName());
        } else if (content instanceof UserContent) {
            return new ContentDescription(ContentType.USER, ((UserContent) content).getCompleteName());
        } else if (content instanceof LongPostContent) {
            return new ContentDescription(ContentType.LONG_POST, ((LongPostContent) content).getTitle());
        } else if (content instanceof ForwardedFormContent) {
            return new ContentDescription(ContentType.FORWARDED_FORM, ((ForwardedFormContent) content).getFormName());
        } else if (content instanceof LocationContent) {
            // Location, sticker and voucher bodies have no text to show, so their description text
            // is empty.
            return new ContentDescription(ContentType.LOCATION, "");
        } else if (content instanceof StickerContent) {
            return new ContentDescription(ContentType.STICKER, "");
        } else if (content instanceof VoucherContent) {
            return new ContentDescription(ContentType.VOUCHER, "");
        } else if (content instanceof EntityContent || content instanceof JsonContent) {
            return new ContentDescription(ContentType.fromDataType(content.getDataType()), "");
        }
        // A null body also falls through to here, since instanceof is false for null.
        return new ContentDescription(ContentType.UNKNOWN_CONTENT, "");
    }

    private final ContentType contentType;
    private final String text;

    public ContentDescription(ContentType contentType, String text) {
        this.contentType = contentType;
        this.text = text;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getText() {
        return text;
    }
}
