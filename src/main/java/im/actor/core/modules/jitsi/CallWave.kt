package im.actor.core.modules.jitsi

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

/**
 * The ringing waves around the avatar of a call screen: each layer grows to scale and fades, one
 * after another (layer i starts i / layers.size of a period later), until the screen goes.
 * Layer i sits at elevation * i, so the later waves lie under the first.
 */
fun wave(layers: Array<View>, scale: Float, duration: Int, elevation: Float) {
    layers.forEachIndexed { i, layer ->
        layer.translationZ = elevation * i
        ObjectAnimator.ofPropertyValuesHolder(
            layer,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        ).apply {
            this.duration = duration.toLong()
            startDelay = duration.toLong() * i / layers.size
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }
}
