/*
 * Sets MaterialMediaView and MediaViewFlexible to one file state at a time: downloading,
 * downloaded, not uploaded, uploading and uploaded, plus a blurred placeholder. Each state decides
 * whether the centre action frame and progress show, which icon the frame carries, which image is
 * bound, local descriptor or thumbnail, and what a tap does. A tap can cancel the download,
 * confirm stopping the upload or open the media, and it is left off in pick mode. The uploaded
 * state clears the view and hands it back to setPhoto with the file id.
 */
package im.actor.sdk.controllers.media.view

import android.graphics.Bitmap
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

// The download and upload states of MaterialMediaView and MediaViewFlexible (run on the main thread).

private fun percent(progress: Float) = (progress * 100).toInt()

/** A tap asks before the upload of the message is stopped (and the message dropped). */
private fun View.confirmStopUpload(peer: Peer, rid: Long) = setOnClickListener {
    // stopUpload runs only from the positive button; the negative button has no listener and just
    // closes the dialog.
    MaterialAlertDialogBuilder(context).setTitle(R.string.alert_cancel_upload)
        .setPositiveButton(R.string.dialog_ok) { _, _ -> messenger().stopUpload(peer, rid) }
        .setNegativeButton(R.string.dialog_cancel, null).showSafe()
}

/**
 * The cancel tap sits on the centre frame only, and the fast thumbnail stands in until the file is
 * there.
 */
internal fun showDownloading(view: MaterialMediaView, progress: Float, content: DocumentContent, source: FileRemoteSource) {
    view.binding.mediaViewCenterActionFL.visible()
    view.binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
    view.binding.mediaViewProgressCV.visible()
    view.binding.mediaViewProgressCV.value = percent(progress)
    view.showThumbnail(content.fastThumb)
    view.binding.mediaViewCenterActionFL.setOnClickListener { messenger().cancelDownloading(source.fileReference.fileId) }
}

internal fun showDownloaded(view: MaterialMediaView, reference: FileSystemReference, pickMode: Boolean,
                            onDownloadedMediaClicked: (message: Message) -> Unit, message: Message) {
    view.binding.mediaViewCenterActionFL.gone()
    view.bindImage(reference.descriptor)
    // Outside pick mode the message goes to the caller's callback, which decides how to open it.
    if (pickMode) view.isClickable = false else view.setOnClickListener { onDownloadedMediaClicked(message) }
}

internal fun showNotUploaded(view: MaterialMediaView, source: FileLocalSource, pickMode: Boolean) {
    view.binding.mediaViewCenterActionFL.visible()
    view.binding.mediaViewCenterActionIV.setImageResource(R.drawable.conv_media_upload)
    view.binding.mediaViewProgressCV.invisible()
    view.bindImage(source.fileDescriptor)
    // An empty listener keeps the view clickable but makes taps do nothing.
    if (!pickMode) view.setOnClickListener {}
}

internal fun showUploading(view: MaterialMediaView, progress: Float, source: FileLocalSource, peer: Peer, message: Message) {
    view.binding.mediaViewCenterActionFL.visible()
    view.binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
    view.binding.mediaViewProgressCV.visible()
    view.binding.mediaViewProgressCV.value = percent(progress)
    view.bindImage(source.fileDescriptor)
    // Here the whole view, not just the centre frame, asks before stopping.
    view.confirmStopUpload(peer, message.rid)
}

/** Uploaded: bound again, now through the message's remote source. */
internal fun showUploaded(view: MaterialMediaView, peer: Peer, fileId: Long, pickMode: Boolean,
                          onDownloadedMediaClicked: (message: Message) -> Unit) {
    // currentId is zeroed so setPhoto is entered with a view not holding fileId.
    view.currentId = 0
    view.isClickable = false
    view.setPhoto(peer, fileId, pickMode, onDownloadedMediaClicked)
}

internal fun showBlurredThumbnail(view: MaterialMediaView, bitmap: Bitmap) {
    // Applied only while nothing is drawn, so a placeholder never covers an image already bound.
    if (view.binding.mediaViewImageIV.drawable == null) view.binding.mediaViewImageIV.setImageBitmap(bitmap)
}

/**
 * The same as showDownloading, but no thumbnail is set.
 */
internal fun onDownloadingProgress(view: MediaViewFlexible, progress: Float, content: DocumentContent, source: FileRemoteSource) {
    view.binding.mediaViewCenterActionFL.visible()
    view.binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
    view.binding.mediaViewProgressCV.visible()
    view.binding.mediaViewProgressCV.value = percent(progress)
    view.binding.mediaViewCenterActionFL.setOnClickListener { messenger().cancelDownloading(source.fileReference.fileId) }
}

/** Downloaded: the picture (or the video's first frame); a tap opens it in the media player. */
internal fun onDownloadedFile(view: MediaViewFlexible, reference: FileSystemReference, pickMode: Boolean, peer: Peer,
                              message: Message, deletable: Boolean) {
    view.binding.mediaViewCenterActionFL.gone()
    view.binding.mediaViewProgressCV.invisible()
    view.bindImage(reference.descriptor)
    if (pickMode) view.isClickable = false
    else view.setOnClickListener { Intents.openMedia(view.context, peer, message, false, true, deletable) }
}

internal fun onNotUploadedState(view: MediaViewFlexible, source: FileLocalSource, pickMode: Boolean) {
    view.binding.mediaViewCenterActionFL.visible()
    view.binding.mediaViewCenterActionIV.setImageResource(R.drawable.conv_media_upload)
    view.binding.mediaViewProgressCV.invisible()
    view.bindImage(source.fileDescriptor)
    if (!pickMode) view.setOnClickListener {}
}

internal fun onUploadingProgress(view: MediaViewFlexible, progress: Float, source: FileLocalSource, peer: Peer, message: Message) {
    view.binding.mediaViewCenterActionFL.visible()
    view.binding.mediaViewCenterActionIV.setImageResource(R.drawable.ic_cross)
    view.binding.mediaViewProgressCV.visible()
    view.binding.mediaViewProgressCV.value = percent(progress)
    view.bindImage(source.fileDescriptor)
    view.confirmStopUpload(peer, message.rid)
}

/**
 * unBind clears the view before setPhoto, where the MaterialMediaView variant only zeroes
 * currentId.
 */
internal fun onUploadedState(view: MediaViewFlexible, peer: Peer, fileId: Long, deletable: Boolean, pickMode: Boolean) {
    view.unBind()
    view.isClickable = false
    view.setPhoto(peer, fileId, deletable, pickMode)
}

internal fun applyBlurredThumbnail(view: MediaViewFlexible, bitmap: Bitmap) {
    if (view.binding.mediaViewImageDV.drawable == null) view.binding.mediaViewImageDV.setImageBitmap(bitmap)
}
