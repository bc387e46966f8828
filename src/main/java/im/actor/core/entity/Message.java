/*
 * Represents a stored message in a list engine: its id is rid, its order is sortDate, and its
 * search text is the text of a TextContent. Fields are set in a constructor or by parse. The
 * change methods build a new Message through copy or the full constructor instead of editing this
 * one. The only field changed in place is linkPreviewMetadata, which serialize skips and the
 * change methods do not carry over, so every changed copy starts without it. parse and serialize
 * map the nineteen stored fields to tags 1–19.
 */
package im.actor.core.entity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.TextContent;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

/**
 * One message of a conversation, as stored in its list engine (keyed by rid, sorted by
 * sortDate). Immutable: the change methods return a changed copy.
 */
public class Message extends BserObject implements ListEngineItem {

    public static final BserCreator<Message> CREATOR = Message::new;

    public static Message fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Message(), data);
    }

    private long rid;
    private long sortDate;
    private long date;
    private int senderId;
    private MessageState messageState;
    private Long seenAt;
    private Long seenByMeAt;
    private AbsContent content;
    private List<Reaction> reactions;
    private ApiMapValue ext;
    private int contentIndex;
    private MessageQuote quote;
    private Long parentId;
    private Boolean forcePublic;
    private Boolean isOneWay;
    private Integer receiverUserId;
    private boolean isEdited;
    private boolean isArchived;
    private Integer views;

    public Message(long rid, long sortDate, long date, int senderId, MessageState messageState,
                   Long seenAt, Long seenByMeAt, AbsContent content, List<Reaction> reactions,
                   ApiMapValue ext, int contentIndex, MessageQuote quote, Long parentId,
                   Boolean forcePublic, Boolean isOneWay, Integer receiverUserId,
                   boolean isEdited, boolean isArchived, Integer views) {
        this.rid = rid;
        this.sortDate = sortDate;
        this.date = date;
        this.senderId = senderId;
        this.messageState = messageState;
        this.seenAt = seenAt;
        this.seenByMeAt = seenByMeAt;
        this.content = content;
        // A null reaction list becomes an empty one, so hasReactionCode can iterate without a null
        // check.
        this.reactions = reactions != null ? reactions : new ArrayList<>();
        this.ext = ext;
        this.contentIndex = contentIndex;
        this.quote = quote;
        this.parentId = parentId;
        this.forcePublic = forcePublic;
        this.isOneWay = isOneWay;
        this.receiverUserId = receiverUserId;
        this.isEdited = isEdited;
        this.isArchived = isArchived;
        this.views = views;
    }

    public Message(long rid, long sortDate, long date, int senderId, MessageState messageState,
                   Long seenAt, Long seenByMeAt, AbsContent content, List<Reaction> reactions,
                   ApiMapValue ext, int contentIndex, MessageQuote quote, Long parentId,
                   Boolean forcePublic, boolean isEdited, boolean isArchived, Integer views) {
        // Shorter form: isOneWay and receiverUserId are left null, so serialize omits tags 15 and
        // 16.
        this(rid, sortDate, date, senderId, messageState, seenAt, seenByMeAt, content, reactions,
                ext, contentIndex, quote, parentId, forcePublic, null, null, isEdited, isArchived, views);
    }

    /**
     * Blank instance for CREATOR and fromBytes, filled by parse.
     */
    private Message() {

    }

    public long getRid() {
        return rid;
    }

    public long getSortDate() {
        return sortDate;
    }

    public long getDate() {
        return date;
    }

    public int getSenderId() {
        return senderId;
    }

    public MessageState getMessageState() {
        return messageState;
    }

    public Long getSeenAt() {
        return seenAt;
    }

    public Long getSeenByMeAt() {
        return seenByMeAt;
    }

    public boolean isSeenByMe() {
        // seenByMeAt is a nullable time; its presence alone marks the message as seen by me.
        return seenByMeAt != null;
    }

    /**
     * Everything but PENDING and ERROR has reached the server.
     */
    public boolean isOnServer() {
        return messageState != MessageState.ERROR && messageState != MessageState.PENDING;
    }

    public AbsContent getContent() {
        return content;
    }

    public List<Reaction> getReactions() {
        return reactions;
    }

    public ApiMapValue getExt() {
        return ext;
    }

    public int getContentIndex() {
        return contentIndex;
    }

    public MessageQuote getQuote() {
        return quote;
    }

    // A link preview fetched for this message (sdk LinkPreviewMetadata); kept in memory only.
    private Object linkPreviewMetadata;

    public Object getLinkPreviewMetadata() {
        return linkPreviewMetadata;
    }

    public void setLinkPreviewMetadata(Object linkPreviewMetadata) {
        this.linkPreviewMetadata = linkPreviewMetadata;
    }

    public boolean hasReactionLike() {
        // Passes a fixed reaction code to hasReactionCode; the dislike check differs only in the
        // code.
        return hasReactionCode("\uD83D\uDC4D");
    }

    public boolean hasReactionDislike() {
        return hasReactionCode("\uD83D\uDC4E");
    }

    private boolean hasReactionCode(String code) {
        for (Reaction r : reactions) {
            // A reaction counts only if its code matches and at least one user is listed under it;
            // an entry with no users is ignored.
            if (code.equals(r.getCode()) && !r.getUsers().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Long getQuoteId() {
        // A quote marked removed gives null, the same as having no quote.
        return quote != null && !quote.isRemoved() ? quote.getRid() : null;
    }

    @Override
    public Long getParentId() {
        return parentId;
    }

    @Override
    public Boolean getForcePublic() {
        return forcePublic;
    }

    public Boolean isOneWay() {
        return isOneWay;
    }

    public Integer getReceiverUserId() {
        return receiverUserId;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public Integer getViews() {
        return views;
    }

    @Override
    public long getEngineId() {
        return rid;
    }

    @Override
    public long getEngineSort() {
        return sortDate;
    }

    @Override
    public String getEngineSearch() {
        // Only text content is searchable; any other content, or none, gives null.
        return content instanceof TextContent ? ((TextContent) content).getText() : null;
    }

    /**
     * The dataType of a JSON content, null for other contents.
     */
    @Override
    public String getJsonType() {
        return content != null ? content.getDataType() : null;
    }

    /**
     * Keeps rid, sender, seen times, contentIndex, quote, parentId, forcePublic, isOneWay,
     * receiverUserId and isArchived from this message and takes the rest from the arguments;
     * linkPreviewMetadata is not passed on.
     */
    private Message copy(long sortDate, long date, MessageState state, AbsContent content,
                         List<Reaction> reactions, ApiMapValue ext, boolean isEdited, Integer views) {
        return new Message(rid, sortDate, date, senderId, state, seenAt, seenByMeAt, content, reactions,
                ext, contentIndex, quote, parentId, forcePublic, isOneWay, receiverUserId, isEdited,
                isArchived, views);
    }

    /**
     * A state change keeps sortDate, so the message stays in place in the list.
     */
    public Message changeState(MessageState state) {
        return copy(sortDate, date, state, content, reactions, ext, isEdited, views);
    }

    public Message changeAllDate(long date) {
        // Sets sortDate and date to one value, for example 5000 for both, so the message also
        // moves in list order.
        return copy(date, date, messageState, content, reactions, ext, isEdited, views);
    }

    public Message changeContent(AbsContent content) {
        // Leaves isEdited as it was; the overload below sets it explicitly.
        return copy(sortDate, date, messageState, content, reactions, ext, isEdited, views);
    }

    public Message changeContent(AbsContent content, boolean isEdited) {
        return copy(sortDate, date, messageState, content, reactions, ext, isEdited, views);
    }

    /**
     * The given list is used as is, not copied; a null list becomes empty in the constructor.
     */
    public Message changeReactions(List<Reaction> reactions) {
        return copy(sortDate, date, messageState, content, reactions, ext, isEdited, views);
    }

    public Message changeExt(ApiMapValue ext) {
        return copy(sortDate, date, messageState, content, reactions, ext, isEdited, views);
    }

    public Message changeViews(Integer views) {
        return copy(sortDate, date, messageState, content, reactions, ext, isEdited, views);
    }

    public Message changeSeen(Long seenAt, Long seenByMeAt) {
        // Built directly because copy has no parameters for the two seen times.
        return new Message(rid, sortDate, date, senderId, messageState, seenAt, seenByMeAt, content,
                reactions, ext, contentIndex, quote, parentId, forcePublic, isOneWay, receiverUserId,
                isEdited, isArchived, views);
    }

    /**
     * A copy whose ext holds item, replacing an item with the same key.
     */
    public Message addOrCreateExt(ApiMapValueItem item) {
        // Rebuilds the item list: with ext [a, b] and a new item with key b, the result is [a, new
        // b], so the replaced key moves to the end. With no ext, the result holds only the new
        // item.
        List<ApiMapValueItem> items = new ArrayList<>();
        if (ext != null) {
            for (ApiMapValueItem i : ext.getItems()) {
                if (!i.getKey().equals(item.getKey())) {
                    items.add(i);
                }
            }
        }
        items.add(item);
        // changeExt returns a copy, so this message's ext is left untouched.
        return changeExt(new ApiMapValue(items));
    }

    @Override
    public void parse(BserValues values) throws IOException {
        rid = values.getLong(1);
        sortDate = values.getLong(2);
        date = values.getLong(3);
        senderId = values.getInt(4);
        // messageState is stored by ordinal, so the order of MessageState constants must stay
        // fixed for stored messages to read back correctly.
        messageState = MessageState.values()[values.getInt(5)];
        // Tags 6, 7, 13–16 and 19 read back as null when absent, mirroring serialize, which writes
        // them only when they are non-null.
        seenAt = values.optLong(6);
        seenByMeAt = values.optLong(7);
        content = AbsContent.parse(values.getBytes(8));
        // One blank Reaction for each stored entry under tag 9 is prepared and handed to
        // getRepeatedObj, whose result replaces the list.
        reactions = new ArrayList<>();
        for (int i = 0; i < values.getRepeatedCount(9); i++) {
            reactions.add(new Reaction());
        }
        reactions = values.getRepeatedObj(9, reactions);
        ext = values.optObj(10, new ApiMapValue());
        contentIndex = values.getInt(11);
        quote = values.optObj(12, new MessageQuote());
        parentId = values.optLong(13);
        forcePublic = values.optBool(14);
        isOneWay = values.optBool(15);
        receiverUserId = values.optInt(16);
        // getBool is used for isEdited and isArchived because serialize always writes tags 17 and
        // 18.
        isEdited = values.getBool(17);
        isArchived = values.getBool(18);
        views = values.optInt(19);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, rid);
        writer.writeLong(2, sortDate);
        writer.writeLong(3, date);
        writer.writeInt(4, senderId);
        writer.writeInt(5, messageState.ordinal());
        if (seenAt != null) {
            writer.writeLong(6, seenAt);
        }
        if (seenByMeAt != null) {
            writer.writeLong(7, seenByMeAt);
        }
        // Content goes in as bytes from AbsContent.serialize and comes back through
        // AbsContent.parse, so those two methods own its format.
        writer.writeBytes(8, AbsContent.serialize(content));
        writer.writeRepeatedObj(9, reactions);
        writer.writeObject(10, ext);
        writer.writeInt(11, contentIndex);
        writer.writeObject(12, quote);
        if (parentId != null) {
            writer.writeLong(13, parentId);
        }
        if (forcePublic != null) {
            writer.writeBool(14, forcePublic);
        }
        if (isOneWay != null) {
            writer.writeBool(15, isOneWay);
        }
        if (receiverUserId != null) {
            writer.writeInt(16, receiverUserId);
        }
        writer.writeBool(17, isEdited);
        writer.writeBool(18, isArchived);
        if (views != null) {
            writer.writeInt(19, views);
        }
    }
}
