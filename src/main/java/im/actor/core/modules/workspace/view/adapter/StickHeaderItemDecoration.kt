/*
 * Runs after the list draws and takes the adapter position of the first attached child. It asks
 * the listener which header row that child belongs to, inflates and binds a fresh header view for
 * it, and draws it over the top of the list. The header is rebuilt on every frame, so binding has
 * to be cheap. Nothing is drawn when stickHeader returns false.
 */
package im.actor.core.modules.workspace.view.adapter

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the first visible row drawn at the top of the list.
 */
class StickHeaderItemDecoration(private val listener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    interface StickyHeaderInterface {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeaderData(header: View, headerPosition: Int)
        fun isHeader(itemPosition: Int): Boolean
        fun stickHeader(): Boolean
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION || !listener.stickHeader()) return
        val headerPosition = listener.getHeaderPositionForItem(position)
        // Inflating against the parent gives the header layout params, which the height measure
        // spec below reads.
        val header = LayoutInflater.from(parent.context).inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(header, headerPosition)
        header.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED), 0, header.layoutParams.height)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        // The next header pushes this one up as it arrives.
        var offset = 0f
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Only a header whose top lies between 1 and the header's height triggers the push:
            // with a 100 px header and the next one at 40, the offset is -60 and this header ends
            // at 40.
            if (position != RecyclerView.NO_POSITION && position != headerPosition && listener.isHeader(position) && child.top in 1 until header.height) {
                offset = (child.top - header.height).toFloat()
                break
            }
        }
        c.save()
        c.translate(0f, offset)
        header.draw(c)
        c.restore()
    }
}
