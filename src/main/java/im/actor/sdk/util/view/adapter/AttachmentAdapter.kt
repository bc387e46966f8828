/*
 * Shows a conversation's shared attachments as a RecyclerView list backed by a BindedDisplayList
 * of messages, picking one of six layouts from the message content type. getItemViewType maps
 * content to a view-type constant. onCreateViewHolder inflates the matching binding on a rounded,
 * tinted background. onBindViewHolder hands each holder the peer, the message and the preprocessed
 * entry at the same index. Every holder wires its root to a popup that offers to show the message
 * in chat, and recolors its texts by whether the item background color is dark; location rows
 * cache a downloaded static map per message rid, and contact rows decode an inline photo or fall
 * back to a placeholder avatar.
 */
package im.actor.sdk.util.view.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.droidkit.progress.CircularView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedList
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData
import im.actor.sdk.controllers.media.view.WaveFormSeekBar
import im.actor.sdk.databinding.AttachAdapterContactItemBinding
import im.actor.sdk.databinding.AttachAdapterDocumentItemBinding
import im.actor.sdk.databinding.AttachAdapterLocationItemBinding
import im.actor.sdk.databinding.AttachAdapterMediaItemBinding
import im.actor.sdk.databinding.AttachAdapterMusicItemBinding
import im.actor.sdk.databinding.AttachAdapterVoiceItemBinding
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Screen
import im.actor.sdk.util.executeAsyncTask
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewResizable
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * peer is passed to every holder's bind, and parentNameForAudioPlayer reaches only music rows.
 * When openChatCallBack is null, the popup's show-in-chat entry still consumes the click but does
 * nothing.
 */
class AttachmentAdapter(
    private val peer: Peer,
    displayList: BindedDisplayList<Message>,
    private val parentNameForAudioPlayer: String,
    private val openChatCallBack: ((message: Message) -> Unit)? = null
) :
    BindedListAdapter<Message, RecyclerView.ViewHolder>(displayList) {

    /**
     * Branches are tested top-down, so photo, video and voice content get their own layouts before
     * the DocumentContent branch is reached; bindCaption later casts all of these to
     * DocumentContent. A document whose extension FileTypes.getType reports as -1 gets MUSIC, and
     * any other gets DOCUMENT. Content matching no branch takes the base adapter's type, which
     * onCreateViewHolder handles in its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        val content = getItem(position).content
        return when {
            content is PhotoContent || content is VideoContent -> MEDIA
            content is VoiceContent -> VOICE
            content is DocumentContent -> when {
                FileTypes.getType((content as DocumentContent).ext) == -1 ->
                    MUSIC
                else -> DOCUMENT
            }
            content is LocationContent -> LOCATION
            content is ContactContent -> CONTACT
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Each known type inflates its binding with attachToRoot false, so RecyclerView attaches the
     * view itself. The view then gets the rounded 4dp drawable tinted with
     * material_item_background. Any other view type gets a bare View whose holder onBindViewHolder
     * hides.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MEDIA -> {
                val attachAdapterMediaItemBinding =
                    AttachAdapterMediaItemBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    )
                // For media the tint goes on mediaAttachContainer; every other type tints its root
                // instead.
                attachAdapterMediaItemBinding.mediaAttachContainer.background =
                    ActorStyle.tintDrawableColorRes(
                        R.drawable.rounded_4dp_bg,
                        R.color.material_item_background,
                        viewGroup.context
                    )
                MediaHolder(attachAdapterMediaItemBinding)
            }
            VOICE -> {
                val attachAdapterVoiceItemBinding =
                    AttachAdapterVoiceItemBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    )
                attachAdapterVoiceItemBinding.root.background =
                    ActorStyle.tintDrawableColorRes(
                        R.drawable.rounded_4dp_bg,
                        R.color.material_item_background,
                        viewGroup.context
                    )
                VoiceHolder(attachAdapterVoiceItemBinding)
            }
            MUSIC -> {
                val attachAdapterMusicItemBinding =
                    AttachAdapterMusicItemBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    )
                attachAdapterMusicItemBinding.root.background =
                    ActorStyle.tintDrawableColorRes(
                        R.drawable.rounded_4dp_bg,
                        R.color.material_item_background,
                        viewGroup.context
                    )
                MusicHolder(attachAdapterMusicItemBinding)
            }
            DOCUMENT -> {
                val attachAdapterDocumentItemBinding =
                    AttachAdapterDocumentItemBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    )
                attachAdapterDocumentItemBinding.root.background =
                    ActorStyle.tintDrawableColorRes(
                        R.drawable.rounded_4dp_bg,
                        R.color.material_item_background,
                        viewGroup.context
                    )
                DocumentHolder(attachAdapterDocumentItemBinding)
            }
            LOCATION -> {
                val attachAdapterLocationItemBinding =
                    AttachAdapterLocationItemBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    )
                attachAdapterLocationItemBinding.root.background =
                    ActorStyle.tintDrawableColorRes(
                        R.drawable.rounded_4dp_bg,
                        R.color.material_item_background,
                        viewGroup.context
                    )
                LocationHolder(attachAdapterLocationItemBinding)
            }
            CONTACT -> {
                val attachAdapterContactItemBinding =
                    AttachAdapterContactItemBinding.inflate(
                        LayoutInflater.from(viewGroup.context),
                        viewGroup,
                        false
                    )
                attachAdapterContactItemBinding.root.background =
                    ActorStyle.tintDrawableColorRes(
                        R.drawable.rounded_4dp_bg,
                        R.color.material_item_background,
                        viewGroup.context
                    )
                ContactHolder(attachAdapterContactItemBinding)
            }
            else -> {
                // Placeholder for unsupported content: it has no bind method and falls into the
                // else branch of onBindViewHolder.
                val view = View(viewGroup.context)
                object : RecyclerView.ViewHolder(view) {}
            }
        }
    }

    /**
     * A null message hides the row. Preprocessed data is looked up by the same index as the
     * message, so the preprocessed list must line up with the display list. Without that data,
     * captions are hidden and contact numbers are cleared.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder?,
        index: Int,
        item: Message?
    ) {
        if (item == null) {
            holder?.itemView?.gone()
            return
        }
        // The safe cast and safe calls leave preprocessedData null whenever the list or its data
        // is absent.
        val preprocessedList = getPreprocessedList() as? PreprocessedList
        val preprocessedData = preprocessedList?.preprocessedData?.get(index)
        if (preprocessedList == null) {
            // preprocessedData is already null at this point, so this bind proceeds without it
            // whatever forcePreprocessing does.
            forcePreprocessing()
        }
        // Dispatch goes by holder class. The anonymous placeholder holder lands in else and is
        // hidden; a null holder is skipped by the safe calls.
        when (holder) {
            is MediaHolder -> holder.bind(peer, item, preprocessedData)
            is VoiceHolder -> holder.bind(peer, item, preprocessedData)
            is MusicHolder -> holder.bind(peer, item, preprocessedData)
            is DocumentHolder -> holder.bind(peer, item, preprocessedData)
            is ContactHolder -> holder.bind(peer, item, preprocessedData)
            is LocationHolder -> holder.bind(peer, item, preprocessedData)
            else -> holder?.itemView?.gone()
        }
    }

    /**
     * Shows the caption only when the message's DocumentContent has a caption with non-empty text
     * and preprocessed data exists. The caption is then rendered from the preprocessed text,
     * preferring its spannable form so the link spans are kept. In every other case, including a
     * null caption, the view is hidden, which also hides a caption shown earlier for a recycled
     * holder's previous message. The cast throws if the content is not a DocumentContent.
     */
    private fun bindCaption(
        textView: AppCompatTextView,
        message: Message,
        preprocessedData: PreprocessedData?
    ) {
        (message.content as DocumentContent).caption?.let {
            if (!it.text.isNullOrEmpty() && preprocessedData != null) {
                // Assumes the preprocessed entry for caption-bearing content is text data; any
                // other PreprocessedData subtype makes this cast throw.
                val caption = preprocessedData as PreprocessedTextData
                textView.text = caption.spannableString ?: caption.text
                textView.visible()
                textView.makeTextViewResizable(5)
            } else {
                textView.gone()
            }
        } ?: textView.gone()
    }

    /**
     * Every holder passes this color to ActorStyle.isColorDark to choose between its
     * dark-background and light-background palette. It reads one fixed resource, so all rows of an
     * adapter take the same branch.
     */
    private fun getBackGroundColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.material_item_background)
    }

    /**
     * Opens a popup anchored on the tapped row. Picking showInChat hands the message to
     * openChatCallBack and returns true even when the callback is null; any other item returns
     * false.
     */
    private fun onContainerClick(view: View, message: Message) {
        PopupMenu(view.context, view).apply {
            inflate(R.menu.show_in_chat_menu)
            setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                if (item.itemId == R.id.showInChat) {
                    openChatCallBack?.invoke(message)
                    return@OnMenuItemClickListener true
                }
                return@OnMenuItemClickListener false
            })
            show()
        }
    }

    /**
     * Photo or video row: a media preview that opens the viewer when tapped, plus a caption.
     */
    inner class MediaHolder(private val attachAdapterMediaItemBinding: AttachAdapterMediaItemBinding) :
        RecyclerView.ViewHolder(attachAdapterMediaItemBinding.root) {

        init {
            // Link handling is set once per holder, not on every bind, because the same caption
            // view is reused across messages.
            attachAdapterMediaItemBinding.mediaCaption.spanLinks()
        }

        fun bind(
            peer: Peer,
            message: Message,
            preprocessedData: PreprocessedData?
        ) {
            val context = attachAdapterMediaItemBinding.root.context

            // The listener is replaced on every bind, so the popup always refers to the message
            // currently bound rather than one from before recycling.
            attachAdapterMediaItemBinding.root.setOnClickListener {
                onContainerClick(attachAdapterMediaItemBinding.root, message)
            }
            attachAdapterMediaItemBinding.root.visible()
            // The lambda forwards the value x it receives, together with the peer, to
            // Intents.openMedia. Any exception thrown while opening is swallowed, so a failed open
            // leaves the row as it was.
            attachAdapterMediaItemBinding.mediaView.setPhoto(
                peer,
                message.rid,
                false
            ) { x ->
                try {
                    Intents.openMedia(context, peer, x, false, false, true)
                } catch (e: Exception) {

                }
            }

            val caption = attachAdapterMediaItemBinding.mediaCaption
            // bindCaption runs before the colors are set, so the colors apply whether the caption
            // ends up visible or hidden.
            bindCaption(caption, message, preprocessedData)
            // On a dark background the caption gets grey text, a transparent-black highlight and
            // link_blue links. On a light background it gets black text, a selector_selected
            // highlight and material_primary links.
            if (ActorStyle.isColorDark(getBackGroundColor(context))) {
                attachAdapterMediaItemBinding.mediaCaption.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey_dash
                    )
                )
                attachAdapterMediaItemBinding.mediaCaption.highlightColor = ContextCompat.getColor(
                    context,
                    R.color.transparent_black
                )
                attachAdapterMediaItemBinding.mediaCaption.setLinkTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.link_blue
                    )
                )
            } else {
                attachAdapterMediaItemBinding.mediaCaption.setTextColor(Color.BLACK)
                attachAdapterMediaItemBinding.mediaCaption.highlightColor = ContextCompat.getColor(
                    context,
                    R.color.selector_selected
                )
                attachAdapterMediaItemBinding.mediaCaption.setLinkTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.material_primary
                    )
                )
            }

        }
    }

    /**
     * Voice message row. Besides the caption, it recolors the voice widget's own child views,
     * which it looks up by id.
     */
    inner class VoiceHolder(private val attachAdapterVoiceItemBinding: AttachAdapterVoiceItemBinding) :
        RecyclerView.ViewHolder(attachAdapterVoiceItemBinding.root) {

        init {
            attachAdapterVoiceItemBinding.voiceCaption.spanLinks()
        }

        fun bind(
            peer: Peer,
            message: Message,
            preprocessedData: PreprocessedData?
        ) {
            val context = attachAdapterVoiceItemBinding.root.context

            attachAdapterVoiceItemBinding.root.setOnClickListener {
                onContainerClick(attachAdapterVoiceItemBinding.root, message)
            }
            attachAdapterVoiceItemBinding.root.visible()
            attachAdapterVoiceItemBinding.voiceView.setVoice(peer, message.rid, false)

            val caption = attachAdapterVoiceItemBinding.voiceCaption
            bindCaption(caption, message, preprocessedData)

            // voiceColor is the accent color. On a dark background it fills the action icon and
            // the progress ring, while white fills the button background, the seek bars and the
            // date. On a light background the roles swap: voiceColor fills the background, bars
            // and date, and white goes to the icon and ring.
            val voiceColor = ContextCompat.getColor(context, R.color.material_primary)
            val darkThemeInActiveColor = ContextCompat.getColor(context, R.color.dark_grey_dash)
            val inActiveColor = ContextCompat.getColor(context, R.color.light_grey_dash)

            // These lookups run on every bind. voiceDate and voiceSb keep the platform type and
            // are used with safe calls. The explicitly typed values throw at assignment if their
            // id is missing, so the voice layout must contain voiceTimer, voiceActionBTN,
            // actionBg, voiceSB2 and voiceProgressBar.
            val voiceDate =
                attachAdapterVoiceItemBinding.voiceView.findViewById<TextView>(R.id.voiceDate)
            val voiceTimer: TextView =
                attachAdapterVoiceItemBinding.voiceView.findViewById(R.id.voiceTimer)
            val voiceActionBtn: AppCompatImageView =
                attachAdapterVoiceItemBinding.voiceView.findViewById(R.id.voiceActionBTN)
            val actionBg: AppCompatImageView =
                attachAdapterVoiceItemBinding.voiceView.findViewById(R.id.actionBg)
            val voiceSb =
                attachAdapterVoiceItemBinding.voiceView.findViewById<WaveFormSeekBar>(R.id.voiceSB)
            val voiceSb2: SeekBar =
                attachAdapterVoiceItemBinding.voiceView.findViewById(R.id.voiceSB2)
            val voiceProgressBar: CircularView =
                attachAdapterVoiceItemBinding.voiceView.findViewById(R.id.voiceProgressBar)

            // Caption colors here follow the same dark/light split as the media row.
            if (ActorStyle.isColorDark(getBackGroundColor(context))) {
                attachAdapterVoiceItemBinding.voiceCaption.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey_dash
                    )
                )
                attachAdapterVoiceItemBinding.voiceCaption.highlightColor = ContextCompat.getColor(
                    context,
                    R.color.transparent_black
                )
                attachAdapterVoiceItemBinding.voiceCaption.setLinkTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.link_blue
                    )
                )
                voiceDate?.setTextColor(Color.WHITE)
                voiceTimer.setTextColor(darkThemeInActiveColor)
                // SRC_IN keeps the drawable's shape and paints it white.
                voiceSb2.progressDrawable.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.WHITE,
                        BlendModeCompat.SRC_IN
                    )
                // The thumb can be null, so it is tinted only when present.
                if (voiceSb2.thumb != null) {
                    voiceSb2.thumb.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            Color.WHITE,
                            BlendModeCompat.SRC_IN
                        )
                }
                voiceSb?.apply {
                    setWaveProgressColor(Color.WHITE)
                    setWaveBackgroundColor(darkThemeInActiveColor)
                }
                ImageViewCompat.setImageTintList(actionBg, ColorStateList.valueOf(Color.WHITE))
                ImageViewCompat.setImageTintList(
                    voiceActionBtn,
                    ColorStateList.valueOf(voiceColor)
                )
                // The progress ring uses the accent here, matching the icon tint, so both stand
                // out against the white button background.
                voiceProgressBar.setColor(voiceColor)
            } else {
                attachAdapterVoiceItemBinding.voiceCaption.setTextColor(Color.BLACK)
                attachAdapterVoiceItemBinding.voiceCaption.highlightColor = ContextCompat.getColor(
                    context,
                    R.color.selector_selected
                )
                attachAdapterVoiceItemBinding.voiceCaption.setLinkTextColor(voiceColor)
                voiceDate?.setTextColor(voiceColor)
                voiceTimer.setTextColor(inActiveColor)
                voiceSb2.progressDrawable.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        voiceColor,
                        BlendModeCompat.SRC_IN
                    )
                if (voiceSb2.thumb != null) {
                    voiceSb2.thumb.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            voiceColor,
                            BlendModeCompat.SRC_IN
                        )
                }
                voiceSb?.apply {
                    setWaveProgressColor(voiceColor)
                    setWaveBackgroundColor(inActiveColor)
                }
                ImageViewCompat.setImageTintList(actionBg, ColorStateList.valueOf(voiceColor))
                ImageViewCompat.setImageTintList(
                    voiceActionBtn,
                    ColorStateList.valueOf(Color.WHITE)
                )
                voiceProgressBar.setColor(Color.WHITE)
            }

        }
    }

    /**
     * Audio file row. Unlike voice rows it passes parentNameForAudioPlayer to setMusic, and its
     * color logic touches only the caption.
     */
    inner class MusicHolder(private val attachAdapterMusicItemBinding: AttachAdapterMusicItemBinding) :
        RecyclerView.ViewHolder(attachAdapterMusicItemBinding.root) {

        init {
            attachAdapterMusicItemBinding.musicCaption.spanLinks()
        }

        fun bind(
            peer: Peer,
            message: Message,
            preprocessedData: PreprocessedData?
        ) {
            val context = attachAdapterMusicItemBinding.root.context

            attachAdapterMusicItemBinding.root.setOnClickListener {
                onContainerClick(attachAdapterMusicItemBinding.root, message)
            }
            attachAdapterMusicItemBinding.root.visible()
            // parentNameForAudioPlayer comes unchanged from the adapter constructor; the other
            // arguments follow the pattern of the other holders.
            attachAdapterMusicItemBinding.audioView.setMusic(
                peer,
                message.rid,
                false,
                parentNameForAudioPlayer
            )
            // Passes a color resource id, not a resolved color value, to the audio view.
            attachAdapterMusicItemBinding.audioView.setStaticBackgroundColor(R.color.material_item_background)


            val caption = attachAdapterMusicItemBinding.musicCaption
            bindCaption(caption, message, preprocessedData)
            // Same caption palette as the media and voice rows.
            if (ActorStyle.isColorDark(getBackGroundColor(context))) {
                attachAdapterMusicItemBinding.musicCaption.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey_dash
                    )
                )
                attachAdapterMusicItemBinding.musicCaption.highlightColor =
                    ContextCompat.getColor(
                        context,
                        R.color.transparent_black
                    )
                attachAdapterMusicItemBinding.musicCaption.setLinkTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.link_blue
                    )
                )
            } else {
                attachAdapterMusicItemBinding.musicCaption.setTextColor(Color.BLACK)
                attachAdapterMusicItemBinding.musicCaption.highlightColor =
                    ContextCompat.getColor(
                        context,
                        R.color.selector_selected
                    )
                attachAdapterMusicItemBinding.musicCaption.setLinkTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.material_primary
                    )
                )
            }
        }
    }

    /**
     * Generic file row. It recolors the file view's name, its size-and-date line and its sign icon
     * as well as the caption.
     */
    inner class DocumentHolder(private val attachAdapterDocumentItemBinding: AttachAdapterDocumentItemBinding) :
        RecyclerView.ViewHolder(attachAdapterDocumentItemBinding.root) {

        init {
            attachAdapterDocumentItemBinding.documentCaption.spanLinks()
        }

        fun bind(
            peer: Peer,
            message: Message,
            preprocessedData: PreprocessedData?
        ) {
            val context = attachAdapterDocumentItemBinding.root.context

            attachAdapterDocumentItemBinding.root.setOnClickListener {
                onContainerClick(attachAdapterDocumentItemBinding.root, message)
            }
            attachAdapterDocumentItemBinding.root.visible()
            // Unlike the media, voice and music holders, setDocument receives two flags: true,
            // then false.
            attachAdapterDocumentItemBinding.fileView.setDocument(
                peer,
                message.rid,
                true,
                false
            )

            val caption = attachAdapterDocumentItemBinding.documentCaption
            bindCaption(caption, message, preprocessedData)

            // On a dark background the caption and name are white, links use link_white, and size,
            // date and sign use white_70_alpha. On a light background the caption highlight, links
            // and name use material_primary, and size, date and sign use dark_grey_dash.
            val documentColor = ContextCompat.getColor(context, R.color.material_primary)
            val signColor = ContextCompat.getColor(context, R.color.white_70_alpha)
            val darkThemeColor = ContextCompat.getColor(context, R.color.dark_grey_dash)
            if (ActorStyle.isColorDark(getBackGroundColor(context))) {
                attachAdapterDocumentItemBinding.documentCaption.setTextColor(Color.WHITE)
                attachAdapterDocumentItemBinding.documentCaption.highlightColor =
                    ContextCompat.getColor(
                        context,
                        R.color.transparent_black
                    )
                attachAdapterDocumentItemBinding.documentCaption.setLinkTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.link_white
                    )
                )
                attachAdapterDocumentItemBinding.fileView.name.setTextColor(Color.WHITE)
                attachAdapterDocumentItemBinding.fileView.sizeAndDate.setTextColor(signColor)
                ImageViewCompat.setImageTintList(
                    attachAdapterDocumentItemBinding.fileView.sign,
                    ColorStateList.valueOf(signColor)
                )
            } else {
                attachAdapterDocumentItemBinding.documentCaption.setTextColor(Color.BLACK)
                attachAdapterDocumentItemBinding.documentCaption.highlightColor = documentColor
                attachAdapterDocumentItemBinding.documentCaption.setLinkTextColor(documentColor)
                attachAdapterDocumentItemBinding.fileView.name.setTextColor(documentColor)
                attachAdapterDocumentItemBinding.fileView.sizeAndDate.setTextColor(darkThemeColor)
                ImageViewCompat.setImageTintList(
                    attachAdapterDocumentItemBinding.fileView.sign,
                    ColorStateList.valueOf(darkThemeColor)
                )
            }
        }
    }

    /**
     * Location row that shows a static map preview centered on the message coordinates and opens a
     * map when the preview is tapped.
     */
    inner class LocationHolder(private val attachAdapterLocationItemBinding: AttachAdapterLocationItemBinding) :
        RecyclerView.ViewHolder(attachAdapterLocationItemBinding.root) {

        /**
         * Declared nullable, but it is assigned from the binding when the holder is built, and
         * bind dereferences it with !!.
         */
        var previewView: SimpleDraweeView? = attachAdapterLocationItemBinding.attachLocationSDV

        init {
            // Built once per holder: a 200 ms fade-in, and 4dp corners made by rounding the bitmap
            // itself rather than by drawing an overlay color.
            val builder = GenericDraweeHierarchyBuilder(attachAdapterLocationItemBinding.root.context.resources)
                .setFadeDuration(200)
                .setRoundingParams(
                    RoundingParams()
                        .setCornersRadius(Screen.dp(4f).toFloat())
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
                )

            val hierarchy = builder.build()

            previewView?.hierarchy = hierarchy
        }

        fun bind(
            peer: Peer,
            message: Message,
            preprocessedData: PreprocessedData?
        ) {
            val context = attachAdapterLocationItemBinding.root.context
            attachAdapterLocationItemBinding.root.setOnClickListener {
                onContainerClick(attachAdapterLocationItemBinding.root, message)
            }
            attachAdapterLocationItemBinding.root.visible()
            // The tag records which message this holder currently shows. The download callback
            // compares it, so a map that finishes loading after the holder was rebound to another
            // message is not displayed there.
            previewView!!.tag = message.rid
            val data = message.content
            // Both casts assume the content is LocationContent, which getItemViewType guarantees
            // for rows that reach this holder.
            val longitude = (data as LocationContent).longitude
            val latitude = (data as LocationContent).latitude
            // Requests a 200x100 image at scale 2 and zoom 15, with a red marker at the same
            // coordinates as the center. %7C is the URL-encoded pipe that separates the marker
            // style from its position, and the key comes from SDKFeatures.apiKey.
            val mapUrl = "https://maps.googleapis.com/maps/api/staticmap?" +
                    "center=$latitude,$longitude&" +
                    "zoom=15&" +
                    "size=200x100&" +
                    "scale=2&" +
                    "maptype=roadmap&" +
                    "markers=color:red%7C$latitude,$longitude&" +
                    "key=${SDKFeatures.apiKey}"

            // A new scope on the main dispatcher is created for every bind and handed to
            // executeAsyncTask together with the download step and the display step.
            val scope = CoroutineScope(Dispatchers.Main)

            // Downloads the static map once into the cache directory, then shows it
            scope.executeAsyncTask(
                doInBackground = { _: suspend (progress: Int) -> Unit ->
                    var inputStream: InputStream? = null
                    val dir = itemView.context.cacheDir
                    val file = File(dir, "${message.rid}_map")
                    try {
                        // The cache file is named from the rid alone, so each message's map is
                        // fetched once and then reused by every later bind for as long as the
                        // cache directory keeps the file.
                        if (!file.exists()) {
                            val url = URL(mapUrl)
                            val stream = url.openStream()
                            inputStream = stream
                            // Copies the response in 4096-byte chunks until read returns -1 at end
                            // of stream. use closes the output file even if a write throws.
                            FileOutputStream(file).use { fos ->
                                val buffer = ByteArray(4096)

                                var len: Int
                                while (true) {
                                    len = stream.read(buffer)
                                    if (len == -1) {
                                        break
                                    }
                                    fos.write(buffer, 0, len)
                                }

                                fos.flush()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A failed or partial download is deleted, so the next bind retries
                        // instead of finding a truncated file. The file object is still returned
                        // below, and the display step then points Fresco at a path that no longer
                        // exists.
                        file.delete()
                    } finally {
                        try {
                            // Only the input stream is closed here; use has already closed the
                            // output stream.
                            inputStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    file
                },
                onPostExecute = {
                    val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(
                        Uri.fromFile(it)
                    )
                        .setResizeOptions(ResizeOptions(Screen.dp(200f), Screen.dp(100f)))
                        .build()
                    val controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(previewView?.controller)
                        .setImageRequest(imageRequest)
                        .build() as PipelineDraweeController
                    if (previewView?.tag == message.rid) {
                        // The controller is applied only if the preview's tag still equals this
                        // message's rid; otherwise it is dropped.
                        previewView?.controller = controller
                    }
                }
            )

            // Tapping the map preview opens the map, while tapping the root shows the popup
            // menu. The two listeners sit on different views.
            previewView!!.setOnClickListener { v ->
                onClick(
                    message
                )
            }
        }

        /**
         * A NullPointerException raised while reading the coordinates or starting an activity is
         * printed and swallowed, so the tap has no effect.
         */
        private fun onClick(message: Message) {
            try {
                val latitude = (message.content as LocationContent).latitude
                val longitude = (message.content as LocationContent).longitude

                try {
                    // Checks whether the Maps library class is on the classpath. If it is, the
                    // app's own preview activity is started through an action string built from
                    // this package name, with latitude and longitude as extras.
                    Class.forName("com.google.android.gms.maps.GoogleMap")
                    itemView.context.startActivity(
                        Intent("im.actor.locationPreview_" + itemView.context.packageName).putExtra(
                            "latitude",
                            latitude
                        ).putExtra("longitude", longitude)
                    )
                } catch (e: ClassNotFoundException) {
                    // Without the Maps library, a generic geo URI is viewed instead. For latitude
                    // 10.0 and longitude 20.0, the pair 10.0,20.0 appears both as the geo position
                    // and as the q query.
                    val url = "geo:$latitude,$longitude?q=$latitude,$longitude"
                    itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }

            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Shared-contact row: an avatar, a name and a number. Tapping the avatar opens a dialog
     * listing the contact's phones and emails.
     */
    inner class ContactHolder(private val attachAdapterContactItemBinding: AttachAdapterContactItemBinding) :
        RecyclerView.ViewHolder(attachAdapterContactItemBinding.root) {

        fun bind(
            peer: Peer,
            message: Message,
            preprocessedData: PreprocessedData?
        ) {
            attachAdapterContactItemBinding.root.setOnClickListener {
                onContainerClick(
                    attachAdapterContactItemBinding.root,
                    message
                )
            }
            attachAdapterContactItemBinding.root.visible()
            val data = message.content
            val contactContent = data as ContactContent
            // A decodable photo becomes a round avatar. Otherwise a placeholder drawable is built
            // from the contact name and the message's senderId, with 18f passed for both size
            // arguments.
            val bitmap = convertPhoto(contactContent)
            val drawable: Drawable
            if (bitmap != null) {
                drawable = getRoundedBitmapDrawable(
                    attachAdapterContactItemBinding.root.context, bitmap
                )
            } else {
                drawable = AvatarPlaceholderDrawable(
                    contactContent.name,
                    message.senderId,
                    18f,
                    18f,
                    itemView.context,
                    null
                )
            }
            // The drawable is set as the avatar view's background, not as its image.
            attachAdapterContactItemBinding.attachContactAvatar.background = drawable
            attachAdapterContactItemBinding.attachContactName.text = contactContent.name
            // The number comes from the preprocessed text, trimmed. Without preprocessed data, the
            // text is cleared.
            if (preprocessedData != null) {
                // Assumes the contact's preprocessed entry is text data; any other subtype makes
                // this cast throw.
                attachAdapterContactItemBinding.attachContactNumber.text =
                    (preprocessedData as PreprocessedTextData).text.trim()
            } else {
                attachAdapterContactItemBinding.attachContactNumber.text = ""
            }
            attachAdapterContactItemBinding.attachContactAvatar.setOnClickListener { v ->
                onClick(
                    message
                )
            }
            // On a dark background the name uses white_70_alpha and the number is white; on a
            // light background the name uses material_primary and the number is black.
            if (ActorStyle.isColorDark(
                    getBackGroundColor(attachAdapterContactItemBinding.root.context)
                )
            ) {
                attachAdapterContactItemBinding.attachContactName.setTextColor(
                    ContextCompat.getColor(
                        attachAdapterContactItemBinding.root.context,
                        R.color.white_70_alpha
                    )
                )
                attachAdapterContactItemBinding.attachContactNumber.setTextColor(Color.WHITE)
            } else {
                attachAdapterContactItemBinding.attachContactName.setTextColor(
                    ContextCompat.getColor(
                        attachAdapterContactItemBinding.root.context,
                        R.color.material_primary
                    )
                )
                attachAdapterContactItemBinding.attachContactNumber.setTextColor(Color.BLACK)
            }
        }

        /**
         * Tries the standard Base64 alphabet first. If that throws or yields no decodable image,
         * it retries with the URL-safe alphabet, and returns null when both attempts fail.
         */
        private fun convertPhoto(contact: ContactContent): Bitmap? {
            var photoBitmap: Bitmap? = null
            try {
                val data = Base64.decode(contact.photo64, Base64.NO_WRAP)
                photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
            } catch (e: Exception) {
                // Errors from the first attempt are printed, while errors from the second are
                // ignored.
                e.printStackTrace()
            }

            if (photoBitmap == null) {
                try {
                    val data = Base64.decode(contact.photo64, Base64.URL_SAFE or Base64.NO_WRAP)
                    photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                } catch (ignored: Exception) {
                }

            }
            return photoBitmap
        }

        /**
         * Scales the bitmap to a 48dp square without filtering, then sets the corner radius to
         * half the drawable's intrinsic height, which rounds the square into a circle.
         */
        private fun getRoundedBitmapDrawable(context: Context, b: Bitmap): RoundedBitmapDrawable {
            val bitmap = Bitmap.createScaledBitmap(b, Screen.dp(48f), Screen.dp(48f), false)
            val drawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
            drawable.cornerRadius = drawable.intrinsicHeight / 2f
            drawable.setAntiAlias(true)
            return drawable
        }

        /**
         * Puts the phones first and then the emails into one array. A choice whose index falls
         * within the phone count dials that number; any later index is shifted back by the phone
         * count to pick an email. With two phones and one email, choice 2 selects emails[2 - 2],
         * the only email.
         */
        private fun onClick(message: Message) {
            val data = message.content
            val contactContent = data as ContactContent
            val items = arrayOfNulls<CharSequence>(
                contactContent.emails.size + contactContent.phones.size
            )
            var i = 0
            for (ph in contactContent.phones) {
                items[i] = ph
                i++
            }

            for (em in contactContent.emails) {
                items[i] = em
                i++
            }

            AlertDialog.Builder(itemView.context)
                .setItems(items) { dialog, which ->
                    if (which + 1 <= contactContent.phones.size) {
                        val intent = Intent(
                            Intent.ACTION_DIAL,
                            Uri.fromParts("tel", contactContent.phones[which], null)
                        )
                        itemView.context.startActivity(intent)
                    } else {
                        val intent = Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts(
                                "mailto",
                                contactContent.emails[which - contactContent.phones.size],
                                null
                            )
                        )
                        itemView.context.startActivity(intent)
                    }
                }.show()
        }
    }

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder. They must
     * differ from each other and from any type the base adapter returns, or that content would be
     * routed to one of these layouts.
     */
    companion object {

        private const val MEDIA = 10
        private const val DOCUMENT = 11
        private const val VOICE = 12
        private const val MUSIC = 13
        private const val LOCATION = 14
        private const val CONTACT = 15
    }

}
