/*
 * Turns a horizontal swipe on a RecyclerView row into a "done" action while keeping the row in the
 * list. Dragging is off because the drag flags are ACTION_STATE_IDLE (zero), and swiping goes
 * toward END only. canSwipe can switch swiping off for a single position. Once a swipe passes a
 * quarter of the row width, onSwiped passes the position to onSwipeCallback and then asks the
 * adapter to rebind that row. While the row moves, onChildDraw limits its offset to half the row
 * width and paints a green background with a done icon and label behind it.
 */
package im.actor.core.modules.workspace.util

import android.graphics.Canvas
import android.util.TypedValue
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator

/**
 * horizontal swipe operations while move is not supported
 */
class CalendarItemSwipeTouchHelper(private val onSwipeCallback: (position: Int) -> Unit,
                                   private val canSwipe: (position: Int) -> Boolean)
    : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.ACTION_STATE_IDLE,
        ItemTouchHelper.END) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is read before the callback runs, so the callback and the notify below use
        // the same index.
        val position = viewHolder.absoluteAdapterPosition
        onSwipeCallback.invoke(position)
        // Rebinding the row makes RecyclerView draw it back in place instead of leaving it swiped
        // off screen.
        viewHolder.bindingAdapter?.notifyItemChanged(position)
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Returning 0 turns swiping off for this row only; super returns the END flag passed to
        // the constructor.
        return if (canSwipe(viewHolder.absoluteAdapterPosition)){
            super.getSwipeDirs(recyclerView, viewHolder)
        }else{
            0
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // The offset is capped at half the width; for a 400 px row maxDX is 200, so a dX of 350
        // becomes 200 and a dX of -50 stays -50.
        val maxDX = viewHolder.itemView.width * 0.5f
        val adjustedDX = dX.coerceAtLeast(-maxDX).coerceAtMost(maxDX)
        RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, adjustedDX, dY, actionState, isCurrentlyActive)
                .addBackgroundColor(viewHolder.itemView.context.getColor(R.color.md_green_100))
                .addActionIcon(R.drawable.ic_done_square)
                .addSwipeLeftLabel(viewHolder.itemView.context.getString(R.string.project_status_done))
                .addSwipeRightLabel(viewHolder.itemView.context.getString(R.string.project_status_done))
                .addCornerRadius(TypedValue.COMPLEX_UNIT_DIP, 8)
                .setSwipeLeftLabelTypeface(Fonts.bold())
                .setSwipeRightLabelTypeface(Fonts.bold())
                .setSwipeLeftLabelColor(viewHolder.itemView.context.getColor(R.color.project_status_color_done))
                .setSwipeRightLabelColor(viewHolder.itemView.context.getColor(R.color.project_status_color_done))
                .create()
                .decorate()
        // super gets the same clamped offset as the decorator, so the background and the row that
        // moves over it stay lined up.
        super.onChildDraw(c, recyclerView, viewHolder, adjustedDX, dY, actionState, isCurrentlyActive)
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // This is a fraction of the row width; on a 400 px row a swipe counts once it passes 100
        // px.
        return 0.25f
    }

}
