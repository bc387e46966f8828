/*
 * Shows the attachments of a list of messages as cards in a RecyclerView, choosing one card layout
 * per content type. getItemViewType maps each message's content class to one of six view type
 * codes, onCreateViewHolder inflates the matching layout on a rounded, tinted background, and
 * onBindViewHolder passes the message and its preprocessed entry to that holder's bind. Each bind
 * fills its content view and then picks text, tint and seek bar colors by testing whether the card
 * background color is dark. Location cards load a cached static map image on a background task,
 * and contact cards decode an inline Base64 photo.
 */
package im.actor.core.modules.project.view.adapter

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.util.Base64
import android.view.View
import android.view.ViewGroup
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
import im.actor.sdk.controllers.media.view.adapter.AudioView
import im.actor.sdk.controllers.media.view.adapter.DeprecatedVoiceView
import im.actor.sdk.controllers.media.view.adapter.MediaView
import im.actor.sdk.controllers.media.view.adapter.VoiceView
import im.actor.sdk.controllers.media.view.adapter.WaveFormSeekBar
import im.actor.sdk.util.CustomLinkMovementMethod
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

/**
 * The peer given here is never used by the adapter itself. It is passed unchanged to every
 * holder's bind, together with the message, so the media views and intents receive it along with
 * each message's rid.
 */
class TaskAttachmentAdapter(private val peer: Peer, displayList: BindedDisplayList<Message>) : BindedListAdapter<Message, RecyclerView.ViewHolder>(displayList) {

    /**
     * Photo and video share the MEDIA card. A document goes to MUSIC when FileTypes.getType
     * returns -1 for its extension, and to DOCUMENT for any other result. Content matching no
     * branch gets the superclass type, which onCreateViewHolder turns into an empty placeholder
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        when (item.content) {
            is PhotoContent, is VideoContent -> return MEDIA
            is VoiceContent -> return VOICE
            is DocumentContent -> {
                // The smart cast from the when branch is not reused here, so the content is cast
                // to DocumentContent explicitly to read its extension.
                val type = FileTypes.getType((item.content as DocumentContent).ext)
                return if (type == -1) MUSIC else DOCUMENT
            }
            is LocationContent -> return LOCATION
            is ContactContent -> return CONTACT
            else -> return super.getItemViewType(position)
        }
    }

    /**
     * Every known type inflates its own layout and tints the same rounded drawable with
     * material_item_background. getBackGroundColor reads that same color resource to decide dark
     * or light text, so the two must stay in sync. Unknown types get a bare View holder, which
     * onBindViewHolder hides.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            MEDIA -> return MediaHolder(ViewUtils.inflate(R.layout.task_attach_adapter_media_item, viewGroup).apply {
                background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, context)
            })
            VOICE -> return VoiceHolder(ViewUtils.inflate(R.layout.task_attach_adapter_voice_item, viewGroup).apply {
                background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, context)
            })
            MUSIC -> return MusicHolder(ViewUtils.inflate(R.layout.task_attach_adapter_music_item, viewGroup).apply {
                background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, context)
            })
            DOCUMENT -> return DocumentHolder(ViewUtils.inflate(R.layout.task_attach_adapter_document_item, viewGroup).apply {
                background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, context)
            })
            LOCATION -> return LocationHolder(ViewUtils.inflate(R.layout.task_attach_adapter_location_item, viewGroup).apply {
                background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, context)
            })
            CONTACT -> return ContactHolder(ViewUtils.inflate(R.layout.task_attach_adapter_contact_item, viewGroup).apply {
                background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_4dp_bg, R.color.material_item_background, context)
            })
            else -> return object : RecyclerView.ViewHolder(View(viewGroup.context)) {

            }
        }
    }

    /**
     * A null item hides the row instead of binding it. Otherwise the preprocessed entry at the
     * same index is looked up and forwarded with the peer to the holder's bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, index: Int, item: Message?) {
        if (item == null) {
            holder?.itemView?.gone()
            return
        }
        // Preprocessed data exists only when the base adapter's preprocessedList is a
        // PreprocessedList. In that case the entry is read by the same index as the item.
        val listPrepocessed = preprocessedList as? PreprocessedList
        val listData = if (listPrepocessed != null) listPrepocessed.preprocessedData[index] else {
            // Without a preprocessed list, preprocessing is requested and this bind goes ahead
            // with null data. That leaves captions hidden and the contact number empty on this
            // pass.
            forcePreprocessing()
            null
        }
        when {
            // The holder is dispatched by its runtime class, so each class here must match the one
            // created for its view type in onCreateViewHolder.
            holder is MediaHolder -> holder.bind(peer, item, listData)
            holder is VoiceHolder -> holder.bind(peer, item, listData)
            holder is MusicHolder -> holder.bind(peer, item, listData)
            holder is DocumentHolder -> holder.bind(peer, item, listData)
            holder is ContactHolder -> holder.bind(peer, item, listData)
            holder is LocationHolder -> holder.bind(peer, item, listData)
            else -> {
                // This branch catches the placeholder holder made for unknown view types and keeps
                // it from taking up space.
                holder?.itemView?.gone()
            }
        }
    }

    /**
     * The view type codes only need to be distinct from each other and from any type the
     * superclass returns for unmatched content.
     */
    companion object {

        private val MEDIA = 10
        private val DOCUMENT = 11
        private val VOICE = 12
        private val MUSIC = 13
        private val LOCATION = 14
        private val CONTACT = 15


        /**
         * Precondition: the message content must be a DocumentContent, or the cast throws
         * ClassCastException. The movement method is installed on every call, even when the
         * caption ends up hidden.
         */
        fun bindCaption(textView: AppCompatTextView, message: Message, preprocessedData: PreprocessedData?) {
            textView.movementMethod = CustomLinkMovementMethod()
            // The caption is shown only when the caption text is non-empty and preprocessed data
            // exists. For example, a caption with text but null data is hidden.
            if ((message.content as DocumentContent).caption?.text.isNullOrEmpty().not() && preprocessedData != null) {
                preprocessedData?.let {
                    // The preprocessed data must be a PreprocessedTextData. Its spannable form is
                    // preferred, and the plain text is used when the spannable is null.
                    textView.text = (it as PreprocessedTextData).spannableString ?: it.text
                    textView.visible()
                }
            } else {
                textView.gone()
            }
        }

        /**
         * Resolves the same color resource that onCreateViewHolder tints the card background with,
         * so the isColorDark checks in every holder match what is drawn.
         */
        private fun getBackGroundColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.material_item_background)
        }
    }


    /**
     * Binds a photo or video message into a MediaView and sets the caption and its colors.
     */
    class MediaHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {
            itemView.visible()
            // The callback's argument is passed to Intents.openMedia in place of the bound
            // message. Any exception from opening is swallowed, so a failed open does nothing
            // visible.
            itemView.findViewById<MediaView>(R.id.mediaView).setPhoto(peer, message.rid, false, {
                try {
                    Intents.openMedia(itemView.context, peer, it, false, false)
                } catch (error: Exception) {
                }
            })
            // Tapping the view opens the bound message itself. Errors are ignored here as well.
            itemView.findViewById<MediaView>(R.id.mediaView).setOnClickListener {
                try {
                    Intents.openMedia(itemView.context, peer, message, false, false)
                } catch (error: Exception) {
                }
            }
            bindCaption(itemView.findViewById<AppCompatTextView>(R.id.mediaCaption), message, preprocessedData)
            // On a dark background the caption is grey with blue links. On a light background it
            // is black with links in the primary color.
            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_dash));
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).highlightColor = ContextCompat.getColor(itemView.context, R.color.transparent_black)
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.link_blue))
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setTextColor(Color.BLACK)
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).highlightColor = ContextCompat.getColor(itemView.context, R.color.selector_selected)
                itemView.findViewById<AppCompatTextView>(R.id.mediaCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.material_primary))
            }
        }
    }

    /**
     * Binds a voice message into one of two player views and recolors their inner controls to fit
     * the card background.
     */
    class VoiceHolder(item: View) : RecyclerView.ViewHolder(item) {

        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {
            itemView.visible()
            // API levels above 17 use VoiceView and lower ones use DeprecatedVoiceView. The unused
            // view is hidden so only one player shows in the card.
            if (android.os.Build.VERSION.SDK_INT > 17) {
                itemView.findViewById<VoiceView>(R.id.voiceView).also {
                    it.setVoice(peer, message.rid, false, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_TASK")
                    it.visible()
                }
                itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).gone()
            } else {
                itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).setVoice(peer, message.rid, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_TASK")
                itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).visible()
                itemView.findViewById<VoiceView>(R.id.voiceView).gone()
            }
            bindCaption(itemView.findViewById<AppCompatTextView>(R.id.voiceCaption), message, preprocessedData)

            // Primary, dark grey and light grey colors, shared by both background branches below.
            val pColor = ContextCompat.getColor(itemView.context, R.color.material_primary)
            val dtColor = ContextCompat.getColor(itemView.context, R.color.dark_grey_dash)
            val btColor = ContextCompat.getColor(itemView.context, R.color.light_grey_dash)


            // The deprecated view has no date label and no waveform bar
            var dateTV: TextView? = null
            val timerTV: TextView
            val btn: AppCompatImageView
            val bg: AppCompatImageView
            var wfsb: WaveFormSeekBar? = null
            val sb2: SeekBar
            val progressBar: CircularView

            // This must be the same version test as above, because the child views are read from
            // whichever player is visible. The deprecated player exposes its plain SeekBar under
            // the voiceSB id, while the newer one has voiceSB as a waveform bar and voiceSB2 as a
            // plain SeekBar.
            if (android.os.Build.VERSION.SDK_INT > 17) {
                dateTV = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<TextView>(R.id.voiceDate)
                timerTV = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<TextView>(R.id.voiceTimer)
                btn = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.voiceActionBTN)
                bg = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<AppCompatImageView>(R.id.actionBg)
                wfsb = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<WaveFormSeekBar>(R.id.voiceSB)
                sb2 = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<SeekBar>(R.id.voiceSB2)
                progressBar = itemView.findViewById<VoiceView>(R.id.voiceView).findViewById<CircularView>(R.id.voiceProgressBar)
            } else {
                timerTV = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById<TextView>(R.id.voiceTimer)
                btn = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById<AppCompatImageView>(R.id.voiceActionBTN)
                bg = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById<AppCompatImageView>(R.id.actionBg)
                sb2 = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById<SeekBar>(R.id.voiceSB)
                progressBar = itemView.findViewById<DeprecatedVoiceView>(R.id.deprecatedVoiceView).findViewById<CircularView>(R.id.voiceProgressBar)
            }
            // The action icon is always primary and its backdrop always white, whatever the
            // background color.
            ImageViewCompat.setImageTintList(btn, ColorStateList.valueOf(pColor))
            ImageViewCompat.setImageTintList(bg, ColorStateList.valueOf(Color.WHITE))

            // On a dark background progress and waveform are white, the timer is dark grey and the
            // loading ring is primary. On a light background progress is primary, the timer is
            // light grey and the ring is white.
            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_dash))
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).highlightColor = ContextCompat.getColor(itemView.context, R.color.transparent_black)
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.link_blue))
                dateTV?.setTextColor(Color.WHITE)
                timerTV.setTextColor(dtColor)
                sb2.progressDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)
                // The seek bar's thumb drawable can be null, so it is tinted only when present.
                // The SRC_IN filter replaces the drawable's color while keeping its shape.
                if (sb2.thumb != null)
                    sb2.thumb.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)
                // Only the newer player has a waveform bar, so this is skipped for the deprecated
                // view.
                if (wfsb != null) {
                    wfsb.setWaveProgressColor(Color.WHITE)
                    wfsb.setWaveBackgroundColor(dtColor)
                }

                progressBar.setColor(pColor)

            } else {
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setTextColor(Color.BLACK)
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).highlightColor = ContextCompat.getColor(itemView.context, R.color.selector_selected)
                itemView.findViewById<AppCompatTextView>(R.id.voiceCaption).setLinkTextColor(pColor)
                dateTV?.setTextColor(pColor)
                timerTV.setTextColor(btColor)
                sb2.progressDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(pColor, BlendModeCompat.SRC_IN)
                if (sb2.thumb != null)
                    sb2.thumb.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(pColor, BlendModeCompat.SRC_IN)
                if (wfsb != null) {
                    wfsb.setWaveProgressColor(pColor)
                    wfsb.setWaveBackgroundColor(btColor)
                }

                progressBar.setColor(Color.WHITE)
            }
        }
    }

    /**
     * Binds a music-type document into an AudioView and recolors its title, artist, timer, icons,
     * seek bar and loading ring.
     */
    class MusicHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {
            itemView.visible()
            itemView.findViewById<AudioView>(R.id.audioView).setMusic(peer, message.rid, false, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_TASK")
            bindCaption(itemView.findViewById<AppCompatTextView>(R.id.musicCaption), message, preprocessedData)
            val pColor = ContextCompat.getColor(itemView.context, R.color.material_primary)
            val dtColor = ContextCompat.getColor(itemView.context, R.color.dark_grey_dash)
            val btColor = ContextCompat.getColor(itemView.context, R.color.light_grey_dash)
            // Primary and white swap places between the two branches. On a dark background the
            // action icon is primary and the cover white; on a light background it is the reverse.
            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_dash))
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).highlightColor = ContextCompat.getColor(itemView.context, R.color.transparent_black)
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.link_blue))
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<TextView>(R.id.musicName).setTextColor(Color.WHITE)
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<TextView>(R.id.singerName).setTextColor(dtColor)
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<TextView>(R.id.musicTimer).setTextColor(dtColor)
                ImageViewCompat.setImageTintList(itemView.findViewById<AudioView>(R.id.audioView).findViewById<AppCompatImageView>(R.id.musicActionIV), ColorStateList.valueOf(pColor));
                ImageViewCompat.setImageTintList(itemView.findViewById<AudioView>(R.id.audioView).findViewById<AppCompatImageView>(R.id.musicCover), ColorStateList.valueOf(Color.WHITE));
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<SeekBar>(R.id.musicSB).progressDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)
                // Unlike the voice card, this reads the seek bar thumb without a null check.
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<SeekBar>(R.id.musicSB).thumb.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN)

                itemView.findViewById<AudioView>(R.id.audioView).findViewById<CircularView>(R.id.musicProgressBar).setColor(pColor)

            } else {
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setTextColor(Color.BLACK)
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).highlightColor = ContextCompat.getColor(itemView.context, R.color.selector_selected)
                itemView.findViewById<AppCompatTextView>(R.id.musicCaption).setLinkTextColor(pColor)
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<TextView>(R.id.musicName).setTextColor(pColor)
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<TextView>(R.id.singerName).setTextColor(btColor)
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<TextView>(R.id.musicTimer).setTextColor(btColor)
                ImageViewCompat.setImageTintList(itemView.findViewById<AudioView>(R.id.audioView).findViewById<AppCompatImageView>(R.id.musicActionIV), ColorStateList.valueOf(Color.WHITE));
                ImageViewCompat.setImageTintList(itemView.findViewById<AudioView>(R.id.audioView).findViewById<AppCompatImageView>(R.id.musicCover), ColorStateList.valueOf(pColor));
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<SeekBar>(R.id.musicSB).progressDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(pColor, BlendModeCompat.SRC_IN)
                itemView.findViewById<AudioView>(R.id.audioView).findViewById<SeekBar>(R.id.musicSB).thumb.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(pColor, BlendModeCompat.SRC_IN)

                itemView.findViewById<AudioView>(R.id.audioView).findViewById<CircularView>(R.id.musicProgressBar).setColor(Color.WHITE)
            }
        }
    }

    /**
     * Binds a generic document into a FileView and colors its name, size and date label, and sign
     * icon to fit the background.
     */
    class DocumentHolder(item: View) : RecyclerView.ViewHolder(item) {

        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {
            itemView.visible()
            itemView.findViewById<FileView>(R.id.fileView).setDocument(peer, message.rid, false)
            bindCaption(itemView.findViewById<AppCompatTextView>(R.id.documentCaption), message, preprocessedData)

            val mpColor = ContextCompat.getColor(itemView.context, R.color.material_primary)
            val wsColor = ContextCompat.getColor(itemView.context, R.color.white_70_alpha)
            val sColor = ContextCompat.getColor(itemView.context, R.color.dark_grey_dash)


            // On a dark background the caption is white with white links, and the size and date
            // label and sign use 70% white. On a light background primary serves as both the
            // highlight and the link color.
            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setTextColor(Color.WHITE)
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).highlightColor = ContextCompat.getColor(itemView.context, R.color.transparent_black)
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.link_white))
                itemView.findViewById<FileView>(R.id.fileView).findViewById<TextView>(R.id.name).setTextColor(Color.WHITE)
                itemView.findViewById<FileView>(R.id.fileView).findViewById<TextView>(R.id.sizeAndDate).setTextColor(wsColor);
                ImageViewCompat.setImageTintList(itemView.findViewById<FileView>(R.id.fileView).findViewById<AppCompatImageView>(R.id.sign), ColorStateList.valueOf(wsColor))
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setTextColor(Color.BLACK)
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).highlightColor = mpColor
                itemView.findViewById<AppCompatTextView>(R.id.documentCaption).setLinkTextColor(mpColor)
                itemView.findViewById<FileView>(R.id.fileView).findViewById<TextView>(R.id.name).setTextColor(mpColor)
                itemView.findViewById<FileView>(R.id.fileView).findViewById<TextView>(R.id.sizeAndDate).setTextColor(sColor)
                ImageViewCompat.setImageTintList(itemView.findViewById<FileView>(R.id.fileView).findViewById<AppCompatImageView>(R.id.sign), ColorStateList.valueOf(sColor))
            }
        }
    }

    /**
     * Shows a static map preview of a location message and opens a map on tap.
     */
    class LocationHolder(item: View) : RecyclerView.ViewHolder(item) {


        /**
         * Held in a field so that bind and the download callback can reach the same view, and its
         * tag, after recycling.
         */
        private var previewView: SimpleDraweeView? = null

        /**
         * The drawee hierarchy is built once per holder rather than per bind. It gives a 200 ms
         * fade and 4 dp corners rounded on the bitmap only.
         */
        init {
            previewView = itemView.findViewById<SimpleDraweeView>(R.id.attach_location)
            val hierarchy = GenericDraweeHierarchyBuilder(itemView.context.resources)
                    .setFadeDuration(200)
                    .setRoundingParams(RoundingParams().setCornersRadius(Screen.dp(4f).toFloat()).setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                    .build()
            previewView?.setHierarchy(hierarchy)
        }

        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {
            itemView.visible()
            // The message rid is stored as a tag before the download starts. The callback compares
            // the tag with its own rid, so a recycled holder drops stale results. For example, if
            // the holder is bound to rid 5 and rebound to rid 9 before map 5 arrives, the callback
            // for 5 sees tag 9 and returns.
            previewView!!.tag = message.rid
            val c = message.content as LocationContent


            // The request asks for a 200x100 map at scale 2 and zoom 15, centred on the
            // coordinates with a marker there. The callback loads the downloaded file into the
            // preview.
            DownloadImageTask(itemView.context, message.rid) onMap@{ file ->
                if (previewView?.tag != message.rid) return@onMap
                // Loads from the local cached file and resizes it to 200x100 dp, the same aspect
                // as the requested map.
                val imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.fromFile(file))
                        .setResizeOptions(ResizeOptions(Screen.dp(200f), Screen.dp(100f)))
                        .build()

                // Passing the old controller lets Fresco reuse it instead of building a fresh one
                // for each bind.
                val controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(previewView?.controller)
                        .setImageRequest(imageRequest)
                        .build() as PipelineDraweeController
                previewView?.controller = controller
            }.execute("https://maps.googleapis.com/maps/api/staticmap?center=" + c.latitude.toString() + "," +
                    c.longitude.toString() + "&zoom=15&size=200x100&scale=2" + "&maptype=roadmap" + "&markers=color:red%7C" +
                    c.latitude.toString() + "," +
                    c.longitude.toString() + "&key=" + SDKFeatures.apiKey)

            itemView.setOnClickListener {
                onClick(message)
            }
        }

        /**
         * If the GoogleMap class can be loaded, an action built from the app's package name is
         * started with latitude and longitude extras. Otherwise the ClassNotFoundException selects
         * a geo URI. For example, 1.5 and 2.5 give "geo:1.5,2.5?q=1.5,2.5".
         */
        private fun onClick(item: Message) {
            try {
                val lat = (item.content as LocationContent).latitude
                val lng = (item.content as LocationContent).longitude
                try {
                    Class.forName("com.google.android.gms.maps.GoogleMap")
                    val intent = Intent("im.actor.locationPreview_" + itemView.context.packageName)
                    intent.putExtra("latitude", lat)
                    intent.putExtra("longitude", lng)
                    itemView.context.startActivity(intent)
                } catch (ex: ClassNotFoundException) {
                    val uri = "geo:$lat,$lng?q=$lat,$lng"
                    itemView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                }

            } catch (e: NullPointerException) {
                // Only a NullPointerException from reading the coordinates or starting the
                // activity is caught and printed here.
                e.printStackTrace()
            }
        }


        /**
         * A one-shot AsyncTask that takes the URL as its first parameter and hands the resulting
         * File to onResult on the main thread. The context is used only to find the cache
         * directory.
         */
        class DownloadImageTask(var context: Context, var id: Long, var onResult: (File) -> (Unit)) : AsyncTask<String, Void, File>() {

            var file: File? = null

            // Downloads the map image once and keeps it in the cache directory under the message id
            override fun doInBackground(vararg params: String): File {
                val urlDisplay = params[0]
                var input: InputStream? = null
                try {
                    // The cache name depends only on the message id, so id 42 always maps to
                    // "42_map". An existing file skips the network entirely, and a changed
                    // location for the same id would not be fetched again.
                    file = File(context.cacheDir, "${id}_map")
                    if (!file!!.exists()) {
                        input = URL(urlDisplay).openStream()
                        // Streams the response in 4096-byte chunks until read returns -1. The use
                        // block closes the output even if writing fails.
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(4096)
                            var len = input.read(buffer)
                            while (len != -1) {
                                output.write(buffer, 0, len)
                                len = input.read(buffer)
                            }
                            output.flush()
                        }
                    }
                } catch (e: Exception) {
                    // Errors are logged and any partial file is removed. The same File object
                    // is still returned to the callback.
                    e.printStackTrace()
                    file?.delete()
                } finally {
                    try {
                        // The input stream is opened only on a cache miss, so it may still be null
                        // here.
                        input?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
                // The file is assigned before any network work, so it is non-null at this point
                // unless creating the File itself failed.
                return file!!
            }

            /**
             * AsyncTask runs this on the main thread, which is what lets the callback touch views.
             */
            override fun onPostExecute(result: File) {
                onResult(result)
            }
        }
    }

    /**
     * Shows a shared contact's avatar, name and number, and on tap offers its phones and emails in
     * a dialog.
     */
    class ContactHolder(item: View) : RecyclerView.ViewHolder(item) {

        fun bind(peer: Peer, message: Message, preprocessedData: PreprocessedData?) {
            itemView.visible()
            val contact = message.content as ContactContent
            // A decodable inline photo becomes a round avatar. Otherwise a placeholder is drawn
            // from the contact name and the sender id.
            val bitmap = convertPhoto(contact)
            val drawable: Drawable
            if (bitmap != null) {
                drawable = getRoundedBitmapDrawable(itemView.context, bitmap)
            } else {
                drawable = AvatarPlaceholderDrawable(contact.name, message.senderId, 18f, 18f, itemView.context, null)
            }
            // The avatar is set as the image view's background, not its image source.
            itemView.findViewById<AppCompatImageView>(R.id.attach_contact_avatar).background = drawable
            itemView.findViewById<AppCompatTextView>(R.id.attach_contact_name).text = contact.name
            // The number comes from the preprocessed text, trimmed. Without preprocessed data it is
            // cleared.
            itemView.findViewById<AppCompatTextView>(R.id.attach_contact_number).text =
                (preprocessedData as PreprocessedTextData?)?.text?.trim() ?: ""
            itemView.setOnClickListener {
                onClick(message)
            }
            // On a dark background the name is 70% white and the number white. On a light
            // background the name is primary and the number black.
            if (ActorStyle.isColorDark(getBackGroundColor(itemView.context))) {
                itemView.findViewById<AppCompatTextView>(R.id.attach_contact_name).setTextColor(ContextCompat.getColor(itemView.context, R.color.white_70_alpha))
                itemView.findViewById<AppCompatTextView>(R.id.attach_contact_number).setTextColor(Color.WHITE)
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.attach_contact_name).setTextColor(ContextCompat.getColor(itemView.context, R.color.material_primary))
                itemView.findViewById<AppCompatTextView>(R.id.attach_contact_number).setTextColor(Color.BLACK)
            }

        }


        /**
         * First tries standard Base64 without line wrapping. BitmapFactory returns null for bytes
         * that are not an image, and decode errors are printed. If that yields nothing, the
         * URL-safe alphabet is tried silently. The result is null when both attempts fail.
         */
        private fun convertPhoto(contact: ContactContent): Bitmap? {
            var bmp: Bitmap? = null
            try {
                val imageAsBytes = Base64.decode(contact.photo64, Base64.NO_WRAP)
                bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Fall back to the URL-safe alphabet
            if (bmp == null) {
                try {
                    val imageAsBytes = Base64.decode(contact.photo64, Base64.URL_SAFE or Base64.NO_WRAP)
                    bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
                } catch (e: Exception) {
                }

            }
            return bmp
        }

        /**
         * Scales the bitmap to a 48 dp square without filtering, then sets the corner radius to
         * half the height, which makes it a circle. For example, at density 2 that is 96 px with a
         * radius of 48.
         */
        private fun getRoundedBitmapDrawable(context: Context, b: Bitmap): RoundedBitmapDrawable {
            val bitmap = Bitmap.createScaledBitmap(b, Screen.dp(48f), Screen.dp(48f), false)
            val dr = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
            dr.cornerRadius = dr.intrinsicHeight / 2.0f
            dr.isAntiAlias = true
            return dr

        }

        /**
         * The dialog lists phones first, then emails, so the choice is resolved by index. With 2
         * phones and 1 email, which 0 and 1 dial a number and which 2 opens mail to emails[0]. A
         * contact with neither still shows an empty dialog.
         */
        private fun onClick(item: Message) {
            val contact = item.content as ContactContent
            val items = arrayOfNulls<CharSequence>(contact.emails.size + contact.phones.size)
            var i = 0
            for (phone in contact.phones) {
                items[i++] = phone
            }
            for (mail in contact.emails) {
                items[i++] = mail
            }
            AlertDialog.Builder(itemView.context)
                    .setItems(items) { dialog, which ->
                        if (which + 1 <= contact.phones.size) {
                            val intent1 = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact.phones[which], null))
                            itemView.context.startActivity(intent1)
                        } else {
                            val intent1 = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contact.emails[which - contact.phones.size], null))
                            itemView.context.startActivity(intent1)
                        }
                    }.show()
        }
    }


}
