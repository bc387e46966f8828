package im.actor.runtime.android.storage.workspaceStorage

/**
 * An occasion as the calendar occasion collection gives it in JSON; calendarType is a
 * CalendarType id (1 Persian, 2 Gregorian, 3 Hijri).
 */
data class Occasion(
    val calendarType: Int,
    val month: Int,
    val day: Int,
    val isHoliday: Boolean,
    val persianDescription: String?,
    val englishDescription: String?
)
