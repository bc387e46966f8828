/*
 * Shows a link preview card and fetches the data for it. setLink starts a RichPreview fetch for
 * the url and stores the result in meta. It then tells the listener whether a title or description
 * came with the message it was given. A caller can read the stored result with getMeta and show it
 * with setMeta, which fills the title, description and url rows, hides the image row and makes the
 * card visible.
 */
package im.actor.sdk.view.link

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.sdk.databinding.LinkLayoutBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The preview card of the first link in a text message: title, description and address.
 */
class LinkPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = LinkLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var meta: LinkPreviewMetadata? = null

    fun getMeta(): LinkPreviewMetadata? = meta

    fun setMeta(meta: LinkPreviewMetadata) {
        this.meta = meta
        binding.richLinkTitle.text = meta.title
        binding.richLinkDesp.text = meta.description
        binding.richLinkUrl.text = meta.url
        // The image row is hidden even when the metadata carries an image url.
        binding.richLinkImage.gone()
        visible()
    }

    /** Fetches the preview of url; listener hears whether one came (then read meta). */
    fun setLink(message: ChatItemModel.MessageModel, url: String, listener: ViewListener) {
        // RichPreview calls back on its own background thread, so the listener must not touch
        // views directly.
        RichPreview(object : ResponseListener {
            override fun onData(metaData: LinkPreviewMetadata) {
                meta = metaData
                // meta is stored even when status is false, which happens when both title and
                // description are null.
                listener.onSuccess(metaData.title != null || metaData.description != null, message)
            }

            override fun onError(e: Exception) = listener.onError(e)
        }).getPreview(url)
    }

    interface ViewListener {
        fun onSuccess(status: Boolean, message: ChatItemModel.MessageModel)
        fun onError(e: Exception)
    }
}
