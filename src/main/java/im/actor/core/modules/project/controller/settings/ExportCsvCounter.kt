/*
 * Suspend callback that returns a shared counter as text and ignores its task list and task
 * arguments.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

import kotlin.jvm.internal.Ref

internal class ExportCsvCounter(private val num: Ref.IntRef) : suspend (TaskListModel, TaskModel) -> String {
    override suspend fun invoke(p1: TaskListModel, p2: TaskModel): String {
        // Post-increment: with element at 1 this returns "1" and leaves 2 for the next call.
        return num.element++.toString()
    }

}
