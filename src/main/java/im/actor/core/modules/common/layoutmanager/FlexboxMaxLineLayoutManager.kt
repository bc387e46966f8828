/*
 * Caps a FlexboxLayoutManager at maxLines rows by trimming the computed flex lines each time they
 * are requested, and reports how many items the trim left out.
 */
package im.actor.core.modules.common.layoutmanager

import android.content.Context

import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

class FlexboxMaxLineLayoutManager(
    context: Context,
    private val maxLines: Int,
    private val itemSize: Int,
    private val onShowMoreListener: (Int, Int) -> Unit,
) : FlexboxLayoutManager(context) {
    // Drops lines beyond maxLines and reports hidden and shown item counts
    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val lines = super.getFlexLinesInternal()
        val linesCount = lines.size
        if (linesCount > maxLines) {
            // Clearing the subList removes the trailing lines from the list that super returned,
            // in place.
            lines.subList(maxLines, linesCount).clear()
            var itemCount = 0
            lines.forEach { itemCount += it.itemCount }
            // itemSize is the caller's total item count. For example, with maxLines 2, lines of 4,
            // 4 and 3 items and itemSize 11, the listener gets (3, 8).
            val hiddenItemCount = itemSize - itemCount
            onShowMoreListener.invoke(hiddenItemCount, itemCount)
        }
        return lines
    }
}
