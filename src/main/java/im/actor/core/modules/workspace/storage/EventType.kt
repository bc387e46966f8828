/*
 * Lists event kinds, each with a numeric id, color resources for normal and overdue display, and a
 * calendar label.
 */
package im.actor.core.modules.workspace.storage

import android.content.Context
import im.actor.sdk.R
import im.actor.sdk.util.getColorCompat

enum class EventType(
    val id: Int,
    val color: Int,
    val overDueColor: Int,
    val calendarDisplayName: String
) {
    /**
     * Only PROJECT_TASK has a distinct overdue color; every other kind repeats its normal color.
     */
    PROJECT_TASK(1, R.color.dark_grey_dash, R.color.material_primary_red, "Tasks"),
    MEETING(2, R.color.material_primary_yellow, R.color.material_primary_yellow, "Meetings"),
    EXAM(3, R.color.material_primary_green, R.color.material_primary_green, "Exams"),
    CUSTOM(4, R.color.material_primary_purple, R.color.material_primary_purple, "Others"),
    DECISION(5, R.color.material_primary_yellow, R.color.material_primary_yellow, "Decisions");

    /**
     * Resolves only the normal color resource through the context; overDueColor is returned as a
     * raw resource id.
     */
    fun getColor(context: Context): Int {
        return context.getColorCompat(color)
    }
}
