/*
 * Defines the items of a chat list: three marker items that carry only a sort date, and a message
 * item holding a message's state, content and metadata. MessageModel converts to and from the
 * shared Message entity, and on construction derives a content type and a text string from its
 * content. It writes itself to an Android Parcel field by field, with a 0/1 presence flag before
 * each nullable value, and createFromParcel must read the fields back in exactly the same order.
 * Equality differs by level: marker items compare by class and sortDate, messages by peer, rid,
 * parentId and version. hasReaction and getMyReaction look up a user id in a message's reactions.
 */
package im.actor.core.modules.chats.storage

import android.os.Parcel
import android.os.Parcelable
import im.actor.core.api.ApiMapValue
import im.actor.core.entity.ContentDescription
import im.actor.core.entity.ContentType
import im.actor.core.entity.Message
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.Reaction
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.PollContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.UserContent
import im.actor.core.entity.content.VoucherContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import java.util.Objects

/**
 * sortDate is open so MessageModel can redeclare it as its own constructor property; the equals
 * and hashCode at the bottom of this class compare by runtime class and sortDate.
 */
sealed class ChatItemModel constructor(open val sortDate: Long) {

    /**
     * Two ChatDateModel items with the same sortDate are equal, but a ChatDateModel and a
     * ChatUnreadModel with the same sortDate are not, because equals also compares javaClass.
     */
    class ChatDateModel(sortDate: Long) : ChatItemModel(sortDate)

    class ChatUnreadModel(sortDate: Long) : ChatItemModel(sortDate)

    class ChatEncryptionModel(sortDate: Long) : ChatItemModel(sortDate)


    /**
     * equals and hashCode are written out below, so the data class does not generate them, but
     * copy, componentN and toString are still generated from all 24 constructor properties.
     */
    data class MessageModel(
        val peerUniqueId: Long,
        val rid: Long,
        override val sortDate: Long,
        val date: Long,
        val senderId: Int,
        val messageState: MessageState,
        val seenAt: Long?,
        val seenByMeAt: Long?,
        val content: AbsContent,
        val reactions: List<Reaction>?,
        val ext: ApiMapValue?,
        val contentIndex: Int,
        val quote: MessageQuote?,
        val quoteId: Long?,
        val parentId: Long?,
        val forcePublic: Boolean?,
        val isOneWay: Boolean?,
        val receiverUserId: Int?,
        val isEdited: Boolean,
        val isArchived: Boolean,
        var hasReactionLike: Boolean,
        var hasReactionDislike: Boolean,
        var views: Int?,
        var version: Long
    ) : ChatItemModel(sortDate), Parcelable {

        /**
         * These body properties are not constructor parameters, so copy, retry, changeContent and
         * parceling all leave them at their defaults; only fromSharedModel sets
         * linkPreviewMetadata.
         */
        var albumMessageRid: Long = 0
        var preprocessedData: PreprocessedData? = null

        var linkPreviewMetadata: Any? = null

        /**
         * Computed once from content at construction; changeContent builds a new instance, so the
         * value is recomputed there.
         */
        var contentType: ContentType = ContentDescription.fromContent(content).contentType
        /**
         * Branches are checked in order and the first match wins; documents and albums give their
         * caption text, or null when there is no caption, and polls give the question.
         */
        var textData: String? = when (content) {
            is TextContent -> content.text
            is JsonContent -> content.rawJson
            is EntityContent<*> -> content.rawJson
            is DocumentContent -> content.caption?.text
            is ContactContent -> content.rawJson
            is ForwardedFormContent -> content.rawJson
            is LongPostContent -> content.rawJson
            is UserContent -> content.rawJson
            is VoucherContent -> content.rawJson
            is AlbumContent -> content.caption?.text
            is PollContent -> content.question
            else -> null
        }


        /**
         * Fills the remaining fields with defaults: an empty reactions list rather than null,
         * contentIndex 0, version 0, all four non-null flags false and the other nullable fields
         * null.
         */
        constructor(
            peerUniqueId: Long,
            rid: Long,
            sortDate: Long,
            date: Long,
            senderId: Int,
            messageState: MessageState,
            seenAt: Long?,
            seenByMeAt: Long?,
            content: AbsContent,
            parentId: Long?
        ) : this(
            peerUniqueId,
            rid,
            sortDate,
            date,
            senderId,
            messageState,
            seenAt,
            seenByMeAt,
            content,
            listOf(),
            null,
            0,
            null,
            null,
            parentId,
            null,
            null,
            null,
            false,
            false,
            false,
            false,
            null,
            0
        )

        fun isSent(): Boolean {
            return messageState === MessageState.SENT
        }

        /**
         * True for SENT or PENDING; ERROR and every other state give false.
         */
        fun isPendingOrSent(): Boolean {
            return messageState === MessageState.SENT || messageState === MessageState.PENDING
        }

        /**
         * True for any state other than ERROR and PENDING, so SENT counts, as does any other
         * constant the enum has.
         */
        fun isOnServer(): Boolean {
            return messageState !== MessageState.ERROR && messageState !== MessageState.PENDING
        }

        /**
         * Only the presence of a timestamp is checked, so seenAt = 0 still counts as seen.
         */
        fun isSeen(): Boolean {
            return seenAt != null
        }

        fun isSeenByMe(): Boolean {
            return seenByMeAt != null
        }

        /**
         * Keeps every field except rid and state, including version; the retried copy differs from
         * the original under equals only because rid differs.
         */
        fun retry(rid: Long): MessageModel {
            return MessageModel(
                peerUniqueId = peerUniqueId,
                rid = rid,
                sortDate = sortDate,
                date = date,
                senderId = senderId,
                messageState = MessageState.PENDING,
                seenAt = seenAt,
                seenByMeAt = seenByMeAt,
                content = content,
                reactions = reactions,
                ext = ext,
                contentIndex = contentIndex,
                quote = quote,
                quoteId = quoteId,
                parentId = parentId,
                forcePublic = forcePublic,
                isOneWay = isOneWay,
                receiverUserId = receiverUserId,
                isEdited = isEdited,
                isArchived = isArchived,
                hasReactionLike = hasReactionLike,
                hasReactionDislike = hasReactionDislike,
                views = views,
                version = version
            )
        }

        /**
         * peerUniqueId, quoteId, the two reaction flags, version and the body properties are not
         * among the arguments passed, so converting back through fromSharedModel needs the peer
         * and version again.
         */
        fun toShareModel(): Message {
            return Message(
                rid,
                sortDate,
                date,
                senderId,
                messageState,
                seenAt,
                seenByMeAt,
                content,
                reactions,
                ext,
                contentIndex,
                quote,
                parentId,
                forcePublic,
                isOneWay,
                receiverUserId,
                isEdited,
                isArchived,
                views
            )
        }

        /**
         * Content is not part of equals, so the result compares equal to this message unless the
         * caller also changes version.
         */
        fun changeContent(newContent: AbsContent): MessageModel {
            return MessageModel(
                peerUniqueId,
                rid,
                sortDate,
                date,
                senderId,
                messageState,
                seenAt,
                seenByMeAt,
                newContent,
                reactions,
                ext,
                contentIndex,
                quote,
                quoteId,
                parentId,
                forcePublic,
                isOneWay,
                receiverUserId,
                isEdited,
                isArchived,
                hasReactionLike,
                hasReactionDislike,
                views,
                version
            )
        }

        // Identity of a message: peer, rid, parent and version only
        override fun equals(other: Any?): Boolean {
            // Content, state, seen times and reactions are left out, so two snapshots of rid 5
            // compare unequal only when version differs, for example 3 and 4.
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as MessageModel
            return peerUniqueId == other.peerUniqueId && rid == other.rid &&
                    parentId == other.parentId && version == other.version
        }

        /**
         * Hashes exactly the fields equals compares, so equal messages hash alike; a null parentId
         * contributes 0 through Objects.hash.
         */
        override fun hashCode(): Int {
            return Objects.hash(
                peerUniqueId,
                rid,
                parentId,
                version
            )
        }

        /**
         * 0 means the parcelled form contains no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable primitive is written as an int flag and then the value: a null seenAt
         * writes just 0, while seenAt = 42 writes 1 and then 42.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(this.peerUniqueId)
            dest.writeLong(this.rid)
            dest.writeLong(this.sortDate)
            dest.writeLong(this.date)
            dest.writeInt(this.senderId)
            // Written as the constant's name and read back with valueOf, so the name must still
            // match a MessageState constant when it is read.
            dest.writeString(this.messageState.name)

            if (seenAt == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(seenAt)
            }

            if (seenByMeAt == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(seenByMeAt)
            }

            // writeValue picks the encoding from the runtime type and throws for types Parcel
            // can't write, so every content class stored here must be one Parcel supports.
            dest.writeValue(this.content)

            // A null list and an empty list stay distinct: null writes 0, empty writes 1 and then
            // 0, and two reactions write 1, 2 and then each reaction.
            if (reactions == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(reactions.size)
                for (r in reactions) {
                    dest.writeValue(r)
                }
            }

            dest.writeValue(this.ext)
            dest.writeInt(this.contentIndex)
            dest.writeValue(this.quote)

            if (quoteId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(quoteId)
            }

            if (parentId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(parentId)
            }

            // A nullable Boolean takes two ints: null writes 0, false writes 1 then 0, and true
            // writes 1 then 1.
            if (forcePublic == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (forcePublic) 1 else 0)
            }

            if (isOneWay == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (isOneWay) 1 else 0)
            }

            if (receiverUserId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(receiverUserId)
            }

            // Non-null booleans take a single int each, with no presence flag.
            dest.writeInt(if (this.isEdited) 1 else 0)
            dest.writeInt(if (this.isArchived) 1 else 0)
            dest.writeInt(if (this.hasReactionLike) 1 else 0)
            dest.writeInt(if (this.hasReactionDislike) 1 else 0)

            // views is a var, so the compiler can't smart-cast it after the null check, which is
            // why the !! appears on the write.
            if (views == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(views!!)
            }

            // version is written last, and createFromParcel reads it last.
            dest.writeLong(version)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MessageModel> = object : Parcelable.Creator<MessageModel> {

                // Reads mirror writeToParcel one for one; any field added to one side must be
                // added at the same position in the other, or every later read is shifted.
                override fun createFromParcel(parcel: Parcel): MessageModel {
                    val peerUniqueId = parcel.readLong()
                    val rid = parcel.readLong()
                    val sortDate = parcel.readLong()
                    val date = parcel.readLong()
                    val senderId = parcel.readInt()
                    // valueOf throws when the stored name matches no MessageState constant.
                    val messageState = MessageState.valueOf(parcel.readString()!!)
                    val seenAt = if (parcel.readInt() == 0) null else parcel.readLong()
                    val seenByMeAt = if (parcel.readInt() == 0) null else parcel.readLong()
                    // MessageModel's class loader is used to resolve the classes of the values
                    // written with writeValue.
                    val contentModel = parcel.readValue(MessageModel::class.java.classLoader) as AbsContent

                    var reactions: List<Reaction>? = null
                    // The flag tells a null list from a present one; the stored size is used as
                    // the initial capacity and as the loop count.
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        reactions = ArrayList(size)
                        for (i in 0 until size) {
                            reactions.add(parcel.readValue(MessageModel::class.java.classLoader) as Reaction)
                        }
                    }
                    val ext = parcel.readValue(MessageModel::class.java.classLoader) as ApiMapValue?
                    val contentIndex = parcel.readInt()
                    val quote = parcel.readValue(MessageModel::class.java.classLoader) as MessageQuote?

                    val quoteId = if (parcel.readInt() == 0) null else parcel.readLong()
                    val parentId = if (parcel.readInt() == 0) null else parcel.readLong()
                    // A presence flag is read first, and the value int only when that flag is
                    // non-zero.
                    val forcePublic = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
                    val isOneWay = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
                    val receiverUserId = if (parcel.readInt() == 0) null else parcel.readInt()
                    val isEdited = parcel.readInt() != 0
                    val isArchived = parcel.readInt() != 0
                    val hasReactionLike = parcel.readInt() != 0
                    val hasReactionDislike = parcel.readInt() != 0
                    val views = if (parcel.readInt() == 0) null else parcel.readInt()
                    val version = parcel.readLong()

                    // The body properties come back at their defaults, while contentType and
                    // textData are recomputed from the restored content.
                    return MessageModel(
                        peerUniqueId,
                        rid,
                        sortDate,
                        date,
                        senderId,
                        messageState,
                        seenAt,
                        seenByMeAt,
                        contentModel,
                        reactions,
                        ext,
                        contentIndex,
                        quote,
                        quoteId,
                        parentId,
                        forcePublic,
                        isOneWay,
                        receiverUserId,
                        isEdited,
                        isArchived,
                        hasReactionLike,
                        hasReactionDislike,
                        views,
                        version
                    )
                }

                // Required by the Parcelable.Creator contract; it returns an array of i nulls.
                override fun newArray(i: Int): Array<MessageModel?> {
                    return arrayOfNulls(i)
                }
            }

            /**
             * The peer's uniqueId and the version are supplied by the caller because Message does
             * not provide them here, and the two reaction flags come from Message's methods.
             */
            fun fromSharedModel(message: Message, peer: Peer, version: Long): MessageModel {
                val result = MessageModel(
                    peerUniqueId = peer.uniqueId,
                    rid = message.rid,
                    sortDate = message.sortDate,
                    date = message.date,
                    senderId = message.senderId,
                    messageState = message.messageState,
                    seenAt = message.seenAt,
                    seenByMeAt = message.seenByMeAt,
                    content = message.content,
                    reactions = message.reactions,
                    ext = message.ext,
                    contentIndex = message.contentIndex,
                    quote = message.quote,
                    quoteId = message.quoteId,
                    parentId = message.parentId,
                    forcePublic = message.forcePublic,
                    isOneWay = message.isOneWay,
                    receiverUserId = message.receiverUserId,
                    isEdited = message.isEdited,
                    isArchived = message.isArchived,
                    hasReactionLike = message.hasReactionLike(),
                    hasReactionDislike = message.hasReactionDislike(),
                    views = message.views,
                    version = version,
                )
                // linkPreviewMetadata is not a constructor parameter, so it has to be copied onto
                // the new instance after it is built.
                result.linkPreviewMetadata = message.linkPreviewMetadata

                return result
            }
        }
    }

    /**
     * MessageModel overrides this, so class-plus-sortDate equality applies only to the three
     * marker items.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as ChatItemModel
        return sortDate == other.sortDate
    }

    override fun hashCode(): Int {
        return sortDate.hashCode()
    }

    /**
     * Reads only the message passed in, not this item; null reactions and null entries in users
     * are skipped. For example, with reactions [code "x", users 3 and 7] and myUid 7, code "x"
     * gives true and code "y" gives false.
     */
    fun hasReaction(message: MessageModel, code: String, myUid: Int): Boolean {
        message.reactions?.let {
            for (r in it) {
                if (r.code == code) {
                    for (u in r.users) {
                        if (u != null && u == myUid) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Returns the code of the first reaction, in list order, whose users include myUid; if the
     * user appears under several codes, only the first is reported, and null reactions give null.
     */
    fun getMyReaction(message: MessageModel, myUid: Int): String? {
        message.reactions?.let { reactions ->
            reactions.firstOrNull { reaction -> reaction.users.any { it != null && it == myUid } }?.let {
                return it.code
            }
        }
        return null
    }
}
