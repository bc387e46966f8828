package im.actor.runtime.android.storage.workspaceStorage

/**
 * How an Islamic month of a year really runs: its number of days and the day offset to apply.
 */
data class IslamicOffset(
    val year: Int,
    val month: Int,
    val numberOfRealDays: Int,
    val differenceOffset: Int
)
