/*
 * Coil transformation that blurs each loaded bitmap through FastThumbLoader.blur; the cache key
 * includes the radius, so each radius caches separately.
 */
package im.actor.sdk.controllers.media.util

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation
import im.actor.sdk.controllers.conversation.view.FastThumbLoader

class BlurTransformation(
    private val radius: Int = 3
) : Transformation {

    override val cacheKey: String = "${javaClass.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return FastThumbLoader.blur(input, radius.toFloat())
    }
}
