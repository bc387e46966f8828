/*
 * Holds one hour slot of a timeline: its label, the shown item, all items and the overflow count.
 */
package im.actor.core.modules.workspace.view.adapter

data class TimelineModel(
    val hour: Int,
    val timeLabel: String,
    val moreCount: Int,
    val isEmpty: Boolean,
    val showItem: TimelineItemModel?,
    val allItems: List<TimelineItemModel>,
)
