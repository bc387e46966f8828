/*
 * Represents a selectable workspace filter named by a string resource; isSelected defaults to
 * false.
 */
package im.actor.core.modules.workspace.storage

data class WorkspaceFilterVM(
    val id: Int,
    val nameResId: Int,
    val isSelected: Boolean = false
) {
    companion object {
        const val FILTER_ID_ALL = 1
        const val FILTER_ID_OVERDUE = 2
        const val FILTER_ID_MEETINGS = 3
        const val FILTER_ID_PROJECTS = 4
        const val FILTER_ID_START = 6
        const val FILTER_ID_SUPERVISION = 5
        /**
         * Groups the task-related filter ids: projects, supervision and start.
         */
        val TASK_FILTER_IDS = setOf(FILTER_ID_PROJECTS, FILTER_ID_SUPERVISION, FILTER_ID_START)
    }
}
