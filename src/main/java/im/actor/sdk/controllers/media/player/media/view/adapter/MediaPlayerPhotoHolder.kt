/*
 * Shows one photo page of the media player: a zoomable subsampling image view shows a thumbnail or
 * a placeholder until the file is downloaded, then loads the file itself. The inherited download
 * callbacks switch zoom off while the file is missing or loading, and hide the center action
 * overlay once it is present. SVG files go through Coil's image loader, and the request handle is
 * kept so that unbind can cancel it before the view is recycled.
 */
package im.actor.sdk.controllers.media.player.media.view.adapter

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
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.droidkit.progress.CircularView

import im.actor.core.utils.IOUtils
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerFragment
import im.actor.sdk.databinding.MediaPlayerPhotoItemBinding
import im.actor.sdk.util.gone

import java.io.File

class MediaPlayerPhotoHolder(
    binding: MediaPlayerPhotoItemBinding,
    parentCallBack: MediaPlayerCallBack
) : MediaPlayerBaseViewHolder<MediaPlayerPhotoItemBinding>(binding, parentCallBack) {

    /**
     * @mediaType used to tell the listener what type of view is this,
     * to handle visibility of view accordingly
     * */
    override val mediaType: MediaPlayerFragment.Companion.MediaType
        get() = MediaPlayerFragment.Companion.MediaType.PHOTO

    /**
     * used to handle the visibility of entire container
     * */
    override val centerActionContainer: FrameLayout
        get() = binding.mediaPlayerPhotoItemCenterActionsFL

    /**
     * used for showing progress of download / upload
     * */
    override val progressbar: CircularView
        get() = binding.mediaPlayerPhotoItemProgressBarCV

    /**
     * to handle click action fir download / upload
     * */
    override val centerActionBtn: AppCompatImageView
        get() = binding.mediaPlayerPhotoItemActionBtnIV

    /**
     * Pending Coil request for an SVG file; it stays null for other files and is reset to null in
     * unbind.
     */
    private var svgRequest: Disposable? = null

    init {
        // Tints the grey circle with a translucent dark color to form the backdrop of the center
        // action button.
        centerActionContainer.background = ActorStyle.tintDrawableColorRes(
                R.drawable.circle_grey,
                R.color.transparent_black_dark,
                itemView.context)

        binding.mediaPlayerPhotoItemImageIV.apply {

            // Double-tap zoom animates over 250 ms.
            setDoubleTapZoomDuration(250)

            // Taps on the image are passed to the parent callback with this holder as the source.
            setOnClickListener { parentCallBack.onScreenTaped(this@MediaPlayerPhotoHolder) }
        }
    }

    /**
     * Shows the thumbnail, or a placeholder icon when there is none
     * */
    override fun showThumbnail(bitmap: Bitmap?) {
        binding.mediaPlayerPhotoItemImageIV.apply {

            // With no thumbnail, the gallery icon is tinted dark grey and converted with toBitmap,
            // because ImageSource.bitmap takes a Bitmap rather than a Drawable.
            setImage(
                    ImageSource.bitmap(
                            bitmap
                                    ?: ActorStyle.tintDrawable(R.drawable.ic_gallery, ActorStyle.getDarkGreyColor(context), context).toBitmap()
                    )
            )
        }
    }

    override fun isAutoStartDownload(): Boolean
        = true

    override fun onNotDownloaded() {
        super.onNotDownloaded()

        // Zoom stays off while only the thumbnail or placeholder is shown; only the non-SVG branch
        // of onDownloaded turns it back on.
        binding.mediaPlayerPhotoItemImageIV.isZoomEnabled = false
    }

    override fun onDownloading(progress: Float) {
        super.onDownloading(progress)

        binding.mediaPlayerPhotoItemImageIV.isZoomEnabled = false
    }

    /**
     * hides the center actions and loads the downloaded image,
     * svg files are rendered through Coil
     * */
    override fun onDownloaded(reference: FileSystemReference) {
        super.onDownloaded(reference)

        // The file is local now, so the download and upload overlay is hidden.
        centerActionContainer.gone()

        val uri = Uri.fromFile(File(reference.descriptor))

        // The extension check ignores case, so "SVG" and "svg" both take the Coil path; every
        // other file goes to the scale view by URI.
        if (IOUtils.getFileExtension(reference.descriptor).equals("svg", true)) {

            svgRequest = Coil.imageLoader(itemView.context).enqueue(
                    ImageRequest.Builder(itemView.context)
                            .data(uri)
                            .target(object : Target {
                                // Errors and start events are ignored, so a failed SVG load leaves
                                // the thumbnail in place.
                                override fun onError(error: Drawable?) {

                                }

                                override fun onStart(placeholder: Drawable?) {

                                }

                                override fun onSuccess(result: Drawable) {

                                    // Only non-recycled, bitmap-backed results are shown; any
                                    // other drawable type is dropped.
                                    if (result is BitmapDrawable &&
                                            result.bitmap != null &&
                                            !result.bitmap.isRecycled) {

                                        try {

                                            binding.mediaPlayerPhotoItemImageIV.apply {

                                                // cachedBitmap marks the bitmap as shared, so the
                                                // view's recycle() does not recycle a bitmap Coil
                                                // may still hold.
                                                setImage(
                                                        ImageSource.cachedBitmap(
                                                                result.toBitmap()
                                                        )
                                                )
                                            }
                                        } catch (error: Exception) {
                                            // Failures from setImage are logged and swallowed, and
                                            // the current image stays.
                                            error.printStackTrace()
                                        }
                                    }
                                }
                            }).build()
            )
        } else {
            binding.mediaPlayerPhotoItemImageIV.apply {

                isZoomEnabled = true

                // Loading by URI lets the view decode tiles at the needed sample size instead of
                // the whole image at full resolution.
                setImage(ImageSource.uri(uri))

                // Rotates the image according to its EXIF orientation tag.
                setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            }
        }
    }

    /**
     * will clear the image view on unbind view of view holder and other resources
     * */
    override fun unbind() {
        super.unbind()
        // Dispose first so that a late SVG result is not set on a view that has been recycled.
        svgRequest?.dispose()
        svgRequest = null

        // Releases the view's bitmaps and tiles before the holder is reused for another item.
        binding.mediaPlayerPhotoItemImageIV.recycle()
    }

    /**
     * to change visibility of center action items for photo
     * */
    override fun setCenterActionsContainerVisibility(isVisible: Boolean, isSlow: Boolean) {

        // if download is complete then do not show image controller
        if (isDownloaded && isVisible) {
            // Only requests to show are blocked after download; with isDownloaded true and
            // isVisible false, the call still reaches super and hides the overlay.
            return
        }

        super.setCenterActionsContainerVisibility(isVisible, isSlow)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        try {

            // After a configuration change, the zoom and center are reset; any exception is logged
            // and does not reach the caller.
            binding.mediaPlayerPhotoItemImageIV.resetScaleAndCenter()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }
}
