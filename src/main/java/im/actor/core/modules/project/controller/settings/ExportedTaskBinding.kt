/*
 * Binds one exported task row to the fragment's peer, throwing if that peer is still null.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.TaskItem

fun ProjectExportPickerFragment.bindExportedTask(item: TaskItem, task: TaskModel) {
    item.bind(peer!!, task)
}
