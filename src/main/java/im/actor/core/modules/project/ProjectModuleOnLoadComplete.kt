/*
 * Runs the per-task event update for every task in a list for one peer.
 */
package im.actor.core.modules.project

import im.actor.core.entity.Peer
import im.actor.core.modules.project.storage.TaskModel

internal fun ProjectModule.addOrRemoveTasksToEvent(allTasks: List<TaskModel>, peer: Peer) {
    allTasks.forEach { task ->
        addOrRemoveTaskToEventIfNeeded(peer, task)
    }
}
