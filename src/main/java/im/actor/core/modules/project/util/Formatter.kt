/*
 * Turns a TaskStatus into the index, drawable, color and title resources that the UI shows for it.
 * It also reads a checklist JSON string into ChecklistVM items to count how many are checked, and
 * shifts dates by whole days. getIndexFromTaskStatus is the single index order:
 * getTaskStatusFromIndex reverses it, and getTaskStatusTitle uses it to pick an entry from a
 * string array. Every method works only on its arguments and holds no state.
 */
package im.actor.core.modules.project.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorSDK
import im.actor.sdk.R

object Formatter {

    /**
     * Indices 0 to 5 follow the order of the project_task_status_options array that
     * getTaskStatusTitle reads. Reordering this mapping changes which title each status shows.
     */
    fun getIndexFromTaskStatus(status: TaskStatus) = when (status) {
        TaskStatus.NOT_STARTED -> 0
        TaskStatus.DOING -> 1
        TaskStatus.STOPPED -> 2
        TaskStatus.CANCELED -> 3
        TaskStatus.DONE -> 4
        TaskStatus.REJECTED -> 5
    }

    /**
     * Any index outside 1 to 5, such as 0, -1 or 9, gives NOT_STARTED. Every status therefore
     * round-trips through getIndexFromTaskStatus and back to itself.
     */
    fun getTaskStatusFromIndex(index: Int) = when (index) {
        1 -> TaskStatus.DOING
        2 -> TaskStatus.STOPPED
        3 -> TaskStatus.CANCELED
        4 -> TaskStatus.DONE
        5 -> TaskStatus.REJECTED
        else -> TaskStatus.NOT_STARTED
    }

    fun getTaskStatusIcon(status: TaskStatus) = when (status) {
        TaskStatus.NOT_STARTED -> R.drawable.ic_status_not_started
        TaskStatus.DOING -> R.drawable.ic_status_doing
        TaskStatus.STOPPED -> R.drawable.ic_status_stop
        TaskStatus.CANCELED -> R.drawable.ic_status_canceled
        TaskStatus.DONE -> R.drawable.ic_status_done
        TaskStatus.REJECTED -> R.drawable.ic_status_rejected
    }

    /**
     * Only CANCELED and DONE have an accepted variant. A null or false isAccepted gives the same
     * icon as the one-argument overload.
     */
    fun getTaskStatusIcon(status: TaskStatus, isAccepted: Boolean?) = when (status) {
        TaskStatus.NOT_STARTED -> R.drawable.ic_status_not_started
        TaskStatus.DOING -> R.drawable.ic_status_doing
        TaskStatus.STOPPED -> R.drawable.ic_status_stop
        TaskStatus.CANCELED -> if (isAccepted == true) R.drawable.ic_status_canceled_accepted else R.drawable.ic_status_canceled
        TaskStatus.DONE -> if (isAccepted == true) R.drawable.ic_status_done_accepted else R.drawable.ic_status_done
        TaskStatus.REJECTED -> R.drawable.ic_status_rejected
    }

    fun getTaskStatusColor(status: TaskStatus) = when (status) {
        TaskStatus.NOT_STARTED -> R.color.project_status_color_not_started
        TaskStatus.DOING -> R.color.project_status_color_doing
        TaskStatus.STOPPED -> R.color.project_status_color_stopped
        TaskStatus.CANCELED -> R.color.project_status_color_canceled
        TaskStatus.DONE -> R.color.project_status_color_done
        TaskStatus.REJECTED -> R.color.project_status_color_rejected
    }

    fun getTaskStatusTextColor(status: TaskStatus) = when (status) {
        TaskStatus.NOT_STARTED -> R.color.project_status_text_color_not_started
        TaskStatus.DOING -> R.color.project_status_text_color_doing
        TaskStatus.STOPPED -> R.color.project_status_text_color_stopped
        TaskStatus.CANCELED -> R.color.project_status_text_color_canceled
        TaskStatus.DONE -> R.color.project_status_text_color_done
        TaskStatus.REJECTED -> R.color.project_status_text_color_rejected
    }

    fun getTaskStatusBackgroundColor(status: TaskStatus) = when (status) {
        TaskStatus.NOT_STARTED -> R.color.project_status_background_color_not_started
        TaskStatus.DOING -> R.color.project_status_background_color_doing
        TaskStatus.STOPPED -> R.color.project_status_background_color_stopped
        TaskStatus.CANCELED -> R.color.project_status_background_color_canceled
        TaskStatus.DONE -> R.color.project_status_background_color_done
        TaskStatus.REJECTED -> R.color.project_status_background_color_rejected
    }

    /**
     * The array position comes from getIndexFromTaskStatus, so DONE reads element 4 of the string
     * array.
     */
    fun getTaskStatusTitle(status: TaskStatus): String = ActorSDK.sharedActor().application.resources.getStringArray(R.array.project_task_status_options)[getIndexFromTaskStatus(status)]

    /**
     * Returns 0 for a null or empty string, for JSON that parses to null, and for JSON that fails
     * to parse. Otherwise it passes the item count and the checked count to EntityUtils.percent
     * and converts the result with toInt.
     */
    fun getChecklistProgress(checklist: String?): Int {
        var progress = 0
        var total = 0
        var checked = 0

        if (!StringUtil.isNullOrEmpty(checklist)) {
            try {
                val listType = object : TypeToken<List<ChecklistVM>>() {
                }.type
                val items = Gson().fromJson<List<ChecklistVM>>(checklist, listType)
                // Gson returns null when the input is the JSON literal null, so the counts then
                // stay at 0.
                items?.let {
                    total = it.size
                    for (item in it) {
                        if (item.checked) {
                            checked++
                        }
                    }
                    progress = EntityUtils.percent(total, checked).toInt()
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        return progress
    }

    /**
     * Parses the same way as getChecklistProgress but returns the raw pair (total, checked). For
     * example, three items with two checked gives Pair(3, 2).
     */
    fun getChecklistCounts(checklist: String?): Pair<Int, Int> {
        var total = 0
        var checked = 0

        if (!StringUtil.isNullOrEmpty(checklist)) {
            try {
                val listType = object : TypeToken<List<ChecklistVM>>() {
                }.type
                val items = Gson().fromJson<List<ChecklistVM>>(checklist, listType)
                items?.let {
                    total = it.size
                    for (item in it) {
                        if (item.checked) {
                            checked++
                        }
                    }

                    // let is inline, so this return leaves getChecklistCounts itself and not just
                    // the lambda.
                    return Pair(total, checked)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        // This line is reached for empty or null input, a null parse result, or a caught
        // exception.
        return Pair<Int, Int>(0, 0)
    }

    /**
     * Returns date unchanged when date is null or 0, or when either relationship value is null.
     * LEAD moves the date back by the duration in days, and every other parsed type moves it
     * forward. For example, duration 2 with LEAD subtracts 172_800_000 ms.
     */
    fun getDateWithTimeRelationship(date: Long?, timeRelationshipDuration: Int?, timeRelationshipType: Int?): Long? {
        if (date == null || date == 0L || timeRelationshipDuration == null || timeRelationshipType == null) return date
        return when (Task.TaskTimeRelationshipType.parse(timeRelationshipType)) {
            Task.TaskTimeRelationshipType.LEAD -> {
                // The 86_400_000L literal makes the multiplication Long, so a large day count does
                // not overflow Int.
                return date - (timeRelationshipDuration * (86_400_000L))
            }
            else -> {
                return date + (timeRelationshipDuration * (86_400_000L))
            }
        }
    }

    /**
     * Adds the estimate in days to a nonzero start date, so an estimate of 3 adds 259_200_000 ms.
     * A null or 0 start, or a null estimate, gives null.
     */
    fun getDueDateByEstimate(startDate: Long?, timeRelationshipEstimate: Int?) = if (startDate == null || startDate == 0L || timeRelationshipEstimate == null) null else startDate + (86_400_000L * timeRelationshipEstimate.toLong())

    /**
     * Mirrors getDueDateByEstimate: it subtracts the estimate in days from a nonzero due date and
     * gives null otherwise.
     */
    fun getStartDateByEstimate(dueDate: Long?, timeRelationshipEstimate: Int?) = if (dueDate == null || dueDate == 0L || timeRelationshipEstimate == null) null else dueDate - (86_400_000L * timeRelationshipEstimate.toLong())
}
