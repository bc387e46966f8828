/*
 * Orders pairs only by their Long first element; neither the second element nor T plays any part.
 */
package im.actor.core.modules.workspace.controller

import java.util.Comparator
import kotlin.Pair

class TimelineKeyComparator<T> : Comparator<Pair<Long, Any>> {
    override fun compare(
        a: Pair<Long, Any>,
        b: Pair<Long, Any>
    ) = compareValues(a.first, b.first)
}
