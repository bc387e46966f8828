/*
 * Downloads a static map image for a pair of coordinates into the app cache directory, and shows
 * local image files in Fresco drawee views with per-corner rounding. downloadMapImage hands back a
 * Promise that a background thread settles with the cached file. A caller can then pass that file
 * to either bindImage overload to display it. The four-radius overload does all the Fresco setup,
 * and the one-radius overload forwards to it.
 */
package im.actor.core.modules.meeting.controller

import android.content.Context
import android.net.Uri

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDK
import im.actor.sdk.util.SDKFeatures

import java.io.File
import java.io.FileOutputStream
import java.net.URL

import kotlin.concurrent.thread

object DownloadLocationImageHelper {

    /**
     * Settings key looked up through ActorSDK.setting to override the base URL; when the lookup
     * gives null, the default static-map URL is used.
     */
    const val STATIC_MAP_SETTING = "brightline.staticMap"

    /**
     * imageSize goes unchanged into the size query parameter, for example "600x300". The request
     * also asks for scale=2, so the returned image has twice that pixel size.
     */
    fun downloadMapImage(
        context: Context,
        latitude: Double,
        longitude: Double,
        imageSize: String
    ): Promise<File> {

        // Each call starts its own raw thread, and that thread settles the promise exactly once,
        // with either the file or the error.
        return Promise{ resolver ->

            thread {

                val coords = "$latitude,$longitude"
                // Dots are stripped and the comma is kept, so latitude 52.5 and longitude 13.4
                // give "52.5,13.4" and then the file name "525,134_map".
                val fileName = coords.replace(".", "") + "_map"
                val destFile = File(context.cacheDir, fileName)

                // Cached per coordinates; downloaded only when missing or empty
                if (!destFile.exists() || destFile.length() <= 0) {
                    try {
                        // The static-map service; the setting points it elsewhere (a local stand-in).
                        val url = (ActorSDK.setting(STATIC_MAP_SETTING) ?: "https://maps.googleapis.com/maps/api/staticmap") + "?" +
                                "center=$coords" +
                                "&zoom=15" +
                                "&size=$imageSize" +
                                "&scale=2" +
                                "&maptype=roadmap" +
                                "&markers=color:red%7C$coords" +
                                "&key=${SDKFeatures.apiKey}"

                        // The service response is copied in 4 KB chunks, and both streams are
                        // closed by use even when a read or write throws.
                        URL(url).openStream().use { input ->
                            FileOutputStream(destFile).use { output ->
                                val buffer = ByteArray(4096)
                                var bytesRead: Int
                                // The also assigns the read count before the comparison, so the
                                // loop stops at the -1 end-of-stream value.
                                while (input.read(buffer).also { bytesRead = it } != -1) {
                                    output.write(buffer, 0, bytesRead)
                                }
                                output.flush()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The partial file is deleted because a truncated but non-empty file would
                        // pass the cache check on the next call and be returned as if it were
                        // complete.
                        destFile.delete()
                        resolver.error(e)
                        return@thread
                    }
                }

                // Reached both after a fresh download and on a cache hit.
                resolver.result(destFile)
            }
        }

    }

    /**
     * Forwards the same radius to all four corners.
     */
    fun bindImage(
        imageView: SimpleDraweeView,
        file: File,
        width: Int,
        height: Int,
        roundingRadius: Int
    ) {
        bindImage(
            imageView,
            file,
            width,
            height,
            roundingRadius,
            roundingRadius,
            roundingRadius,
            roundingRadius
        )
    }

    /**
     * The corner radii go to RoundingParams in the order top-left, top-right, bottom-right,
     * bottom-left. With BITMAP_ONLY, only the bitmap itself is rounded. The image fades in over
     * 200 ms.
     */
    fun bindImage(
        imageView: SimpleDraweeView,
        file: File,
        width: Int,
        height: Int,
        topLeft: Int,
        topRight: Int,
        bottomRight: Int,
        bottomLeft: Int
    ) {
        // Clears the current image before the hierarchy and controller are replaced.
        imageView.setImageURI(null as String?)

        val fileUri = Uri.fromFile(file)

        val hierarchy = GenericDraweeHierarchyBuilder(imageView.context.resources)
            .setFadeDuration(200)
            .setRoundingParams(
                RoundingParams()
                    .setCornersRadii(
                        topLeft.toFloat(),
                        topRight.toFloat(),
                        bottomRight.toFloat(),
                        bottomLeft.toFloat()
                    )
                    .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
            )
            .build()

        imageView.hierarchy = hierarchy

        // ResizeOptions asks Fresco to decode the file downsampled to roughly width by height, not
        // at its full resolution.
        val request = ImageRequestBuilder.newBuilderWithSource(fileUri)
            .setResizeOptions(ResizeOptions(width, height))
            .build()

        // Passing the view's current controller lets Fresco reuse it rather than build a new one.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(imageView.controller)
            .setImageRequest(request)
            .build() as PipelineDraweeController

        imageView.controller = controller
    }
}
