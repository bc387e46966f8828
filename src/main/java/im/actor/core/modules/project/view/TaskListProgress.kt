/*
 * Draws a bar that shows how one task list splits across task statuses. bind counts the tasks per
 * status and asks for a redraw. onDraw then walks the statuses in enum order and gives each one a
 * segment whose width matches its share of the total.
 */
package im.actor.core.modules.project.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.sdk.util.LayoutUtil

/**
 * A thin bar split by task status: each status takes the share of the width its tasks have, in
 * status order (mirrored under RTL). An empty list draws nothing.
 */
class TaskListProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    /**
     * Per-status task counts, indexed by TaskStatus ordinal, with one slot per enum constant.
     */
    private var counts = IntArray(TaskStatus.values().size)
    private var total = 0

    fun bind(tasks: List<TaskModel>) {
        // A fresh array on each bind keeps counts from an earlier list from carrying over.
        counts = IntArray(TaskStatus.values().size)
        tasks.forEach { counts[TaskStatus.parse(it.status).ordinal]++ }
        total = tasks.size
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (total == 0) return
        var x = 0f
        for (status in TaskStatus.values()) {
            // Each segment's width is its status share of the view width; for example, 2 of 6
            // tasks in a 300px view gives 300 * 2 / 6 = 100.
            val w = width * counts[status.ordinal] / total.toFloat()
            if (w == 0f) continue
            paint.color = ContextCompat.getColor(context, Formatter.getTaskStatusColor(status))
            // Under RTL the same running offset is measured from the right edge; with x = 100, w =
            // 50 and width 300, the rect spans 150 to 200.
            if (LayoutUtil.isRTL()) rect.set(width - x - w, 0f, width - x, height.toFloat()) else rect.set(x, 0f, x + w, height.toFloat())
            canvas.drawRect(rect, paint)
            x += w
        }
    }
}
