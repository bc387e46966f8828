package im.actor.core.modules.project.entity

/**
 * Status of a whole project, kept as a number in the group ext "meta-status".
 */
enum class ProjectStatus(val value: Int) {
    NotStarted(0), InProgress(1), Completed(2), Canceled(3);

    companion object {
        /**
         * An unknown number gives NotStarted.
         */
        fun parse(value: Int): ProjectStatus = entries.firstOrNull { it.value == value } ?: NotStarted
    }
}
