/*
 * Builds the export cell for one custom form field by having the picker fragment pull the value
 * stored under the element's tag from the task's custom fields.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel

fun customFieldColumn(taskList: TaskListModel, projectExportPickerFragment: ProjectExportPickerFragment, element: BaseFormElement<*>, model: TaskModel): String? {
  return projectExportPickerFragment.extractValueByTag(model.custom_fields, element.tag, true)
}
