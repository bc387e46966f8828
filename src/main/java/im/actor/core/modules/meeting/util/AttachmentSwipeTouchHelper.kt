/*
 * Turns a start-direction swipe on a RecyclerView row into a callback with that row's adapter
 * position. While the swipe is in progress, it draws a background, an eye icon and a label behind
 * the row through RecyclerViewSwipeDecorator. Dragging to reorder is disabled. onChildDraw clamps
 * the offset once, so the decoration and the default row translation use the same value.
 */
package im.actor.core.modules.meeting.util

import android.graphics.Canvas

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator

import kotlin.math.max
import kotlin.math.min

/**
 * Zero drag flags and START as the only swipe direction, so rows cannot be moved and only
 * start-ward swipes are tracked.
 */
class AttachmentSwipeTouchHelper(private val onSwipeCallback: (position: Int) -> Unit) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipeCallback.invoke(viewHolder.absoluteAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Limit the swipe distance to half of the item width in both directions
        val maxSwipeLength = viewHolder.itemView.width * 0.5f
        // For a 400px-wide row the limit is 200, so a dX of -350 becomes -200 while a dX of -120
        // is kept.
        val clampedDX = min(maxSwipeLength, max(-maxSwipeLength, dX))

        RecyclerViewSwipeDecorator.Builder(
            c, recyclerView, viewHolder,
            clampedDX, dY, actionState, isCurrentlyActive
        )
            .addBackgroundColor(ActorStyle.getDividerColor(viewHolder.itemView.context))
            .addActionIcon(R.drawable.ic_eye)
            .addSwipeLeftLabel(viewHolder.itemView.context.getString(R.string.show_in_chat))
            .setSwipeLeftLabelTypeface(Fonts.bold())
            .create()
            .decorate()

        // Passing clampedDX instead of dX keeps the row's own translation in step with the
        // decorated background.
        super.onChildDraw(c, recyclerView, viewHolder, clampedDX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Fraction of the row width a swipe must pass to count as done, e.g. 100px on a 400px row.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.25f
}
