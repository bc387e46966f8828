/*
 * Previews one photo or video from a file path, takes a caption, and sends the file to a chat as a
 * document message. onCreate picks the preview widget and wires the send button. send reads the
 * chat and delivery options from the intent extras, builds local document content with the
 * picture's size, hands it to the messages module and returns RESULT_OK. Without a file path, the
 * screen closes at once.
 */
package im.actor.sdk.controllers.conversation.attach

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import im.actor.core.api.ApiDocumentMessage
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.TextContent
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.databinding.FragmentPictureWithCaptionBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.io.File

/**
 * Shows a photo or video about to be sent (extras arg_file_path, arg_is_video) with a caption
 * field; send posts it to the chat (peer, parent_id, force_public, rec_user_id, msg_quote) and
 * returns RESULT_OK.
 */
class MediaWithCaptionActivity : BaseViewBindingActivity<FragmentPictureWithCaptionBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, savedInstanceState: Bundle?) =
        FragmentPictureWithCaptionBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing path closes the screen before any view is set up. finish returns Unit, so the
        // elvis branch works as an early return from onCreate.
        val path = intent.getStringExtra("arg_file_path") ?: return finish()
        val isVideo = intent.getBooleanExtra("arg_is_video", false)
        if (isVideo) {
            binding.image.gone()
            binding.video.visible()
            binding.video.setVideoPath(path)
        } else {
            binding.video.gone()
            // Decoded at half width and height (inSampleSize 2), so a 4000x3000 photo becomes a
            // 2000x1500 bitmap, which keeps the preview small.
            binding.image.setImageBitmap(BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = 2 }))
        }
        binding.progress.gone()
        // A missing caption becomes the empty string, which send turns into no text content.
        binding.send.setOnClickListener { send(path, isVideo, binding.caption.text?.toString()?.trim() ?: "") }
    }

    private fun send(path: String, isVideo: Boolean, caption: String) {
        val peer = Peer.fromUniqueId(intent.getLongExtra("peer", 0))
        // takeIf turns each extra's default into null: parent_id counts only when positive,
        // force_public only when true, and rec_user_id only when nonzero.
        val parentId = intent.getLongExtra("parent_id", 0).takeIf { it > 0 }
        val forcePublic = intent.getBooleanExtra("force_public", false).takeIf { it }
        val receiverUserId = intent.getIntExtra("rec_user_id", 0).takeIf { it != 0 }
        // The quote arrives as bytes and is rebuilt here. When absent, the message carries no
        // quote.
        val quote = intent.getByteArrayExtra(AttachFragment.MESSAGE_QUOTE)?.let { MessageQuote.fromBytes(it) }
        val ext = ArrayList<ApiMapValueItem>()
        // Only options that are present go into the extension list. For example, rec_user_id 42
        // with force_public set adds receiver-id 42 and is-public true.
        receiverUserId?.let { ext.add(ApiMapValueItem("receiver-id", ApiLongValue(it.toLong()))) }
        forcePublic?.let { ext.add(ApiMapValueItem("is-public", ApiBoolValue(true))) }
        val file = File(path)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds reads only the dimensions, not the pixels. When the file can't be
        // decoded as an image, as with a video, BitmapFactory sets outWidth and outHeight to -1,
        // which coerceAtLeast turns into 0.
        BitmapFactory.decodeFile(path, options)
        // The arg_is_video flag chooses the video or photo type. The file's name, length and path
        // and the decoded size go in, and an empty caption gives null text.
        val content = DocumentContent.createLocal(
            if (isVideo) ApiDocumentMessage.VIDEO else ApiDocumentMessage.PHOTO, file.name, file.length().toInt(), path,
            null, null, options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0), 0,
            if (caption.isEmpty()) null else TextContent.create(caption)
        )
        // An empty extension list is passed as null rather than as an empty map.
        ActorSDKMessenger.messenger().moduleContext.messagesModule.sendMessage(
            peer, content, null, quote, parentId, if (ext.isEmpty()) null else ApiMapValue(ext), null, forcePublic, receiverUserId
        )
        // RESULT_OK is set as soon as the message is handed to the messages module, without
        // waiting for delivery.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
