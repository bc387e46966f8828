/*
 * Shows a conversation's pinned message as a compact bar. setPinned picks a preview text from the
 * message's content type, and sometimes a thumbnail or sticker, then passes it to bind or
 * bindSticker, which fill the inflated views and attach PinnedCallBacks listeners. setLoading puts
 * the same views into a loading state and drops the listeners, and a later setPinned swaps the
 * loading indicator back for the content. Content types with no preview hide the whole container
 * instead. All state lives in the view binding, so each call overwrites the visibility, text and
 * listeners set by the previous one.
 */
package im.actor.sdk.controllers.conversation.pin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import im.actor.core.entity.ContentType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FastThumb
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.PollContent
import im.actor.core.entity.content.StickerContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.UserContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.VoucherContent
import im.actor.core.entity.content.system.AdminTaskListContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.databinding.PinnedContainerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.view.emoji.smiles.Smiles

/**
 * A container for pinned messages shown in a conversation.
 */
class PinnedContainer : ConstraintLayout {

    /**
     * Inflated straight into this layout during construction, before any constructor body runs, so
     * all three constructors share the same child views and every method below can use them at
     * once.
     */
    private val binding: PinnedContainerBinding = PinnedContainerBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Binds a pinned message to the container.
     *
     * @param message   The [ChatItemModel.MessageModel] object representing the pinned message.
     * @param peer      The [Peer] object representing the peer chat in which the message is pinned.
     * @param callBacks Used for handle clicks events on pinnded message container.
     */
    fun setPinned(message: ChatItemModel.MessageModel, peer: Peer, callBacks: PinnedCallBacks) {
        // The group is looked up by the peer's id and cast to GroupVM with no type check, so a
        // value of any other type throws here before any view changes. groupType is passed to
        // every formatContentText call below, but the TextContent branch never uses it.
        val groupType = (ActorSDKMessenger.groups().get(peer.peerId) as GroupVM).groupType
        val content = message.content
        // Every branch that reaches the visibility steps at the end assigns this and calls bind or
        // bindSticker. Branches with nothing to show return early instead.
        var pinnedText: String
        // Plain text is shown as it is, with no formatter call and no thumbnail.
        if (content is TextContent) {
            pinnedText = content.text
            bind(peer, message, pinnedText, null, callBacks)
        } else {
            if (content is LongPostContent) {
                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.LONG_POST, content.title, 0, groupType)
                bind(peer, message, pinnedText, null, callBacks)
            } else {
                if (content is VoucherContent) {
                    pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.VOUCHER, content.name, 0, groupType)
                    bind(peer, message, pinnedText, null, callBacks)
                } else if (content is ForwardedFormContent) {
                    pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.FORWARDED_FORM, "", 0, groupType)
                    bind(peer, message, pinnedText, null, callBacks)
                } else {
                    if (content is EntityContent<*>) {
                        if (content.dataType != null) {
                            // The cast in each branch relies on the content's class matching its
                            // dataType string. A dataType not listed here, or a null one, hides
                            // the container.
                            when (content.dataType) {
                                "task" -> {
                                    pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.TASK, (message.content as TaskContent)._title, 0, groupType)
                                    bind(peer, message, pinnedText, null, callBacks)
                                }

                                "admin_list" -> {
                                    pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.ADMIN_LIST, (message.content as AdminTaskListContent).title, 0, groupType)
                                    bind(peer, message, pinnedText, null, callBacks)
                                }


                                "time_track" -> {
                                    pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.TIME_TRACK, " ", 0, groupType)
                                    bind(peer, message, pinnedText, null, callBacks)
                                }

                                "transaction"->{
                                    // The preview uses the string form of the transaction type's
                                    // value, not a title.
                                    pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.TRANSACTION, (message.content as TransactionContent).type.value.toString(), 0, groupType)
                                    bind(peer, message, pinnedText, null, callBacks)
                                }

                                else -> {
                                    gone()
                                    return
                                }
                            }
                        } else {
                            gone()
                            return
                        }
                    } else {
                        if (content is ContactContent) { //  Contacts
                            pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.CONTACT, content.name, 0, groupType)
                            bind(peer, message, pinnedText, null, callBacks)
                        } else {
                            if (content is UserContent) {
                                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.USER, content.completeName, 0, groupType)
                                bind(peer, message, pinnedText, null, callBacks)
                            } else if (content is LocationContent) {
                                // Location and time-track previews pass a single space instead of
                                // a title, and forwarded forms and stickers pass an empty string.
                                // The formatter alone decides the wording for these.
                                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.LOCATION, " ", 0, groupType)
                                bind(peer, message, pinnedText, null, callBacks)
                            } else if (content is StickerContent) {
                                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.STICKER, "", 0, groupType)
                                // Stickers are the only content routed through bindSticker, which
                                // shows the sticker image in place of a thumbnail.
                                bindSticker(peer, message, pinnedText, content, callBacks)
                            } else {
                                if (content is DocumentContent) {
                                    // For example, a caption object whose text is "" leaves
                                    // caption false, so the preview falls back to the type's
                                    // formatter text or the file name. Because caption is only set
                                    // to true when the text is non-empty, captionText!! below
                                    // cannot be null.
                                    var caption = false
                                    var captionText: String? = null
                                    // A caption is only shown when it has non-empty text
                                    if (content.caption != null && !content.caption.text.isNullOrEmpty()) {
                                        caption = true
                                        captionText = (message.content as DocumentContent).caption.text
                                    }
                                    // The cases are tried in order. A content that matches
                                    // PhotoContent, VideoContent or VoiceContent is a
                                    // DocumentContent too, so the generic DocumentContent case
                                    // must stay last or it would catch all of them.
                                    when (content) {
                                        is PhotoContent -> {
                                            // Only photos and videos pass their fastThumb, so they
                                            // alone get a thumbnail image. Voice, generic
                                            // documents and albums bind with none.
                                            pinnedText = if (caption) captionText!! else ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.PHOTO, null, 0, groupType)
                                            bind(peer, message, pinnedText, (message.content as PhotoContent).fastThumb, callBacks)
                                        }

                                        is VideoContent -> {
                                            pinnedText = if (caption) captionText!! else ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.VIDEO, null, 0, groupType)
                                            bind(peer, message, pinnedText, (message.content as VideoContent).fastThumb, callBacks)
                                        }

                                        is VoiceContent -> {
                                            pinnedText = if (caption) captionText!! else ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.VOICE, null, 0, groupType)
                                            bind(peer, message, pinnedText, null, callBacks)
                                        }

                                        is DocumentContent -> {
                                            // Without a caption, a generic document shows the file
                                            // name from its source rather than formatter text.
                                            pinnedText = if (caption) captionText!! else (message.content as DocumentContent).source.fileName
                                            bind(peer, message, pinnedText, null, callBacks)
                                        }
                                    }
                                } else if (content is AlbumContent) {
                                    // Same rule as for documents: only a caption with non-empty
                                    // text replaces the formatter's album text.
                                    var caption = false
                                    var captionText: String? = null
                                    if (content.caption != null && !content.caption.text.isNullOrEmpty()) {
                                        caption = true
                                        captionText = (message.content as AlbumContent).caption.text
                                    }
                                    pinnedText = if (caption) captionText!! else ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.ALBUM, null, 0, groupType)
                                    bind(peer, message, pinnedText, null, callBacks)
                                } else if (content is PollContent) {
                                    // Polls preview their question through the formatter.
                                    pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(0, ContentType.POLL, content.question, 0, groupType)
                                    bind(peer, message, pinnedText, null, callBacks)
                                } else {
                                    // Because of this early return, the loading indicator and the
                                    // content container keep whatever visibility they had before
                                    // the call.
                                    gone()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // These run after whichever branch bound the content, so the content replaces the loading
        // indicator only once text and listeners are in place; content that no branch binds hides
        // the container and returns before.
        visible()
        // Hiding the loading indicator undoes setLoading, which hid contentContainer and showed
        // the indicator.
        ViewUtils.goneView(binding.loading)
        ViewUtils.showView(binding.contentContainer)
    }


    /**
     * Shows the loading indicator instead of the content and clears the click listeners.
     */
    fun setLoading() {
        // Every listener is cleared so that taps during loading cannot report the previously bound
        // message. The next bind sets them again.
        ViewUtils.goneView(binding.contentContainer)
        ViewUtils.showView(binding.loading)
        binding.message.setOnClickListener(null)
        binding.thumb.setOnClickListener(null)
        binding.stickerView.setOnClickListener(null)
        binding.imageContainer.setOnClickListener(null)
        binding.header.setOnClickListener(null)
        binding.close.setOnClickListener(null)
        // The container stays visible while loading, so the bar keeps its place in the layout.
        visible()
    }

    /**
     * Resets every child view this method controls, so a reused container keeps nothing from an
     * earlier message. The text is always shown, and the sticker view is hidden. The thumbnail and
     * its frame are shown only when a fastThumb decodes, and click listeners are set on all
     * tappable views.
     */
    private fun bind(peer: Peer,
                     pinnedMessage: ChatItemModel.MessageModel,
                     pinnedText: String,
                     fastThumb: FastThumb?,
                     callBacks: PinnedCallBacks) {


        // Smile codes in the preview are replaced using the message view's own font metrics.
        binding.message.text = Smiles.replaceSmile(pinnedText, binding.message.paint.fontMetricsInt)
        binding.message.visible()
        // Hidden on every bind so that a sticker from an earlier binding does not remain.
        // bindSticker shows it again after this method returns.
        binding.stickerView.gone()

        // The thumbnail is decoded on the calling thread. On ImageLoadException only the stack
        // trace is printed, and thumb and imageContainer are hidden.
        if (fastThumb != null) {
            try {
                binding.thumb.setImageBitmap(ImageLoading.loadBitmap(fastThumb.image))
                binding.imageContainer.visible()
                binding.thumb.visible()
            } catch (e: ImageLoadException) {
                e.printStackTrace()
                binding.imageContainer.gone()
                binding.thumb.gone()
            }

        } else {
            binding.imageContainer.gone()
            binding.thumb.gone()
        }

        // Every listener captures this call's peer and message. Rebinding replaces them, so a tap
        // always reports the most recently bound message. All views except close go to
        // onContentClick.
        binding.thumb.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        binding.stickerView.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        binding.imageContainer.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        binding.message.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        binding.header.setOnClickListener { callBacks.onContentClick(peer, pinnedMessage) }
        // Close is the only view routed to onCloseClicked.
        binding.close.setOnClickListener { callBacks.onCloseClicked(peer, pinnedMessage) }
    }

    /**
     * Builds on bind: the text and listeners are set first, then the sticker image takes over the
     * image frame.
     */
    private fun bindSticker(peer: Peer, pinnedMessage: ChatItemModel.MessageModel, pinnedText: String, stickerContent: StickerContent?, callBacks: PinnedCallBacks) {
        // The call passes a null thumbnail, so bind first hides thumb, imageContainer and
        // stickerView. The branches below then show only what the sticker has.
        bind(peer, pinnedMessage, pinnedText, null, callBacks)
        if (stickerContent == null) {
            binding.imageContainer.gone()
            return
        }
        // Only image256 is used. Without it, the bar shows the formatter text alone, with no image
        // frame.
        if (stickerContent.image256 != null) {
            // The sticker is bound from image256's reference. The thumb is hidden so that the
            // sticker view is the only image shown in the frame.
            binding.stickerView.bind(stickerContent.image256!!.reference, 128)
            binding.imageContainer.visible()
            binding.stickerView.visible()
            binding.thumb.gone()
        } else {
            binding.stickerView.gone()
            binding.thumb.gone()
            binding.imageContainer.gone()
        }
    }
}
