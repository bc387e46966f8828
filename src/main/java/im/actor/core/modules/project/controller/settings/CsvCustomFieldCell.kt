/*
 * Fills one export cell per task with the value stored under the form element's tag in that task's
 * custom fields, looked up through the export fragment; the task list is ignored.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

internal class CsvCustomFieldCell(
    private val element: BaseFormElement,
    private val fragment: ExportFragment
) : suspend (TaskListModel, TaskModel) -> String? {
    override suspend fun invoke(m: TaskListModel, t: TaskModel): String? {
        val valueTxt: String? = this.fragment.extractValueByTag(t.custom_fields, this.element.tag)
        return valueTxt
    }
}
