package im.actor.core.modules.workspace.view.viewmodel

import im.actor.core.modules.workspace.storage.WorkspaceFilterVM

import kotlin.comparisons.compareValues

/**
 * A Comparator that orders WorkspaceFilterVMs by their `id`.
 */
class WorkspaceFilterIdComparator : Comparator<WorkspaceFilterVM> {
    /**
     * A null id sorts before any set id, and equal ids compare as zero.
     */
    override fun compare(o: WorkspaceFilterVM, o1: WorkspaceFilterVM): Int =
        compareValues(o.id, o1.id)
}
