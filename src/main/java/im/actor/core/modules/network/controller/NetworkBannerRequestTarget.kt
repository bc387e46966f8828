/*
 * Receives Coil image-load results for the network banner: a successful load is shown
 * center-cropped in the fragment's background image view, while start and error events leave the
 * current image unchanged.
 */
package im.actor.core.modules.network.controller

import android.graphics.drawable.Drawable
import android.widget.ImageView

import coil.target.Target

class NetworkBannerRequestTarget(private val fragment: NetworkInfoFragment) : Target {
    override fun onSuccess(result: Drawable) {
        fragment.binding.netInfoBackgroundIV.scaleType = ImageView.ScaleType.CENTER_CROP
        fragment.binding.netInfoBackgroundIV.setImageDrawable(result)
    }

    override fun onError(error: Drawable?) {
    }

    override fun onStart(placeholder: Drawable?) {
    }
}
