/*
 * Overrides only smoothScrollToPosition, replacing the default scroller with one whose speed is
 * fixed per inch of screen. Programmatic scrolls therefore take the same time at any density.
 */
package im.actor.core.modules.showcase.util

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout manager whose programmatic scrolls glide slowly, as a slider moves between
 * pages.
 */
class AutoScrollLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Milliseconds per pixel: 100 / dpi is 100 ms per inch. At 480 dpi a pixel takes about
            // 0.21 ms, so a 1080-pixel page takes about 225 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 100f / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
