/*
 * Holds one timeline event's display data: its ids, title, type, time, icon and colour pair.
 */
package im.actor.core.modules.workspace.view.adapter

import im.actor.core.modules.workspace.storage.EventType

data class TimelineItemModel(
    val id: Long,
    val peerId: Long,
    val title: String,
    val typeName: String,
    val eventType: EventType,
    val timeInMillis: Long,
    val icon: Int,
    val colorPrimary: Int,
    val colorContainer: Int,
)
