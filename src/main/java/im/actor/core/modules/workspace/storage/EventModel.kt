/*
 * Holds one calendar event keyed by peerUniqueId and randomId. endDate and taskStartDate may be
 * null, and eventId is mutable and starts as null.
 */
package im.actor.core.modules.workspace.storage

data class EventModel(
        val peerUniqueId: Long,
        val randomId: Long,
        val type: EventType,
        val title: String,
        val description: String?,
        val startDate: Long,
        val endDate: Long?,
        val isDone: Boolean,
        val isSupervisor: Boolean,
        val taskStartDate: Long?,
        var eventId: Long? = null
)
