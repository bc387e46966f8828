/*
 * Reads one custom form field's value from a task for export. The fragment looks the value up in
 * the task's custom fields by the form element's tag.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

class ExportFieldValue(
    private val fragment: ProjectExportPickerFragment,
    private val element: BaseFormElement<*>,
) {
    suspend operator fun invoke(listModel: TaskListModel, model: TaskModel): String {
        // A missing value becomes a blank cell
        return fragment.extractValueByTag(model.custom_fields, element.tag) ?: " "
    }
}
