/*
 * Shows a conversation's attachments (photos, videos, documents, voice notes, music, locations and
 * contacts) in a RecyclerView, with one row type per kind of content. getItemViewType maps each
 * message's content class to a view-type code. onCreateViewHolder inflates and tints the matching
 * layout, and onBindViewHolder hands the message to that holder's bind. Every holder picks its
 * text and tint colors by checking whether ActorStyle's background variant color is dark. Every
 * holder also shares the adapter's peer and isEditMode: in edit mode the delete icon opens a
 * confirmation that removes the message through the messenger's meeting module.
 */
package im.actor.sdk.controllers.media.view.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.widget.ImageViewCompat

import com.droidkit.progress.CircularView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.Peer
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.meeting.controller.DownloadLocationImageHelper
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentAdapter
import im.actor.sdk.controllers.media.sharedmedia.base.view.adapter.BaseDocumentViewHolder
import im.actor.sdk.controllers.media.view.WaveFormSeekBar
import im.actor.sdk.databinding.AttachAdapterContactItemBinding
import im.actor.sdk.databinding.AttachAdapterDocumentItemBinding
import im.actor.sdk.databinding.AttachAdapterHiddenItemBinding
import im.actor.sdk.databinding.AttachAdapterLocationItemBinding
import im.actor.sdk.databinding.AttachAdapterMediaItemBinding
import im.actor.sdk.databinding.AttachAdapterMusicItemBinding
import im.actor.sdk.databinding.AttachAdapterVoiceItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewResizable
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Adapter over chat messages, built on BaseDocumentAdapter with pick mode NONE. isEditMode and
 * openChatCallBack are fixed at construction, so every holder created by one adapter takes the
 * same delete-icon branch, and the show-in-chat popup can only appear when a callback was passed.
 */
class AttachmentAdapter constructor(peer: Peer, private val parentNameForAudioPlayer: String,
                                    private val isEditMode: Boolean = false,
                                    private val openChatCallBack: ((message: ChatItemModel.MessageModel) -> Unit)? = null) :
        BaseDocumentAdapter<BaseDocumentViewHolder<*>>(peer, BaseDocumentFragment.Companion.PickMode.NONE, null) {

    /**
     * View-type codes returned by getItemViewType. Any other code, such as one from the base
     * class, reaches the else branch of onCreateViewHolder and gets a HiddenHolder.
     */
    companion object {
        private const val MEDIA = 10
        private const val DOCUMENT = 11
        private const val VOICE = 12
        private const val MUSIC = 13
        private const val LOCATION = 14
        private const val CONTACT = 15
    }

    /**
     * Photo and video content share the document row; no content class maps to MEDIA here. A null
     * item has null content, so no is-check matches and the base class decides. For example, a
     * DocumentContent whose ext makes FileTypes.getType return -1 gets MUSIC (13); any other
     * result gets DOCUMENT (11).
     */
    override fun getItemViewType(position: Int): Int {
        val content = getItem(position)?.content

        return when {
            content is PhotoContent || content is VideoContent -> {
                DOCUMENT
            }
            content is VoiceContent -> {
                VOICE
            }
            content is DocumentContent -> {
                // The document row is the default; only a -1 from FileTypes.getType switches to
                // the music row.
                when (FileTypes.getType(content.ext)) {
                    -1 -> {
                        MUSIC
                    }
                    else -> {
                        DOCUMENT
                    }
                }
            }
            content is LocationContent -> {
                LOCATION
            }
            content is ContactContent -> {
                CONTACT
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Each branch inflates its binding with attachToParent false, since RecyclerView attaches the
     * row itself. It then tints the same rounded drawable with the background variant color, which
     * is the color the holders test for darkness when choosing text colors.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, currentViewType: Int):
            BaseDocumentViewHolder<*> {
        val holder: BaseDocumentViewHolder<*> = when (currentViewType) {
            MEDIA -> {
                val b = AttachAdapterMediaItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                // The media row tints its inner container, unlike the other rows, which tint the
                // root view.
                b.mediaAttachContainer.background = ActorStyle.tintDrawable(R.drawable.rounded_4dp_bg,
                        ActorStyle.getBackgroundVariantColor(viewGroup.context), viewGroup.context)
                MediaHolder(b)
            }

            VOICE -> {
                val b = AttachAdapterVoiceItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                b.root.background = ActorStyle.tintDrawable(R.drawable.rounded_4dp_bg,
                        ActorStyle.getBackgroundVariantColor(viewGroup.context), viewGroup.context)
                VoiceHolder(b)
            }

            DOCUMENT -> {
                val b = AttachAdapterDocumentItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                b.root.background = ActorStyle.tintDrawable(R.drawable.rounded_4dp_bg,
                        ActorStyle.getBackgroundVariantColor(viewGroup.context), viewGroup.context)
                DocumentHolder(b)
            }

            MUSIC -> {
                val b = AttachAdapterMusicItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                b.root.background = ActorStyle.tintDrawable(R.drawable.rounded_4dp_bg,
                        ActorStyle.getBackgroundVariantColor(viewGroup.context), viewGroup.context)
                MusicHolder(b)
            }
            LOCATION -> {
                val b = AttachAdapterLocationItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                b.root.background = ActorStyle.tintDrawable(R.drawable.rounded_4dp_bg,
                        ActorStyle.getBackgroundVariantColor(viewGroup.context), viewGroup.context)
                LocationHolder(b)
            }
            CONTACT -> {
                val b = AttachAdapterContactItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                b.root.background = ActorStyle.tintDrawable(R.drawable.rounded_4dp_bg,
                        ActorStyle.getBackgroundVariantColor(viewGroup.context), viewGroup.context)
                ContactHolder(b)
            }
            else -> {
                HiddenHolder(AttachAdapterHiddenItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
        }

        return holder
    }

    /**
     * gone() returns Unit, so the elvis branch hides the row and leaves the method in one
     * expression when the position has no item.
     */
    override fun onBindViewHolder(holder: BaseDocumentViewHolder<*>, position: Int) {
        val messageModel = getItem(position) ?: return holder.itemView.gone()

        // A HiddenHolder, or any other holder type, falls to the else branch and is hidden instead
        // of bound.
        when (holder) {
            is MediaHolder -> holder.bind(messageModel)
            is VoiceHolder -> holder.bind(messageModel)
            is MusicHolder -> holder.bind(messageModel)
            is DocumentHolder -> holder.bind(messageModel)
            is ContactHolder -> holder.bind(messageModel)
            is LocationHolder -> holder.bind(messageModel)
            else -> holder.itemView.gone()
        }
    }

    /**
     * The message content must be a DocumentContent, since the cast throws for any other type. The
     * caption is shown only when its text is non-null and non-empty and preprocessed data exists.
     * For example, a null caption makes the safe-call chain yield null, which is not false, so the
     * view is hidden. Shown text prefers the spannable form so that spans are kept.
     */
    private fun bindCaption(textView: AppCompatTextView, message: ChatItemModel.MessageModel) {
        val caption = (message.content as DocumentContent).caption

        if (caption?.text?.isEmpty() == false && message.preprocessedData != null) {
            val preprocessedData = message.preprocessedData as PreprocessedTextData
            textView.text = preprocessedData.spannableString ?: preprocessedData.text
            textView.visible()
            textView.makeTextViewResizable(5)
        } else {
            textView.gone()
        }
    }

    /**
     * Does nothing when no callback was supplied. Otherwise it anchors a popup at the tapped view,
     * and only the showInChat item hands the message to the callback.
     */
    private fun onContainerClick(view: View, message: ChatItemModel.MessageModel) {
        openChatCallBack?.let {
            val popupMenu = PopupMenu(view.context, view)
            popupMenu.inflate(R.menu.show_in_chat_menu)
            popupMenu.setOnMenuItemClickListener {
                // Returning true marks the click as handled; any other menu item is left
                // unhandled.
                if (it.itemId == R.id.showInChat) {
                    openChatCallBack.invoke(message)
                    true
                } else {
                    false
                }
            }
            popupMenu.show()
        }
    }

    /**
     * Uses the same color that onCreateViewHolder tints the row backgrounds with, so the dark or
     * light text choice matches what is drawn behind the text.
     */
    private fun getBackGroundColor(context: Context): Int {
        return ActorStyle.getBackgroundVariantColor(context)
    }

    /**
     * Deletion runs only from the positive button; cancel just closes the dialog. The single rid
     * is wrapped in a one-element array and deleted for the adapter's peer.
     */
    private fun delete(context: Context, rid: Long) {
        MaterialAlertDialogBuilder(context)
                .setMessage(context.getString(R.string.exam_delete_file))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    ActorSDKMessenger.messenger().meetingModule.deleteMessages(peer, longArrayOf(rid))
                }.show()
    }

    /**
     * Row for photo and video messages; spanLinks runs once in init, not on every bind.
     */
    inner class MediaHolder(binding: AttachAdapterMediaItemBinding) : BaseDocumentViewHolder<AttachAdapterMediaItemBinding>(binding) {
        init {
            binding.mediaCaption.spanLinks()
        }

        /**
         * The root is made visible again because onBindViewHolder may have hidden this recycled
         * view for an earlier null item.
         */
        override fun bind(messageModel: ChatItemModel.MessageModel) {
            val context = binding.root.context
            binding.root.visible()

            // The click lambda opens the media viewer, and any exception it throws is swallowed so
            // that a failed open leaves the list as it is.
            binding.mediaView.setPhoto(peer, messageModel, false) {
                try {
                    Intents.openMedia(context, peer, it, false, false, true)
                } catch (e: Exception) {
                }
            }

            bindCaption(binding.mediaCaption, messageModel)

            // A dark background gets grey caption text and light link colors, while a light one
            // gets black text and the primary color as highlight.
            if (ActorStyle.isColorDark(getBackGroundColor(context))) {
                binding.mediaCaption.setTextColor(ContextCompat.getColor(context, R.color.grey_dash))
                binding.mediaCaption.setHighlightColor(ContextCompat.getColor(context, R.color.transparent_black))
                binding.mediaCaption.setLinkTextColor(ContextCompat.getColor(context, R.color.link_blue))
            } else {
                binding.mediaCaption.setTextColor(Color.BLACK)
                binding.mediaCaption.setHighlightColor(ActorStyle.getPrimaryColor(context))
                binding.mediaCaption.setLinkTextColor(ContextCompat.getColor(context, R.color.material_blue_primary))
            }

            // Outside edit mode the icon is hidden; in edit mode only the click listener is set,
            // so the icon keeps the visibility given by the layout.
            binding.attachAdapterMediaDeleteIV.apply {
                if (!isEditMode) {
                    gone()
                } else {
                    setOnClickListener { delete(context, messageModel.rid) }
                }
            }
        }
    }

    /**
     * Row for voice messages. After setVoice, the inner player views are looked up by id inside
     * voiceView so they can be recolored for the background.
     */
    inner class VoiceHolder(binding: AttachAdapterVoiceItemBinding) : BaseDocumentViewHolder<AttachAdapterVoiceItemBinding>(binding) {
        init {
            binding.voiceCaption.spanLinks()
        }

        override fun bind(messageModel: ChatItemModel.MessageModel) {
            val context = binding.root.context
            binding.root.visible()

            // Loads the voice note by rid before the inner views are recolored.
            binding.voiceView.setVoice(peer, messageModel.rid, false)

            bindCaption(binding.voiceCaption, messageModel)

            val primaryColor = ActorStyle.getPrimaryColor(context)
            val linkColor = ContextCompat.getColor(context, R.color.material_blue_primary)
            val grayColor: Int = ActorStyle.getDarkGreyColor(context)
            val whiteColor = ContextCompat.getColor(context, R.color.light_grey_dash)

            val dateView = binding.voiceView.findViewById<TextView>(R.id.voiceDate)
            val timerView = binding.voiceView.findViewById<TextView>(R.id.voiceTimer)
            val actionButton = binding.voiceView.findViewById<AppCompatImageView>(R.id.voiceActionBTN)
            val actionBg = binding.voiceView.findViewById<AppCompatImageView>(R.id.actionBg)

            // Only the waveform bar is declared nullable and is touched through a safe call; the
            // other looked-up views are used directly.
            val waveSeekBar: WaveFormSeekBar? = binding.voiceView.findViewById(R.id.voiceSB)
            val seekBar = binding.voiceView.findViewById<SeekBar>(R.id.voiceSB2)
            val progressBar = binding.voiceView.findViewById<CircularView>(R.id.voiceProgressBar)

            // On a dark background the play circle is white with a primary-colored icon. On a
            // light one the two colors swap, so the icon always contrasts with its circle.
            if (ActorStyle.isColorDark(getBackGroundColor(context))) {
                binding.voiceCaption.setTextColor(ContextCompat.getColor(context, R.color.grey_dash))
                binding.voiceCaption.setHighlightColor(ContextCompat.getColor(context, R.color.transparent_black))
                binding.voiceCaption.setLinkTextColor(ContextCompat.getColor(context, R.color.link_blue))

                dateView.setTextColor(Color.WHITE)
                timerView.setTextColor(grayColor)
                // SRC_IN replaces the drawable's own colors with the given color while keeping its
                // shape and alpha.
                seekBar.progressDrawable
                        .setColorFilter(BlendModeColorFilterCompat
                                .createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN))
                seekBar.thumb?.setColorFilter(BlendModeColorFilterCompat
                        .createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN))

                waveSeekBar?.let {
                    it.setWaveProgressColor(Color.WHITE)
                    it.setWaveBackgroundColor(grayColor)
                }

                ImageViewCompat.setImageTintList(actionBg, ColorStateList.valueOf(Color.WHITE))
                ImageViewCompat.setImageTintList(actionButton, ColorStateList.valueOf(primaryColor))

                // The progress ring takes the icon's color in each branch: primary on dark, white
                // on light.
                progressBar.setColor(primaryColor)
            } else {
                binding.voiceCaption.setTextColor(Color.BLACK)
                binding.voiceCaption.setHighlightColor(ContextCompat.getColor(context, R.color.selector_selected))
                binding.voiceCaption.setLinkTextColor(linkColor)

                dateView.setTextColor(primaryColor)
                timerView.setTextColor(whiteColor)
                seekBar.progressDrawable
                        .setColorFilter(BlendModeColorFilterCompat
                                .createBlendModeColorFilterCompat(primaryColor, BlendModeCompat.SRC_IN))
                seekBar.thumb?.setColorFilter(BlendModeColorFilterCompat
                        .createBlendModeColorFilterCompat(primaryColor, BlendModeCompat.SRC_IN))

                waveSeekBar?.let {
                    it.setWaveProgressColor(primaryColor)
                    it.setWaveBackgroundColor(whiteColor)
                }

                ImageViewCompat.setImageTintList(actionBg, ColorStateList.valueOf(primaryColor))
                ImageViewCompat.setImageTintList(actionButton, ColorStateList.valueOf(Color.WHITE))

                progressBar.setColor(Color.WHITE)
            }

            binding.attachAdapterVoiceDeleteIV.apply {
                if (!isEditMode) {
                    gone()
                } else {
                    setOnClickListener { delete(context, messageModel.rid) }
                }
            }
        }
    }

    /**
     * Row for general documents, and also for photos and videos because getItemViewType maps them
     * to DOCUMENT.
     */
    inner class DocumentHolder(binding: AttachAdapterDocumentItemBinding) : BaseDocumentViewHolder<AttachAdapterDocumentItemBinding>(binding) {
        init {
            binding.documentCaption.spanLinks()
        }

        override fun bind(messageModel: ChatItemModel.MessageModel) {
            val context = binding.root.context
            binding.root.visible()

            binding.fileView.setDocument(peer, messageModel.rid, true, false)

            bindCaption(binding.documentCaption, messageModel)

            val primaryColor = ActorStyle.getPrimaryColor(context)
            val linkColor = ContextCompat.getColor(context, R.color.material_blue_primary)
            val greyColor = ContextCompat.getColor(context, R.color.white_70_alpha)
            val grayColor = ActorStyle.getDarkGreyColor(context)

            // fileView exposes both a plain and a photo-style name and size line; each pair is
            // recolored together in both branches, so whichever one the file view shows matches
            // the theme.
            if (ActorStyle.isColorDark(getBackGroundColor(context))) {
                binding.documentCaption.setTextColor(Color.WHITE)
                binding.documentCaption.setHighlightColor(ContextCompat.getColor(context, R.color.transparent_black))
                binding.documentCaption.setLinkTextColor(ContextCompat.getColor(context, R.color.link_white))

                binding.fileView.name.setTextColor(Color.WHITE)
                binding.fileView.photoName.setTextColor(Color.WHITE)
                binding.fileView.sizeAndDate.setTextColor(greyColor)
                binding.fileView.photoSizeAndDate.setTextColor(greyColor)

                // The sign icon is tinted the same grey as the size-and-date text in each branch.
                ImageViewCompat.setImageTintList(binding.fileView.sign, ColorStateList.valueOf(greyColor))
            } else {
                binding.documentCaption.setTextColor(Color.BLACK)
                binding.documentCaption.setHighlightColor(primaryColor)
                binding.documentCaption.setLinkTextColor(linkColor)

                binding.fileView.name.setTextColor(primaryColor)
                binding.fileView.photoName.setTextColor(primaryColor)
                binding.fileView.sizeAndDate.setTextColor(grayColor)
                binding.fileView.photoSizeAndDate.setTextColor(grayColor)

                ImageViewCompat.setImageTintList(binding.fileView.sign, ColorStateList.valueOf(grayColor))
            }

            binding.attachAdapterDocumentDeleteIV.apply {
                if (!isEditMode) {
                    gone()
                } else {
                    setOnClickListener { delete(context, messageModel.rid) }
                }
            }
        }
    }

    /**
     * Row for documents that getItemViewType classed as music; parentNameForAudioPlayer from the
     * constructor is passed to the player.
     */
    inner class MusicHolder(binding: AttachAdapterMusicItemBinding) : BaseDocumentViewHolder<AttachAdapterMusicItemBinding>(binding) {
        init {
            binding.musicCaption.spanLinks()
        }

        override fun bind(messageModel: ChatItemModel.MessageModel) {
            val context = binding.root.context
            binding.root.visible()

            binding.audioView.setMusic(peer, messageModel.rid, false, parentNameForAudioPlayer)
            // The player's static background is set to the same variant color as the row's tinted
            // background.
            binding.audioView.staticBackgroundColor = ActorStyle.getBackgroundVariantColor(context)

            bindCaption(binding.musicCaption, messageModel)

            if (ActorStyle.isColorDark(getBackGroundColor(context))) {
                binding.musicCaption.setTextColor(ContextCompat.getColor(context, R.color.grey_dash))
                binding.musicCaption.setHighlightColor(ContextCompat.getColor(context, R.color.transparent_black))
                binding.musicCaption.setLinkTextColor(ContextCompat.getColor(context, R.color.link_blue))
            } else {
                binding.musicCaption.setTextColor(Color.BLACK)
                binding.musicCaption.setHighlightColor(ContextCompat.getColor(context, R.color.selector_selected))
                binding.musicCaption.setLinkTextColor(ContextCompat.getColor(context, R.color.material_blue_primary))
            }

            binding.attachAdapterMusicDeleteIV.apply {
                if (!isEditMode) {
                    gone()
                } else {
                    setOnClickListener { delete(context, messageModel.rid) }
                }
            }
        }
    }

    /**
     * Placeholder row for content without its own layout. bind does nothing, and onBindViewHolder
     * hides the row because this holder is not one of the bound types.
     */
    inner class HiddenHolder(binding: AttachAdapterHiddenItemBinding) :
            BaseDocumentViewHolder<AttachAdapterHiddenItemBinding>(binding) {
        override fun bind(messageModel: ChatItemModel.MessageModel) {}
    }

    /**
     * Row for location messages, showing a map preview that is downloaded for the coordinates.
     */
    inner class LocationHolder(binding: AttachAdapterLocationItemBinding) :
            BaseDocumentViewHolder<AttachAdapterLocationItemBinding>(binding) {

        /**
         * Holds the preview view; bind writes the message rid into its tag so that late download
         * results can be matched to the row that still shows that message.
         */
        var previewView: SimpleDraweeView? = binding.attachLocationSDV

        override fun bind(messageModel: ChatItemModel.MessageModel) {
            binding.root.setOnClickListener { onClick(messageModel) }
            binding.root.visible()

            // The tag is written before the download starts. A recycled holder rebound to another
            // message gets a new rid, so an earlier download finding a different tag is dropped.
            previewView!!.tag = messageModel.rid
            val locationContent = messageModel.content as LocationContent
            // Clears the previous image so a recycled row does not show another location's map
            // while this one downloads.
            previewView!!.setImageURI(null as String?)

            // The size string is passed to the helper unchanged; the result arrives later through
            // then.
            DownloadLocationImageHelper
                    .downloadMapImage(binding.root.context, locationContent.latitude, locationContent.longitude, "500x250")
                    .then { file ->
                        if (binding.root.visibility == View.VISIBLE) {
                            // The result is posted to the main thread before the view is touched,
                            // and only if the row was visible when the download finished.
                            GlobalScope.launch(Dispatchers.Main) {
                                val rawMapImageView = previewView

                                // Binds only when the tag still equals this message's rid. The
                                // width, height and radius values are given in dp and turned into
                                // pixels by Screen.dp.
                                rawMapImageView?.takeIf { it.tag == messageModel.rid }?.let { imageView ->
                                    DownloadLocationImageHelper.bindImage(imageView, file,
                                            Screen.dp(300F), Screen.dp(150F),
                                            Screen.dp(4f), Screen.dp(4f), Screen.dp(4f),
                                            Screen.dp(4f)
                                    )
                                }
                            }
                        }
                    }

            // The delete dialog gets the root view's context because this holder sets up no local
            // context variable.
            binding.attachAdapterLocationDeleteIV.apply {
                if (!isEditMode) {
                    gone()
                } else {
                    setOnClickListener { delete(binding.root.context, messageModel.rid) }
                }
            }
        }

        /**
         * Opens the coordinates through the intent built by Intents.openLocation. Any exception,
         * such as no app being able to handle the intent, is printed and ignored.
         */
        private fun onClick(message: ChatItemModel.MessageModel) {
            try {
                val latitude = (message.content as LocationContent).latitude
                val longitude = (message.content as LocationContent).longitude
                itemView.context
                        .startActivity(
                                Intents.openLocation(
                                        itemView.context,
                                        latitude, longitude))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Row for shared contacts. It shows an avatar, the name and a number line; tapping lists the
     * phones and emails and opens a dialer or mail app.
     */
    inner class ContactHolder(binding: AttachAdapterContactItemBinding) : BaseDocumentViewHolder<AttachAdapterContactItemBinding>(binding) {
        override fun bind(messageModel: ChatItemModel.MessageModel) {
            binding.root.setOnClickListener { onClick(messageModel) }
            binding.root.visible()

            val contact = messageModel.content as ContactContent
            // A decoded photo becomes a round 48 dp avatar. When decoding fails, the placeholder
            // is built from the contact name and the sender id.
            val roundedBitmapDrawable = convertPhoto(contact)?.let {
                getRoundedBitmapDrawable(binding.root.context, it)
            } ?: AvatarPlaceholderDrawable(
                    contact.name,
                    messageModel.senderId,
                    18f,
                    18f,
                    itemView.context,
                    null)

            // The avatar is set as the view's background, not as an image source.
            binding.attachContactAvatar.background = roundedBitmapDrawable
            binding.attachContactName.text = contact.name

            // The number text comes from preprocessed data when it exists and is cleared otherwise.
            // Surrounding whitespace is trimmed.
            if (messageModel.preprocessedData != null) {
                binding.attachContactNumber.text = (messageModel.preprocessedData as PreprocessedTextData).text.trim()
            } else {
                binding.attachContactNumber.text = ""
            }


            // Dark backgrounds get a translucent white name and a white number; light ones get a
            // primary-colored name and a black number.
            if (ActorStyle.isColorDark(getBackGroundColor(binding.root.context))) {
                binding.attachContactName.setTextColor(
                        ContextCompat.getColor(binding.root.context, R.color.white_70_alpha))
                binding.attachContactNumber.setTextColor(Color.WHITE)
            } else {
                binding.attachContactName.setTextColor(ActorStyle.getPrimaryColor(binding.root.context))
                binding.attachContactNumber.setTextColor(Color.BLACK)
            }

            binding.attachAdapterContactDeleteIV.apply {
                if (!isEditMode) {
                    gone()
                } else {
                    setOnClickListener { delete(binding.root.context, messageModel.rid) }
                }
            }
        }

        /**
         * Two decoding attempts share one result. The second runs only when the first threw or
         * when BitmapFactory returned null for bytes that are not an image, so a missing or
         * malformed photo yields null. Only the first failure is printed.
         */
        private fun convertPhoto(contact: ContactContent): Bitmap? {
            var photo: Bitmap? = null

            // Standard Base64 without line wraps
            try {
                val encodeByte: ByteArray = Base64.decode(contact.photo64, 2)
                photo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Fall back to URL-safe Base64
            if (photo == null) {
                try {
                    val encodeByte: ByteArray = Base64.decode(contact.photo64, 10)
                    photo = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
                } catch (e: Exception) {
                }
            }

            return photo
        }

        /**
         * The bitmap is scaled to a 48 dp square without filtering. A corner radius of half the
         * height makes it a circle: at a density of 2, 48 dp is 96 px and the radius is 48 px.
         */
        private fun getRoundedBitmapDrawable(context: Context, bitmap: Bitmap): RoundedBitmapDrawable {
            val drawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, Bitmap.createScaledBitmap(bitmap, Screen.dp(48f), Screen.dp(48f), false))
            drawable.cornerRadius = drawable.intrinsicHeight / 2f
            drawable.setAntiAlias(true)
            return drawable
        }

        /**
         * Builds one list with all phones first and then all emails, so a dialog index below the
         * phone count is a phone and the rest are emails offset by that count.
         */
        private fun onClick(message: ChatItemModel.MessageModel) {
            val contact = message.content as ContactContent

            // The array is sized exactly to phones plus emails, and the two loops fill it in order
            // with the shared counter i.
            val items = arrayOfNulls<CharSequence>(contact.phones.size + contact.emails.size)
            var i = 0
            for (phone in contact.phones) {
                items[i] = phone
                i++
            }
            for (email in contact.emails) {
                items[i] = email
                i++
            }

            // which + 1 <= phones.size is the same test as which < phones.size. For example, with
            // 2 phones and 1 email, which 2 fails it and opens mail for emails[2 - 2], that is
            // emails[0].
            MaterialAlertDialogBuilder(itemView.context).setItems(items) { _, which ->
                if (which + 1 <= contact.phones.size) {
                    // The tel and mailto URIs are built with Uri.fromParts, which encodes the
                    // number or address as the scheme-specific part.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact.phones[which], null))
                    itemView.context.startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                            contact.emails[which - contact.phones.size], null))
                    itemView.context.startActivity(intent)
                }
            }.show()
        }
    }
}
