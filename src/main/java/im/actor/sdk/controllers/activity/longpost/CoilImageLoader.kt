/*
 * Resolves image sources for an Aztec rich-text long post. Each source string is a numeric key
 * into a map of image content. An image with a file id is shown from its downloaded copy if that
 * copy exists. Otherwise a blurred fast thumbnail is shown while the file downloads, either at
 * once or after the user taps a download button. An image with only a URL goes through Coil, with
 * the thumbnail as placeholder. Each successful path scales the drawable to maxWidth and hands it
 * to the Aztec callbacks on the main thread.
 */
package im.actor.sdk.controllers.activity.longpost

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import coil.target.Target
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.content.LongPostImageContent
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Storage.fileFromDescriptor
import im.actor.runtime.crypto.Base64Utils
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.controllers.conversation.view.FastThumbLoader
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.images.ops.ImageLoading
import im.actor.sdk.util.launchMain
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.Html
import java.io.File

/**
 * imageMap is keyed by the numeric value of each HTML image source. A source that is not in the
 * map is only logged, and no callback is invoked for it.
 */
class CoilImageLoader(
    val context: Context,
    private val imageMap: Map<Long, LongPostImageContent>
) : Html.ImageGetter {
    override fun loadImage(
        source: String,
        callbacks: Html.ImageGetter.Callbacks,
        maxWidth: Int
    ) {
        // Delegates to the four-argument overload with a minWidth of 0.
        loadImage(source, callbacks, maxWidth, 0)
    }

    override fun loadImage(
        source: String,
        callbacks: Html.ImageGetter.Callbacks,
        maxWidth: Int,
        minWidth: Int
    ) {
        try {
            // A non-numeric source throws NumberFormatException here, which the outer catch logs,
            // so the image stays unresolved.
            val imageId = source.toLong()
            val image = imageMap[imageId] ?: throw IllegalStateException("Image id not present in image map")

            // A file id takes priority over a URL. When both are null, nothing is loaded and no
            // callback fires.
            if (image.id != null) {
                val downloadedImage =
                    messenger().moduleContext.filesModule.downloadedEngine.getValue(
                        image.id!!
                    )
                // The downloaded copy is used only when its descriptor resolves to a file that
                // exists on storage.
                if (downloadedImage != null && fileFromDescriptor(downloadedImage.descriptor)?.isExist!!) {
                    loadFile(
                        File(fileFromDescriptor(downloadedImage.descriptor)?.descriptor!!),
                        callbacks,
                        maxWidth
                    )
                } else {
                    // Decoding and blurring the Base64 thumbnail runs in a background coroutine.
                    // The result, or null if decoding failed, is then posted to the main thread as
                    // the loading placeholder.
                    GlobalScope.launch {
                        var fastThumbBitmap: Drawable? = null
                        try {
                            val byteArray = Base64Utils.fromBase64(image.fastThumbData)
                            val originalBitmap = ImageLoading.loadBitmap(byteArray)
                            val blurredBitmap = FastThumbLoader.blur(originalBitmap, 3f)
                            fastThumbBitmap = BitmapDrawable(context.resources, ImageHelper.scaleFullWidth(blurredBitmap, maxWidth))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        launchMain(GlobalScope) {
                            callbacks.onImageLoading(fastThumbBitmap)
                        }
                    }
                    // With auto download on, bindFile starts the download right away, and
                    // onDownloaded feeds the saved file into loadFile. Progress and not-downloaded
                    // events are ignored.
                    if (messenger().isImageAutoDownloadEnabled) {
                        messenger().bindFile(
                            FileReference(
                                ApiFileLocation(image.id!!, image.hash!!),
                                image.name,
                                image.size!!.toInt()
                            ),
                            true,
                            object : FileVMCallback {
                                override fun onNotDownloaded() {}

                                override fun onDownloading(progress: Float) {}
                                override fun onDownloaded(reference: FileSystemReference) {
                                    loadFile(
                                        File(reference.descriptor),
                                        callbacks,
                                        maxWidth
                                    )
                                }
                            })!!
                    } else {
                        // With auto download off, the download waits for a tap. The button is
                        // shown, and the tap listener hides it and binds the same file reference.
                        callbacks.showDownloadButton(true)
                        callbacks.setOnClickListener(object : AztecText.OnImageTappedListener {
                            override fun onImageTapped(attrs: AztecAttributes, naturalWidth: Int, naturalHeight: Int) {
                                // Start the download on demand when auto download is disabled
                                callbacks.showDownloadButton(false)
                                messenger().bindFile(
                                    FileReference(
                                        ApiFileLocation(image.id!!, image.hash!!),
                                        image.name,
                                        image.size!!.toInt()
                                    ),
                                    true,
                                    object : FileVMCallback {
                                        override fun onNotDownloaded() {}

                                        override fun onDownloading(progress: Float) {}
                                        override fun onDownloaded(reference: FileSystemReference) {
                                            loadFile(
                                                File(reference.descriptor),
                                                callbacks,
                                                maxWidth
                                            )
                                        }
                                    })
                            }
                        })
                    }
                }
            } else if (image.url != null) {
                // URL images also carry fast-thumbnail data, which loadUrl uses as both
                // placeholder and error image.
                loadUrl(image.url!!, callbacks, image.fastThumbData, maxWidth)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the file path, this decodes the thumbnail on the calling thread before the Coil
     * request is enqueued.
     */
    private fun loadUrl(
        url: String,
        callbacks: Html.ImageGetter.Callbacks,
        fastThumb: String,
        maxWidth: Int
    ) {
        var fastThumbBitmap: Drawable? = null
        try {
            val byteArray = Base64Utils.fromBase64(fastThumb)
            val originalBitmap = ImageLoading.loadBitmap(byteArray)
            val blurredBitmap = FastThumbLoader.blur(originalBitmap, 3f)
            fastThumbBitmap = BitmapDrawable(context.resources, ImageHelper.scaleFullWidth(blurredBitmap, maxWidth))
        } catch (e: Exception) {
            e.printStackTrace()
            fastThumbBitmap = null
        }

        callbacks.onImageLoading(fastThumbBitmap)
        // Coil may serve the URL from its network, disk or memory cache. On failure, the blurred
        // thumbnail drawable is what reaches onImageFailed.
        val imageRequest = ImageRequest.Builder(context)
            .data(url)
            .networkCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .placeholder(fastThumbBitmap)
            .error(fastThumbBitmap)
            .scale(Scale.FILL)
            .target(object : coil.target.Target {


                override fun onStart(placeholder: Drawable?) {

                }

                override fun onSuccess(result: Drawable) {
                    GlobalScope.launch {
                        // The width is forced to maxWidth and the height keeps the aspect ratio.
                        // For example, a 1200x800 result with maxWidth 600 becomes 600x400.
                        val bitmap = result.toBitmap(
                            maxWidth,
                            (maxWidth.toDouble() * result.intrinsicHeight / result.intrinsicWidth).toInt()
                        )
                        launchMain(GlobalScope) {
                            callbacks.onImageLoaded(BitmapDrawable(context.resources, bitmap))
                        }
                    }
                }

                override fun onError(error: Drawable?) {
                    launchMain(GlobalScope) {
                        callbacks.onImageFailed(error)
                    }
                }
            })
            .build()
        Coil.imageLoader(context).enqueue(imageRequest)
    }

    /**
     * Loads a local file through Coil with default request settings. Only success is handled: the
     * drawable is passed to loadFileOnSuccess in a background coroutine for scaling.
     */
    fun loadFile(
        file: File,
        callbacks: Html.ImageGetter.Callbacks,
        maxWidth: Int
    ) {
        val loader = object : Target {
            override fun onSuccess(result: Drawable) {
                GlobalScope.launch {
                    loadFileOnSuccess(result, maxWidth, callbacks, this@CoilImageLoader)
                }
            }
        }
        val imageRequest = ImageRequest.Builder(context)
            .data(file)
            .target(loader)
            .build()
        Coil.imageLoader(context).enqueue(imageRequest)
    }
}
