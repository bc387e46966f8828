/*
 * Numbers export rows from a shared counter: each call returns the current value, then increments
 * it, so a counter starting at 1 gives 1, 2, 3.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import kotlin.jvm.internal.Ref

internal class ExcelRowNumberCell(private val num: Ref.IntRef) : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(m: TaskListModel, t: TaskModel): String {
        val i: Int = this.num.element
        this.num.element = i + 1
        return i.toString()
    }
}
