package im.actor.runtime.android.storage.workspaceStorage

/**
 * Only title and eventColor must be passed; eventType defaults to "alarm".
 */
data class EventModel (
    var localEventId: Long = 0,
    var eventType: String? = "alarm",
    var eventParentId: Long? = 0,
    var title: String,
    var desc: String? = "",
    var eventColor: Int,
    var hasAlarm: Boolean? = false,
    var isAllDay: Boolean = false,
    var startDate: Long = 0,
    var endTime: Long = 0,

)
