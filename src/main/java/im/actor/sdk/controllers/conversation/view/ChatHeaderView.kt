/*
 * Shows one pinned message as a header bar in a conversation. setMessage chooses the text for the
 * message's content type and passes it to bind, or to bindSticker for stickers. bind fills the
 * text, icon and prefix row, and thumbnail views of the inflated layout, and points both tap
 * handlers at the given CallBacks. The same child views are reused for every message, so each bind
 * resets the views it does not use, such as the sticker view or the thumbnail. setMessage then
 * shows the whole header if a branch bound the message and hides it otherwise, while
 * setCloseVisibility controls the close button separately.
 */
package im.actor.sdk.controllers.conversation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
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
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.ChatHeaderViewBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.visible
import im.actor.sdk.view.emoji.smiles.Smiles

class ChatHeaderView : ConstraintLayout {

    /**
     * Inflated with attachToParent true, so the layout's views become direct children of this
     * ConstraintLayout. As a property initializer it runs for each of the three constructors.
     */
    private val binding =
        ChatHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These are the standard View constructors, so the header can be created from code or inflated
     * from XML.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    /**
     * icon is a drawable resource id. iconColor is handed to getColorCompat. When both icon and
     * prefix are null, the icon row is hidden. The group lookup below supplies the groupType
     * passed to every formatter call.
     */
    fun setMessage(
        message: ChatItemModel.MessageModel,
        peer: Peer,
        icon: Int?,
        iconColor: Int?,
        prefix: String?,
        callBacks: CallBacks,
    ) {
        // The result is cast to GroupVM without a check, so any other type returned here throws
        // ClassCastException before anything is bound.
        val group =
            ActorSDKMessenger.groups().get(peer.peerId) as GroupVM
        val content = message.content
        // Plain text is the only case shown as-is. Most other types get a label from the
        // messenger's formatter, built from the content type, a text taken from the content, and
        // the group type.
        if (content is TextContent) {
            bind(
                peer = peer,
                pinnedMessage = message,
                pinnedText = (message.content as TextContent).text,
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                fastThumb = null,
                callBacks = callBacks,
            )
        } else if (content is LongPostContent) {
            // The long post's title is the text the formatter label is built from.
            bind(
                peer = peer,
                pinnedMessage = message,
                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                    0,
                    ContentType.LONG_POST,
                    (message.content as LongPostContent).title, 0, group.groupType
                ),
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                fastThumb = null,
                callBacks = callBacks,
            )
        } else if (content is VoucherContent) {
            bind(
                peer = peer,
                pinnedMessage = message,
                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                    0,
                    ContentType.VOUCHER,
                    (message.content as VoucherContent).name, 0, group.groupType
                ),
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                fastThumb = null,
                callBacks = callBacks,
            )
        } else if (content is ForwardedFormContent) {
            // A forwarded form passes an empty text, so its label depends only on the content type
            // and the group type.
            bind(
                peer = peer,
                pinnedMessage = message,
                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                    0,
                    ContentType.FORWARDED_FORM,
                    "", 0, group.groupType
                ),
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                fastThumb = null,
                callBacks = callBacks,
            )
        } else if (content is EntityContent<*>) {
            // Entity contents are told apart by their data type
            when ((message.content as EntityContent<*>).dataType) {
                "task" -> {
                    // The cast to TaskContent depends on the "task" data type only being carried
                    // by TaskContent. Any other class with that data type would throw here.
                    bind(
                        peer = peer,
                        pinnedMessage = message,
                        pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                            0,
                            ContentType.TASK,
                            (message.content as TaskContent)._title, 0, group.groupType
                        ),
                        icon = icon,
                        iconColor = iconColor,
                        prefix = prefix,
                        fastThumb = null,
                        callBacks = callBacks,
                    )
                }
                "admin_list" -> {
                    bind(
                        peer = peer,
                        pinnedMessage = message,
                        pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                            0,
                            ContentType.ADMIN_LIST,
                            (message.content as AdminTaskListContent).title, 0, group.groupType
                        ),
                        icon = icon,
                        iconColor = iconColor,
                        prefix = prefix,
                        fastThumb = null,
                        callBacks = callBacks,
                    )
                }
                "time_track" -> {
                    // Time-track entries carry no text of their own and pass a single space, the
                    // same as location below.
                    bind(
                        peer = peer,
                        pinnedMessage = message,
                        pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                            0,
                            ContentType.TIME_TRACK,
                            " ", 0, group.groupType
                        ),
                        icon = icon,
                        iconColor = iconColor,
                        prefix = prefix,
                        fastThumb = null,
                        callBacks = callBacks,
                    )
                }
                "transaction" -> {
                    // The transaction's type value is turned into a string to serve as the
                    // formatter's text.
                    bind(
                        peer = peer,
                        pinnedMessage = message,
                        pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                            0,
                            ContentType.TRANSACTION,
                            (message.content as TransactionContent).type.value.toString(),
                            0,
                            group.groupType
                        ),
                        icon = icon,
                        iconColor = iconColor,
                        prefix = prefix,
                        fastThumb = null,
                        callBacks = callBacks,
                    )
                }
                else -> {
                    // An unknown data type hides the header and returns before the final visible
                    // call. The child views keep whatever the previous message left in them.
                    gone(this)
                    return
                }
            }
        } else if (content is ContactContent) {
            bind(
                peer = peer,
                pinnedMessage = message,
                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                    0,
                    ContentType.CONTACT,
                    (message.content as ContactContent).name, 0, group.groupType
                ),
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                fastThumb = null,
                callBacks = callBacks,
            )
        } else if (content is UserContent) {
            bind(
                peer = peer,
                pinnedMessage = message,
                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                    0,
                    ContentType.USER,
                    (message.content as UserContent).completeName, 0, group.groupType
                ),
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                fastThumb = null,
                callBacks = callBacks,
            )
        } else if (content is LocationContent) {
            bind(
                peer = peer,
                pinnedMessage = message,
                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                    0,
                    ContentType.LOCATION,
                    " ", 0, group.groupType
                ),
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                fastThumb = null,
                callBacks = callBacks,
            )
        } else if (content is StickerContent) {
            // Stickers go through bindSticker. It runs the normal bind without a thumbnail and
            // then shows the sticker image in the image container.
            bindSticker(
                peer = peer,
                pinnedMessage = message,
                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                    0,
                    ContentType.STICKER,
                    "", 0, group.groupType
                ),
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                stickerContent = message.content as StickerContent,
                callBacks = callBacks,
            )
        } else if (content is DocumentContent) {
            // hasCaption is false when the caption is null, its text is null, or its text is
            // empty. For example, a photo captioned "" shows the formatter's photo label rather
            // than a blank line.
            val caption: TextContent? = (message.content as DocumentContent).caption
            val hasCaption = caption?.text?.isNotEmpty() ?: false
            // Only photo and video pass their fastThumb, so only they get a small preview. Voice
            // and all other documents are bound with no thumbnail.
            when (message.content as DocumentContent) {
                is PhotoContent -> bind(
                    peer = peer,
                    pinnedMessage = message,
                    pinnedText = when {
                        // hasCaption being true means caption and its text are both non-null, so
                        // this !! cannot throw.
                        hasCaption -> caption!!.text
                        else -> {
                            val formatter = ActorSDKMessenger.messenger().formatter
                            formatter.formatContentText(0, ContentType.PHOTO, null, 0, group.groupType)
                        }
                    },
                    icon = icon,
                    iconColor = iconColor,
                    prefix = prefix,
                    fastThumb = (message.content as PhotoContent).fastThumb,
                    callBacks = callBacks,
                )
                is VideoContent -> bind(
                    peer = peer,
                    pinnedMessage = message,
                    pinnedText = when {
                        hasCaption -> caption!!.text
                        else -> {
                            val formatter = ActorSDKMessenger.messenger().formatter
                            formatter.formatContentText(0, ContentType.VIDEO, null, 0, group.groupType)
                        }
                    },
                    icon = icon,
                    iconColor = iconColor,
                    prefix = prefix,
                    fastThumb = (message.content as VideoContent).fastThumb,
                    callBacks = callBacks,
                )
                is VoiceContent -> bind(
                    peer = peer,
                    pinnedMessage = message,
                    pinnedText = when {
                        hasCaption -> caption!!.text
                        else -> {
                            val formatter = ActorSDKMessenger.messenger().formatter
                            formatter.formatContentText(0, ContentType.VOICE, null, 0, group.groupType)
                        }
                    },
                    icon = icon,
                    iconColor = iconColor,
                    prefix = prefix,
                    fastThumb = null,
                    callBacks = callBacks,
                )
                else -> {
                    bind(
                        peer = peer,
                        pinnedMessage = message,
                        pinnedText = when {
                            // Documents that are not photo, video or voice fall back to the source
                            // file name, not a formatter label.
                            hasCaption -> caption!!.text
                            else -> (message.content as DocumentContent).source.fileName
                        },
                        icon = icon,
                        iconColor = iconColor,
                        prefix = prefix,
                        fastThumb = null,
                        callBacks = callBacks,
                    )
                }
            }
        } else if (content is AlbumContent) {
            // Albums use the same caption rule as documents but never show a thumbnail.
            val caption = (message.content as AlbumContent).caption
            val hasCaption = caption?.text?.isNotEmpty() ?: false
            bind(
                peer = peer,
                pinnedMessage = message,
                pinnedText = when {
                    hasCaption -> caption!!.text
                    else -> {
                        val formatter = ActorSDKMessenger.messenger().formatter
                        formatter.formatContentText(0, ContentType.ALBUM, null, 0, group.groupType)
                    }
                },
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                fastThumb = null,
                callBacks = callBacks,
            )
        } else if (content is PollContent) {
            // The poll's question is the text the formatter label is built from.
            bind(
                peer = peer,
                pinnedMessage = message,
                pinnedText = ActorSDKMessenger.messenger().formatter.formatContentText(
                    0,
                    ContentType.POLL,
                    (message.content as PollContent).question, 0, group.groupType
                ),
                icon = icon,
                iconColor = iconColor,
                prefix = prefix,
                fastThumb = null,
                callBacks = callBacks,
            )
        } else {
            // Content types not listed above hide the header and skip the final visible call.
            gone(this)
            return
        }
        // This runs after every branch that bound a message; a content type or entity data type
        // that matches nothing hides the header and returns before reaching it.
        visible(this)
    }

    /**
     * Only the close icon is affected. bind sets the icon's click listener but never its
     * visibility, so this setting persists across later setMessage calls.
     */
    fun setCloseVisibility(isVisible: Boolean) {
        binding.chatHeaderCloseIV.apply {
            if (isVisible) {
                visible(this)
            } else {
                gone(this)
            }
        }
    }

    /**
     * Writes the message text, sets up the icon and prefix row, hides the sticker view, shows or
     * hides the thumbnail, and replaces both click listeners. Because every call overwrites all of
     * these, a reused header never shows state from an earlier message.
     */
    private fun bind(
        peer: Peer,
        pinnedMessage: ChatItemModel.MessageModel,
        pinnedText: String,
        icon: Int?,
        iconColor: Int?,
        prefix: String?,
        fastThumb: FastThumb?,
        callBacks: CallBacks,
    ) {
        // The message line is always made visible, even when pinnedText is empty.
        binding.chatHeaderMessageTV.apply {
            text = Smiles.replaceSmile(pinnedText, paint.fontMetricsInt)
            visible(this)
        }
        binding.chatHeaderIconTV.apply {
            // The row appears if either part is present. With icon only, text is null and padding
            // is 0. With prefix only, the drawable is null and the text appears alone.
            if (icon != null || prefix != null) {
                visible(this)
                val iconDrawable = if (icon != null) {
                    AppCompatResources.getDrawable(context, icon)
                } else {
                    null
                }
                text = prefix
                // The 16dp gap only matters when there is prefix text to separate from the icon,
                // so it is zero when prefix is null.
                compoundDrawablePadding =
                    if (prefix == null) 0 else Screen.dp(16.0f)
                // In right-to-left layouts the drawable goes on the right, so the icon still comes
                // before the prefix in reading order.
                if (LayoutUtil.isRTL()) {
                    setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        iconDrawable,
                        null,
                    )
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(
                        iconDrawable,
                        null,
                        null,
                        null,
                    )
                }
                // One color is used for both the prefix text and the icon tint. When iconColor is
                // null, the style's primary text color is used.
                val color = when {
                    iconColor != null -> getColorCompat(context, iconColor)
                    else -> ActorStyle.getTextPrimaryColor(context)
                }
                setTextColor(color)
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(color),
                )
            } else {
                gone(this)
            }
        }
        // Always hidden here. bindSticker shows it again after calling bind, so that call must
        // come after this one.
        binding.chatHeaderStickerView.apply {
            gone(this)
        }

        // A failed decode is logged and not rethrown, and in that case the thumb and container
        // are hidden.
        if (fastThumb != null) {
            try {
                // The bitmap is loaded synchronously on the calling thread from the thumbnail's
                // image. If it succeeds, both the thumbnail and its container are shown.
                val iconBmp = ImageLoading.loadBitmap(fastThumb.image)
                binding.chatHeaderThumbIV.apply {
                    setImageBitmap(iconBmp)
                    visible(this)
                }

                binding.chatHeaderImageContainerCL.apply {
                    visible(this)
                }
            } catch (e: ImageLoadException) {
                e.printStackTrace()
                binding.chatHeaderImageContainerCL.apply {
                    gone(this)
                }
                binding.chatHeaderThumbIV.apply {
                    gone(this)
                }
            }
        } else {
            // With no thumbnail, both views are hidden so a preview from a previous message does
            // not stay on screen.
            binding.chatHeaderImageContainerCL.apply {
                gone(this)
            }
            binding.chatHeaderThumbIV.apply {
                gone(this)
            }
        }

        // A tap anywhere on the header reports the peer and message captured in this call.
        // Rebinding replaces the listener, so an old message is never reported.
        setOnClickListener {
            callBacks.onContentClick(
                peer = peer,
                pinnedMessage = pinnedMessage,
            )
        }

        // The close icon has its own listener, so a tap on it goes to onCloseClicked and not to
        // the header's onContentClick.
        binding.chatHeaderCloseIV.setOnClickListener {
            callBacks.onCloseClicked(
                peer = peer,
                pinnedMessage = pinnedMessage,
            )
        }
    }

    /**
     * Calls bind with no fastThumb first, which hides the sticker view, thumbnail and container.
     * Then it shows the sticker if one is present. Reversing the order would hide the sticker
     * again.
     */
    private fun bindSticker(
        peer: Peer,
        pinnedMessage: ChatItemModel.MessageModel,
        pinnedText: String,
        icon: Int?,
        iconColor: Int?,
        prefix: String?,
        stickerContent: StickerContent?,
        callBacks: CallBacks,
    ) {
        bind(
            peer,
            pinnedMessage,
            pinnedText,
            icon,
            iconColor,
            prefix,
            null,
            callBacks,
        )

        // A null sticker leaves the text, icon and listeners from bind in place and just keeps the
        // image container hidden.
        if (stickerContent == null) {
            binding.chatHeaderImageContainerCL.apply {
                gone(this)
            }
            return
        }

        // When image256 exists, the sticker view is bound to its reference with size 128 and shown
        // in the container. The thumbnail is hidden so only the sticker fills the container.
        if (stickerContent.image256 != null) {
            binding.chatHeaderStickerView.apply {
                bind(
                    ref = stickerContent.image256!!.reference,
                    size = 128,
                )
                visible(this)
            }

            binding.chatHeaderImageContainerCL.apply {
                visible(this)
            }

            binding.chatHeaderThumbIV.apply {
                gone(this)
            }
        } else {
            // With no image256, all three image views are hidden and the header shows only its
            // text row.
            binding.chatHeaderStickerView.apply {
                gone(this)
            }
            binding.chatHeaderThumbIV.apply {
                gone(this)
            }
            binding.chatHeaderImageContainerCL.apply {
                gone(this)
            }
        }
    }

    /** Taps on the header: its content, and its close (unpin) button. */
    interface CallBacks {
        /**
         * Both callbacks receive the peer and message captured by the most recent bind.
         */
        fun onContentClick(peer: Peer, pinnedMessage: ChatItemModel.MessageModel)
        fun onCloseClicked(peer: Peer, pinnedMessage: ChatItemModel.MessageModel)
    }
}
