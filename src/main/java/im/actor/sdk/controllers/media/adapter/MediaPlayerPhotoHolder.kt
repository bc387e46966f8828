/*
 * Shows a photo page of the media player: until the file is on disk the zoomable view holds the
 * given thumbnail, or a grey gallery icon, with zoom turned off. Once downloaded, the center
 * action is hidden and the file is loaded into the same view. SVG files go through a Coil request,
 * and other files are decoded by the view straight from their file URI. The pending Coil request
 * is kept in svgRequest so that unbind can dispose it before recycling the view, and taps on the
 * image are passed to the parent callback.
 */
package im.actor.sdk.controllers.media.adapter

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap

import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target

import com.davemorrissey.labs.subscaleview.ImageSource
import com.droidkit.progress.CircularView

import im.actor.core.utils.IOUtils
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.controller.MediaPlayerFragment
import im.actor.sdk.databinding.MediaPlayerPhotoItemBinding
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone

import java.io.File

class MediaPlayerPhotoHolder(
    binding: MediaPlayerPhotoItemBinding,
    parentCallBack: MediaPlayerCallBack
) : MediaPlayerBaseViewHolder<MediaPlayerPhotoItemBinding>(binding, parentCallBack) {

    override val mediaType = MediaPlayerFragment.Companion.MediaType.PHOTO
    override val centerActionContainer: FrameLayout = binding.mediaPlayerPhotoItemCenterActionsFL
    override val progressbar: CircularView = binding.mediaPlayerPhotoItemProgressBarCV
    override val centerActionBtn: AppCompatImageView = binding.mediaPlayerPhotoItemActionBtnIV
    /**
     * Pending Coil load for an SVG file. It is set only in the SVG branch of onDownloaded and is
     * disposed and cleared in unbind, so a reused holder cannot receive a late image.
     */
    private var svgRequest: Disposable? = null

    init {
        centerActionContainer.background =
            ActorStyle.tintDrawableColorRes(R.drawable.circle_grey, R.color.transparent_black_dark, itemView.context)
        with(binding.mediaPlayerPhotoItemImageIV) {
            // Double-tap zoom animates over 250 ms.
            this.doubleTapZoomDuration = 250
            // Single taps are reported to the parent callback with this holder, not handled here.
            this.setOnClickListener { parentCallBack.onScreenTaped(this@MediaPlayerPhotoHolder) }
        }
    }

    /**
     * A null bitmap falls back to the gallery icon tinted grey_500, so the view always gets an
     * image to draw.
     */
    override fun showThumbnail(bitmap: Bitmap?) = with(binding.mediaPlayerPhotoItemImageIV) {
        setImage(
            ImageSource.bitmap(
                bitmap ?: ActorStyle.tintDrawable(
                    R.drawable.ic_gallery,
                    context.getColorCompat(R.color.grey_500),
                    context
                ).toBitmap()
            ),
        )
    }

    override fun onNotDownloaded() {
        super.onNotDownloaded()
        // Zoom stays off while only the thumbnail is shown; only the non-SVG branch of
        // onDownloaded turns it back on.
        binding.mediaPlayerPhotoItemImageIV.setZoomEnabled(false)
    }

    override fun onDownloading(progress: Float) {
        super.onDownloading(progress)
        binding.mediaPlayerPhotoItemImageIV.setZoomEnabled(false)
    }

    @SuppressLint("CheckResult")
    override fun onDownloaded(reference: FileSystemReference) {
        super.onDownloaded(reference)
        centerActionContainer.gone()
        val descriptor = reference.descriptor
        val uri = Uri.fromFile(File(descriptor))
        // The extension is compared ignoring case, so both "a.svg" and "a.SVG" take the Coil path.
        // On that path zoom is not re-enabled.
        if (IOUtils.getFileExtension(reference.descriptor).equals(
                "svg",
                ignoreCase = true
            )
        ) {
            val imageLoader = Coil.imageLoader(itemView.context)
            val request = ImageRequest.Builder(itemView.context)
                .data(uri)
                .target(object : Target {
                    override fun onStart(placeholder: Drawable?) {
                    }

                    override fun onSuccess(result: Drawable) {
                        // Only BitmapDrawable results are displayed; any other drawable type is
                        // dropped, as are errors, since onError does nothing.
                        if (result is BitmapDrawable) {
                            val bitmapDrawable = result
                            // A recycled bitmap cannot be drawn, so it is skipped. cachedBitmap
                            // tells the view the bitmap is shared, so the view does not recycle it
                            // itself.
                            if (bitmapDrawable.bitmap != null && !bitmapDrawable.bitmap.isRecycled) {
                                try {
                                    val bitmap = result.toBitmap()
                                    with(binding.mediaPlayerPhotoItemImageIV) {
                                        setImage(ImageSource.cachedBitmap(bitmap))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    override fun onError(error: Drawable?) {

                    }
                })
                .build()
            // enqueue returns at once with a Disposable; onSuccess runs later, after the download
            // callback has returned.
            svgRequest = imageLoader.enqueue(request)
        } else {
            // Non-SVG files are decoded by the view from the file URI, with zoom enabled.
            binding.mediaPlayerPhotoItemImageIV.run {
                setZoomEnabled(true)
                setImage(ImageSource.uri(uri))
            }
        }
    }

    /**
     * Photos are always fetched without waiting for the user.
     */
    override val isAutoStartDownload: Boolean
        get() = true

    override fun unbind() {
        super.unbind()
        // The request is disposed before the view is recycled, so a load that finishes late cannot
        // set an image on a released view.
        svgRequest?.dispose()
        svgRequest = null
        binding.mediaPlayerPhotoItemImageIV.recycle()
    }

    @SuppressLint("MissingSuperCall")
    override fun setCenterActionsContainerVisibility(isVisible: Boolean, isSlow: Boolean) {
        // Hiding is always passed on, and showing is passed on only while the file is not
        // downloaded. A downloaded photo therefore never brings the center action back.
        if (!isDownloaded() || !isVisible)
            super.setCenterActionsContainerVisibility(isVisible, isSlow)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Rotation resets zoom and pan to fit the new size; any exception is only logged.
            binding.mediaPlayerPhotoItemImageIV.resetScaleAndCenter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
