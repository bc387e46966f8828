package im.actor.runtime.android.storage.workspaceStorage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only title and eventColor must be passed; eventType defaults to "alarm".
 */
@Entity
data class EventModel (
    @PrimaryKey(autoGenerate = true) var localEventId: Long = 0,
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
