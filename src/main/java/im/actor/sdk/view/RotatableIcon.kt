package im.actor.sdk.view

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * Draws icon turned by rotation degrees around its centre (a spinning refresh icon).
 */
class RotatableIcon(icon: Drawable) : LayerDrawable(arrayOf(icon)) {

    var rotation: Float = 0f
        set(value) {
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val saved = canvas.save()
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY())
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }
}
