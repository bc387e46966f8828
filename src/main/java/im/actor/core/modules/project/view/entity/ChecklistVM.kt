/*
 * Holds a checklist item's title and whether it is checked, unchecked by default.
 */
package im.actor.core.modules.project.view.entity

data class ChecklistVM(var title: String,
                       var checked: Boolean = false)
