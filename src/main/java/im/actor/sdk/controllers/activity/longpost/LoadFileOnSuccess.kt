/*
 * Scales a drawable that Coil loaded from a file to the given width, keeping its aspect ratio, and
 * posts it to the Aztec callbacks on the main thread.
 */
package im.actor.sdk.controllers.activity.longpost

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import im.actor.sdk.util.launchMain
import kotlinx.coroutines.GlobalScope
import org.wordpress.aztec.Html

internal fun loadFileOnSuccess(result: Drawable, maxWidth: Int, callbacks: Html.ImageGetter.Callbacks, loader: CoilImageLoader) {
    // For example, an 800x1000 drawable with maxWidth 400 becomes a 400x500 bitmap.
    val bitmap = result
        .toBitmap(
            maxWidth,
            (maxWidth.toDouble() * result.intrinsicHeight / result.intrinsicWidth).toInt()
        )
    launchMain(
        GlobalScope
    ) {
        // The bitmap is wrapped with the loader's context resources.
        callbacks.onImageLoaded(
            BitmapDrawable(
                loader.context.resources,
                bitmap
            )
        )
    }
}
