/*
 * Keeps one task list of one peer as a Projects_lists row, holding its title, sort key and pending
 * and archived flags. create builds a row from a TaskList entity, and the flags default to false
 * unless the caller passes them.
 */
package im.actor.core.modules.project.storage

import androidx.room.Entity
import androidx.room.Ignore
import im.actor.core.modules.project.entity.TaskList

/**
 * The (peerId, randomId) key gives one row per list per peer, so lists of different peers may
 * share randomIds.
 */
@Entity(tableName = "Projects_lists", primaryKeys = ["peerId", "randomId"])
data class TaskListModel(
        val peerId: Int,
        val randomId: Long,

        var title: String,
        var sortKey: Long,
        var isPending: Boolean = false,
        var isArchived: Boolean = false
) {

    /**
     * Whether the board offers this list for selection; screen state, never stored.
     */
    @Ignore
    var selectable: Boolean = false

    companion object {
        /**
         * Only title and sort_key come from the TaskList; the pending and archived flags are the
         * caller's choice.
         */
        fun create(peerId: Int, rid: Long, model: TaskList, isPending: Boolean = false, isArchived: Boolean = false): TaskListModel =
                TaskListModel(
                        peerId,
                        rid,
                        model.title,
                        model.sort_key,
                        isPending = isPending,
                        isArchived = isArchived
                )
    }
}
